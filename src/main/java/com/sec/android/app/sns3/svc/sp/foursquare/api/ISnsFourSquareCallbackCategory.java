/*
 * Defines a one-method Binder callback that delivers a category result across processes in the
 * standard AIDL layout. The receiving side subclasses Stub, whose onTransact unpacks incoming
 * parcels and calls onResponse. A sender holding a remote binder gets a Proxy from asInterface,
 * which packs the same arguments into a one-way transaction. The field order written by
 * Proxy.onResponse and read by Stub.onTransact must match exactly.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.foursquare.response.Category;

public interface ISnsFourSquareCallbackCategory extends IInterface {
    public abstract void onResponse(int reqID, boolean bSuccess, int httpStatus, int errorCode,
            Bundle reason, Category mPlacesList) throws RemoteException;

    public static abstract class Stub extends Binder implements ISnsFourSquareCallbackCategory {
        /**
         * Interface token written into every call and checked on receipt; both sides must use the
         * identical string.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackCategory";

        /**
         * The only call code this interface defines.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the binder
            // is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISnsFourSquareCallbackCategory asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A same-process binder yields the stub itself, so calls skip parceling; otherwise a
            // Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISnsFourSquareCallbackCategory) {
                return (ISnsFourSquareCallbackCategory)iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code
                                    , Parcel data
                                    , Parcel reply
                                    , int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int reqID = data.readInt();
                    boolean bSuccess = 0 != data.readInt();
                    int httpStatus = data.readInt();
                    int errorCode = data.readInt();
                    // Each object is preceded by a presence int: 0 means null, any other value
                    // means the object follows.
                    Bundle reason = 0 != data.readInt() ? Bundle.CREATOR.createFromParcel(data) : null;
                    Category fsVenueInfo = 0 != data.readInt() ? Category.CREATOR.createFromParcel(data) : null;
                    this.onResponse(reqID, bSuccess, httpStatus, errorCode, reason, fsVenueInfo);
                    return true;
                }
            }
            // Codes this interface does not define go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISnsFourSquareCallbackCategory {
            private IBinder mRemote;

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
                    Bundle reason, Category mPlacesInfo)
                throws RemoteException {
                // Example: onResponse(5, true, 200, 0, null, category) writes the token, then the
                // ints 5, 1, 200, 0, 0, 1, then the category itself.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(bSuccess ? 1 : 0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(errorCode);
                    if (reason != null) {
                        _data.writeInt(1);
                        reason.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (mPlacesInfo != null) {
                        _data.writeInt(1);
                        mPlacesInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver to run onResponse, and nothing is read back.
                    mRemote.transact(TRANSACTION_onResponse, _data, null, Binder.FLAG_ONEWAY);
                } finally {
                    // The parcel is returned to the pool even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
