/*
 * Defines a one-call Binder interface whose getAuthTokenInfo returns a Map across processes. A
 * service implements Stub, and onTransact answers each incoming call by writing the map into the
 * reply. A client obtains the interface through Stub.asInterface and gets either the Stub itself
 * or a Proxy that packs the call into a Parcel and sends it with transact. Both sides must agree
 * on the descriptor, the transaction code and the order of reply fields.
 */
package com.sec.android.app.sns3.svc.sp.qzone.auth.api;

import android.os.IBinder;

public interface ISnsQzoneForAuthToken extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken {
        private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken";

        static final int TRANSACTION_getAuthTokenInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. queryLocalInterface finds an implementation only for a Stub
         * in this process, which is returned as is so calls skip parceling. Any other binder is
         * wrapped in a new Proxy.
         */
        public static com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken))) {
                return ((com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken) iin);
            }
            return new com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getAuthTokenInfo: {
                    // Rejects a request whose leading token is not this descriptor before the
                    // implementation runs.
                    data.enforceInterface(DESCRIPTOR);
                    java.util.Map _result = this.getAuthTokenInfo();
                    // The no-exception marker must precede the map, because Proxy reads the
                    // exception state first and the map after it.
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.util.Map getAuthTokenInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken.Stub.TRANSACTION_getAuthTokenInfo, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply, so it must
                    // come before reading the map.
                    _reply.readException();
                    java.lang.ClassLoader cl = this.getClass().getClassLoader();
                    _result = _reply.readHashMap(cl);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public java.util.Map getAuthTokenInfo() throws android.os.RemoteException;
}
