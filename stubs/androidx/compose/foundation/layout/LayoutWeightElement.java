// Stands in for Compose's LayoutWeightElement (internal in androidx.compose.foundation.layout): a child's share of the
// row's remaining width, and whether it fills that share.
package androidx.compose.foundation.layout;

public record LayoutWeightElement(float weight, boolean fill) implements T.l_2 {
}
