package run;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run command: starts the app in Robolectric from its manifest and drives each
 * component once as Android would, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        start(app);
        reportStatus(app);
        caseLight(app);
        headsetEvents(app);
        boundService(app);
    }

    static void start(Application app) throws Exception {
    }

    static void reportStatus(Application app) throws Exception {
    }

    static void caseLight(Application app) throws Exception {
    }

    static void headsetEvents(Application app) throws Exception {
    }

    static void boundService(Application app) throws Exception {
        // The device build: the HID policy feature, the privileged grants, and the Bluetooth stack's
        // HID host service behind the proxy the adapter hands out.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.software.iotservice.v2", true);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_PRIVILEGED, android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter();
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true);
        org.robolectric.Shadows.shadowOf(adapter).setProfileProxy(android.bluetooth.BluetoothProfile.HID_HOST,
                new com.android.bluetooth.hid.HidHostService().newProxy(app, adapter));
        // Android creates the service and hands the client its binder.
        android.os.IBinder manager = org.robolectric.Robolectric.buildService(com.motorola.iotservice.service.MotoIotService.class)
                .create().get().onBind(new android.content.Intent());
        android.os.Binder callback = new android.os.Binder() {
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
                data.enforceInterface("com.motorola.iotservice.aidl.IMotoIotCallback");
                String head = data.readString() + " " + data.readString() + " ";
                if (code == 1) {
                    android.os.Bundle result = data.readTypedObject(android.os.Bundle.CREATOR);
                    result.size();
                    System.out.println("  callback onResult: " + head + result);
                } else {
                    System.out.println("  callback onError: " + head + data.readInt() + " " + data.readString());
                }
                return true;
            }
        };
        // Transaction codes: 1 performOperation, 2 registerCallback, 4 getServiceVersion.
        android.os.Parcel data = null;
        android.os.Parcel reply = null;
        for (int code : new int[] {2, 4}) {
            data = android.os.Parcel.obtain();
            reply = android.os.Parcel.obtain();
            data.writeInterfaceToken("com.motorola.iotservice.aidl.IMotoIotManager");
            if (code == 2) {
                data.writeString("RemoteCamera");
                data.writeStrongBinder(callback);
            }
            manager.transact(code, data, reply, 0);
            reply.readException();
        }
        System.out.println("bound service: version " + reply.readInt());
        String tag = "00:11:22:33:44:55";
        String[][] operations = {
                {"RemoteCamera", "ChangeConnectionPolicy", tag}, {"RemoteCamera", "GetConnectionPolicy", tag},
                {"Doorbell", "GetConnectionPolicy", tag}, {"RemoteCamera", "GetConnectionPolicy", null},
                {"RemoteCamera", "Reboot", tag}};
        for (String[] operation : operations) {
            android.os.Bundle params = new android.os.Bundle();
            params.putString("tag_address", operation[2]);
            params.putBoolean("enabled", true);
            System.out.println("performOperation " + operation[0] + " " + operation[1] + " " + params);
            data = android.os.Parcel.obtain();
            reply = android.os.Parcel.obtain();
            data.writeInterfaceToken("com.motorola.iotservice.aidl.IMotoIotManager");
            data.writeString(operation[0]);
            data.writeString(operation[1]);
            data.writeTypedObject(params, 0);
            manager.transact(1, data, reply, 0);
            reply.readException();
            android.os.Bundle result = reply.readTypedObject(android.os.Bundle.CREATOR);
            result.size();
            System.out.println("  returned: " + result);
        }
    }
}
