/*
 * Sends a single feed callback, onResponse, across Android Binder as a one-way call. The nested
 * Proxy packs the request id, the flag, the two int codes and two optional payloads into a Parcel
 * and transacts on the remote binder. The Stub's onTransact unpacks them in the same order and
 * hands them to the subclass. asInterface decides whether a caller talks to the Stub directly in
 * its own process or through a Proxy. The descriptor string and the transaction code must match on
 * both sides.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed;

public interface ISnsFacebookCallbackFeed extends android.os.IInterface {

    /** {@hide} */
    public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
            SnsFbResponseFeed response) throws RemoteException;

    /*
     * Local-side IPC implementation stub class
     */
    public static abstract class Stub extends android.os.Binder implements ISnsFacebookCallbackFeed {
        /**
         * Serves three roles: the token written at the head of each call Parcel, the value
         * enforceInterface checks, and the key attachInterface registers this Stub under.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFeed";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // After this, a queryLocalInterface lookup with DESCRIPTOR on this binder returns the
            // Stub itself, which asInterface uses to skip marshalling inside one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISnsFacebookCallbackFeed interface,
         * generating a proxy if needed.
         */
        public static com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFeed asInterface(
                android.os.IBinder obj) {
            com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFeed intf = null;

            if (obj == null) {
                return intf;
            }

            // Null for a binder from another process, in which case the else branch wraps it in a
            // Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if ((iin != null) && (iin instanceof com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFeed)) {
                intf = (com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFeed)iin;
            } else {
                intf = new ISnsFacebookCallbackFeed.Stub.Proxy(obj);
            }

            return intf;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            boolean result = false;

            switch (code) {
                case INTERFACE_TRANSACTION: {
                        // Descriptor query from the framework; the reply carries only DESCRIPTOR.
                        reply.writeString(DESCRIPTOR);
                        result = true;
                        break;
                    }

                case TRANSACTION_onResponse: {
                        // Rejects a Parcel whose leading token differs from DESCRIPTOR by throwing
                        // SecurityException, before any argument is read.
                        data.enforceInterface(DESCRIPTOR);

                        int _arg0;
                        _arg0 = data.readInt();

                        boolean _arg1;
                        // Nonzero decodes as true, matching the 1 or 0 the Proxy writes for
                        // bSuccess.
                        _arg1 = (0 != data.readInt());

                        int _arg2;
                        _arg2 = data.readInt();

                        int _arg3;
                        _arg3 = data.readInt();

                        android.os.Bundle _arg4;

                        // Each optional object is preceded by an int flag; with flag 0 nothing
                        // else is read for it and the argument stays null, which keeps the
                        // following reads aligned.
                        if (0 != data.readInt()) {
                            _arg4 = android.os.Bundle.CREATOR.createFromParcel(data);
                        } else {
                            _arg4 = null;
                        }

                        com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed _arg5;

                        if (0 != data.readInt()) {
                            _arg5 = com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed.CREATOR
                                    .createFromParcel(data);
                        } else {
                            _arg5 = null;
                        }

                        // Delivers the decoded arguments to the concrete subclass; returning true
                        // tells Binder this code was handled.
                        this.onResponse(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                        result = true;
                        break;
                    }

                default:
                    // Codes other than the two above are left to Binder's default handling.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        /*
         * Remote-side IPC (inter-process communication) stub implementation
         * class
         */
        private static class Proxy implements ISnsFacebookCallbackFeed {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Interface token that must be written to parcels, since the service may
             * be hosted by multiple different interface descriptors...
             * Optional, but here for completeness (and potential sanity checking in
             * the service stub) .
             */
            public String getInterfaceDescriptor() {
                return ISnsFacebookCallbackFeed.Stub.DESCRIPTOR;
            }

            /** {@hide} */
            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int respCause, Bundle compoundResp,
                    SnsFbResponseFeed response) throws RemoteException {
                // Pooled Parcel; the finally block recycles it whether or not writing or sending
                // fails.
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(bSuccess ? 1 : 0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(respCause);

                    // Flag 1 followed by the Bundle's contents, or a lone 0 for null; e.g. with
                    // compoundResp null and response present the tail of the Parcel is 0, 1, then
                    // the response fields.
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

                    // One-way send with no reply Parcel: the call returns as soon as the
                    // transaction is queued, and the receiver's outcome is not reported back here.
                    mRemote.transact(ISnsFacebookCallbackFeed.Stub.TRANSACTION_onResponse, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so this code is 1; as a compile-time constant it can serve
         * as a switch label in onTransact even though it is declared after it.
         */
        static final int TRANSACTION_onResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
