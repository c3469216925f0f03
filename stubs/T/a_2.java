// Stands in for Compose's Alignment (androidx.compose.ui): a vertical bias from -1 (top) to 1 (bottom); j is
// CenterVertically.
package T;

public record a_2(float bias) {
    public static final a_2 j = new a_2(0f);
}
