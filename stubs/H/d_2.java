// Stands in for Compose's Applier (androidx.compose.runtime): builds the tree of emitted nodes under root.
package H;

import java.util.ArrayDeque;

import m0.LayoutNode;

public class d_2 {
    public final LayoutNode root = new LayoutNode();
    private final ArrayDeque<LayoutNode> path = new ArrayDeque<>();

    public LayoutNode current() {
        return path.isEmpty() ? root : path.peek();
    }

    /** Adds an emitted node or element as the current node's last child. */
    public void insert(Object child) {
        current().children.add(child);
    }

    public void down(LayoutNode node) {
        path.push(node);
    }

    public void up() {
        path.pop();
    }
}
