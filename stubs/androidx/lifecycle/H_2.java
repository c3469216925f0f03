// Stands in for lifecycle's internal SavedStateHandlesProvider: the registry it restores from (a), whether it has
// restored (b), the state it holds (c) and its lazily made handles model (d).
package androidx.lifecycle;

import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import lifecycle.savedstate.SavedStateRegistry;

public final class H_2 {
    public final SavedStateRegistry a;
    public boolean b;
    public Bundle c;
    public final Lazy d;

    public H_2(SavedStateRegistry registry, Function0 model) {
        this.a = registry;
        this.d = LazyKt.lazy(model);
    }
}
