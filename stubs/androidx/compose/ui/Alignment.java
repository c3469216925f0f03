// Stands in for Compose's Alignment (androidx.compose.ui): a vertical bias from -1 (top) to 1 (bottom).
package androidx.compose.ui;

public record Alignment(float bias) {
    public static final Alignment CenterVertically = new Alignment(0f);
}
