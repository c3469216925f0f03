/*
 * Runs DeviceAction values and inspects Bluetooth devices through static helpers. execute builds
 * an Intent via buildIntent, then starts an activity in a new task or sends a broadcast depending
 * on the type, logging and swallowing any failure. hasMatchingUuid compares a device's reported
 * service UUIDs against a caller-given array, such as the ones assembled at class load.
 */
package app.deviceaction;

import util.AndroidUtils;

import collections.ArrayUtil;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceActionExecutor {
    public static final String[] allServiceUuids;
    public static final String[] primaryServiceUuids = {"192d0100-4899-11ee-be56-0242ac120002", "192d0101-4899-11ee-be56-0242ac120002", "192d0102-4899-11ee-be56-0242ac120002"};

    static {
        String[] airPodsServiceUuids = {"1a290100-4899-11ee-be56-0242ac120002", "1a290101-4899-11ee-be56-0242ac120002"};
        String[] motionServiceUuids = {"1a2b0100-4899-11ee-be56-0242ac120002", "1a2b0101-4899-11ee-be56-0242ac120002", "1a2b0102-4899-11ee-be56-0242ac120002"};
        // Concatenates into eight entries: the 3 primary UUIDs fill slots 0-2 of a 5-slot copy,
        // the 2 others go to slots 3-4, then an 8-slot copy takes the last 3 at slots 5-7.
        Object[] firstMerged = Arrays.copyOf(primaryServiceUuids, 5);
        System.arraycopy(airPodsServiceUuids, 0, firstMerged, 3, 2);
        Object[] allMerged = Arrays.copyOf(firstMerged, firstMerged.length + 3);
        System.arraycopy(motionServiceUuids, 0, allMerged, firstMerged.length, 3);
        allServiceUuids = (String[]) allMerged;
    }

    public static Intent buildIntent(DeviceAction deviceAction) {
        Intent intent = new Intent();
        String targetPackage = deviceAction.targetPackage;
        if (targetPackage != null) {
            intent.setPackage(targetPackage);
        }
        String targetAction = deviceAction.targetAction;
        if (targetAction != null) {
            intent.setAction(targetAction);
        }
        String targetClass = deviceAction.targetClass;
        // setClassName needs a package, so a class given without a package is ignored.
        if (targetClass != null && targetPackage != null) {
            intent.setClassName(targetPackage, targetClass);
        }
        String extrasJson = deviceAction.extrasJson;
        if (extrasJson != null) {
            try {
                // Only string, boolean and int values become extras; org.json yields Integer for
                // whole numbers in int range, so {"n":5} adds an int extra while 5.5, large
                // numbers, objects and arrays are skipped. Malformed JSON fails in this
                // constructor, leaving the intent without extras.
                JSONObject json = new JSONObject(extrasJson);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Integer) {
                        intent.putExtra(key, ((Integer) value).intValue());
                    }
                }
            } catch (JSONException e) {
                Log.e(LogTag.tag(), "Failed to parse extrasJson for action: " + deviceAction + " \n " + e);
            }
        }
        return intent;
    }

    public static void execute(Context context, DeviceAction deviceAction) {
        try {
            Intent intent = buildIntent(deviceAction);
            Log.i(LogTag.tag(), "Executing device action: " + deviceAction + " with intent: " + intent);
            // Ordinal 0 is START_ACTIVITY, 1 SEND_BROADCAST and 2 UNKNOWN, so reordering
            // ActionType changes what runs.
            int ordinal = deviceAction.type.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    context.sendBroadcast(intent);
                    return;
                } else {
                    if (ordinal == 2) {
                        String tag = LogTag.tag();
                        // logThreshold is fixed at 100, so this branch returns without logging.
                        if (LogTag.logThreshold <= 10) {
                            Log.w(tag, "Cannot execute unknown action type for: " + deviceAction);
                        }
                    }
                    return;
                }
            }
            // Starting an activity from a non-activity Context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(LogTag.tag(), "Failed to execute device action: " + deviceAction + " \n " + e);
        }
    }

    public static boolean isComponentEnabled(Context context, ComponentName componentName) {
        if (componentName != null) {
            try {
                // Only activities are looked up; a null name, an unknown component (the lookup
                // throws) or a disabled one gives false.
                if (context.getPackageManager().getActivityInfo(componentName, 0).enabled) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(LogTag.tag(), "Component not available: " + componentName);
            }
        }
        return false;
    }

    public static boolean hasMatchingUuid(Context context, BluetoothDevice bluetoothDevice, String[] uuids) {
        // A result other than 0 (granted) returns false before the device is read.
        if (AndroidUtils.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != 0) {
            return false;
        }
        if (bluetoothDevice != null) {
            try {
                ParcelUuid[] deviceUuids = bluetoothDevice.getUuids();
                if (deviceUuids != null) {
                    for (ParcelUuid parcelUuid : deviceUuids) {
                        String string = parcelUuid.toString();
                        // Exact string match against ParcelUuid's lowercase hyphenated form, which
                        // the arrays here use.
                        if (ArrayUtil.contains(uuids, string)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Error checking device model by UUID", e.getLocalizedMessage(), e);
            }
        }
        return false;
    }

    public static void sendAiTrigger(Context context) {
        Log.i(LogTag.tag(), " sendAiTriggerToBudsApp ");
        Intent intent = new Intent("com.motorola.buds.ACTION_TRIGGER_MOTO_AI");
        // Restricted to a single package and sent with no extras; delivery is not confirmed.
        intent.setPackage("com.motorola.motobuds");
        context.sendBroadcast(intent);
    }
}
