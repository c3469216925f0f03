// Stands in for ComposeUiNode.Constructor (androidx.compose.ui.node): makes a new layout node.
package m0;

import kotlin.jvm.functions.Function0;

public final class j implements Function0<LayoutNode> {
    @Override
    public LayoutNode invoke() {
        return new LayoutNode();
    }
}
