/*
 * Returns one request's result to a client over Binder in a single one-way call carrying a request
 * id, a success flag, an HTTP status, an error code, an optional reason Bundle and an optional
 * SnsFsResponseVenues. Stub is the receiving end: a subclass implements onResponse, and onTransact
 * feeds it the decoded arguments. Proxy is the sending end used across processes and encodes the
 * same arguments in the same order. Stub.asInterface chooses between a Proxy and the local Stub.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;

public interface ISnsFourSquareCallbackVenues extends IInterface {

    /**
     * Either reason or response may be null; a 0 presence flag carries that across, and the value
     * arrives as null.
     */
    public abstract void onResponse(int reqID, boolean bSuccess, int httpStatus, int errorCode,
            Bundle reason, SnsFsResponseVenues response) throws RemoteException;

    public static abstract class Stub extends Binder implements ISnsFourSquareCallbackVenues {

        private static final String DESCRIPTOR =
                "com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackVenues";

        /**
         * The one transaction code; both Proxy.onResponse and onTransact rely on it.
         */
        static final int
            TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISnsFourSquareCallbackVenues asInterface(IBinder obj) {

            // A null binder yields null rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }

            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface == null || !(iface instanceof ISnsFourSquareCallbackVenues)) {
                return new Proxy(obj);
            }
            // For a same-process caller, calls go straight to the Stub with no parceling.
            return (ISnsFourSquareCallbackVenues)iface;
        }

        @Override
        public IBinder asBinder() {

            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onResponse:
                data.enforceInterface(DESCRIPTOR);
                // Reads follow Proxy's write order exactly: reqID, success, HTTP status, error
                // code, then each flag-prefixed object.
                int reqID = data.readInt();
                boolean bSuccess = data.readInt() != 0;
                int httpStatus = data.readInt();
                int errorCode = data.readInt();
                Bundle reason = null;
                if (data.readInt() != 0) {
                    reason = Bundle.CREATOR.createFromParcel(data);
                }
                SnsFsResponseVenues response = null;
                if (data.readInt() != 0) {
                    response = SnsFsResponseVenues.CREATOR.createFromParcel(data);
                }
                this.onResponse(reqID, bSuccess, httpStatus, errorCode, reason, response);
                return true;
            }
            // Binder's default handles any other code.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISnsFourSquareCallbackVenues {

            private IBinder mRemote = null;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {

                return mRemote;
            }

            public String getInterfaceDescriptor() {

                return DESCRIPTOR;
            }

            @Override
            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                    Bundle reason, SnsFsResponseVenues response) throws RemoteException {

                // Taken from the parcel pool and released in the finally block, even if transact
                // throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt((bSuccess ? 1 : 0));
                    _data.writeInt(httpStatus);
                    _data.writeInt(errorCode);
                    if (reason != null) {
                        _data.writeInt(1);
                        reason.writeToParcel(_data, 0);
                    } else
                        _data.writeInt(0);
                    if (response != null) {
                        _data.writeInt(1);
                        // Written only after its 1 flag, matching the flag check in onTransact.
                        response.writeToParcel(_data, 0);
                    } else
                        _data.writeInt(0);
                    // Sent with FLAG_ONEWAY and a null reply, so this returns without waiting for
                    // the receiver; a RemoteException from transact still reaches the caller.
                    mRemote.transact(TRANSACTION_onResponse, _data, null, Binder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
