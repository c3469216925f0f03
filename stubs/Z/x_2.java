// Stand-in for Compose's graphics helpers (androidx.compose.ui.graphics): b is Color(Long), an sRGB colour from an ARGB
// value kept in the high 32 bits of the packed long; a_3 is RectangleShape.
package Z;

public final class x_2 {
    public static final s2.e_2 a_3 = new s2.e_2(0);

    private x_2() {
    }

    public static long b(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }
}
