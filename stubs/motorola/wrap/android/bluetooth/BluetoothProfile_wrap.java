// Stand-in for the device framework's Bluetooth profile wrapper (used on SDK above 36): reaches the HID host profile's
// connection policy calls on the given profile proxy.
package motorola.wrap.android.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

public final class BluetoothProfile_wrap {
    private BluetoothProfile_wrap() {
    }

    public static boolean setHidHostConnectionPolicy(BluetoothProfile profile, BluetoothDevice device, int policy) throws ReflectiveOperationException {
        return (Boolean) profile.getClass().getMethod("setConnectionPolicy", BluetoothDevice.class, int.class).invoke(profile, device, policy);
    }

    public static int getHidHostConnectionPolicy(BluetoothProfile profile, BluetoothDevice device) throws ReflectiveOperationException {
        return (Integer) profile.getClass().getMethod("getConnectionPolicy", BluetoothDevice.class).invoke(profile, device);
    }
}
