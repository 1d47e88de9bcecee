/*
 * Defines a cross-process service for account and venue queries and implements both ends of its
 * Binder protocol. Stub.asInterface turns an IBinder into an ISnsFourSquare. It returns the local
 * object when the service is in the same process and otherwise wraps the binder in Proxy. Proxy
 * writes the interface token, the arguments and any callback binder into a Parcel and transacts
 * using a numeric code. Stub.onTransact checks the token, reads the arguments back in the same
 * order, calls the implementation and writes a no-exception marker followed by the result. Most
 * calls take a callback interface and return an int, and the callback travels as a binder so the
 * service can invoke it in the caller's process.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Every method declares RemoteException because, through Proxy, each call is a Binder transaction
 * that can fail if the remote process dies.
 */
public interface ISnsFourSquare extends IInterface {

    /**
     * Takes a token and an expiry, both as strings; the boolean result is carried as the int 1 or
     * 0 across the binder.
     */
    public abstract boolean setAuthTokenNExpires(String authToken, String expires) throws RemoteException;

    public abstract int getUser(ISnsFourSquareCallbackUser cb) throws RemoteException;

    public abstract int getProfile(ISnsFourSquareCallbackUser cb) throws RemoteException;

    public abstract int getVenues(Bundle bundle, ISnsFourSquareCallbackVenues cb) throws RemoteException;

    public abstract int getFeed(ISnsFourSquareCallbackFeeds cb) throws RemoteException;

    /**
     * Written with Parcel.writeMap and read back as a HashMap, so every key and value must be a
     * type that a Parcel can write.
     */
    public abstract Map getApplicationInfo() throws RemoteException;

    public abstract int getRecommendedVenues(Bundle bundle, ISnsFourSquareCallbackRecommendedVenues cb)
            throws RemoteException;

    public abstract int getTrendingVenues(Bundle bundle, ISnsFourSquareCallbackVenues cb) throws RemoteException;

    public abstract int getSuggestCompletion(Bundle bundle, ISnsFourSquareCallbackSuggestCompletion cb)
            throws RemoteException;

    public abstract int getVenuesPhotos(Bundle bundle, ISnsFourSquareCallbackVenuesPhotos cb)
            throws RemoteException;

    public abstract int getCategory(String categoryId, ISnsFourSquareCallbackCategory cb) throws RemoteException;

    /**
     * Service-side base class. Subclasses implement the interface methods, and incoming
     * transactions reach them through onTransact.
     */
    public static abstract class Stub extends Binder implements ISnsFourSquare {

        /**
         * Written first into every request and checked by enforceInterface, so a parcel meant for
         * another interface is rejected. It must be identical on both ends.
         */
        private static final String DESCRIPTOR =
                "com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquare";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one in declaration order, so getUser
         * is FIRST_CALL_TRANSACTION + 1. Client and service must use the same numbering, because
         * inserting a code in the middle shifts every later code.
         */
        static final int TRANSACTION_setAuthTokenNExpires = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getUser = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getProfile = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getVenues = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getFeed = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getApplicationInfo = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getRecommendedVenues = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getTrendingVenues = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getSuggestCompletion = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getVenuesPhotos = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getCategory = (IBinder.FIRST_CALL_TRANSACTION + 10);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns
            // this object; that is what lets asInterface skip the proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISnsFourSquare asInterface(IBinder obj) {

            // A null binder yields a null interface rather than a Proxy.
            if (obj == null) {
                return null;
            }

            // Non-null only for a binder that lives in this process; calls then go straight to the
            // object without any parceling.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface == null || !(iface instanceof ISnsFourSquare)) {
                // A remote binder, or a local one registered under this descriptor but of another
                // type, is wrapped so that calls become transactions.
                return new Proxy(obj);
            }
            return (ISnsFourSquare)iface;
        }

        @Override
        public IBinder asBinder() {

            // The Stub itself is the binder object that is handed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            // Shared by every int-returning call. Each case stores its result and breaks to the
            // common tail that writes the reply.
            int result;
            switch (code) {
            case INTERFACE_TRANSACTION:
                // A framework query for the interface name, answered without a token check.
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_setAuthTokenNExpires:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates the arguments left to right, so the token is read before the
                // expiry, which matches the order Proxy wrote them.
                boolean done = this.setAuthTokenNExpires(data.readString(), data.readString());
                reply.writeNoException();
                // Booleans cross as 1 for true and 0 for false.
                reply.writeInt(done ? 1 : 0);
                return true;
            case TRANSACTION_getUser:
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a binder and is turned back into a typed interface by
                // that callback's own Stub.asInterface.
                result = this.getUser(ISnsFourSquareCallbackUser.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getProfile:
                data.enforceInterface(DESCRIPTOR);
                result = this.getProfile(ISnsFourSquareCallbackUser.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getVenues:
                data.enforceInterface(DESCRIPTOR);
                // Arguments are evaluated left to right, so the bundle is read before the callback
                // binder, just as Proxy wrote them. Swapping the parameters would misread the
                // parcel.
                result = this.getVenues(readBundle(data),
                        ISnsFourSquareCallbackVenues.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getFeed:
                data.enforceInterface(DESCRIPTOR);
                result = this.getFeed(ISnsFourSquareCallbackFeeds.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getApplicationInfo:
                data.enforceInterface(DESCRIPTOR);
                // Returns directly instead of using the shared tail, because this reply holds a
                // map rather than an int.
                Map info = this.getApplicationInfo();
                reply.writeNoException();
                reply.writeMap(info);
                return true;
            case TRANSACTION_getRecommendedVenues:
                data.enforceInterface(DESCRIPTOR);
                result = this.getRecommendedVenues(readBundle(data),
                        ISnsFourSquareCallbackRecommendedVenues.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getTrendingVenues:
                data.enforceInterface(DESCRIPTOR);
                result = this.getTrendingVenues(readBundle(data),
                        ISnsFourSquareCallbackVenues.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getSuggestCompletion:
                data.enforceInterface(DESCRIPTOR);
                result = this.getSuggestCompletion(readBundle(data),
                        ISnsFourSquareCallbackSuggestCompletion.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getVenuesPhotos:
                data.enforceInterface(DESCRIPTOR);
                result = this.getVenuesPhotos(readBundle(data),
                        ISnsFourSquareCallbackVenuesPhotos.Stub.asInterface(data.readStrongBinder()));
                break;
            case TRANSACTION_getCategory:
                data.enforceInterface(DESCRIPTOR);
                result = this.getCategory(data.readString(),
                        ISnsFourSquareCallbackCategory.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                // Codes not handled here are passed to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            // The no-exception marker must come first because Proxy calls readException before it
            // reads the result. A result of 7, for example, is sent as the marker followed by 7.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        /**
         * Mirrors Proxy.start: a leading 0 means the caller passed null, and any other value means
         * a Bundle follows. For example, start(null) writes only 0, so this method returns null
         * and the next read is the callback binder.
         */
        private static Bundle readBundle(Parcel data) {

            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        private static class Proxy implements ISnsFourSquare {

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

            /**
             * Sends the request and returns the reply positioned just after the exception marker.
             * The request parcel is always recycled here, so callers must not use _data
             * afterwards; the caller owns the returned reply and must recycle it. readException
             * rethrows, in this process, an exception that the service wrote.
             */
            private Parcel call(int code, Parcel _data) throws RemoteException {

                Parcel _reply = Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    // On a failed transaction the reply is recycled here, because the caller never
                    // receives it.
                    _reply.recycle();
                    throw e;
                } finally {
                    _data.recycle();
                }
                return _reply;
            }

            /**
             * Begins a request for the calls that take a bundle: the token, then a presence flag,
             * then the bundle if there is one. The flag is what lets readBundle tell null apart
             * from an empty bundle.
             */
            private Parcel start(Bundle bundle) {

                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                if (bundle != null) {
                    _data.writeInt(1);
                    bundle.writeToParcel(_data, 0);
                } else
                    _data.writeInt(0);
                return _data;
            }

            /**
             * Finishes a request by appending the callback's binder, or null when no callback was
             * given, then sends it and returns the int result. The binder must be written last
             * because onTransact reads it after every other argument.
             */
            private int callInt(int code, Parcel _data, IInterface cb) throws RemoteException {

                _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                Parcel _reply = call(code, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            /**
             * Variant for calls whose only argument is the callback. The request holds just the
             * token and the binder.
             */
            private int callInt(int code, IInterface cb) throws RemoteException {

                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return callInt(code, _data, cb);
            }

            @Override
            public boolean setAuthTokenNExpires(String authToken, String expires) throws RemoteException {

                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(authToken);
                _data.writeString(expires);
                Parcel _reply = call(TRANSACTION_setAuthTokenNExpires, _data);
                try {
                    // Any non-zero value reads as true, which matches the 1 or 0 that onTransact
                    // writes.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int getUser(ISnsFourSquareCallbackUser cb) throws RemoteException {

                return callInt(TRANSACTION_getUser, cb);
            }

            @Override
            public int getProfile(ISnsFourSquareCallbackUser cb) throws RemoteException {

                return callInt(TRANSACTION_getProfile, cb);
            }

            @Override
            public int getVenues(Bundle bundle, ISnsFourSquareCallbackVenues cb) throws RemoteException {

                // Wire order: token, bundle flag, the bundle if present, then the callback binder.
                return callInt(TRANSACTION_getVenues, start(bundle), cb);
            }

            @Override
            public int getFeed(ISnsFourSquareCallbackFeeds cb) throws RemoteException {

                return callInt(TRANSACTION_getFeed, cb);
            }

            @Override
            public Map getApplicationInfo() throws RemoteException {

                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                Parcel _reply = call(TRANSACTION_getApplicationInfo, _data);
                try {
                    // The class loader is used to resolve any Parcelable values stored inside the
                    // map.
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int getRecommendedVenues(Bundle bundle, ISnsFourSquareCallbackRecommendedVenues cb)
                    throws RemoteException {

                return callInt(TRANSACTION_getRecommendedVenues, start(bundle), cb);
            }

            @Override
            public int getTrendingVenues(Bundle bundle, ISnsFourSquareCallbackVenues cb) throws RemoteException {

                return callInt(TRANSACTION_getTrendingVenues, start(bundle), cb);
            }

            @Override
            public int getSuggestCompletion(Bundle bundle, ISnsFourSquareCallbackSuggestCompletion cb)
                    throws RemoteException {

                return callInt(TRANSACTION_getSuggestCompletion, start(bundle), cb);
            }

            @Override
            public int getVenuesPhotos(Bundle bundle, ISnsFourSquareCallbackVenuesPhotos cb)
                    throws RemoteException {

                return callInt(TRANSACTION_getVenuesPhotos, start(bundle), cb);
            }

            @Override
            public int getCategory(String categoryId, ISnsFourSquareCallbackCategory cb) throws RemoteException {

                // Built by hand because the argument is a string, not a bundle. The string must
                // come before the binder to match the order onTransact reads them.
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(categoryId);
                return callInt(TRANSACTION_getCategory, _data, cb);
            }
        }
    }
}
