/*
 * Keeps restored saved-state bundles keyed by component name, plus a registry of state providers.
 * consumeRestoredStateForKey hands out each key's sub-bundle once, removes it, and drops the whole
 * restored bundle when it becomes empty. registerSavedStateProvider appends a provider to the
 * linked SafeIterableMap and rejects a key that already holds one.
 */
package lifecycle.savedstate;

import android.os.Bundle;

import collection.SafeIterableMap;

public final class SavedStateRegistry {
    public boolean isAttached;
    public boolean isRestored;
    public Object providers;
    public Object restoredState;

    /**
     * Throws unless isRestored is set, and returns null when nothing was restored or the key is
     * absent. Example: restored state holds keys a and b; consuming a returns its bundle and
     * leaves b, and consuming b then empties the bundle, so restoredState becomes null.
     */
    public Bundle consumeRestoredStateForKey(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        if (!this.isRestored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component".toString());
        }
        Bundle bundle = (Bundle) this.restoredState;
        Bundle result = bundle != null ? bundle.getBundle(key) : null;
        Bundle bundle2 = (Bundle) this.restoredState;
        if (bundle2 != null) {
            bundle2.remove(key);
        }
        Bundle bundle3 = (Bundle) this.restoredState;
        if (bundle3 == null || bundle3.isEmpty()) {
            this.restoredState = null;
        }
        return result;
    }

    /**
     * A new key is appended at the tail, linking previous and next and raising size by one. For an
     * existing key nothing is inserted, and the exception fires only when that entry's value is
     * non-null.
     */
    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        SafeIterableMap providers = (SafeIterableMap) this.providers;
        SafeIterableMap.Entry entry = providers.get(key);
        Object previous;
        if (entry != null) {
            previous = entry.value;
        } else {
            SafeIterableMap.Entry newEntry = new SafeIterableMap.Entry(key, provider);
            providers.size++;
            SafeIterableMap.Entry last = providers.end;
            if (last == null) {
                providers.start = newEntry;
                providers.end = newEntry;
            } else {
                last.next = newEntry;
                newEntry.previous = last;
                providers.end = newEntry;
            }
            previous = null;
        }
        if ((SavedStateProvider) previous != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered".toString());
        }
    }
}
