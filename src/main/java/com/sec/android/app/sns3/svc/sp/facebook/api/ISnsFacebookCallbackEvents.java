/*
 * Carries one callback, onResponse, between processes over Android Binder. Proxy is the sending
 * side: it flattens the six arguments into a Parcel and fires a one-way transaction. Stub is the
 * receiving side: onTransact checks the interface token, reads the arguments back and calls the
 * subclass's onResponse. asInterface picks either the local Stub or a new Proxy, and Proxy's write
 * order must change in step with onTransact's read order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;

public interface ISnsFacebookCallbackEvents extends IInterface {
    public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
            SnsFbResponseEvents response) throws RemoteException;

    /*
     * Local-side IPC implementation stub class
     */
    public static abstract class Stub extends Binder implements ISnsFacebookCallbackEvents {
        /**
         * Proxy writes this first into every call and enforceInterface checks it on receipt; the
         * Stub also registers under it, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackEvents";
        static final int TRANSACTION_onResponse = 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object when caller and callee share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackEvents interface,
         * generating a proxy if needed.
         */
        public static ISnsFacebookCallbackEvents asInterface(IBinder obj) {
            ISnsFacebookCallbackEvents intf = null;

            if (obj == null) {
                return intf;
            }

            // This yields the attached Stub only when the binder lives in this process; a remote
            // binder gives null here, so a Proxy is built and every call through it is marshalled.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if ((iin != null) && (iin instanceof ISnsFacebookCallbackEvents)) {
                intf = (ISnsFacebookCallbackEvents)iin;
            } else {
                intf = new ISnsFacebookCallbackEvents.Stub.Proxy(obj);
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
                // Answers the framework's descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                        reply.writeString(DESCRIPTOR);
                        result = true;
                        break;
                    }

                case TRANSACTION_onResponse: {
                        // Consumes the token that Proxy wrote first; a mismatched token throws
                        // SecurityException before any argument is read.
                        data.enforceInterface(DESCRIPTOR);

                        int _arg0;
                        // The reads mirror Proxy's writes one for one, since the Parcel holds only
                        // values: for reqID 7, success, a null Bundle and a present response, the
                        // data is token, 7, 1, httpStatus, respCause, 0, 1, then the response's
                        // own fields.
                        _arg0 = data.readInt();

                        boolean _arg1;
                        // Any nonzero int decodes as true; Proxy writes only 1 or 0.
                        _arg1 = (0 != data.readInt());

                        int _arg2;
                        _arg2 = data.readInt();

                        int _arg3;
                        _arg3 = data.readInt();

                        android.os.Bundle _arg4;

                        // A 0 flag means the sender passed null and no Bundle bytes follow; any
                        // other value means a Bundle comes next.
                        if (0 != data.readInt()) {
                            _arg4 = android.os.Bundle.CREATOR.createFromParcel(data);
                        } else {
                            _arg4 = null;
                        }

                        com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents _arg5;

                        if (0 != data.readInt()) {
                            _arg5 = com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents.CREATOR
                                    .createFromParcel(data);
                        } else {
                            _arg5 = null;
                        }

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
        private static class Proxy implements ISnsFacebookCallbackEvents {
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
                return ISnsFacebookCallbackEvents.Stub.DESCRIPTOR;
            }

            /** {@hide} */
            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
                    SnsFbResponseEvents response) throws RemoteException {
                // Taken from the Parcel pool and handed back in the finally block, so it is
                // released even when a write or the transact throws.
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(bSuccess ? 1 : 0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(respCause);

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

                    // FLAG_ONEWAY with a null reply parcel makes this return without waiting for
                    // the receiver, so no result and no exception thrown by the remote onResponse
                    // comes back to the caller.
                    mRemote.transact(ISnsFacebookCallbackEvents.Stub.TRANSACTION_onResponse, _data, null, IBinder.FLAG_ONEWAY);

                } finally {
                    _data.recycle();
                }
            }

        }

    }
}
