// Stands in for Compose's Modifier (androidx.compose.ui): a chain of elements, each after the modifier it follows;
// Companion is the empty modifier a chain starts from.
package androidx.compose.ui;

import java.util.List;

public interface Modifier {
    Companion Companion = new Companion();

    /** One element after outer: its name and the values it sets. */
    record Element(Modifier outer, String name, List<Object> values) implements Modifier {
    }

    final class Companion implements Modifier {
        @Override
        public String toString() {
            return "Modifier";
        }
    }
}
