package com.google.android.gms.internal.gcm;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzd implements IInterface {
    private final IBinder zzd;
    private final String zze_2;

    protected zzd(IBinder target, String descriptor) {
        this.zzd = target;
        this.zze_2 = descriptor;
    }

    // Creates a request parcel carrying the interface token
    protected final Parcel t() {
        Parcel obtain = Parcel.obtain();
        // The remote side checks this token first, so it must precede any argument.
        obtain.writeInterfaceToken(this.zze_2);
        return obtain;
    }

    // Sends the request and reads back the reply
    protected final void a(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zzd.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
        } finally {
            // The request is recycled here, so callers must not reuse it.
            parcel.recycle();
            obtain.recycle();
        }
    }

    // Sends the request one-way without waiting for a reply
    protected final void b(int i, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 makes the call one-way, so no reply parcel is passed.
            this.zzd.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.zzd;
    }
}
