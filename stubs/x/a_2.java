// Stands in for Compose's Arrangement.Horizontal (androidx.compose.foundation.layout): how a row places its children.
package x;

public record a_2(String name) {
}
