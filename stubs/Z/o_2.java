// Stand-in for Compose's Color value class (androidx.compose.ui.graphics.Color), sRGB only, kept as ARGB in the upper
// 32 bits: b is copy(alpha), c is equals, i is toString; the fields b, d and g are the colours DarkGray, LightGray and
// Green.
package Z;

public final class o_2 {
    public static final long b = 0xFF444444L << 32;
    public static final long d = 0xFFCCCCCCL << 32;
    public static final long g = 0xFF00FF00L << 32;

    private o_2() {
    }

    public static long b(long color, float alpha) {
        long argb = (color >>> 32) & 0xFFFFFFL | (long) (int) (alpha * 255f + 0.5f) << 24;
        return argb << 32;
    }

    public static boolean c(long color, long other) {
        return color == other;
    }

    public static String i(long color) {
        return "Color(" + channel(color, 16) + ", " + channel(color, 8) + ", " + channel(color, 0) + ", "
                + channel(color, 24) + ", sRGB IEC61966-2.1)";
    }

    private static float channel(long color, int shift) {
        return ((color >>> (32 + shift)) & 0xFF) / 255f;
    }
}
