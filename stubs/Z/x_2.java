// Stands in for Compose's graphics helpers (androidx.compose.ui.graphics): a_3 is RectangleShape.
package Z;

public final class x_2 {
    public static final s2.e_2 a_3 = new s2.e_2(0);
}
