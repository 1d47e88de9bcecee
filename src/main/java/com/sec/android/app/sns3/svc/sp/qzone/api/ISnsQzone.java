/*
 * Binder interface for the Qzone service. It has a Stub that unmarshals incoming transactions and
 * a Proxy that marshals outgoing calls, and each method has a fixed transaction code. The Proxy
 * writes the interface token and then the arguments in a set order. The Stub checks the token,
 * reads the arguments back in the same order, calls the real method and writes back an int or a
 * map after the no-exception marker. Bundles travel behind a presence int and callbacks travel as
 * binders, so a null for either survives the trip.
 */
package com.sec.android.app.sns3.svc.sp.qzone.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface of the Qzone service. Each get call queues a request, returns its id at once
 * and later delivers the reply through the given callback. Stub receives calls in the service, and
 * Proxy sends them from the caller.
 */
public interface ISnsQzone extends IInterface {
    int getFeed(String userID, ISnsQzoneCallbackFeed cb) throws RemoteException;

    int getStatus(String userID, ISnsQzoneCallbackStatus cb) throws RemoteException;

    int getBirthday(String userID, ISnsQzoneCallbackBirthday cb) throws RemoteException;

    int getLocationPost(Bundle params, ISnsQzoneCallbackLocationPost cb) throws RemoteException;

    int getNearby(Bundle params, ISnsQzoneCallbackNearby cb) throws RemoteException;

    /**
     * This is the one query that answers directly: the map comes back in the reply itself rather
     * than through a callback.
     */
    Map getApplicationInfo() throws RemoteException;

    public static abstract class Stub extends Binder implements ISnsQzone {
        /**
         * Both sides write and check this token, so it must match exactly on each side.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzone";
        /**
         * The Proxy and Stub must agree on each number; swapping two would make the Stub run the
         * other method and misread its arguments.
         */
        static final int TRANSACTION_getFeed = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBirthday = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getLocationPost = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getNearby = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getApplicationInfo = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface find it when
            // the caller and the service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder owned by this process yields the local object, so
         * calls run directly. Any other binder is wrapped in a Proxy that marshals each call.
         */
        public static ISnsQzone asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISnsQzone))) {
                return ((ISnsQzone) iin);
            }
            return new ISnsQzone.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without calling any method.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getFeed: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // A null binder sent by the Proxy comes out as a null callback, since
                    // asInterface returns null for it.
                    ISnsQzoneCallbackFeed _arg1 = ISnsQzoneCallbackFeed.Stub.asInterface(data.readStrongBinder());
                    int _result = getFeed(_arg0, _arg1);
                    // The no-exception marker must go first because the Proxy calls readException
                    // before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsQzoneCallbackStatus _arg1 = ISnsQzoneCallbackStatus.Stub.asInterface(data.readStrongBinder());
                    int _result = getStatus(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBirthday: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsQzoneCallbackBirthday _arg1 = ISnsQzoneCallbackBirthday.Stub.asInterface(data.readStrongBinder());
                    int _result = getBirthday(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLocationPost: {
                    data.enforceInterface(DESCRIPTOR);
                    // Bundle arguments are read behind the 1/0 presence int, unlike the plain
                    // strings in the cases above.
                    Bundle _arg0 = readBundle(data);
                    ISnsQzoneCallbackLocationPost _arg1 = ISnsQzoneCallbackLocationPost.Stub.asInterface(data.readStrongBinder());
                    int _result = getLocationPost(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNearby: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = readBundle(data);
                    ISnsQzoneCallbackNearby _arg1 = ISnsQzoneCallbackNearby.Stub.asInterface(data.readStrongBinder());
                    int _result = getNearby(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getApplicationInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = getApplicationInfo();
                    reply.writeNoException();
                    // writeMap here pairs with readHashMap in the Proxy.
                    reply.writeMap(_result);
                    return true;
                }
            }
            // Unknown codes are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        // A Bundle travels behind a 1/0 presence int, as Proxy.writeBundle writes it.
        private static Bundle readBundle(Parcel data) {
            // Example: a leading 0 yields null and reads nothing more; a leading 1 reads the
            // Bundle that follows it.
            return (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        /**
         * Caller-side implementation: each method fills a parcel and sends it through mRemote.
         */
        private static class Proxy implements ISnsQzone {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this wrapper.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes 1 followed by the Bundle, or just 0 for null, matching Stub.readBundle.
             */
            private static void writeBundle(Parcel data, Bundle params) {
                if ((params != null)) {
                    data.writeInt(1);
                    params.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            // Sends the written parcel and reads back the request id.
            private int call(int code, Parcel _data) throws RemoteException {
                // call recycles _data as well as its own reply parcel, so a method must not touch
                // _data after passing it in.
                Parcel _reply = Parcel.obtain();
                try {
                    // Flags of 0 make this a blocking call that waits for the Stub's reply.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows any exception the Stub wrote in place of the no-exception marker,
                    // before the int is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getFeed(String userID, ISnsQzoneCallbackFeed cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(userID);
                // A null callback is sent as a null binder.
                _data.writeStrongBinder(((cb != null)) ? (cb.asBinder()) : (null));
                return call(Stub.TRANSACTION_getFeed, _data);
            }

            @Override
            public int getStatus(String userID, ISnsQzoneCallbackStatus cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(userID);
                _data.writeStrongBinder(((cb != null)) ? (cb.asBinder()) : (null));
                return call(Stub.TRANSACTION_getStatus, _data);
            }

            @Override
            public int getBirthday(String userID, ISnsQzoneCallbackBirthday cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(userID);
                _data.writeStrongBinder(((cb != null)) ? (cb.asBinder()) : (null));
                return call(Stub.TRANSACTION_getBirthday, _data);
            }

            @Override
            public int getLocationPost(Bundle params, ISnsQzoneCallbackLocationPost cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                writeBundle(_data, params);
                _data.writeStrongBinder(((cb != null)) ? (cb.asBinder()) : (null));
                return call(Stub.TRANSACTION_getLocationPost, _data);
            }

            @Override
            public int getNearby(Bundle params, ISnsQzoneCallbackNearby cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                writeBundle(_data, params);
                _data.writeStrongBinder(((cb != null)) ? (cb.asBinder()) : (null));
                return call(Stub.TRANSACTION_getNearby, _data);
            }

            /**
             * This method is not routed through call, because its reply holds a map rather than an
             * int.
             */
            @Override
            public Map getApplicationInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getApplicationInfo, _data, _reply, 0);
                    _reply.readException();
                    // Values in the map are unparcelled with the class loader that loaded this
                    // Proxy.
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
