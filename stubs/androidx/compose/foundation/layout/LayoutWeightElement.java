// Stands in for Compose's LayoutWeightElement (androidx.compose.foundation.layout): a child's share of the row's
// remaining width, and whether it fills that share. foundation-layout 1.7.5 has it public, but it is a Modifier
// element, and the Modifier it joins here is a stand-in (androidx/compose/ui/Modifier.java).
package androidx.compose.foundation.layout;

public record LayoutWeightElement(float weight, boolean fill) implements androidx.compose.ui.Modifier {
}
