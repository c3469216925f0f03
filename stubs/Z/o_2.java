// Stands in for Compose's Color (androidx.compose.ui.graphics): colours as ARGB in the upper 32 bits; b is DarkGray,
// d is LightGray and g is Green.
package Z;

public final class o_2 {
    public static final long b = 0xFF444444L << 32;
    public static final long d = 0xFFCCCCCCL << 32;
    public static final long g = 0xFF00FF00L << 32;
}
