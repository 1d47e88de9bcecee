/*
 * Lets a client query the Twitter auth-token service with two blocking Binder calls.
 * getAuthTokenInfo returns a Map. getMyAccountInfo sends an ISnsTwitterCallbackMyAccountInfo
 * binder with the call and returns an int. The service subclasses Stub and implements both
 * methods. Clients call Stub.asInterface on the service binder and use the resulting Proxy, which
 * waits for each reply. Unlike the callback interfaces, each call has a reply, and readException
 * rethrows an exception reported by the service.
 */
package com.sec.android.app.sns3.svc.sp.twitter.auth.api;

import android.os.IBinder;

/**
 * Binder interface that returns the Twitter auth token info as a Map and fetches the signed-in
 * account's info through a callback.
 */
public interface ISnsTwitterForAuthToken extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken {
        /**
         * Caller and service must use the same string: it is written as the interface token and
         * checked by enforceInterface. SnsTwServiceForAuthToken also compares the bind action with it.
         */
        private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken";

        /**
         * Transaction codes are positional, so both sides must agree on these values.
         */
        static final int TRANSACTION_getAuthTokenInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * getMyAccountInfo's code is one above getAuthTokenInfo's. Swapping the offsets would make
         * the service run the wrong method.
         */
        static final int TRANSACTION_getMyAccountInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Lets asInterface return this object directly when caller and service share a
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when caller and service share a
         * process, otherwise a Proxy that marshals each call.
         */
        public static com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken))) {
                return ((com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken) iin);
            }
            return new com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Replies with the descriptor without reading any argument.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getAuthTokenInfo: {
                    // Refuses a parcel whose token is not DESCRIPTOR before the service method
                    // runs.
                    data.enforceInterface(DESCRIPTOR);
                    java.util.Map _result = this.getAuthTokenInfo();
                    // The no-exception marker must precede the result, because the Proxy calls
                    // readException before reading it.
                    reply.writeNoException();
                    // Proxy.getAuthTokenInfo reads this back with readHashMap, so the client
                    // always gets a HashMap, or null when the service returns null.
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getMyAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the caller becomes a null callback here. The service
                    // method must handle that case.
                    ISnsTwitterCallbackMyAccountInfo _arg0 = ISnsTwitterCallbackMyAccountInfo.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getMyAccountInfo(_arg0);
                    reply.writeNoException();
                    // The only value in the reply after the exception marker; the Proxy reads it
                    // with readInt.
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken {
            /**
             * Assigned once in the constructor and used for every blocking transact.
             */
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
                    // Flags 0 makes this a two-way call, so it blocks until the service has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_getAuthTokenInfo, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap uses this loader to rebuild map values whose classes are not
                    // framework classes.
                    java.lang.ClassLoader cl = this.getClass().getClassLoader();
                    _result = _reply.readHashMap(cl);
                } finally {
                    // Both pooled parcels are returned even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMyAccountInfo(ISnsTwitterCallbackMyAccountInfo cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder so that the service can call it back. A null
                    // callback is sent as a null binder.
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getMyAccountInfo, _data, _reply, 0);
                    // Rethrows an exception reported by the service before the int is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Blocks until the service returns its Map; through the Proxy it arrives as a HashMap.
     */
    public java.util.Map getAuthTokenInfo() throws android.os.RemoteException;

    /**
     * Passes cb to the service and returns the int the service replies with.
     */
    public int getMyAccountInfo(ISnsTwitterCallbackMyAccountInfo cb) throws android.os.RemoteException;
}
