/*
 * Passes the boolean result of a request to a receiver, possibly in another process, through one
 * one-way binder call. Stub.asInterface hands back the local Stub when one is registered in this
 * process, and otherwise a Proxy wrapping the remote binder. The Proxy writes the interface token,
 * request id, success flag, HTTP status, error code and the two optional objects into a Parcel,
 * and Stub.onTransact reads them in the same order before calling onResponse. DESCRIPTOR and
 * TRANSACTION_onResponse must match on both ends.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;

/**
 * One-way callback through which the service reports a boolean result, possibly to another process.
 * Receivers extend Stub, and senders wrap a binder with Stub.asInterface.
 */
public interface ISnsFacebookCallbackBoolean extends IInterface {
    /**
     * Only callback of this interface; reason and response may be null, and a call through the
     * Proxy does not block on the receiver.
     */
    public void onResponse(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason,
            SnsFbResponseBoolean response) throws RemoteException;

    /*
     * Local-side IPC implementation stub class
     */
    public static abstract class Stub extends Binder implements ISnsFacebookCallbackBoolean {
        /**
         * Names this interface on both sides: the Proxy sends it as the token, and the Stub checks
         * it and registers itself under it.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackBoolean";

        static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Makes the Stub findable through queryLocalInterface so that same-process callers
            // bypass Parcel marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISnsFacebookCallbackBoolean interface, generating a proxy if needed.
         */
        public static ISnsFacebookCallbackBoolean asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if ((iin != null) && (iin instanceof ISnsFacebookCallbackBoolean)) {
                return (ISnsFacebookCallbackBoolean) iin;
            }
            // No local object matched, so calls must cross the binder and are marshalled by a new
            // Proxy.
            return new ISnsFacebookCallbackBoolean.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a descriptor query by writing DESCRIPTOR into the reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onResponse: {
                    // Throws SecurityException before any argument is read if the token in the
                    // Parcel is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);

                    // Read in the order Proxy.onResponse writes.
                    int _arg0 = data.readInt();
                    boolean _arg1 = (0 != data.readInt());
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();

                    Bundle _arg4 = null;
                    // A 0 flag stands for a null reason, so no Bundle is read and _arg4 stays
                    // null.
                    if (0 != data.readInt()) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    }

                    SnsFbResponseBoolean _arg5 = null;
                    if (0 != data.readInt()) {
                        _arg5 = SnsFbResponseBoolean.CREATOR.createFromParcel(data);
                    }

                    this.onResponse(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /*
         * Remote-side IPC (inter-process communication) stub implementation
         * class
         */
        private static class Proxy implements ISnsFacebookCallbackBoolean {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return ISnsFacebookCallbackBoolean.Stub.DESCRIPTOR;
            }

            public void onResponse(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason,
                    SnsFbResponseBoolean response) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    // Sends true as 1 and false as 0, and the Stub reads any non-zero value as
                    // true.
                    _data.writeInt(bSuccess ? 1 : 0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(errorCode);

                    if (null != reason) {
                        _data.writeInt(1);
                        reason.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The response is flagged 1 and written out when present, or sent as a single
                    // 0 when null.
                    if (null != response) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // One-way: returns without waiting for the receiver.
                    mRemote.transact(ISnsFacebookCallbackBoolean.Stub.TRANSACTION_onResponse, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
