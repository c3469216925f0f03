/*
 * Binder entry point that decodes incoming transactions by code: 1 runs an action on a per-feature
 * handler, 2 and 3 register or unregister a client callback for a feature, and 4 reports version
 * 1. A descriptor query is answered with the interface name, and any other code goes to Binder's
 * own handling. Feature handlers are stored in the service's handlers map and created on first use
 * through FeatureRegistry, together with result and error callbacks that reach the clients stored
 * in CallbackRegistry. Registration also links a death recipient to the client binder.
 */
package app.iot;

import aidl.CallbackProxy;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.motorola.iotservice.service.MotoIotService;

import feature.FeatureRegistry;
import feature.RemoteCameraHandler;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import registry.CallbackDeathRecipient;
import registry.CallbackListFactory;
import registry.CallbackRegistry;

public final class MotoIotStub extends Binder implements IInterface {

    /**
     * Owning service; it supplies the handlers map and createErrorBundle for the replies built
     * here.
     */
    public final MotoIotService service;

    public MotoIotStub(MotoIotService motoIotService) {
        this.service = motoIotService;
        // attachInterface makes queryLocalInterface on this binder return this object for the
        // descriptor, so in-process callers get it directly.
        attachInterface(this, "com.motorola.iotservice.aidl.IMotoIotManager");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only codes from 1 to 16777215 have their interface token checked; a mismatched token
        // makes enforceInterface throw before any argument is read.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.iotservice.aidl.IMotoIotManager");
        }
        // The descriptor query is answered with the interface name only, without a no-exception
        // header.
        if (code == 1598968902) {
            reply.writeString("com.motorola.iotservice.aidl.IMotoIotManager");
            return true;
        }
        if (code != 1) {
            CallbackProxy callback = null;
            if (code == 2) {
                String feature = data.readString();
                // Reads the callback binder; if its local interface in this process is already a
                // CallbackProxy it is reused, otherwise a new proxy wraps the raw binder.
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.motorola.iotservice.aidl.IMotoIotCallback");
                    if (localInterface instanceof CallbackProxy) {
                        callback = (CallbackProxy) localInterface;
                    } else {
                        CallbackProxy proxy = new CallbackProxy();
                        proxy.remote = binder;
                        callback = proxy;
                    }
                }
                // A null binder leaves callback null; a null callback or a null feature is logged
                // and ignored, and the reply still reports success.
                if (callback == null) {
                    Log.w("MotoIotService", "registerCallback: Attempted to register a null callback.");
                } else if (feature != null) {
                    Log.d("MotoIotService", "registerCallback: Registering callback for feature '" + feature + "' in CallbackRegistry");
                    Log.i("CallbackRegistry", "register: feature='" + feature + "', callback binder=" + callback.remote + " ");
                    // computeIfAbsent creates the feature's list through CallbackListFactory on
                    // first registration, and the list is edited only under its own monitor, the
                    // same lock the dispatchers take when they copy it.
                    List list = (List) CallbackRegistry.callbacks.computeIfAbsent(feature, new CallbackListFactory());
                    synchronized (list) {
                        // A callback counts as registered when its binder is already in the list
                        boolean alreadyRegistered = false;
                        for (Object item : list) {
                            // Duplicates are found by comparing binders, so a new proxy wrapping
                            // an already registered client binder is not added again.
                            if (Intrinsics.areEqual(((CallbackProxy) item).remote, callback.remote)) {
                                alreadyRegistered = true;
                                break;
                            }
                        }
                        if (alreadyRegistered) {
                            Log.w("CallbackRegistry", "register: already registered for '" + feature + "'");
                        } else {
                            list.add(callback);
                            Log.d("CallbackRegistry", "register: added. total=" + list.size());
                        }
                    }
                    // If the client has already died, linkToDeath throws RemoteException and the
                    // entry is removed again; otherwise CallbackDeathRecipient is told when the
                    // client's binder dies.
                    try {
                        callback.remote.linkToDeath(new CallbackDeathRecipient(feature, callback), 0);
                    } catch (RemoteException e) {
                        Log.w("CallbackRegistry", "register: binder already dead for '" + feature + "'");
                        CallbackRegistry.unregister(feature, callback);
                    }
                } else {
                    Log.w("MotoIotService", "registerCallback: Null feature name, ignoring registration.");
                }
                reply.writeNoException();
                return true;
            }
            if (code == 3) {
                String feature = data.readString();
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    // The callback is decoded exactly as in registration before it is removed from
                    // the feature's list.
                    IInterface localInterface = binder.queryLocalInterface("com.motorola.iotservice.aidl.IMotoIotCallback");
                    if (localInterface instanceof CallbackProxy) {
                        callback = (CallbackProxy) localInterface;
                    } else {
                        CallbackProxy proxy = new CallbackProxy();
                        proxy.remote = binder;
                        callback = proxy;
                    }
                }
                if (callback == null) {
                    Log.w("MotoIotService", "unregisterCallback: Attempted to unregister a null callback.");
                } else if (feature != null) {
                    Log.d("MotoIotService", "unregisterCallback: Unregistering callback for feature '" + feature + "' from CallbackRegistry");
                    CallbackRegistry.unregister(feature, callback);
                } else {
                    Log.w("MotoIotService", "unregisterCallback: Null feature name, ignoring unregistration.");
                }
                reply.writeNoException();
                return true;
            }
            if (code != 4) {
                // Codes other than 1 to 4 and the descriptor query fall through to Binder's
                // default handling.
                return super.onTransact(code, data, reply, flags);
            }
            Log.d("MotoIotService", "getServiceVersion: Returning version 1");
            reply.writeNoException();
            // The version is written after the no-exception header, the order the caller must read
            // them in.
            reply.writeInt(1);
            return true;
        }
        String feature = data.readString();
        String action = data.readString();
        // After feature and action comes an int flag: a nonzero value means a Bundle follows in
        // the parcel, and zero means no parameters.
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        Log.d("MotoIotService", "performOperation: feature='" + feature + "', action='" + action + "', params=" + bundle);
        Bundle result;
        if (feature == null) {
            Log.e("MotoIotService", "performOperation: Feature name is null.");
            // A null feature is answered with an INVALID_ARGUMENT error bundle instead of an
            // exception, so the reply keeps its normal shape.
            result = MotoIotService.createErrorBundle(this.service, "INVALID_ARGUMENT", "Feature name cannot be null");
        } else {
            // The first lookup takes no lock; only a miss takes the lock on handlers, where a
            // thread that lost the race finds the handler another thread has already stored.
            Object handlerObj = this.service.handlers.get(feature);
            if (handlerObj == null) {
                MotoIotService motoIotService = this.service;
                // Handlers are created lazily; re-check under the lock
                synchronized (motoIotService.handlers) {
                    Object obj = motoIotService.handlers.get(feature);
                    if (obj == null) {
                        try {
                            Log.d("MotoIotService", "performOperation: Attempting to lazily create handler for '" + feature + "'");
                            // These two function references bind the service with arity 3 and 4
                            // and are passed to FeatureRegistry.createFeature with it, linking the
                            // new handler to dispatchAsyncResult and dispatchAsyncError.
                            AsyncResultCallback asyncResultCallback = new AsyncResultCallback(3, motoIotService, MotoIotService.class, "dispatchAsyncResult", "dispatchAsyncResult(Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;)V", 0);
                            AsyncErrorCallback asyncErrorCallback = new AsyncErrorCallback(4, motoIotService, MotoIotService.class, "dispatchAsyncError", "dispatchAsyncError(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", 0);
                            RemoteCameraHandler createdHandler = FeatureRegistry.createFeature(feature, motoIotService, asyncResultCallback, asyncErrorCallback);
                            // A null from the registry or a creation exception stores nothing, so
                            // the next call for that feature tries to create it again.
                            if (createdHandler != null) {
                                motoIotService.handlers.put(feature, createdHandler);
                                obj = createdHandler;
                            }
                        } catch (Exception e) {
                            Log.e("MotoIotService", "performOperation: Exception while creating handler for feature '" + feature + "'", e);
                        }
                    }
                    handlerObj = obj;
                }
            }
            RemoteCameraHandler remoteCameraHandler = (RemoteCameraHandler) handlerObj;
            if (remoteCameraHandler == null) {
                Log.e("MotoIotService", "performOperation: Feature not supported or failed to create: " + feature);
                // Missing or failed handlers give a FEATURE_NOT_FOUND error bundle rather than
                // failing the transaction.
                result = MotoIotService.createErrorBundle(this.service, "FEATURE_NOT_FOUND", "Feature not supported or failed to initialize");
            } else {
                try {
                    // A missing Bundle is replaced by an empty one, so handleAction always
                    // receives a non-null parameter Bundle.
                    result = remoteCameraHandler.handleAction(action, bundle == null ? new Bundle() : bundle);
                } catch (Exception e) {
                    Log.e("MotoIotService", "performOperation: Handler for feature '" + feature + "' threw an exception for action '" + action + "'", e);
                    MotoIotService motoIotService = this.service;
                    String message = e.getMessage();
                    // Handler exceptions become a HANDLER_ERROR bundle carrying the exception
                    // message, or "unknown error" when the message is null, so the caller still
                    // gets a normal reply.
                    result = MotoIotService.createErrorBundle(motoIotService, "HANDLER_ERROR", message == null ? "unknown error" : message);
                }
            }
        }
        // Every code-1 call ends here: a no-exception header, a 1 marking that a Bundle follows,
        // then the Bundle written with flag 1; result is assigned on every branch above.
        reply.writeNoException();
        reply.writeInt(1);
        result.writeToParcel(reply, 1);
        return true;
    }
}
