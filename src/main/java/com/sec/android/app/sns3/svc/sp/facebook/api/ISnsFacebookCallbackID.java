/*
 * Defines a one-way Binder callback that returns an ID lookup result to another process. Proxy
 * turns an onResponse call into a Parcel holding the interface token, four ints and two flagged
 * optional objects, then transacts without waiting. Stub.onTransact verifies the token, decodes
 * the same sequence and dispatches to the subclass's onResponse. asInterface hands back the local
 * Stub when the binder is in-process and otherwise wraps it in a Proxy; the descriptor,
 * transaction code and field order are the contract both sides share.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;

/**
 * Interface for implementing a callback on data services in facebook.
 * 
 */
public interface ISnsFacebookCallbackID extends IInterface {

    /**
     * The caller receives no return value; compoundResp and response are each allowed to be null.
     */
    public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
            SnsFbResponseID response) throws RemoteException;

    /*
     * Local-side IPC implementation stub class
     */
    public static abstract class Stub extends Binder implements ISnsFacebookCallbackID {

        /**
         * Interface token written by Proxy, checked by enforceInterface, and used as the
         * registration key in the constructor; changing it on one side only breaks every call.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackID";
        /**
         * Code 1 is the only custom transaction this Stub understands.
         */
        static final int TRANSACTION_onResponse = 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Makes queryLocalInterface return this Stub, so asInterface in the same process
            // bypasses marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackID interface,
         * generating a proxy if needed.
         */
        public static ISnsFacebookCallbackID asInterface(IBinder obj) {
            ISnsFacebookCallbackID intf = null;

            if (obj == null) {
                return intf;
            }

            // Finds the attached Stub for an in-process binder; for a remote binder this is null
            // and a Proxy is created.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if ((iin != null) && (iin instanceof ISnsFacebookCallbackID)) {
                intf = (ISnsFacebookCallbackID)iin;
            } else {
                intf = new ISnsFacebookCallbackID.Stub.Proxy(obj);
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
                        // Descriptor queries are answered with DESCRIPTOR written into the reply.
                        reply.writeString(DESCRIPTOR);
                        result = true;
                        break;
                    }

                case TRANSACTION_onResponse: {
                        // The call is refused with SecurityException when the token does not equal
                        // DESCRIPTOR.
                        data.enforceInterface(DESCRIPTOR);

                        int _arg0;
                        // Reads follow the exact write order in Proxy.onResponse; for reqID 12
                        // with both objects null the data after the token is 12, the flag int,
                        // httpStatus, respCause, 0, 0.
                        _arg0 = data.readInt();

                        boolean _arg1;
                        // Nonzero is read as true; Proxy only ever writes 1 or 0.
                        _arg1 = (0 != data.readInt());

                        int _arg2;
                        _arg2 = data.readInt();

                        int _arg3;
                        _arg3 = data.readInt();

                        android.os.Bundle _arg4;

                        // The presence flag tells whether Bundle data follows; 0 leaves the
                        // argument null and reads nothing more for it.
                        if (0 != data.readInt()) {
                            _arg4 = android.os.Bundle.CREATOR.createFromParcel(data);
                        } else {
                            _arg4 = null;
                        }

                        com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID _arg5;

                        if (0 != data.readInt()) {
                            _arg5 = com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID.CREATOR
                                    .createFromParcel(data);
                        } else {
                            _arg5 = null;
                        }

                        // The subclass receives the rebuilt arguments, and true marks the
                        // transaction as consumed.
                        this.onResponse(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                        result = true;
                        break;
                    }

                default:
                    // Any other code is passed to Binder's default onTransact.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        /*
         * Remote-side IPC (inter-process communication) stub implementation
         * class
         */
        private static class Proxy implements ISnsFacebookCallbackID {
            /**
             * Remote binder that every onResponse from this Proxy is sent to.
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
                return ISnsFacebookCallbackID.Stub.DESCRIPTOR;
            }

            /** {@hide} */
            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
                    SnsFbResponseID response) throws RemoteException {
                // Obtained from the Parcel pool; the finally block returns it even if serialising
                // or sending throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(bSuccess ? 1 : 0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(respCause);

                    // Writing 1 before the object, or 0 alone for null, lets null arguments cross
                    // the process boundary and keeps the reader aligned.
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

                    // Sent one-way with no reply Parcel, so this returns immediately and never
                    // sees a result or exception from the receiver.
                    mRemote.transact(ISnsFacebookCallbackID.Stub.TRANSACTION_onResponse, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
