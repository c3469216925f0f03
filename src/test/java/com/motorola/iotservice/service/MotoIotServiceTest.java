/*
 * Binds MotoIotService in Robolectric and talks to its manager binder with hand-written parcels,
 * with a fake Bluetooth HID host proxy behind the adapter. A callback binder records each call it
 * gets, so tests check both the reply Bundle and the callback lines. Transaction code 1 performs
 * an action, 2 and 3 register and unregister a callback, and 4 returns the version.
 */
package com.motorola.iotservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import bluetooth.HidHostManager;

import com.android.bluetooth.hid.HidHostService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import registry.CallbackRegistry;

@RunWith(RobolectricTestRunner.class)
public class MotoIotServiceTest {
    static final String TAG = "00:11:22:33:44:55";
    static final String MANAGER = "com.motorola.iotservice.aidl.IMotoIotManager";
    Application app;
    BluetoothAdapter adapter;
    BluetoothHidHost hidHost;
    IBinder manager;
    final Client client = new Client();

    /** A client's IMotoIotCallback binder: keeps what it is told. */
    static final class Client extends Binder {
        final List<String> got = new ArrayList<>();
        /**
         * Set false to make the binder report itself dead.
         */
        boolean alive = true;

        @Override
        public boolean isBinderAlive() {
            return alive;
        }

        /**
         * After the interface token, skips one string and takes the next as the action name. Code
         * 1 then adds the result's tag address with its policy, or with its enabled value when no
         * policy is present. Any other code adds the int it carries.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.motorola.iotservice.aidl.IMotoIotCallback");
            data.readString();
            String head = data.readString() + " ";
            if (code == 1) {
                Bundle result = data.readTypedObject(Bundle.CREATOR);
                got.add(head + result.getString("tag_address") + " " + result.get(result.containsKey("policy") ? "policy" : "enabled"));
            } else {
                got.add(head + data.readInt());
            }
            return true;
        }
    }

    /** The shared HID host manager and the callbacks outlive a test: each test starts without them. */
    @After
    public void release() {
        HidHostManager.fallbackInstance = null;
        CallbackRegistry.callbacks.clear();
    }

    @Before
    public void bind() throws Exception {
        release();
        app = ApplicationProvider.getApplicationContext();
        // The service refuses actions unless this feature is present, as the unsupported-build
        // test shows.
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.software.iotservice.v2", true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_PRIVILEGED, Manifest.permission.BLUETOOTH_CONNECT);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // A HID host proxy from HidHostService is installed as the adapter's HID_HOST profile
        // proxy, and policy changes land on it.
        hidHost = new HidHostService().newProxy(app, adapter);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, hidHost);
        // onBind yields the manager binder; the shared client is registered for RemoteCamera
        // before every test.
        manager = Robolectric.buildService(MotoIotService.class).create().get().onBind(new Intent());
        register(2, "RemoteCamera", client);
    }

    /**
     * Code 2 registers and code 3 unregisters the callback for the feature; readException rethrows
     * any exception the service wrote.
     */
    void register(int code, String feature, IBinder callback) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(MANAGER);
        data.writeString(feature);
        data.writeStrongBinder(callback);
        manager.transact(code, data, reply, 0);
        reply.readException();
    }

    /**
     * Sends code 1 with feature, action and a Bundle of tag address and enabled flag, and returns
     * the reply Bundle.
     */
    Bundle perform(String feature, String action, String tag, boolean enabled) throws Exception {
        Bundle params = new Bundle();
        params.putString("tag_address", tag);
        params.putBoolean("enabled", enabled);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(MANAGER);
        data.writeString(feature);
        data.writeString(action);
        data.writeTypedObject(params, 0);
        manager.transact(1, data, reply, 0);
        reply.readException();
        return reply.readTypedObject(Bundle.CREATOR);
    }

    @Test
    public void versionAndFeatureErrors() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(MANAGER);
        // Code 4 with no arguments replies with version 1.
        manager.transact(4, data, reply, 0);
        reply.readException();
        assertEquals(1, reply.readInt());
        // A null feature gives INVALID_ARGUMENT and an unknown one FEATURE_NOT_FOUND.
        assertEquals("INVALID_ARGUMENT", perform(null, "GetConnectionPolicy", TAG, false).getString("error_code"));
        assertEquals("FEATURE_NOT_FOUND", perform("Doorbell", "GetConnectionPolicy", TAG, false).getString("error_code"));
    }

    @Test
    public void changeConnectionPolicy() throws Exception {
        Bundle started = perform("RemoteCamera", "ChangeConnectionPolicy", TAG, true);
        assertTrue(started.getBoolean("success"));
        assertEquals("Operation to change connection policy has been initiated.", started.getString("status"));
        assertEquals(List.of("ChangeConnectionPolicy " + TAG + " true"), client.got);
        // The callback reports the request, and the proxy now holds 100, Android's
        // CONNECTION_POLICY_ALLOWED.
        assertEquals(100, hidHost.getConnectionPolicy(adapter.getRemoteDevice(TAG)));
    }

    @Test
    public void getConnectionPolicy() throws Exception {
        perform("RemoteCamera", "ChangeConnectionPolicy", TAG, true);
        Bundle started = perform("RemoteCamera", "GetConnectionPolicy", TAG, false);
        assertEquals("Operation to get connection policy has been initiated.", started.getString("status"));
        // The second callback line reads back the policy set by the first call.
        assertEquals("GetConnectionPolicy " + TAG + " 100", client.got.get(1));
    }

    @Test
    public void unsupportedBuildRefusedPolicyAndMissingProxyDispatchErrors() throws Exception {
        // Three failures map to three callback codes. The feature turned off gives -5 with success
        // false, and a disabled adapter gives -2. With the fallback manager cleared and the
        // Bluetooth service removed, no proxy can be reached, giving -1.
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.software.iotservice.v2", false);
        assertFalse(perform("RemoteCamera", "GetConnectionPolicy", TAG, false).getBoolean("success"));
        shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.software.iotservice.v2", true);
        shadowOf(adapter).setEnabled(false);
        perform("RemoteCamera", "ChangeConnectionPolicy", TAG, true);
        HidHostManager.fallbackInstance = null;
        shadowOf(app).removeSystemService(Context.BLUETOOTH_SERVICE);
        perform("RemoteCamera", "GetConnectionPolicy", TAG, false);
        assertEquals(List.of("GetConnectionPolicy -5", "ChangeConnectionPolicy -2", "GetConnectionPolicy -1"), client.got);
    }

    @Test
    public void callbacksRegisterOnceAndDeadOrUnregisteredOnesGetNothing() throws Exception {
        Client dead = new Client();
        Client other = new Client();
        // The client, already registered in bind, registers again; the dead binder and the
        // unregistered one receive nothing, and the registry keeps one RemoteCamera entry, so
        // duplicates are not added and the dead one is not kept.
        register(2, "RemoteCamera", client);
        register(2, "RemoteCamera", dead);
        register(2, "RemoteCamera", other);
        dead.alive = false;
        register(3, "RemoteCamera", other);
        perform("RemoteCamera", "ChangeConnectionPolicy", TAG, false);
        assertEquals(List.of("ChangeConnectionPolicy " + TAG + " false"), client.got);
        assertTrue(dead.got.isEmpty() && other.got.isEmpty());
        assertEquals(1, ((List) CallbackRegistry.callbacks.get("RemoteCamera")).size());
    }
}
