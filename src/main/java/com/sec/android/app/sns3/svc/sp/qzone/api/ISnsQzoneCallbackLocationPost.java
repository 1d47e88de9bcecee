/*
 * Carries one location post result across a binder as a oneway call: a request id, a success flag,
 * HTTP and service status codes, an optional Bundle and an optional SnsQzResponseLocationPost. The
 * sender wraps the listener's binder with Stub.asInterface and calls onResponse. The Proxy writes
 * the descriptor token and then the six arguments into one parcel. The receiving Stub's onTransact
 * checks the token, reads the arguments back in that order and calls the listener's onResponse
 * with them. The sender gets nothing back, and the Stub keeps no state beyond its attached
 * descriptor.
 */
package com.sec.android.app.sns3.svc.sp.qzone.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseLocationPost;

/**
 * Binder callback that delivers one location post response. Stub receives calls on the listening side, and
 * Proxy sends them from the caller.
 */
public interface ISnsQzoneCallbackLocationPost extends IInterface{
    /**
     * Stub subclasses implement this to receive the result. rspBundle and qzLocationPost can each
     * be null, because a null is sent as a 0 flag with no object after it.
     */
    void onResponse(int reqID, boolean bSuccess, int httpStatus, int snsStatus,
            Bundle rspBundle, SnsQzResponseLocationPost qzLocationPost) throws RemoteException;

    public static abstract class Stub extends Binder implements ISnsQzoneCallbackLocationPost{
        /**
         * The Proxy writes this string as its interface token and onTransact enforces it, so
         * sender and receiver must use the identical string.
         */
        @SuppressWarnings("unused")
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackLocationPost";
        /**
         * The single call code. Offsetting from FIRST_CALL_TRANSACTION keeps it apart from system
         * codes like INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION + 0;
        public Stub() {
            // Attaching under the descriptor lets queryLocalInterface in asInterface return this
            // object to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }
        public static ISnsQzoneCallbackLocationPost asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Inside the same process the local object is returned, and calls skip marshalling.
            // Otherwise a Proxy forwards calls across the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISnsQzoneCallbackLocationPost))) {
                return ((ISnsQzoneCallbackLocationPost) iin);
            }
            return new ISnsQzoneCallbackLocationPost.Stub.Proxy(obj);
        }
        /**
         * The Stub is the binder that senders receive and wrap.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // A descriptor query is answered with the string the Proxy uses as its token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // These reads mirror the Proxy writes one for one: four ints, then each object
                // behind a 1/0 presence int. Changing one side alone misaligns every later read.
                case TRANSACTION_onResponse: {
                    // Throws SecurityException if the token at the front of the parcel is not
                    // DESCRIPTOR, so no arguments are read from a foreign parcel.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    // Booleans travel as ints, and any nonzero value reads as true.
                    _arg1 = (0 != data.readInt());
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    Bundle _arg4;
                    if ((0 != data.readInt())) {
                        // Read only after a flag of 1. It consumes exactly what the sender's
                        // writeToParcel wrote.
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg4 = null;
                    }
                    SnsQzResponseLocationPost _arg5;
                    if ((0 != data.readInt())) {
                        // Relies on the response class's CREATOR reading its fields in the order
                        // its writeToParcel wrote them.
                        _arg5 = SnsQzResponseLocationPost.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg5 = null;
                    }
                    // Calls the listener's implementation on the receiving binder thread. With a
                    // oneway call, no reply follows.
                    onResponse(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    return true;
                }
            }
            // Unrecognised codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sender-side implementation that forwards onResponse through mRemote, the binder given to
         * asInterface.
         */
        private static class Proxy implements ISnsQzoneCallbackLocationPost {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Hands back the remote binder, so this Proxy can be passed on as the listener it
                // stands for.
                return mRemote;
            }

            /**
             * Outside the interface. It returns the descriptor that this Proxy writes as its
             * token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponse(int reqID, boolean bSuccess, int httpStatus,
                    int snsStatus, Bundle rspBundle, SnsQzResponseLocationPost qzLocationPost)
                    throws RemoteException {
                // Just one parcel is obtained: oneway calls take no reply parcel.
                Parcel _data = Parcel.obtain();
                try {
                    // Written first so that the receiver's enforceInterface can check it.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    // The order and the presence flags written below must stay in step with
                    // onTransact.
                    _data.writeInt(((bSuccess) ? (1) : (0)));
                    _data.writeInt(httpStatus);
                    _data.writeInt(snsStatus);
                    if ((rspBundle != null)) {
                        _data.writeInt(1);
                        // Flags 0 writes the Bundle with no return-value handling.
                        rspBundle.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    if ((qzLocationPost != null)) {
                        _data.writeInt(1);
                        // The response object writes its own fields here, which its CREATOR reads
                        // back on the other side.
                        qzLocationPost.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting, and reply is null. The receiver writes
                    // nothing back, and a failure inside it is not reported here.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

        }

    }
}
