// Stands in for Compose's TextUnit helpers (androidx.compose.ui.unit): C(n) is n.sp, packed as the Sp type
// (0x1_0000_0000) with the float bits of n.
package a;

public final class a_2 {
    public static long C(int value) {
        return 0x1_0000_0000L | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}
