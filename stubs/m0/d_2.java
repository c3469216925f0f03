// Stands in for ComposeUiNode's setters (androidx.compose.ui.node): by kind, sets the modifier (0), the measure policy
// (1), the composition locals (2) or the compound key hash (3) on a layout node.
package m0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class d_2 implements Function2<LayoutNode, Object, Unit> {
    private final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(LayoutNode node, Object value) {
        switch (kind) {
            case 0 -> node.modifier = value;
            case 1 -> node.measurePolicy = value;
            case 2 -> node.locals = value;
            default -> node.compositeKeyHash = (Integer) value;
        }
        return Unit.INSTANCE;
    }
}
