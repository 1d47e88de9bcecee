/*
 * Carries one request result across processes as a one-way Binder callback: a request id, a
 * success flag, an HTTP status, an error code, an optional error Bundle and an optional
 * SnsTwResponseStatus. The receiver subclasses Stub and implements onReqRespond. The sender wraps
 * the receiver's IBinder with Stub.asInterface, which yields the object itself in the same process
 * and a Proxy otherwise. Proxy.onReqRespond writes the arguments into a Parcel, and onTransact
 * reads them back in the same order before calling the implementation. Because the call is
 * one-way, the sender does not wait for the receiver and gets nothing back from it.
 */
package com.sec.android.app.sns3.svc.sp.twitter.api;

import android.os.Bundle;
import android.os.IBinder;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;

/**
 * Callback interface to get the response of the Twitter requests that answer with SnsTwResponseStatus.
 */
public interface ISnsTwitterCallbackStatus extends android.os.IInterface {
    
    /**
     * This method should be implemented by the callback object which is
     * passed when sending the request.
     * 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id
     * @param bSuccess - true: request succeed, false: request failed
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param response - SnsTwResponseStatus object.           
     */
    public void onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode,
            Bundle errorMsg, SnsTwResponseStatus response) throws android.os.RemoteException;

    /**
     * Stub class
     */
    abstract class Stub extends android.os.Binder implements ISnsTwitterCallbackStatus
    {
        /**
         * Both ends must use this exact string: the proxy writes it as the interface token, and
         * the stub checks it before reading arguments.
         */
        private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitterCallbackStatus";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub()
        {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object, so same-process callers skip the Proxy and the Parcel round trip.
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISnsTwitterCallbackStatus interface,
         * generating a proxy if needed.
         */
        public static ISnsTwitterCallbackStatus asInterface(android.os.IBinder obj)
        {
            // A null binder gives null rather than a proxy.
            if ((obj==null)) {
                return null;
            }
            // In the same process the binder is the stub itself, so it is returned directly with
            // no marshalling. A remote binder returns null here and is wrapped in a Proxy instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof ISnsTwitterCallbackStatus))) {
                return ((ISnsTwitterCallbackStatus)iin);
            }
            // A new Proxy is built on every call and nothing is cached, so repeated calls with one
            // binder give distinct Proxy objects over the same remote.
            return new ISnsTwitterCallbackStatus.Stub.Proxy(obj);
        }
        
        /**
         * The Stub is itself the Binder, so it returns this; the Proxy instead returns the remote
         * binder it wraps.
         */
        public android.os.IBinder asBinder()
        {
            return this;
        }
        
        /**
         * Dispatch the incoming transaction to the callback method.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                // Answers the framework's descriptor query; no arguments are read.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Incoming onReqRespond call
                case TRANSACTION_onReqRespond:
                    // Rejects a parcel whose interface token is not DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must match Proxy.onReqRespond field for field and in the same order:
                    // four ints, then two nullable parcelables, each preceded by a 1/0 presence
                    // flag.
                    int _arg0 = data.readInt();
                    // The boolean travels as an int, and any nonzero value reads as true.
                    boolean _arg1 = (0!=data.readInt());
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    // Both parcelables start as null and stay null when their presence flag is 0.
                    Bundle _arg4 = null;
                    
                    // A 0 flag means the sender passed null, and no Bundle bytes follow it.
                    if (0!=data.readInt()) {
                        _arg4 = Bundle.CREATOR.createFromParcel(data);
                    }
                    SnsTwResponseStatus _arg5 = null;
                    if (0!=data.readInt()) {
                        _arg5 = SnsTwResponseStatus.CREATOR.createFromParcel(data);
                    }
                    // For a remote sender this runs on a Binder thread rather than the main
                    // thread, so the implementation must not assume the main thread.
                    this.onReqRespond(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Nothing is written to reply, because the proxy sends this call one-way.
                    return true;
            }
            // Codes other than these go to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy - used for sending callbacks to the remote side
         */
        private static class Proxy implements ISnsTwitterCallbackStatus
        {
            /**
             * Set once from the binder passed to asInterface and used for every transact.
             */
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                // Returns the constant without any remote call.
                return DESCRIPTOR;
            }
            /**
             * Send onReqRespond callback 
             */
            public void onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode, Bundle errorMsg,
                    SnsTwResponseStatus response) throws android.os.RemoteException
            {
                // Only a data parcel is taken from the pool; a one-way call has no reply parcel to
                // obtain.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try{
                    // The token must come first, because enforceInterface on the receiving side
                    // reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    // Encodes bSuccess as 1 or 0, and onTransact turns it back into a boolean.
                    _data.writeInt(((bSuccess)?(1):(0)));
                    _data.writeInt(httpStatusCode);
                    _data.writeInt(errorCode);
                    // Each nullable value is written as a presence flag followed by its bytes. For
                    // example, a null errorMsg with a non-null response writes 0, then 1, then the
                    // response's own bytes.
                    if ((errorMsg!=null)) {
                        _data.writeInt(1);
                        errorMsg.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    if ((response!=null)) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the remote onReqRespond to run. No
                    // reply parcel is used, so nothing comes back from the callee.
                    mRemote.transact(Stub.TRANSACTION_onReqRespond, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Runs even when transact throws, so the pooled parcel is always returned.
                    _data.recycle();
                }
            }
        }
        /**
         * Stub and Proxy must agree on this code. Changing the offset breaks peers built with the
         * old value.
         */
        static final int TRANSACTION_onReqRespond = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
