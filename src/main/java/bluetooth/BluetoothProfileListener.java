/*
 * Receives the asynchronous service-connected and service-disconnected events for one
 * BluetoothProfileHolder and writes the outcome back into it. Each handler locks the holder,
 * ignores events for other profile types, updates profile and connecting, and then invokes the
 * holder's stored callback, with true on connect and false on disconnect.
 */
package bluetooth;

import android.bluetooth.BluetoothProfile;

import kotlin.jvm.internal.Reflection;

public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
    public final BluetoothProfileHolder owner;

    public BluetoothProfileListener(BluetoothProfileHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onServiceConnected(int i, BluetoothProfile service) {
        BluetoothProfileHolder holder = owner;
        synchronized (holder) {
            // A null proxy or a different profile number leaves the holder untouched, so
            // connecting stays true.
            if (i == holder.profileType && service != null) {
                holder.profile = service;
                holder.connecting = false;
                android.util.Log.i(app.deviceaction.LogTag.tag(), Reflection.getOrCreateKotlinClass(owner.getClass()).getSimpleName() + ": profile connected.");
                kotlin.jvm.functions.Function1 callback = holder.callback;
                // Unlike the disconnect path, a missing callback here raises the
                // uninitialized-property exception instead of being skipped.
                if (callback == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                callback.invoke(true);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(int i) {
        BluetoothProfileHolder holder = owner;
        synchronized (holder) {
            if (i != holder.profileType) return;
            android.util.Log.i(app.deviceaction.LogTag.tag(), Reflection.getOrCreateKotlinClass(owner.getClass()).getSimpleName() + ": profile disconnected.");
            // Clearing both fields lets the next connect request a fresh proxy.
            owner.profile = null;
            owner.connecting = false;
            kotlin.jvm.functions.Function1 callback = owner.callback;
            if (callback != null) {
                callback.invoke(false);
            }
        }
    }
}
