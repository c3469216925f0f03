package shared;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import bluetooth.HidHostManager;

import model.AppId;

/**
 * The companion of AppId, RecordingInfoDatabase and HidHostManager: maps recorder packages to
 * their AppId and hands out the shared HID host manager.
 */
public class AppIdMapper {

    public static AppId fromPackageName(String packageName) {
        if ("com.motorola.journal".equals(packageName)) {
            return AppId.JOURNAL;
        }
        if ("com.motorola.audiorecorder".equals(packageName)) {
            return AppId.AUDIO_RECORDER;
        }
        return null;
    }

    /**
     * The HID host profile manager, created once; the worker's headset manager is another one.
     */
    public HidHostManager getHidHostManager(Context context) {
        HidHostManager manager = HidHostManager.fallbackInstance;
        if (manager == null) {
            synchronized (this) {
                manager = HidHostManager.fallbackInstance;
                if (manager == null) {
                    manager = new HidHostManager(context.getApplicationContext(), BluetoothProfile.HID_HOST);
                    HidHostManager.fallbackInstance = manager;
                }
            }
        }
        return manager;
    }
}
