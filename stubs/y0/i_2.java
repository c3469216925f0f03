// Stands in for Compose's FontStyle (androidx.compose.ui.text.font): 0 is Normal, 1 is Italic.
package y0;

public final class i_2 {
    public final int a;

    public i_2(int value) {
        this.a = value;
    }
}
