// Stands in for Compose's IndicationModifier (androidx.compose.foundation): the modifier drawing an indication instance.
package u;

public record I_2(G_2 a) implements androidx.compose.ui.Modifier {
}
