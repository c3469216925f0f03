/*
 * Sets per-device Bluetooth policies and sends vendor result codes through the profile proxy
 * inherited from BluetoothProfileHolder, using its adapter, profile and app context. Both methods
 * resolve a device from its address string and check BLUETOOTH_CONNECT. Each then runs its profile
 * calls while holding this instance's monitor. updateConnectionPolicy reports success as a
 * Boolean, while sendVendorAtCommand reports outcomes only through logs. The companion keeps two
 * volatile instance references, both starting null, for callers to share.
 */
package bluetooth

import util.AndroidUtils
import app.deviceaction.LogTag
import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import shared.AppIdMapper
import motorola.wrap.android.bluetooth.BluetoothProfile_wrap

class HidHostManager(context: Context, profileType: Int) : BluetoothProfileHolder(context, profileType) {
    companion object : AppIdMapper() {
        /**
         * Volatile so a reference written on one thread is seen by readers on other threads;
         * nothing in this class assigns either field.
         */
        @Volatile
        @JvmField var INSTANCE: HidHostManager? = null

        @Volatile
        @JvmField var fallbackInstance: HidHostManager? = null
    }
    
    // HID-specific operations
    fun updateConnectionPolicy(address: String?, policy: Int): Boolean {
        // Returns true only when the policy call itself reports success. A null adapter, malformed
        // address, missing permission, absent profile or thrown exception each log an error and
        // yield false.
        Log.d("HidHostManager", "updateConnectionPolicy: address='$address', policy=$policy")
        // getRemoteDevice throws IllegalArgumentException for a malformed address such as
        // "00:11:22", caught below; the elvis branch covers a null adapter.
        val remoteDevice = try {
            adapter?.getRemoteDevice(address) ?: run {
                Log.e("HidHostManager", "updateConnectionPolicy: Could not get BluetoothDevice for address '$address'")
                return false
            }
        } catch (e: IllegalArgumentException) {
            Log.e("HidHostManager", "updateConnectionPolicy: Invalid Bluetooth address '$address'", e)
            return false
        }

        // The permission is checked before taking the lock, so a denied call returns without
        // contending for the monitor.
        if (AndroidUtils.checkSelfPermission(app, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            Log.e("HidHostManager", "updateConnectionPolicy: Missing BLUETOOTH_CONNECT permission.")
            return false
        }

        // Same monitor as sendVendorAtCommand, so the two methods never run their profile calls at
        // the same time on one instance.
        synchronized(this) {
            // The profile is read once into a local, so the null check and the call below see the
            // same proxy.
            val hidProfile = profile ?: run {
                Log.e("HidHostManager", "updateConnectionPolicy: HID profile not available")
                return false
            }
            // SDKs above 36 go through the wrapper; 36 and below look the method up by reflection.
            return if (Build.VERSION.SDK_INT > 36) {
                try {
                    // Hidden API access through the wrapper
                    BluetoothProfile_wrap.setHidHostConnectionPolicy(hidProfile, remoteDevice, policy)
                        .also { result ->
                            Log.i(
                                "HidHostManager",
                                "updateConnectionPolicy: (Wrapper) Set policy to $policy for '$address', result: $result"
                            )
                        }
                } catch (e: Exception) {
                    Log.e("HidHostManager", "updateConnectionPolicy: (Wrapper) Failed to set connection policy for '$address'", e)
                    false
                }
            } else {
                // The class and method are looked up on every call; ClassNotFoundException or
                // NoSuchMethodException lands in the generic catch and returns false.
                try {
                    // Use reflection to call setConnectionPolicy (hidden API)
                    val method = Class.forName("android.bluetooth.BluetoothHidHost")
                        .getMethod("setConnectionPolicy", BluetoothDevice::class.java, Int::class.javaPrimitiveType)
                    // The unchecked Boolean cast fails with an exception if the invoked method
                    // returns anything else, which also ends in false.
                    val result = method.invoke(hidProfile, remoteDevice, policy) as Boolean
                    Log.i(
                        "HidHostManager",
                        "updateConnectionPolicy: Set connection policy to $policy for '$address' with result: $result"
                    )
                    result
                } catch (e: SecurityException) {
                    // This log names the privileged permission as the likely cause, then the
                    // method returns false like the other failure paths.
                    Log.e(
                        "HidHostManager",
                        "updateConnectionPolicy: FAILED. Missing BLUETOOTH_PRIVILEGED permission. Check if the service is correctly signed and installed as a privileged app.",
                        e
                    )
                    false
                } catch (e: Exception) {
                    Log.e("HidHostManager", "updateConnectionPolicy: Failed to set connection policy for '$address'", e)
                    false
                }
            }
        }
    }

    /**
     * Sends a vendor specific result code to the connected headset.
     */
    fun sendVendorAtCommand(address: String, command: String?) {
        // Returns nothing; with a null adapter the let block is skipped and the call ends
        // silently.
        try {
            val device = adapter?.getRemoteDevice(address)
            device?.let {
                synchronized(this) {
                    // A null profile returns silently, while a profile that is not a
                    // BluetoothHeadset throws ClassCastException, caught by the final catch.
                    val headset = profile as BluetoothHeadset? ?: return
                    if (AndroidUtils.checkSelfPermission(app, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        // The code is sent only while the device is in STATE_CONNECTED; otherwise
                        // only a debug line is logged.
                        if (headset.getConnectionState(it) == BluetoothProfile.STATE_CONNECTED) {
                            // The fixed prefix string is the vendor command, and the caller's text
                            // is its argument.
                            headset.sendVendorSpecificResultCode(it, "+MOTOROLA", command)
                            Log.i(LogTag.tag(), "AT command sent: $command")
                        } else {
                            // Debug lines are emitted only when LogTag.logThreshold is 10 or
                            // lower.
                            if (LogTag.logThreshold <= 10) Log.d(LogTag.tag(), "Device not connected: $address")
                        }
                    } else {
                        if (LogTag.logThreshold <= 10) Log.d(LogTag.tag(), "Permission denied for BLUETOTOH_CONNECT")
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            // Here the descriptive text is passed in the tag position and the exception's
            // localized message is the log message.
            Log.e("Invalid Bluetooth address: $address ", e.localizedMessage, e)
        } catch (se: SecurityException) {
            Log.e("Missing BLUETOOTH_CONNECT permission", se.localizedMessage, se)
        } catch (e: Exception) {
            Log.e("Failed to send vendor specific result code", e.localizedMessage, e)
        }
    }
}
