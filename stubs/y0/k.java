// Stands in for Compose's FontWeight (androidx.compose.ui.text.font): a weight from 1 to 1000; i is Normal (400).
package y0;

public final class k {
    public static final k i = new k(400);

    public final int a;

    public k(int weight) {
        this.a = weight;
    }
}
