/*
 * Client-side binder proxy for the IChildProcessService interface. Each method writes the
 * interface descriptor and its arguments into a pooled Parcel, then calls transact with a fixed
 * code on the remote binder. The two-way calls (isReady, setFlags, attachSurface) then read any
 * remote exception and the result from a reply parcel. setup, setPriority and setExtras send no
 * reply parcel and return without waiting.
 */
package com.uc.base.process_launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class ChildProcessServiceProxy implements ChildServiceInterface {
    private IBinder remote;

    public ChildProcessServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void setup(Bundle bundle, ChildProcessCallback callback, List binders) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            // The descriptor token is written first in every call, as Binder interface checks
            // expect.
            data.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            // A leading 1 or 0 tells the reader whether a bundle follows, so null is sent as a
            // single 0.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            // The cast requires callback to be a ChildProcessCallbackStub; any other
            // implementation throws ClassCastException.
            data.writeStrongBinder((ChildProcessCallbackStub)callback);
            data.writeBinderList(binders);
            // Flags 1 is IBinder.FLAG_ONEWAY and the reply is null, so setup returns without
            // waiting and cannot see exceptions thrown in the child.
            if (!this.remote.transact(2, data, null, 1)) {
                int defaultImpl = ChildServiceStub.defaultImplState;
            }
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws
            // RemoteException.
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean ready;
        try {
            data.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            IBinder remote = this.remote;
            if (!remote.transact(1, data, reply, 0)) {
                int defaultImpl = ChildServiceStub.defaultImplState;
            }

            // readException rethrows an exception the remote side wrote into the reply, before any
            // result is read.
            reply.readException();
            // Any non-zero int counts as ready.
            ready = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }

        return ready;
    }

    @Override
    public final void setPriority(int priority) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            data.writeInt(priority);
            if (!this.remote.transact(4, data, null, 1)) {
                int defaultImpl = ChildServiceStub.defaultImplState;
            }
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void setFlags(int flags) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            data.writeInt(flags);
            if (!this.remote.transact(8, data, reply, 0)) {
                int defaultImpl = ChildServiceStub.defaultImplState;
            }

            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setExtras(Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            // Unlike setup, extras is always marked present, so a null extras throws
            // NullPointerException before any transaction.
            data.writeInt(1);
            extras.writeToParcel(data, 0);
            if (!this.remote.transact(6, data, null, 1)) {
                int defaultImpl = ChildServiceStub.defaultImplState;
            }
        } finally {
            data.recycle();
        }
    }

    @Override
    public final int attachSurface(SurfaceWrapper wrapper) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int surfaceId;
        try {
            data.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            // Same presence marker as in setExtras, so wrapper must be non-null.
            data.writeInt(1);
            wrapper.writeToParcel(data, 0);
            if (!this.remote.transact(7, data, reply, 0)) {
                int defaultImpl = ChildServiceStub.defaultImplState;
            }

            reply.readException();
            // The result is the int the remote writes after the exception header.
            surfaceId = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return surfaceId;
    }
}
