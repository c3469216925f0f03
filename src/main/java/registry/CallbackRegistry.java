package registry;

import aidl.CallbackProxy;

import android.util.Log;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * The client callbacks per feature name; each list is locked while it is read or changed.
 */
public final class CallbackRegistry {
    public static final ConcurrentHashMap callbacks = new ConcurrentHashMap();

    /**
     * Removes every entry holding the same binder as callback.
     */
    public static void unregister(String feature, CallbackProxy callback) {
        List list = (List) callbacks.get(feature);
        if (list == null) {
            return;
        }
        synchronized (list) {
            list.removeIf(item -> Intrinsics.areEqual(((CallbackProxy) item).remote, callback.remote));
            Log.d("CallbackRegistry", "unregister: feature='" + feature + "', total=" + list.size());
        }
    }
}
