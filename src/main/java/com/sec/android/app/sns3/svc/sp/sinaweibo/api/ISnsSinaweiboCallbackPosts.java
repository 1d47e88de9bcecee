/*
 * Declares a one-way Binder callback that returns the outcome of a posts request, along with error
 * details and the parsed posts. A receiver subclasses Stub, and a sender obtains a Proxy through
 * asInterface. The proxy writes, in order: the token, the request id, the success flag as 0 or 1,
 * the error type, the error code, a flagged optional Bundle, and a flagged optional posts object.
 * onTransact reads them back positionally, so the two methods must change together. Delivery uses
 * FLAG_ONEWAY, so the sender neither blocks nor receives a result.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePosts;

public interface ISnsSinaweiboCallbackPosts extends IInterface{
    void onResponse(int reqID, boolean bSuccess, int errorType, int errorCode,
            Bundle errorMsg, SnsSwResponsePosts swPosts) throws RemoteException;

    public static abstract class Stub extends Binder implements ISnsSinaweiboCallbackPosts{
        /**
         * Written as the interface token by the proxy and verified by enforceInterface; it must be
         * identical on both ends.
         */
        @SuppressWarnings("unused")
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.sinaweibo.api.ISnsSinaweiboCallbackPosts";
        /**
         * Transaction code of onResponse, the first value available for user-defined calls.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * attachInterface makes queryLocalInterface return this object for same-process callers.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        /**
         * Returns null for null input. It returns a local implementation directly, with no
         * marshalling, and wraps any remote binder in a Proxy.
         */
        public static ISnsSinaweiboCallbackPosts asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISnsSinaweiboCallbackPosts))) {
                return ((ISnsSinaweiboCallbackPosts) iin);
            }
            return new ISnsSinaweiboCallbackPosts.Stub.Proxy(obj);
        }
        @Override
        public IBinder asBinder() {
            return this;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries are answered here. Any code other than the two handled is passed
            // to Binder's default implementation.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    // Rejects the transaction with SecurityException if the sender's interface
                    // token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    // Decodes the flag written as 1 or 0 by the proxy; any nonzero int means true.
                    _arg1 = (0 != data.readInt());
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    Bundle _arg4;
                    // A leading 0 marks a null Bundle, in which case no Bundle bytes follow and
                    // none are consumed.
                    if ((0 != data.readInt())) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg4 = null;
                    }
                    SnsSwResponsePosts _arg5;
                    // Same presence convention for the posts object, which is rebuilt through its
                    // CREATOR.
                    if ((0 != data.readInt())) {
                        _arg5 = SnsSwResponsePosts.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg5 = null;
                    }
                    // No reply is written, since the proxy sends one-way with no reply parcel.
                    onResponse(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sender-side implementation; it forwards each call as a transact on the wrapped binder.
         */
        private static class Proxy implements ISnsSinaweiboCallbackPosts {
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
            public void onResponse(int reqID, boolean bSuccess, int errorType,
                    int errorCode, Bundle errorMsg, SnsSwResponsePosts swPosts)
                    throws RemoteException {
                // Obtained from Parcel's pool and always recycled in finally, including when
                // transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(((bSuccess) ? (1) : (0)));
                    // Error type and error code fill the two int slots between the flag and the
                    // Bundle; the receiver assigns them by position only.
                    _data.writeInt(errorType);
                    _data.writeInt(errorCode);
                    if ((errorMsg != null)) {
                        _data.writeInt(1);
                        errorMsg.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // For example, a null posts object writes a single 0, and a non-null one
                    // writes 1 followed by its own parcel data.
                    if ((swPosts != null)) {
                        _data.writeInt(1);
                        swPosts.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // One-way transact with a null reply parcel, so this returns without waiting
                    // for the receiver to process the call.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }

        }

    }
}
