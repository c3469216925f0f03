/*
 * A one-argument lambda with two modes that carries out a connection-policy change for a tag
 * address in two steps. Mode 1 is given to HidHostManager.connect and receives whether the HID
 * Host proxy connected. On failure it dispatches error -1. On success it builds a mode-0 instance
 * with the same address, handler and flag, calls updateConnectionPolicy with 100 to enable or 0 to
 * disable, and passes the returned boolean to that instance. Mode 0 turns that boolean into a
 * result bundle or error -2. The handler's bluetoothManager must already be set when mode 1 runs.
 */
package feature;

import android.os.Bundle;
import android.util.Log;

import bluetooth.HidHostManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectionPolicyCallback extends Lambda implements Function1 {
    // 0: reports the result of a policy update; 1: runs once the HID Host proxy connection attempt finishes
    public final int mode;
    public final RemoteCameraHandler handler;
    public final boolean enabled;
    public final String address;

    /**
     * Mode 1, the first step; RemoteCameraHandler.handleAction passes this to connect.
     */
    public ConnectionPolicyCallback(RemoteCameraHandler handler, boolean enabled, String address) {
        super(1);
        mode = 1;
        this.handler = handler;
        this.enabled = enabled;
        this.address = address;
    }

    /**
     * The same three values in address-first order select mode 0, the second step; the mode-1
     * branch below builds it.
     */
    public ConnectionPolicyCallback(String address, RemoteCameraHandler handler, boolean enabled) {
        super(1);
        mode = 0;
        this.address = address;
        this.handler = handler;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value) {
        // Any mode other than 0 falls to the default branch, so only 0 and 1 are meaningful.
        switch (mode) {
            case 0:
                // The argument must be a non-null Boolean, otherwise unboxing or the cast throws.
                boolean policyUpdated = ((Boolean) value).booleanValue();
                RemoteCameraHandler callbackHandler = handler;
                String tagAddress = address;
                // Both outcomes use the "RemoteCamera" feature and "ChangeConnectionPolicy"
                // action, so listeners can match this reply to the request.
                if (policyUpdated) {
                    Log.i("RemoteCameraHandler", "Successfully updated policy for '" + tagAddress + "'. Dispatching result.");
                    Bundle bundle = new Bundle();
                    bundle.putString("tag_address", tagAddress);
                    bundle.putBoolean("enabled", enabled);
                    callbackHandler.dispatchResult.invoke("RemoteCamera", "ChangeConnectionPolicy", bundle);
                } else {
                    Log.e("RemoteCameraHandler", "Failed to update policy for '" + tagAddress + "'. Dispatching error.");
                    callbackHandler.dispatchError.invoke("RemoteCamera", "ChangeConnectionPolicy", -2, "Failed to set connection policy");
                }
                return Unit.INSTANCE;
            default:
                // The argument is the connect outcome, not a policy result, and must be a non-null
                // Boolean.
                boolean proxyConnected = ((Boolean) value).booleanValue();
                RemoteCameraHandler proxyHandler = handler;
                if (!proxyConnected) {
                    Log.e("RemoteCameraHandler", "setConnectionPolicy: Failed to connect to HID Host proxy.");
                    proxyHandler.dispatchError.invoke("RemoteCamera", "ChangeConnectionPolicy", -1, "Failed to get HID Host proxy");
                } else {
                    Log.d("RemoteCameraHandler", "setConnectionPolicy: HID Host proxy connected.");
                    String policyAddress = address;
                    ConnectionPolicyCallback connectionPolicyCallback = new ConnectionPolicyCallback(policyAddress, proxyHandler, enabled);
                    if (enabled) {
                        Log.d("RemoteCameraHandler", "setConnectionPolicy: Enabling connection for tag '" + policyAddress + "'");
                        HidHostManager hidHostManager = proxyHandler.bluetoothManager;
                        // handleAction assigns bluetoothManager before calling connect; if it is
                        // still null here, an UninitializedPropertyAccessException is thrown.
                        if (hidHostManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bluetoothManager");
                            throw null;
                        }
                        Intrinsics.checkNotNullParameter(policyAddress, "address");
                        Log.d("HidHostManager", "enableConnection: for address '" + policyAddress + "'");
                        // With enabled=true the policy value is 100. The boolean from
                        // updateConnectionPolicy goes straight into the mode-0 callback, so the
                        // result or error is dispatched within this call.
                        connectionPolicyCallback.invoke(hidHostManager.updateConnectionPolicy(policyAddress, 100));
                    } else {
                        Log.d("RemoteCameraHandler", "setConnectionPolicy: Disabling connection for tag '" + policyAddress + "'");
                        HidHostManager hidHostManager = proxyHandler.bluetoothManager;
                        if (hidHostManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bluetoothManager");
                            throw null;
                        }
                        Intrinsics.checkNotNullParameter(policyAddress, "address");
                        Log.d("HidHostManager", "disableConnection: for address '" + policyAddress + "'");
                        // With enabled=false the policy value is 0; the reply is handled the same
                        // way as when enabling.
                        connectionPolicyCallback.invoke(hidHostManager.updateConnectionPolicy(policyAddress, 0));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
