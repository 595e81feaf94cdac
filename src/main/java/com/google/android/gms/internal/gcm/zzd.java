package com.google.android.gms.internal.gcm;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzd implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected zzd(IBinder target, String descriptor) {
        this.remote = target;
        this.descriptor = descriptor;
    }

    // Creates a request parcel carrying the interface token
    protected final Parcel t() {
        Parcel data = Parcel.obtain();
        // The remote side checks this token first, so it must precede any argument.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    // Sends the request and reads back the reply
    protected final void a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // The request is recycled here, so callers must not reuse it.
            data.recycle();
            reply.recycle();
        }
    }

    // Sends the request one-way without waiting for a reply
    protected final void b(int code, Parcel data) throws RemoteException {
        try {
            // A one-way call gets no reply, so no reply parcel is passed.
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
