// Stands in for Compose's MutableInteractionSource (androidx.compose.foundation.interaction): where a component's
// interactions come from.
package w;

public class j {
}
