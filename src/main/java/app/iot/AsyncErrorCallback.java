/*
 * Delivers an asynchronous error for a feature to every client callback registered under that
 * feature name. Its four-argument invoke takes feature, action, an integer code and a message, and
 * returns Unit. It copies the feature's list from CallbackRegistry, then calls onError on each
 * callback whose binder is alive. A callback whose binder is null or dead, or whose delivery
 * throws, is removed from the registry.
 */
package app.iot;

import aidl.CallbackProxy;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import dispatch.ErrorDispatcher;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.FunctionReferenceImpl;

import registry.CallbackRegistry;

public final class AsyncErrorCallback extends FunctionReferenceImpl implements ErrorDispatcher {
    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        String feature = (String) o;
        String action = (String) o1;
        int code = ((Number) o2).intValue();
        String message = (String) o3;
        Log.d("MotoIotService",
                "dispatchAsyncError: feature='" + feature + "', action='" + action + "', code=" + code + ", msg='" + message + "'");
        List list = (List) CallbackRegistry.callbacks.get(feature);
        List snapshot;
        if (list != null) {
            // Copy under the list's lock so delivery does not hold it
            synchronized (list) {
                snapshot = CollectionsKt.toList(list);
            }
        } else {
            // A feature that has never had a list is handled like an empty one and only logs a
            // warning.
            snapshot = EmptyList.INSTANCE;
        }
        if (snapshot.isEmpty()) {
            Log.w("MotoIotService", "No callbacks registered for " + feature + " to dispatch error");
        } else {
            // The loop runs over the copy, so unregister calls made inside it change the
            // registry's list without disturbing this iteration.
            for (CallbackProxy callback : (List<CallbackProxy>) snapshot) {
                try {
                    IBinder remote = callback.remote;
                    if (remote != null && remote.isBinderAlive()) {
                        callback.onError(feature, action, code, message);
                        continue;
                    }
                    Log.w("MotoIotService", "Skipping dead callback for " + feature + " (error dispatch)");
                    CallbackRegistry.unregister(feature, callback);
                } catch (RemoteException e) {
                    Log.e("MotoIotService",
                            "dispatchAsyncError: Failed to send error to callback for '" + feature + "' \u2014 client dead",
                            e);
                    CallbackRegistry.unregister(feature, callback);
                } catch (Exception e) {
                    Log.e("MotoIotService", "dispatchAsyncError: Unexpected error delivering error callback", e);
                    CallbackRegistry.unregister(feature, callback);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Arguments go straight to FunctionReferenceImpl; the stub passes arity 4 with the service as
     * the bound receiver.
     */
    public AsyncErrorCallback(int i5, Object obj, Class cls, String str, String str2, int i6) {
        super(i5, obj, cls, str, str2, i6);
    }
}
