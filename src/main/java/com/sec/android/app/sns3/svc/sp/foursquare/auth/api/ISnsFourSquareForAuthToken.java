/*
 * Carries two calls across a Binder between processes: one fetches the auth token info as a Map,
 * and the other asks for account info, which arrives later on the callback passed in while an int
 * request id comes back at once. Stub is the serving side, which a service subclasses to supply
 * both methods. Proxy is the calling side: it packs the arguments into a Parcel, sends them under
 * a transaction code and unpacks the reply. Both sides must agree on the descriptor, the codes and
 * the order in which values are written.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.auth.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ISnsFourSquareForAuthToken extends IInterface {

    public abstract Map getAuthTokenInfo() throws RemoteException;

    public abstract int getMyAccountInfo(ISnsFourSquareCallbackMyAccountInfo cb) throws RemoteException;

    public static abstract class Stub extends Binder implements ISnsFourSquareForAuthToken {

        /**
         * Every Proxy call writes this interface token first, and onTransact checks it.
         * enforceInterface rejects a call whose token differs, so renaming the interface breaks
         * callers built against the old name.
         */
        private static final String DESCRIPTOR =
                "com.sec.android.app.sns3.svc.sp.foursquare.auth.api.ISnsFourSquareForAuthToken";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and are shared by Stub and Proxy.
         * Reordering or renumbering them makes an older peer run the wrong method.
         */
        static final int TRANSACTION_getAuthTokenInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getMyAccountInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when the binder lives in this
         * process and implements the interface. Otherwise returns a Proxy that marshals every
         * call.
         */
        public static ISnsFourSquareForAuthToken asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }

            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface == null || !(iface instanceof ISnsFourSquareForAuthToken)) {
                return new Proxy(obj);
            }
            return (ISnsFourSquareForAuthToken)iface;
        }

        @Override
        public IBinder asBinder() {

            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            // Codes not listed here fall through to Binder's own handling.
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getAuthTokenInfo:
                data.enforceInterface(DESCRIPTOR);
                Map info = this.getAuthTokenInfo();
                reply.writeNoException();
                reply.writeMap(info);
                return true;
            case TRANSACTION_getMyAccountInfo:
                data.enforceInterface(DESCRIPTOR);
                // A null binder from the caller becomes a null callback here, and the
                // implementation receives it as is.
                int reqID = this.getMyAccountInfo(
                        ISnsFourSquareCallbackMyAccountInfo.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(reqID);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISnsFourSquareForAuthToken {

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
            public Map getAuthTokenInfo() throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAuthTokenInfo, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote in place of writeNoException,
                    // before the map is read.
                    _reply.readException();
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMyAccountInfo(ISnsFourSquareCallbackMyAccountInfo cb) throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_getMyAccountInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
