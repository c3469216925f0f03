// Stands in for Compose's ComposableLambdaImpl (androidx.compose.runtime.internal): composable content taking three
// arguments.
package P;

import kotlin.jvm.functions.Function3;

public final class b_2 {
    private final Function3<Object, Object, Object, Object> block;

    public b_2(Function3<Object, Object, Object, Object> block) {
        this.block = block;
    }

    public Object k(Object p1, Object p2, Object p3) {
        return block.invoke(p1, p2, p3);
    }
}
