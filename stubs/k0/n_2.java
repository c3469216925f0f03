// Stands in for Compose's MeasurePolicy (androidx.compose.ui.layout): here a row's, by arrangement and alignment.
package k0;

public record n_2(Object arrangement, Object alignment) {
}
