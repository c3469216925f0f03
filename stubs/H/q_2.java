// Stands in for Compose runtime helpers (androidx.compose.runtime): G is Updater.set, x is invalidApplier.
package H;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class q_2 {
    /** Sets value on the current node through block when inserting or when value changed. */
    public static void G(o_2 composer, Function2 block, Object value) {
        if (composer.L || !Intrinsics.areEqual(composer.I(), value)) {
            composer.b0(value);
            composer.c(value, block);
        }
    }

    public static void x() {
        throw new IllegalStateException("Invalid applier");
    }
}
