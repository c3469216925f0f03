// Stands in for Compose's remembered state holder: gives the value (a LifecycleEventForwarder's function), made on
// first read.
package H;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class O0_2 {
    private final Lazy value;

    public O0_2(Function0 initializer) {
        this.value = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return value.getValue();
    }
}
