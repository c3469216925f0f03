// Stands in for Compose's Indication (androidx.compose.foundation): gives the instance that draws it for an
// interaction source.
package u;

public interface F_2 {
    G_2 a(w.j interactionSource, H.o_2 composer);
}
