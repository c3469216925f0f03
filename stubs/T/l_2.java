// Stands in for Compose's Modifier (androidx.compose.ui): a chain of elements, each after the modifier it follows.
package T;

import java.util.List;

public interface l_2 {
    /** One element after outer: its name and the values it sets. */
    record Element(l_2 outer, String name, List<Object> values) implements l_2 {
    }
}
