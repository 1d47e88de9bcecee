/*
 * Returns the outcome of a location post to another process through a one-way Binder callback. A
 * Proxy serialises onResponse's arguments into a Parcel and sends transaction 1 to the remote
 * binder without waiting. The Stub's onTransact checks the token, rebuilds the arguments in the
 * same order, and calls the subclass's onResponse. asInterface lets code in the Stub's own process
 * call it directly, and the descriptor, code and field order must match between the two sides.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPost;

/**
 * Interface for implementing a callback on data services in facebook.
 * 
 */
public interface ISnsFacebookCallbackLocationPost extends IInterface {
    /**
     * Sends the query result back to the application. To be implemented by the
     * application.
     * 
     * @param reqID
     * @param bSuccess
     * @param response
     * @param compoundResp
     * @exception RemoteException
     */
    public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
            SnsFbResponseLocationPost response) throws RemoteException;

    /**
     * Declared without modifiers, but as a member type of an interface it is implicitly public and
     * static.
     */
    abstract class Stub extends Binder implements ISnsFacebookCallbackLocationPost {
        /**
         * Token Proxy writes at the head of each call, compared by enforceInterface, and the key
         * registered by the constructor.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackLocationPost";
        /**
         * Code 1, used by Proxy's transact and matched in onTransact.
         */
        static final int TRANSACTION_onResponse = 1;

        public Stub() {
            // Registration under DESCRIPTOR lets a same-process asInterface return this Stub
            // instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISnsFacebookCallbackLocationPost asInterface(IBinder obj) {
            ISnsFacebookCallbackLocationPost intf = null;
            // A null binder gives a null interface.
            if (obj == null)
                return intf;
            // Only an in-process binder yields the local Stub here; otherwise the result is null
            // and a Proxy is created around the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISnsFacebookCallbackLocationPost) {
                intf = (ISnsFacebookCallbackLocationPost)iin;
            } else {
                intf = new ISnsFacebookCallbackLocationPost.Stub.Proxy(obj);
            }
            return intf;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            boolean result = false;

            switch (code) {
                case INTERFACE_TRANSACTION: {
                        // A descriptor query is answered by writing DESCRIPTOR to the reply.
                        reply.writeString(DESCRIPTOR);
                        result = true;
                        break;
                    }
                case TRANSACTION_onResponse: {
                        // Throws SecurityException when the leading token is not DESCRIPTOR,
                        // before any argument is read.
                        data.enforceInterface(DESCRIPTOR);

                        int _arg0;
                        // Must read in Proxy's write order: reqID, bSuccess, httpStatus,
                        // respCause, then the flagged Bundle and response.
                        _arg0 = data.readInt();

                        boolean _arg1;
                        // Decoded with a nonzero test; the sender writes 1 for true and 0 for
                        // false.
                        _arg1 = (0 != data.readInt());

                        int _arg2;
                        _arg2 = data.readInt();

                        int _arg3;
                        _arg3 = data.readInt();

                        android.os.Bundle _arg4;

                        // Flag 0 means null with no Bundle bytes to read; a nonzero flag means a
                        // Bundle follows.
                        if (0 != data.readInt()) {
                            _arg4 = android.os.Bundle.CREATOR.createFromParcel(data);
                        } else {
                            _arg4 = null;
                        }

                        SnsFbResponseLocationPost _arg5;

                        if (0 != data.readInt()) {
                            _arg5 = SnsFbResponseLocationPost.CREATOR.createFromParcel(data);
                        } else {
                            _arg5 = null;
                        }

                        // The decoded arguments go to the subclass, and true reports the code as
                        // handled.
                        this.onResponse(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                        result = true;
                        break;
                    }
                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        private static class Proxy implements ISnsFacebookCallbackLocationPost {
            /**
             * Binder of the receiving process; this Proxy sends every onResponse to it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISnsFacebookCallbackLocationPost.Stub.DESCRIPTOR;
            }

            /** {@hide} */
            @Override
            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
                    SnsFbResponseLocationPost response) throws RemoteException {

                // Pooled Parcel, recycled in the finally block whether the call succeeds or
                // throws.
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(bSuccess ? 1 : 0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(respCause);

                    // A present Bundle is written as 1 then its contents, and null as a lone 0;
                    // for reqID 5, success, no Bundle and a response, the Parcel holds token, 5,
                    // 1, httpStatus, respCause, 0, 1, response data.
                    if (null != compoundResp) {
                        _data.writeInt(1);
                        compoundResp.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != response) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // FLAG_ONEWAY with a null reply makes the send non-blocking, so no outcome
                    // from the receiver returns to this caller.
                    mRemote
                            .transact(ISnsFacebookCallbackLocationPost.Stub.TRANSACTION_onResponse, _data, null,
                                    IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
