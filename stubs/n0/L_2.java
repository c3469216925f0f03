// Stands in for Compose's Android composition locals (androidx.compose.ui.platform): a is LocalConfiguration and b is
// LocalContext; a composer's locals (H.k0_2) map them to their values.
package n0;

public final class L_2 {
    public static final L_2 a = new L_2("LocalConfiguration");
    public static final L_2 b = new L_2("LocalContext");

    private final String name;

    private L_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
