/*
 * Tied to one feature and one callback; when the client's binder dies, it logs a warning and
 * removes that client's entries from the feature's callback list.
 */
package registry;

import aidl.CallbackProxy;

import android.os.IBinder;
import android.util.Log;

/**
 * Unregisters a callback when its client process dies.
 */
public final class CallbackDeathRecipient implements IBinder.DeathRecipient {
    public final String feature;
    public final CallbackProxy callback;

    public CallbackDeathRecipient(String feature, CallbackProxy callback) {
        this.feature = feature;
        this.callback = callback;
    }

    @Override
    public void binderDied() {
        Log.w("CallbackRegistry", "binderDied: client of '" + feature + "' died");
        // Matching is by binder, so every entry for this client is removed.
        CallbackRegistry.unregister(feature, callback);
    }
}
