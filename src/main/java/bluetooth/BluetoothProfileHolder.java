/*
 * Holds one Android Bluetooth profile proxy of the type given at construction and connects to it
 * lazily. connect stores the caller's callback, then either answers at once (proxy already held,
 * or no adapter) or asks the adapter for a proxy through the shared BluetoothProfileListener. That
 * listener later fills profile, clears connecting and invokes the same callback. connect is
 * synchronized on the holder, and the listener locks the same holder, so profile, connecting and
 * callback change under one lock. A call made while a request is pending only replaces callback,
 * so the latest caller is the one told the outcome.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import app.deviceaction.LogTag;

import kotlin.jvm.internal.Reflection;

public abstract class BluetoothProfileHolder {
    /**
     * BluetoothProfile constant passed to getProfileProxy and compared with the profile number in
     * every listener event.
     */
    public final int profileType;
    public final Context app;
    public final BluetoothProfileListener listener;
    /**
     * Volatile so readers outside the holder lock see the proxy the listener sets or clears;
     * non-null means connected.
     */
    public volatile BluetoothProfile profile;
    public kotlin.jvm.functions.Function1 callback;
    /**
     * True from the proxy request until the listener handles a matching event; it stops a second
     * connect from issuing another request.
     */
    public boolean connecting;

    public BluetoothProfileHolder(Context applicationContext, int i) {
        this.app = applicationContext;
        this.profileType = i;
        this.listener = new BluetoothProfileListener(this);
    }

    /**
     * Returns null when the system Bluetooth service is missing or is not a BluetoothManager,
     * otherwise that manager's adapter.
     */
    public final BluetoothAdapter getAdapter() {
        Object bluetoothService = app.getSystemService("bluetooth");
        android.bluetooth.BluetoothManager manager = (bluetoothService instanceof android.bluetooth.BluetoothManager) ? (android.bluetooth.BluetoothManager) bluetoothService : null;
        if (manager == null) {
            return null;
        }
        return manager.getAdapter();
    }

    public final synchronized void connect(kotlin.jvm.functions.Function1 cb) {
        // Stored before any early return, so even a call that finds a request pending becomes the
        // target of the listener's later result.
        this.callback = cb;
        if (this.profile != null) {
            String tag = LogTag.tag();
            if (LogTag.logThreshold <= 10) {
                android.util.Log.d(tag, Reflection.getOrCreateKotlinClass(getClass()).getSimpleName() + ": already initialized");
            }
            cb.invoke(true);
            return;
        }
        if (this.connecting) {
            String tag = LogTag.tag();
            if (LogTag.logThreshold <= 10) {
                android.util.Log.d(tag, Reflection.getOrCreateKotlinClass(getClass()).getSimpleName() + ": initialization in progress");
            }
            return;
        }
        BluetoothAdapter adapter = getAdapter();
        // With no adapter, failure is reported right away, and a later call tries again.
        if (adapter == null) {
            String tag = LogTag.tag();
            if (LogTag.logThreshold <= 10) {
                android.util.Log.d(tag, "Bluetooth adapter unavailable");
            }
            cb.invoke(false);
            return;
        }
        // Set before asking for the proxy so a repeated connect returns early instead of
        // requesting a second proxy.
        this.connecting = true;
        adapter.getProfileProxy(app, this.listener, this.profileType);
    }
}
