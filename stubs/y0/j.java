// Stands in for Compose's FontSynthesis (androidx.compose.ui.text.font): 0 None, 1 All, 2 Weight, 3 Style.
package y0;

public final class j {
    public final int a;

    public j(int value) {
        this.a = value;
    }
}
