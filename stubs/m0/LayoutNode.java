// Stands in for Compose's LayoutNode (internal in androidx.compose.ui.node): a node of the emitted tree with what the
// composer set on it and its children in order.
package m0;

import java.util.ArrayList;
import java.util.List;

public final class LayoutNode {
    public Object modifier;
    public Object measurePolicy;
    public Object locals;
    public int compositeKeyHash;
    public final List<Object> children = new ArrayList<>();

    @Override
    public String toString() {
        return "LayoutNode(modifier=" + modifier + ", measurePolicy=" + measurePolicy + ", children=" + children + ")";
    }
}
