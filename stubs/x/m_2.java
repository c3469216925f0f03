// Stands in for Compose's ColumnScope (androidx.compose.foundation.layout): the scope a card's content runs in.
package x;

public interface m_2 {
}
