/*
 * Lets a client get the Twitter service's application info, or start a status post, a post with
 * media, a home timeline fetch or a users lookup, across a binder. The client wraps the service
 * binder with Stub.asInterface. The Proxy writes the descriptor token, an optional Bundle and the
 * callback's binder, waits for the reply and returns the int or Map the service wrote. On the
 * service side, onTransact checks the token, rebuilds the Bundle and wraps the callback binder
 * with that callback type's asInterface before calling the implementation. Unlike the callbacks,
 * every call here is two-way and has a reply parcel.
 */
package com.sec.android.app.sns3.svc.sp.twitter.api;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Binder interface of the Twitter service: application info, status posts, the home timeline and
 * the users lookup. Results reach the caller through the callback passed with each request.
 */
public interface ISnsTwitter extends android.os.IInterface {
    /**
     * Service-side base class: a subclass supplies the five methods, and onTransact turns each
     * incoming parcel into one of those calls.
     */
    public static abstract class Stub extends android.os.Binder implements com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter {
        /**
         * Caller and service must use the same string: it is written as the interface token and
         * checked by enforceInterface. SnsTwService also compares the bind action with it.
         */
        private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter";

        /**
         * Transaction codes are positional, so both sides must agree on these values.
         */
        static final int TRANSACTION_getApplicationInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * The three codes that take an ISnsTwitterCallbackStatus share one read path in
         * onTransact.
         */
        static final int TRANSACTION_postStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_postStatusWithMedia = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getHomeTimeline = (IBinder.FIRST_CALL_TRANSACTION + 3);
        /**
         * The only code whose callback is an ISnsTwitterCallbackUser, so it gets a separate case.
         */
        static final int TRANSACTION_getUsersLookup = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Attaching lets queryLocalInterface find this object, so in-process callers skip the
            // Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when caller and service share a
         * process, otherwise a Proxy that marshals each call.
         */
        public static com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter))) {
                return ((com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter) iin);
            }
            return new com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a descriptor query with the same string the Proxy writes as its
                    // token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getApplicationInfo: {
                    // Throws SecurityException if the token is not DESCRIPTOR, before anything
                    // else is read.
                    data.enforceInterface(DESCRIPTOR);
                    java.util.Map _result = this.getApplicationInfo();
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before reading the map.
                    reply.writeNoException();
                    // writeMap flattens the map, and the Proxy reads it back as a HashMap.
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_postStatus:
                case TRANSACTION_postStatusWithMedia:
                case TRANSACTION_getHomeTimeline: {
                    // The layout matches call in the Proxy: token, presence flag, the Bundle only
                    // if the flag is 1, then the callback binder.
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means the caller passed a null Bundle.
                    Bundle _arg0 = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    // A null binder gives a null callback, since asInterface returns null for it.
                    ISnsTwitterCallbackStatus _arg1 = ISnsTwitterCallbackStatus.Stub.asInterface(data.readStrongBinder());
                    // Chooses the method by code. Any code reaching this case that is neither
                    // postStatus nor postStatusWithMedia runs getHomeTimeline; for example,
                    // FIRST_CALL_TRANSACTION + 3 fails both tests and calls getHomeTimeline.
                    int _result = (code == TRANSACTION_postStatus) ? this.postStatus(_arg0, _arg1)
                            : (code == TRANSACTION_postStatusWithMedia) ? this.postStatusWithMedia(_arg0, _arg1)
                            : this.getHomeTimeline(_arg0, _arg1);
                    reply.writeNoException();
                    // The int the service method returned becomes the Proxy's return value.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getUsersLookup: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Wrapped as a user callback rather than a status callback, matching the
                    // getUsersLookup signature.
                    ISnsTwitterCallbackUser _arg1 = ISnsTwitterCallbackUser.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getUsersLookup(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation: every call blocks until the service writes its reply.
         */
        private static class Proxy implements com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the service's binder, not this Proxy, so it can be passed on or
                // compared.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.util.Map getApplicationInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getApplicationInfo, _data, _reply, 0);
                    _reply.readException();
                    // The Proxy's own class loader is given to readHashMap for any values that
                    // need a class to be rebuilt.
                    java.lang.ClassLoader cl = this.getClass().getClassLoader();
                    _result = _reply.readHashMap(cl);
                } finally {
                    // Both parcels are recycled even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int postStatus(Bundle param, ISnsTwitterCallbackStatus cb) throws android.os.RemoteException {
                // Sends the callback's binder, or null when cb is null. The Stub then hands the
                // implementation either a wrapped callback or null.
                return call(Stub.TRANSACTION_postStatus, param, (cb != null) ? cb.asBinder() : null);
            }

            @Override
            public int postStatusWithMedia(Bundle param, ISnsTwitterCallbackStatus cb) throws android.os.RemoteException {
                return call(Stub.TRANSACTION_postStatusWithMedia, param, (cb != null) ? cb.asBinder() : null);
            }

            @Override
            public int getHomeTimeline(Bundle param, ISnsTwitterCallbackStatus cb) throws android.os.RemoteException {
                return call(Stub.TRANSACTION_getHomeTimeline, param, (cb != null) ? cb.asBinder() : null);
            }

            @Override
            public int getUsersLookup(Bundle param, ISnsTwitterCallbackUser cb) throws android.os.RemoteException {
                // Follows the same call path as the status methods; only the code and the callback
                // type differ.
                return call(Stub.TRANSACTION_getUsersLookup, param, (cb != null) ? cb.asBinder() : null);
            }

            /**
             * Sends a Bundle (with its 1/0 presence flag) and a callback binder, and reads back
             * the request id.
             */
            private int call(int code, Bundle param, IBinder cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the Bundle, or 0 alone. The Stub reads the flag before
                    // deciding whether to build a Bundle.
                    if ((param != null)) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(cb);
                    // Flags 0 makes the call two-way, so this thread waits for the service's
                    // reply.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception that the service side recorded in the reply, before
                    // the int is read.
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
     * Returns the raw Map the service built. Its keys and values are whatever the service put in
     * it.
     */
    public java.util.Map getApplicationInfo() throws android.os.RemoteException;

    /**
     * cb may be null; the Stub then passes null to the implementation.
     */
    public int postStatus(Bundle param, ISnsTwitterCallbackStatus cb) throws android.os.RemoteException;

    public int postStatusWithMedia(Bundle param, ISnsTwitterCallbackStatus cb) throws android.os.RemoteException;

    public int getHomeTimeline(Bundle param, ISnsTwitterCallbackStatus cb) throws android.os.RemoteException;

    public int getUsersLookup(Bundle param, ISnsTwitterCallbackUser cb) throws android.os.RemoteException;
}
