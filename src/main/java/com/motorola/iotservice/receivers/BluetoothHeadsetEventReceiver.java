/*
 * Handles vendor-specific Bluetooth headset AT command broadcasts by mapping the command's
 * arguments to a local action. onReceive injects dependencies, filters for the one vendor command
 * it accepts, and moves the work onto an IO coroutine through goAsync. handleVendorEvent then
 * tries two fixed commands first, gated by the headset's service UUIDs. Otherwise it identifies
 * the headset against a content provider's model_ids table and fetches that model's
 * command_actions rows, then runs the first action whose argument matches and that passes
 * isActionValid. Recording requests go through startRecordingApp, which stores the headset address
 * in injected SharedPreferences before launching the first available recording activity.
 */
package com.motorola.iotservice.receivers;

import app.deviceaction.ActionType;
import app.deviceaction.ContextHolder;
import app.deviceaction.DeviceAction;
import app.deviceaction.DeviceActionExecutor;
import app.deviceaction.LogTag;

import app.headset.HeadsetEventJob;
import app.headset.ModelIdRow;
import app.headset.RecordingLauncher;

import app.hilt.HiltApplication;

import util.AndroidUtils;

import collections.ArrayUtil;
import kotlin.collections.CollectionsKt;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.UserManager;
import android.util.Log;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.io.CloseUtil;

import kotlin.text.CharsKt;

import text.StringUtil;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import di.AppComponent;

/**
 * Dependencies are injected lazily on the first broadcast rather than in a constructor, so every
 * entry point must call injectIfNeeded before touching preferenceHelper.
 */
public final class BluetoothHeadsetEventReceiver extends BroadcastReceiver {

    public static final int ZERO;

    /**
     * Null until injectIfNeeded runs. saveRecordingDevice reads its lazily created
     * SharedPreferences, so calling that earlier throws a NullPointerException.
     */
    public ContextHolder preferenceHelper;

    /**
     * Volatile so the unlocked first check in injectIfNeeded sees a write made by another thread
     * under the lock.
     */
    public volatile boolean initialized = false;
    /**
     * Monitor for the second, locked check in injectIfNeeded, so injection runs at most once per
     * receiver instance.
     */
    public final Object lock = new Object();

    static {
        ZERO = 0;
    }

    /**
     * Static and given the receiver explicitly, so code running off the main thread can reach
     * startRecordingApp. The order is: the managed-profile guard, then the two built-in commands,
     * then provider lookup. Each handled path returns early; every other path falls through to the
     * final "not handled" debug log.
     */
    public static final void handleVendorEvent(BluetoothHeadsetEventReceiver receiver, Context context, Intent intent,
            BluetoothDevice bluetoothDevice) throws IOException {
        // AT commands are ignored entirely in a managed (work) profile, before any argument
        // parsing.
        Object systemService = context.getSystemService(UserManager.class);
        if (((UserManager) systemService).isManagedProfile()) {
            Log.i(LogTag.tag(), "Device is in a managed profile, ignoring AT command.");
            return;
        }
        // Stays empty when the extras are absent, are not an Object array, or reading them throws.
        // An empty array makes every later loop a no-op, so nothing is handled.
        Object[] vendorArgs = new Object[0];
        try {
            Bundle extras = intent.getExtras();
            Object obj = extras != null
                    ? extras.get("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS") : null;
            Object[] extracted = obj instanceof Object[] ? (Object[]) obj : null;
            vendorArgs = extracted == null ? new Object[0] : extracted;
        } catch (Exception e) {
            Log.e("Error extracting vendor args", e.getLocalizedMessage(), e);
        }
        Log.i(LogTag.tag(), "Extracted vendor args: ".concat(Arrays.toString(vendorArgs)));
        for (Object arg : vendorArgs) {
            Log.i(LogTag.tag(), "vendor specif args " + arg);
        }
        // An argument matches only when its string form is exactly "RECORD=1". Case and spacing
        // must match, and other values such as "RECORD=0" are ignored.
        boolean isCaseRecording = false;
        for (Object arg : vendorArgs) {
            if (Intrinsics.areEqual(arg.toString(), "RECORD=1")) {
                isCaseRecording = true;
                break;
            }
        }
        // Same exact-string rule for "BVRA=1". Both flags may be true at once; the recording check
        // below is tested first, so it wins.
        boolean isMotoAiTrigger = false;
        for (Object arg : vendorArgs) {
            if (Intrinsics.areEqual(arg.toString(), "BVRA=1")) {
                isMotoAiTrigger = true;
                break;
            }
        }
        // The two commands are gated by different UUID sets. The AI trigger is checked against
        // allServiceUuids and recording against primaryServiceUuids, so a headset can qualify for
        // one and not the other.
        boolean aiTriggerSupported = DeviceActionExecutor.hasMatchingUuid(context, bluetoothDevice,
                DeviceActionExecutor.allServiceUuids);
        boolean recordingSupported = DeviceActionExecutor.hasMatchingUuid(context, bluetoothDevice,
                DeviceActionExecutor.primaryServiceUuids);
        Log.i(LogTag.tag(),
                "Legacy Check - isCaseRecording: " + isCaseRecording + ", Supported: " + recordingSupported
                + " | isMotoAiTrigger: " + isMotoAiTrigger + ", Supported: " + aiTriggerSupported);
        // The built-in path needs both the command and a supported UUID. A command whose UUID
        // check fails is not dropped; it still goes on to the provider lookup below.
        if (isCaseRecording && recordingSupported) {
            Log.i(LogTag.tag(), "Legacy flow: Handling 'RECORD=1' command.");
            receiver.startRecordingApp(context, bluetoothDevice != null ? bluetoothDevice.getAddress() : null);
            Log.i(LogTag.tag(), "Command handled by legacy logic.");
            return;
        }
        if (isMotoAiTrigger && aiTriggerSupported) {
            Log.i(LogTag.tag(), "Legacy flow: Handling 'BVRA=1' command.");
            DeviceActionExecutor.sendAiTrigger(context);
            Log.i(LogTag.tag(), "Command handled by legacy logic.");
            return;
        }
        // Every "break providerFlow" leaves this block and lands on the final "not handled" log.
        // Only a successful provider action returns early from inside it.
        providerFlow:
        {
            if (bluetoothDevice == null) {
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.w(tag, "Cannot handle command with provider, Bluetooth device is null.");
                }
                break providerFlow;
            }
            Log.i(LogTag.tag(), "Querying provider for device " + bluetoothDevice.getAddress() + " with args: "
                    + ArrayUtil.toDisplayString(vendorArgs));
            // A non-zero result means the permission is not granted (PERMISSION_GRANTED is 0).
            // Reading the device UUIDs needs it, so the provider path is abandoned.
            if (AndroidUtils.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != 0) {
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.w(tag, "BLUETOOTH_CONNECT permission not granted, cannot fetch device UUIDs for "
                            + bluetoothDevice.getAddress() + ".");
                }
                break providerFlow;
            }
            // getUuids can return null, for example before service discovery has run. Null and an
            // empty array both produce an empty list, which stops the provider path below.
            ParcelUuid[] uuids = bluetoothDevice.getUuids();
            List<String> uuidList;
            if (uuids != null) {
                ArrayList<String> converted = new ArrayList<>(uuids.length);
                for (ParcelUuid uuid : uuids) {
                    converted.add(uuid.toString());
                }
                uuidList = converted;
            } else {
                uuidList = CollectionsKt.emptyList();
            }
            if (uuidList.isEmpty()) {
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.w(tag, "Device " + bluetoothDevice.getAddress()
                            + " has no UUIDs, cannot determine device variation.");
                }
                break providerFlow;
            }
            // Reads the entire model_ids table unfiltered. Matching against the headset's UUIDs
            // happens in memory afterwards.
            Uri modelIdsUri = Uri.parse("content://com.motorola.motobuds.provider/model_ids");
            ArrayList<ModelIdRow> modelIdRows = new ArrayList<>();
            try {
                Cursor cursor = context.getContentResolver().query(modelIdsUri, null, null, null, null);
                if (cursor != null) {
                    Throwable failure = null;
                    try {
                        if (cursor.moveToFirst()) {
                            int uuidIndex = cursor.getColumnIndex("uuid");
                            int modelIdIndex = cursor.getColumnIndex("model_id");
                            int variationIndex = cursor.getColumnIndex("device_variation");
                            // Only the uuid column is mandatory. Missing model_id or
                            // device_variation columns yield null fields, and a table without uuid
                            // leaves modelIdRows empty, so no match is ever found.
                            if (uuidIndex != -1) {
                                do {
                                    String rowUuid = cursor.getString(uuidIndex);
                                    String rowModelId = modelIdIndex != -1 ? cursor.getString(modelIdIndex) : null;
                                    String rowVariation = variationIndex != -1
                                            ? cursor.getString(variationIndex) : null;
                                    // A row whose uuid is null throws a NullPointerException here.
                                    // The outer catch (Exception) turns that into an abandoned
                                    // provider path, not a skipped row.
                                    Intrinsics.checkNotNull(rowUuid);
                                    modelIdRows.add(new ModelIdRow(rowUuid, rowModelId, rowVariation));
                                } while (cursor.moveToNext());
                            } else {
                                String tag = LogTag.tag();
                                if (LogTag.logThreshold <= 10) {
                                    Log.w(tag, "model_ids provider is missing uuid column.");
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // The failure is remembered and rethrown so the finally block can hand it
                        // to closeCursor. The cursor is closed whether reading succeeded or threw.
                        failure = t;
                        throw t;
                    } finally {
                        CloseUtil.closeCursor(cursor, failure);
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException or any other query failure ends provider handling. The
                // command is then reported as not handled.
                Log.e(LogTag.tag(), "Permission denied while querying model_ids provider: " + e);
                break providerFlow;
            } catch (Exception e) {
                Log.e(LogTag.tag(), "Failed to query model_ids content provider: " + e);
                break providerFlow;
            }
            // First pass, exact identity: the headset's UUIDs are tried in their own order, and
            // each is compared to every row. The first UUID with any matching row supplies the
            // model id, the variation and the matched UUID.
            String matchedUuid = null;
            String modelId = null;
            String deviceVariation = null;
            for (String uuid : uuidList) {
                ModelIdRow match = null;
                for (ModelIdRow row : modelIdRows) {
                    String rowUuid = row.uuid;
                    // The comparison ignores case, so an upper-case UUID stored in the provider
                    // still matches the lower-case form that ParcelUuid.toString produces.
                    if (rowUuid == null ? uuid == null : rowUuid.equalsIgnoreCase(uuid)) {
                        match = row;
                        break;
                    }
                }
                if (match == null) {
                    continue;
                }
                String tag = LogTag.tag();
                int level = LogTag.logThreshold;
                deviceVariation = match.deviceVariation;
                modelId = match.modelId;
                matchedUuid = uuid;
                if (level <= 10) {
                    Log.d(tag, "Found exact match. UUID: " + uuid + ", ModelID: " + modelId
                            + ", Variation: " + deviceVariation);
                }
                break;
            }
            String identityUuid;
            // identityUuid leaves this block either as the fallback UUID via the inner break, or
            // as matchedUuid, which is still null when neither pass matched.
            fallbackMatch:
            {
                // Runs only when the exact pass found nothing. It derives a model id from each
                // UUID's leading characters and looks it up in the model_id column instead.
                if (matchedUuid == null) {
                    for (String uuid : uuidList) {
                        Intrinsics.checkNotNull(uuid);
                        String extractedModelId;
                        try {
                            // Only the text before the first dash is used; a UUID has 8 hex digits
                            // there.
                            String segment = (String) StringUtil.split(uuid, new String[]{"-"}).get(0);
                            // Needs at least six characters, meaning three two-digit hex pairs. A
                            // shorter segment logs a warning and that UUID is skipped.
                            if (segment.length() >= 6) {
                                // The first three hex byte pairs of the UUID form the model id as decimal numbers.
                                String firstPair = segment.substring(0, 2);
                                CharsKt.checkRadix(16);
                                long first = Long.parseLong(firstPair, 16);
                                String secondPair = segment.substring(2, 4);
                                CharsKt.checkRadix(16);
                                long second = Long.parseLong(secondPair, 16);
                                String thirdPair = segment.substring(4, 6);
                                CharsKt.checkRadix(16);
                                // Each hex pair is written in decimal with no padding, the first
                                // two joined directly. For example, segment "0a1b2c3d" gives 10,
                                // 27 and 44, so the id is "XT1027-44". Leading zeros are lost, so
                                // pairs "01" and "0a" both give "1" and "10".
                                extractedModelId = "XT" + first + second + "-" + Long.parseLong(thirdPair, 16);
                            } else {
                                String tag = LogTag.tag();
                                if (LogTag.logThreshold <= 10) {
                                    Log.w(tag, "UUID data segment too short: ".concat(segment));
                                }
                                extractedModelId = null;
                            }
                        } catch (NumberFormatException e) {
                            Log.e(LogTag.tag(), "Error parsing model ID from UUID: " + uuid + ". " + e);
                            extractedModelId = null;
                        } catch (IndexOutOfBoundsException e) {
                            Log.e(LogTag.tag(), "Error extracting model ID from UUID: " + uuid + ". " + e);
                            extractedModelId = null;
                        } catch (Exception e) {
                            Log.e(LogTag.tag(), "Unexpected error extracting model ID from UUID: " + uuid + ". " + e);
                            extractedModelId = null;
                        }
                        // A fallback match sets only modelId and identityUuid. deviceVariation
                        // stays null, since the exact pass assigned nothing, so the variation
                        // filter is omitted from the action query.
                        if (extractedModelId != null) {
                            ModelIdRow match = null;
                            for (ModelIdRow row : modelIdRows) {
                                String rowModelId = row.modelId;
                                if (rowModelId != null && rowModelId.equalsIgnoreCase(extractedModelId)) {
                                    match = row;
                                    break;
                                }
                            }
                            if (match != null) {
                                String tag = LogTag.tag();
                                int level = LogTag.logThreshold;
                                modelId = match.modelId;
                                if (level <= 10) {
                                    Log.d(tag, "Found fallback match. UUID: " + uuid + ", Extracted ModelID: "
                                            + modelId);
                                }
                                identityUuid = uuid;
                                break fallbackMatch;
                            }
                        }
                    }
                }
                identityUuid = matchedUuid;
            }
            // With no identity from either pass, the action table is never queried.
            if (identityUuid == null) {
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.w(tag, "Could not determine device identity for " + bluetoothDevice.getAddress() + ".");
                }
                break providerFlow;
            }
            // The uuid parameter is always sent. Variation and model id are added only when known,
            // so a fallback match queries by model id and uuid alone.
            Uri.Builder buildUpon = Uri.parse("content://com.motorola.motobuds.provider/command_actions").buildUpon();
            if (deviceVariation != null) {
                buildUpon.appendQueryParameter("device_variation", deviceVariation);
            }
            if (modelId != null) {
                buildUpon.appendQueryParameter("model_id", modelId);
            }
            buildUpon.appendQueryParameter("uuid", identityUuid);
            Uri build = buildUpon.build();
            boolean handled = false;
            try {
                Cursor cursor = context.getContentResolver().query(build, null, null, null, null);
                // A null cursor counts as not handled, like a failed query.
                if (cursor == null) {
                    break providerFlow;
                }
                Throwable failure = null;
                try {
                    if (cursor.moveToFirst()) {
                        // Keyed by AT command argument, in insertion order. If two rows share an
                        // argument, the later row replaces the earlier one.
                        LinkedHashMap<String, DeviceAction> actionMap = new LinkedHashMap<>();
                        int commandArgumentIndex = cursor.getColumnIndex("at_command_argument");
                        int actionTypeIndex = cursor.getColumnIndex("action_type");
                        int targetPackageIndex = cursor.getColumnIndex("target_package");
                        int targetActionIndex = cursor.getColumnIndex("target_action");
                        int targetClassIndex = cursor.getColumnIndex("target_class");
                        int extrasJsonIndex = cursor.getColumnIndex("extras_json");
                        int systemFeatureIndex = cursor.getColumnIndex("system_feature_flag");
                        int phoneModelIndex = cursor.getColumnIndex("phone_model");
                        int minSdkIndex = cursor.getColumnIndex("min_sdk");
                        int metadataKeyIndex = cursor.getColumnIndex("required_metadata_key");
                        do {
                            // Rows lacking either mandatory column are skipped one by one, while
                            // the rest of the cursor is still read.
                            if (commandArgumentIndex != -1 && actionTypeIndex != -1) {
                                String commandArgument = cursor.getString(commandArgumentIndex);
                                String actionTypeName = cursor.getString(actionTypeIndex);
                                String targetPackage = targetPackageIndex != -1
                                        ? cursor.getString(targetPackageIndex) : null;
                                String targetAction = targetActionIndex != -1
                                        ? cursor.getString(targetActionIndex) : null;
                                String targetClass = targetClassIndex != -1 ? cursor.getString(targetClassIndex) : null;
                                String extrasJson = extrasJsonIndex != -1 ? cursor.getString(extrasJsonIndex) : null;
                                String systemFeatureFlag = systemFeatureIndex != -1
                                        ? cursor.getString(systemFeatureIndex) : null;
                                String phoneModel = phoneModelIndex != -1 ? cursor.getString(phoneModelIndex) : null;
                                // A missing column or a value of 0 or below becomes a null minSdk
                                // below, which turns off the SDK check in isActionValid.
                                int minSdk = minSdkIndex != -1 ? cursor.getInt(minSdkIndex) : 0;
                                String requiredMetadataKey = metadataKeyIndex != -1
                                        ? cursor.getString(metadataKeyIndex) : null;
                                ActionType actionType;
                                // An unrecognised action type name maps to UNKNOWN instead of
                                // failing. A null name, though, throws a NullPointerException that
                                // this catch does not cover, which abandons the provider path.
                                try {
                                    Intrinsics.checkNotNull(actionTypeName);
                                    actionType = ActionType.valueOf(actionTypeName);
                                } catch (IllegalArgumentException unused) {
                                    actionType = ActionType.UNKNOWN;
                                }
                                Intrinsics.checkNotNull(commandArgument);
                                actionMap.put(commandArgument, new DeviceAction(actionType, targetPackage, targetAction,
                                        targetClass, extrasJson, systemFeatureFlag, phoneModel,
                                        minSdk > 0 ? Integer.valueOf(minSdk) : null, requiredMetadataKey));
                            } else {
                                String tag = LogTag.tag();
                                if (LogTag.logThreshold <= 10) {
                                    Log.w(tag, "Skipping malformed row from provider. Missing one or more mandatory columns.");
                                }
                            }
                        } while (cursor.moveToNext());
                        // The vendor arguments are checked in their broadcast order, and the first
                        // one that leads to an execution ends the loop. Arguments with no row, or
                        // whose action fails validation, are passed over.
                        for (Object arg : vendorArgs) {
                            String command = arg.toString();
                            DeviceAction deviceAction = actionMap.get(command);
                            if (deviceAction == null) {
                                continue;
                            }
                            Log.i(LogTag.tag(), "Provider found a matching action for " + command);
                            // These two commands run the built-in handlers whenever the provider
                            // lists them, even if the UUID gate earlier refused them. They skip
                            // isActionValid and ignore the row's action details.
                            if (Intrinsics.areEqual(command, "RECORD=1")) {
                                Log.i(LogTag.tag(), "Provider matched RECORD=1, executing legacy toggleRecording");
                                receiver.startRecordingApp(context, bluetoothDevice.getAddress());
                                handled = true;
                                break;
                            }
                            if (Intrinsics.areEqual(command, "BVRA=1")) {
                                Log.i(LogTag.tag(), "Provider matched BVRA=1, executing legacy sendAiTriggerToBudsApp");
                                DeviceActionExecutor.sendAiTrigger(context);
                                handled = true;
                                break;
                            }
                            // Every other action must pass the SDK, model, feature and metadata
                            // checks. An invalid one does not stop the loop; later arguments may
                            // still match.
                            if (isActionValid(context, deviceAction)) {
                                DeviceActionExecutor.execute(context, deviceAction);
                                handled = true;
                                break;
                            }
                        }
                    } else {
                        Log.i(LogTag.tag(), "Provider returned no actions for this device.");
                    }
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    CloseUtil.closeCursor(cursor, failure);
                }
            } catch (SecurityException e) {
                Log.e(LogTag.tag(), "Permission denied while querying command_actions provider: " + e);
                break providerFlow;
            } catch (Exception e) {
                Log.e(LogTag.tag(), "Failed to query content provider: " + e);
                break providerFlow;
            }
            // Reached after the cursor has been closed. Only an executed action returns here;
            // everything else falls through to the not-handled log.
            if (handled) {
                Log.i(LogTag.tag(), "Command handled by provider logic.");
                return;
            }
        }
        String tag = LogTag.tag();
        if (LogTag.logThreshold <= 10) {
            Log.d(tag, "Command not handled by any logic.");
        }
    }

    /**
     * Applies up to four optional constraints in a fixed order: SDK level, phone model, system
     * feature, then target-app metadata. Each is skipped when its field is null. The first failure
     * logs its reason and returns false; passing all of them, including an action with no
     * constraints, returns true.
     */
    public static boolean isActionValid(Context context, DeviceAction deviceAction) {
        Integer num = deviceAction.minSdk;
        // For example, minSdk 33 on a device reporting SDK 31 fails. minSdk 31 on SDK 33 passes,
        // because only a strictly lower device level fails.
        if (num != null) {
            int intValue = num.intValue();
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < intValue) {
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.w(tag, "Validation FAILED for action: " + deviceAction + ". SDK level " + sdkInt
                            + " is below required minimum " + intValue + ".");
                }
                return false;
            }
        }
        String str = deviceAction.phoneModel;
        // Compared case-insensitively against Build.MODEL, so the stored model must name this
        // exact device.
        if (str != null) {
            String str2 = Build.MODEL;
            if (!str.equalsIgnoreCase(str2)) {
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.w(tag, "Validation FAILED for action: " + deviceAction + ". Device model '" + str2
                            + "' does not match required model '" + str + "'.");
                }
                return false;
            }
        }
        String str3 = deviceAction.systemFeatureFlag;
        if (str3 != null && !context.getPackageManager().hasSystemFeature(str3)) {
            String tag = LogTag.tag();
            if (LogTag.logThreshold <= 10) {
                Log.w(tag, "Validation FAILED for action: " + deviceAction
                        + ". Device is missing required system feature '" + str3 + "'.");
            }
            return false;
        }
        String str4 = deviceAction.requiredMetadataKey;
        // A metadata requirement also needs a target package. Without one the action fails,
        // because the key cannot be looked up anywhere.
        if (str4 != null) {
            String str5 = deviceAction.targetPackage;
            if (str5 != null) {
                try {
                    // The target app must be installed and declare the key in its manifest
                    // metadata. The key's value is never read, only its presence; an uninstalled
                    // package also fails.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(str5, 128);
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle == null || !bundle.containsKey(str4)) {
                        String tag = LogTag.tag();
                        if (LogTag.logThreshold <= 10) {
                            Log.w(tag, "Validation FAILED for action: " + deviceAction + ". Target app '" + str5
                                    + "' is missing required metadata key '" + str4 + "'.");
                        }
                        return false;
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                    String tag = LogTag.tag();
                    if (LogTag.logThreshold <= 10) {
                        Log.w(tag, "Validation FAILED for action: " + deviceAction
                                + ". Could not find target package '" + str5 + "'.");
                    }
                    return false;
                }
            } else {
                String tag = LogTag.tag();
                if (LogTag.logThreshold <= 10) {
                    Log.w(tag, "Validation FAILED for action: " + deviceAction
                            + ". Cannot check metadata key because targetPackage is null.");
                }
                return false;
            }
        }
        Log.i(LogTag.tag(), "Action is valid for this device: " + deviceAction);
        return true;
    }

    /**
     * Double-checked initialization: the unlocked read avoids taking the lock after the first
     * call, and the locked re-check stops two concurrent first calls from both injecting.
     */
    public final void injectIfNeeded(Context context, Intent intent) {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // Throws IllegalArgumentException when the application is not a
                    // HiltApplication. That is deliberate, because the component below can only be
                    // obtained from one.
                    Application application = CloseUtil.asApplication(context.getApplicationContext());
                    boolean isHiltApplication = application instanceof HiltApplication;
                    Class<?> cls = application.getClass();
                    if (!isHiltApplication) {
                        throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: "
                                + cls);
                    }
                    preferenceHelper = ((AppComponent) ((HiltApplication) application)
                            .generatedComponent()).contextHolderProvider.get();
                    // The flag is set only after preferenceHelper is assigned. Because the flag is
                    // volatile, a thread that sees true also sees the injected field.
                    initialized = true;
                }
            }
        }
    }

    /**
     * Saves the address asynchronously via apply, overwriting any previously stored recording
     * device. A null address leaves the stored value unchanged.
     */
    public final void saveRecordingDevice(String str, Function0 callback) {
        if (str != null) {
            ContextHolder contextHolder = this.preferenceHelper;
            ((SharedPreferences) contextHolder.lazyValue.getValue()).edit()
                    .putString("recording_device_address", str).apply();
        }
        // The callback runs in every case, so recording still starts when no address is known.
        callback.invoke();
    }

    /**
     * Builds three candidate recording intents, checks which of their resolved activities are
     * enabled, and hands only the highest-priority enabled one to saveRecordingDevice as a
     * launcher.
     */
    public final void startRecordingApp(Context context, String str) {
        Intent intent = new Intent("com.motorola.journal.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
        intent.setClassName("com.motorola.journal", "com.motorola.journal.AliasJournalNotesActivity");
        intent.setFlags(268468224);
        intent.putExtra("bg_start_stop", true);
        intent.putExtra("source", "BUDS");
        Intent intent2 = new Intent("com.motorola.stylus.AUTO_RECORD_TRANSCRIBE_SUMMARIZE");
        intent2.setClassName("com.motorola.stylus", "com.motorola.stylus.AliasJournalNotesActivity");
        intent2.setFlags(268468224);
        intent2.putExtra("bg_start_stop", true);
        intent2.putExtra("source", "BUDS");
        Intent intent3 = new Intent("com.motorola.audiorecorder.START_AUDIORECORDER");
        intent3.setPackage("com.motorola.audiorecorder");
        intent3.setFlags(335544320);
        // Resolution only checks availability; none of these intents is started here. The
        // RecordingLauncher chosen below does the launch.
        ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
        ComponentName resolveActivity2 = intent2.resolveActivity(context.getPackageManager());
        ComponentName resolveActivity3 = intent3.resolveActivity(context.getPackageManager());
        boolean isComponentEnabled = DeviceActionExecutor.isComponentEnabled(context, resolveActivity);
        boolean isComponentEnabled2 = DeviceActionExecutor.isComponentEnabled(context, resolveActivity2);
        boolean isComponentEnabled3 = DeviceActionExecutor.isComponentEnabled(context, resolveActivity3);
        String tag = LogTag.tag();
        int level = LogTag.logThreshold;
        if (level <= 10) {
            Log.d(tag, "isJournalAvailable: " + isComponentEnabled + " | isStylusAvailable: " + isComponentEnabled2
                    + " | isRecorderAvailable: " + isComponentEnabled3);
        }
        // Fixed priority: the first intent, then the second, then the third. The launcher's index
        // argument matches the chosen candidate's position, 0 to 2.
        if (isComponentEnabled) {
            saveRecordingDevice(str, new RecordingLauncher(this, context, 0));
        } else if (isComponentEnabled2) {
            saveRecordingDevice(str, new RecordingLauncher(this, context, 1));
        } else if (isComponentEnabled3) {
            saveRecordingDevice(str, new RecordingLauncher(this, context, 2));
        } else {
            String noAppTag = LogTag.tag();
            // When none is enabled, nothing is saved or launched, so the headset address is not
            // stored.
            if (level <= 10) {
                Log.d(noAppTag, "No recording app available to start");
            }
        }
    }

    /**
     * Runs on the main thread. Only vendor-specific headset events with the expected command reach
     * handleVendorEvent, and that happens asynchronously.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Must come first, so preferenceHelper is set before the job can reach
        // saveRecordingDevice.
        injectIfNeeded(context, intent);
        String tag = LogTag.tag();
        int level = LogTag.logThreshold;
        if (level <= 10) {
            Log.d(tag, "onReceive : " + intent.getAction());
        }
        if ("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT".equals(intent.getAction())) {
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE",
                    BluetoothDevice.class);
            String stringExtra = intent.getStringExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_CMD");
            // -1 marks a missing command-type extra. The value is only logged, never used for
            // routing.
            int intExtra = intent.getIntExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_CMD_TYPE",
                    -1);
            Log.i(LogTag.tag(), "vendor specific event : cmd :" + stringExtra + " cmdType: " + intExtra);
            // The command name is compared exactly; any other vendor command is only logged.
            if (Intrinsics.areEqual(stringExtra, "+MOTOROLA")) {
                // goAsync keeps the broadcast alive past onReceive's return. The pending result is
                // passed to the job, because the receiver does not finish it in this method.
                BroadcastReceiver.PendingResult goAsync = goAsync();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new HeadsetEventJob(this, context, intent, bluetoothDevice, goAsync, null));
            } else {
                String ignoreTag = LogTag.tag();
                if (level <= 10) {
                    Log.d(ignoreTag, "Ignoring non-motorola AT Command");
                }
            }
        } else {
            String otherTag = LogTag.tag();
            if (level <= 10) {
                Log.d(otherTag, "other than vendor specific event :");
            }
        }
    }
}
