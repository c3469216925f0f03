// Stands in for Compose's IndicationInstance (androidx.compose.foundation): draws an indication for its interaction
// source.
package u;

public class G_2 {
    public final w.j a;

    public G_2(w.j interactionSource) {
        this.a = interactionSource;
    }
}
