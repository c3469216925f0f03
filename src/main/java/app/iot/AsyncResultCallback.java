/*
 * Delivers an asynchronous result Bundle for a feature to all callbacks registered under that
 * feature name; the three-argument invoke takes feature, action and the Bundle. It copies the
 * feature's list from CallbackRegistry and calls onResult on each callback whose binder is alive.
 * Callbacks with a null or dead binder, or whose delivery throws, are unregistered.
 */
package app.iot;

import aidl.CallbackProxy;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import dispatch.ResultDispatcher;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.FunctionReferenceImpl;

import registry.CallbackRegistry;

public final class AsyncResultCallback extends FunctionReferenceImpl implements ResultDispatcher {
    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        String feature = (String) o;
        String action = (String) o1;
        Bundle result = (Bundle) o2;
        Log.d("MotoIotService", "dispatchAsyncResult: feature='" + feature + "', action='" + action + "', result=" + result);
        List list = (List) CallbackRegistry.callbacks.get(feature);
        List snapshot;
        if (list != null) {
            // Copy under the list's lock so delivery does not hold it
            synchronized (list) {
                snapshot = CollectionsKt.toList(list);
            }
        } else {
            snapshot = EmptyList.INSTANCE;
        }
        if (snapshot.isEmpty()) {
            Log.w("MotoIotService", "No callbacks registered for ".concat(feature));
        } else {
            // The same Bundle instance is handed to every callback in the copied list, and
            // unregistering during the loop does not affect the copy.
            for (CallbackProxy callback : (List<CallbackProxy>) snapshot) {
                try {
                    IBinder remote = callback.remote;
                    if (remote != null && remote.isBinderAlive()) {
                        callback.onResult(feature, action, result);
                        continue;
                    }
                    Log.w("MotoIotService", "Skipping dead callback for " + feature);
                    CallbackRegistry.unregister(feature, callback);
                } catch (RemoteException e) {
                    Log.e("MotoIotService", "Callback failed: " + e.getMessage(), e);
                    CallbackRegistry.unregister(feature, callback);
                } catch (Exception e) {
                    Log.e("MotoIotService", "Unexpected error delivering callback", e);
                    CallbackRegistry.unregister(feature, callback);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Arguments go straight to FunctionReferenceImpl; the stub passes arity 3 with the service as
     * the bound receiver.
     */
    public AsyncResultCallback(int i5, Object obj, Class cls, String str, String str2, int i6) {
        super(i5, obj, cls, str, str2, i6);
    }
}
