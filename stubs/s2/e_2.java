// Stands in for Compose's Shape (androidx.compose.ui.graphics): here a rounded-corner shape by corner percent.
package s2;

public record e_2(int cornerPercent) {
}
