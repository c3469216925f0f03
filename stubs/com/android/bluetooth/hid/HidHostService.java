// Stand-in for the Bluetooth stack's HID host service (com.android.bluetooth.hid.HidHostService) that
// android.bluetooth.BluetoothHidHost talks to: keeps the connection policy of each device.
package com.android.bluetooth.hid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.IBluetoothHidHost;
import android.content.AttributionSource;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class HidHostService extends IBluetoothHidHost.Default {
    private final Map<String, Integer> policies = new HashMap<>();
    private final Binder binder = new Binder();

    public HidHostService() {
        binder.attachInterface(this, IBluetoothHidHost.Stub.DESCRIPTOR);
    }

    /** A BluetoothHidHost profile proxy on adapter, connected to this service. */
    public BluetoothHidHost newProxy(Context context, BluetoothAdapter adapter) throws ReflectiveOperationException {
        Constructor<BluetoothHidHost> constructor = BluetoothHidHost.class.getDeclaredConstructor(Context.class, BluetoothAdapter.class);
        constructor.setAccessible(true);
        BluetoothHidHost proxy = constructor.newInstance(context, adapter);
        proxy.onServiceConnected(binder);
        return proxy;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public synchronized boolean setConnectionPolicy(BluetoothDevice device, int policy, AttributionSource source) {
        policies.put(device.getAddress(), policy);
        return true;
    }

    /** CONNECTION_POLICY_UNKNOWN for a device never given a policy. */
    @Override
    public synchronized int getConnectionPolicy(BluetoothDevice device, AttributionSource source) {
        Integer policy = policies.get(device.getAddress());
        return policy == null ? BluetoothProfile.CONNECTION_POLICY_UNKNOWN : policy;
    }
}
