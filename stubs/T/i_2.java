// Stands in for Compose's Modifier companion (androidx.compose.ui): b is the empty modifier a chain starts from.
package T;

public final class i_2 implements l_2 {
    public static final i_2 b = new i_2();

    @Override
    public String toString() {
        return "Modifier";
    }
}
