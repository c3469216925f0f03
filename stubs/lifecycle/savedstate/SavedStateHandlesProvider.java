// Stands in for lifecycle's internal SavedStateHandlesProvider: the registry it restores from, whether it has
// restored, the state it holds and its lazily made handles model.
package lifecycle.savedstate;

import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SavedStateHandlesProvider {
    public final SavedStateRegistry savedStateRegistry;
    public boolean restored;
    public Bundle restoredState;
    public final Lazy viewModel;

    public SavedStateHandlesProvider(SavedStateRegistry registry, Function0 model) {
        this.savedStateRegistry = registry;
        this.viewModel = LazyKt.lazy(model);
    }
}
