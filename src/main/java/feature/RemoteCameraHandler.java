/*
 * Handles Remote Camera requests by action name. It returns a status Bundle at once and reports
 * the final outcome later through dispatchResult or dispatchError. handleAction first requires
 * both a system feature and BLUETOOTH_PRIVILEGED. Then ChangeConnectionPolicy and
 * GetConnectionPolicy read tag_address, obtain a HidHostManager, store it in bluetoothManager and
 * call connect with a continuation that finishes the work. Error codes dispatched: -5 unsupported
 * build, -3 exception, and -1 or -2 from ConnectionPolicyCallback.
 */
package feature;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.deviceaction.DeviceActionExecutor;
import app.deviceaction.LogTag;

import bluetooth.HidHostManager;

import dispatch.ErrorDispatcher;
import dispatch.ResultDispatcher;

import util.AndroidUtils;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import remote.camera.SwitchingContinuation;

import shared.AppIdMapper;

public final class RemoteCameraHandler {
    /**
     * Null until the first policy action and replaced on each one. Callbacks read it, so
     * overlapping requests all see the most recently obtained manager.
     */
    public HidHostManager bluetoothManager;
    public final Context context;
    public final ResultDispatcher dispatchResult;
    public final ErrorDispatcher dispatchError;

    /**
     * The failure shape of the returned bundle: success=false with error_message; accepted
     * requests instead set success=true and a status text.
     */
    public static Bundle errorBundle(String message) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", false);
        bundle.putString("error_message", message);
        return bundle;
    }

    public final Bundle handleAction(String action, Bundle params) {
        Bundle result;
        Log.d("RemoteCameraHandler", "handleAction: action='" + action + "', params=" + params);
        String[] serviceUuids = DeviceActionExecutor.allServiceUuids;
        final Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "<this>");
        boolean hasFeatureFlag = context.getPackageManager().hasSystemFeature("com.motorola.software.iotservice.v2");
        Log.i(LogTag.tag(), "hasPrivilegedHidApiFeatureFlag: system feature 'com.example.software.iotservice.v2' is present: " + hasFeatureFlag);
        // A value of 0 is PackageManager.PERMISSION_GRANTED.
        boolean hasPrivilegedPermission = AndroidUtils.checkSelfPermission(context, "android.permission.BLUETOOTH_PRIVILEGED") == 0;
        Log.i(LogTag.tag(), "isHidPolicyApiAvailable: hasFeatureFlag=" + hasFeatureFlag + ", hasPrivilegedPermission=" + hasPrivilegedPermission);
        Function4 asyncErrorCallback = this.dispatchError;
        // Both checks must pass. When action is null, no async error is dispatched, but the error
        // bundle is still returned.
        if (!hasFeatureFlag || !hasPrivilegedPermission) {
            Log.w("RemoteCameraHandler", "Remote Camera privileged features are not supported on this device build.");
            if (action != null) {
                asyncErrorCallback.invoke("RemoteCamera", action, -5, "Remote Camera privileged features are not supported on this device build.");
            }
            return errorBundle("Remote Camera privileged features are not supported on this device build.");
        }
        boolean isChangePolicy = Intrinsics.areEqual(action, "ChangeConnectionPolicy");
        AppIdMapper appIdMapper = HidHostManager.Companion;
        if (isChangePolicy) {
            // Reading params here is outside the try, so a null params Bundle throws instead of
            // producing an error bundle.
            String tagAddress = params.getString("tag_address");
            if (tagAddress == null) {
                Log.e("RemoteCameraHandler", "setConnectionPolicy: Missing tag_address parameter");
                result = errorBundle("missing tag_address");
            } else {
                // If the key is absent, enabled defaults to false, so the request disables the
                // connection.
                boolean enabled = params.getBoolean("enabled", false);
                Log.d("RemoteCameraHandler", "setConnectionPolicy: tag='" + tagAddress + "', enabled=" + enabled);
                try {
                    HidHostManager hidHostManager = appIdMapper.getHidHostManager(context);
                    // The manager must be stored before connect, because ConnectionPolicyCallback
                    // reads it from this field when the proxy reports back.
                    this.bluetoothManager = hidHostManager;
                    hidHostManager.connect(new ConnectionPolicyCallback(this, enabled, tagAddress));
                    result = new Bundle();
                    // Success here means only that the request was started; the real outcome comes
                    // through the dispatchers.
                    result.putBoolean("success", true);
                    result.putString("status", "Operation to change connection policy has been initiated.");
                } catch (Exception e) {
                    Log.e("RemoteCameraHandler", "setConnectionPolicy: Failed to initialize HidHostManager or perform Bluetooth operation.", e);
                    // The failure is reported twice, as async error -3 and as the returned bundle,
                    // and both carry the exception message.
                    asyncErrorCallback.invoke("RemoteCamera", "ChangeConnectionPolicy", -3, "Bluetooth operation failed: " + e.getMessage());
                    result = errorBundle("Bluetooth operation failed: " + e.getMessage());
                }
            }
        } else if (Intrinsics.areEqual(action, "GetConnectionPolicy")) {
            String queryAddress = params.getString("tag_address");
            if (queryAddress == null) {
                Log.e("RemoteCameraHandler", "getConnectionPolicy: Missing tag_address parameter");
                result = errorBundle("missing tag_address");
            } else {
                Log.d("RemoteCameraHandler", "getConnectionPolicy: for tag='" + queryAddress + "'");
                try {
                    HidHostManager hidHostManager = appIdMapper.getHidHostManager(context);
                    this.bluetoothManager = hidHostManager;
                    // Same pattern as the change path, but the continuation receives this handler
                    // and the queried address.
                    hidHostManager.connect(new SwitchingContinuation(this, 4, queryAddress));
                    result = new Bundle();
                    result.putBoolean("success", true);
                    result.putString("status", "Operation to get connection policy has been initiated.");
                } catch (Exception e) {
                    Log.e("RemoteCameraHandler", "getConnectionPolicy: Failed to perform Bluetooth operation.", e);
                    asyncErrorCallback.invoke("RemoteCamera", "GetConnectionPolicy", -3, "Bluetooth operation failed: " + e.getMessage());
                    result = errorBundle("Bluetooth operation failed: " + e.getMessage());
                }
            }
        } else {
            // Unlike the capability failure, an unknown action produces only the returned bundle
            // and no async error.
            Log.e("RemoteCameraHandler", "handleAction: Unsupported action: " + action);
            result = errorBundle("Unsupported action " + action);
        }
        return result;
    }

    public RemoteCameraHandler(Context context, ResultDispatcher asyncResultCallback, ErrorDispatcher asyncErrorCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(asyncResultCallback, "dispatchResult");
        Intrinsics.checkNotNullParameter(asyncErrorCallback, "dispatchError");
        this.context = context;
        this.dispatchResult = asyncResultCallback;
        this.dispatchError = asyncErrorCallback;
    }
}
