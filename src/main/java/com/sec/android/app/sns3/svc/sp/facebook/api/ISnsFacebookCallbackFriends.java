/*
 * Lets a friends-list result be handed back to a caller in another process through Android Binder.
 * A holder of the remote binder calls onResponse on a Proxy, which writes the arguments into a
 * Parcel in a fixed order and sends it one-way. On the receiving side the Stub's onTransact checks
 * the interface token, reads the same fields in the same order and calls the subclass's
 * onResponse. asInterface returns the Stub itself when it lives in the caller's process, so no
 * Parcel is built then.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends;

public interface ISnsFacebookCallbackFriends extends IInterface {
    /**
     * Both compoundResp and response may be null; each int argument is passed through unchanged.
     */
    public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
            SnsFbResponseFriends response) throws RemoteException;

    /*
     * Local-side IPC implementation stub class
     */
    public static abstract class Stub extends Binder implements ISnsFacebookCallbackFriends {
        /**
         * Must be identical in sender and receiver: Proxy writes it as the interface token and
         * enforceInterface compares against it.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFriends";
        /**
         * Transaction code 1, shared by Proxy's transact and the switch in onTransact.
         */
        static final int TRANSACTION_onResponse = 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Ties this Stub to DESCRIPTOR so a same-process asInterface gets this object back
            // instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFriends interface,
         * generating a proxy if needed.
         */
        public static ISnsFacebookCallbackFriends asInterface(IBinder obj) {
            ISnsFacebookCallbackFriends intf = null;

            // No binder, no interface: null is returned instead of a Proxy.
            if (obj == null) {
                return intf;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            // Direct use of the local object avoids parcelling; any other case, including a remote
            // binder, goes through a new Proxy.
            if ((iin != null) && (iin instanceof ISnsFacebookCallbackFriends)) {
                intf = (ISnsFacebookCallbackFriends)iin;
            } else {
                intf = new ISnsFacebookCallbackFriends.Stub.Proxy(obj);
            }

            return intf;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;

            switch (code) {
                case INTERFACE_TRANSACTION: {
                        reply.writeString(DESCRIPTOR);
                        result = true;
                        break;
                    }

                case TRANSACTION_onResponse: {
                        // A wrong or missing interface token ends the call here with
                        // SecurityException.
                        data.enforceInterface(DESCRIPTOR);

                        int _arg0;
                        // Field order is fixed by Proxy: reqID, bSuccess, httpStatus, respCause,
                        // then the two flagged objects; reading out of order would shift every
                        // later value.
                        _arg0 = data.readInt();

                        boolean _arg1;
                        _arg1 = (0 != data.readInt());

                        int _arg2;
                        _arg2 = data.readInt();

                        int _arg3;
                        _arg3 = data.readInt();

                        android.os.Bundle _arg4;

                        // Flag 0 leaves the Bundle null and reads no Bundle data; a nonzero flag
                        // rebuilds it from the Parcel.
                        if (0 != data.readInt()) {
                            _arg4 = android.os.Bundle.CREATOR.createFromParcel(data);
                        } else {
                            _arg4 = null;
                        }

                        com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends _arg5;

                        if (0 != data.readInt()) {
                            // Rebuilt through the response class's CREATOR only when its presence
                            // flag was nonzero.
                            _arg5 = com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends.CREATOR
                                    .createFromParcel(data);
                        } else {
                            _arg5 = null;
                        }

                        // Passes the decoded values to the subclass and reports the code as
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

        /*
         * Remote-side IPC (inter-process communication) stub implementation
         * class
         */
        private static class Proxy implements ISnsFacebookCallbackFriends {
            /**
             * Binder of the receiving process; all calls made on this Proxy go to it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Interface token that must be written to parcels, since the service may
             * be hosted by multiple different interface descriptors...
             * Optional, but here for completeness (and potential sanity checking in
             * the service stub) .
             */
            public String getInterfaceDescriptor() {
                return ISnsFacebookCallbackFriends.Stub.DESCRIPTOR;
            }

            /** {@hide} */
            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
                    SnsFbResponseFriends response) throws RemoteException {
                // Pooled Parcel, recycled in the finally block even if a write or the transact
                // throws.
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    // true becomes 1 and false 0, which onTransact turns back with a nonzero test.
                    _data.writeInt(bSuccess ? 1 : 0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(respCause);

                    // For reqID 3, failure, a present Bundle and a null response, the Parcel reads
                    // token, 3, 0, httpStatus, respCause, 1, Bundle data, 0.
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

                    // FLAG_ONEWAY and a null reply mean the sender does not wait and gets back no
                    // result or remote exception.
                    mRemote.transact(ISnsFacebookCallbackFriends.Stub.TRANSACTION_onResponse, _data, null, IBinder.FLAG_ONEWAY);

                } finally {
                    _data.recycle();
                }
            }

        }

    }
}
