/*
 * Forwards results and errors to one client by putting each call into a parcel and sending it as a
 * one-way transaction to the client's binder in remote: code 1 for onResult, code 2 for onError.
 * Each parcel starts with the interface token, then holds the arguments in the order the client
 * reads them.
 */
package aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A client's com.motorola.iotservice.aidl.IMotoIotCallback: each call is a one-way transaction to its binder.
 */
public final class CallbackProxy implements IInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void onResult(String feature, String action, Bundle result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.iotservice.aidl.IMotoIotCallback");
            data.writeString(feature);
            data.writeString(action);
            data.writeTypedObject(result, 0);
            // With no reply parcel and FLAG_ONEWAY, this returns without waiting for the client to
            // handle the call.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    public void onError(String feature, String action, int code, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.iotservice.aidl.IMotoIotCallback");
            data.writeString(feature);
            data.writeString(action);
            data.writeInt(code);
            data.writeString(message);
            remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
