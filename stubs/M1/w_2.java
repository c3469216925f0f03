// Stands in for Compose's LayoutKt.materializerOf (androidx.compose.ui.layout): content that sets a modifier on the
// current node.
package M1;

import H.B0_2;
import H.q_2;
import P.b_2;
import kotlin.Unit;

public final class w_2 {
    public static b_2 I(Object modifier) {
        return new b_2((updater, composer, changed) -> {
            q_2.G(((B0_2) updater).a, m0.e_2.c, modifier);
            return Unit.INSTANCE;
        });
    }
}
