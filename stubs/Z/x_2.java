package Z;

/**
 * Stand-in for Compose's Color(Long) (androidx.compose.ui.graphics): an sRGB colour from an ARGB
 * value, kept in the high 32 bits of the packed long.
 */
public final class x_2 {
    private x_2() {
    }

    public static long b(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }
}
