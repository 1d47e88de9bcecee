/*
 * Reports the outcome of a request as a one-way Binder call whose payload is an
 * SnsGpResponseProfile, the same type the profile callback in the api package carries. It uses its
 * own descriptor, so binders of the two interfaces cannot stand in for each other. Stub is the
 * receiving end: its constructor registers the descriptor, asInterface hands same-process callers
 * the object itself, and onTransact unparcels remote calls into onResponse. Proxy is the sending
 * end; it flattens the six arguments into one parcel and sends it without waiting for a reply.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.auth.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

public interface ISnsGooglePlusCallbackMyAccountInfo extends IInterface{
    
    public void onResponse(int requestID, 
                           boolean isSuccess, 
                           int httpResponseCode, 
                           int errorCode, 
                           Bundle extra, 
                           SnsGpResponseProfile myAccountInfo) throws RemoteException;


    public abstract static class Stub extends Binder implements ISnsGooglePlusCallbackMyAccountInfo {

        /**
         * The descriptor is both the token checked by enforceInterface and the key for
         * queryLocalInterface, so a parcel written by another interface's Proxy is rejected here.
         */
        private static final String DESCRIPTOR 
                = "com.sec.android.app.sns3.svc.sp.googleplus.auth.api.ISnsGooglePlusCallbackMyAccountInfo";
        
        /**
         * Only one method code exists; INTERFACE_TRANSACTION is handled separately in onTransact
         * to report the descriptor.
         */
        static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISnsGooglePlusCallbackMyAccountInfo asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISnsGooglePlusCallbackMyAccountInfo))) {
                return ((ISnsGooglePlusCallbackMyAccountInfo) iin);
            }
            // Reached when the binder belongs to another process, or locally implements a
            // different interface.
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean ret = true;

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a descriptor query so a remote caller can find out which interface
                    // this binder serves.
                    reply.writeString(DESCRIPTOR);
                    break;
                case TRANSACTION_onResponse:
                    data.enforceInterface(DESCRIPTOR);
                    int reqID = data.readInt();
                    boolean isSuccess = data.readInt() != 0;
                    int httpCode = data.readInt();
                    int errorCode = data.readInt();
    
                    Bundle bundle = null;
                    // The Bundle body is read only when its flag is nonzero, which leaves the
                    // profile flag at the right offset; reading it unconditionally would misread
                    // every later field.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    
                    SnsGpResponseProfile myAccountInfo = null;
                    if(data.readInt() != 0){
                        myAccountInfo = SnsGpResponseProfile.CREATOR.createFromParcel(data);
                    }
    
                    // For remote calls this runs on a binder thread of the receiving process, not
                    // necessarily its main thread.
                    this.onResponse(reqID, isSuccess, httpCode, errorCode, bundle, myAccountInfo);
                    break;
            default:
                ret = super.onTransact(code, data, reply, flags);
                break;
            }
            return ret;
        }

        private static class Proxy implements ISnsGooglePlusCallbackMyAccountInfo {
            /**
             * Every call is forwarded to this remote binder, and asBinder returns it so the proxy
             * can be passed on again or compared.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onResponse(int requestID, boolean isSuccess, 
                                   int httpResponseCode, 
                                   int errorCode, 
                                   Bundle extra, 
                                   SnsGpResponseProfile myAccountInfo
                                   )throws RemoteException {

                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Traced example: requestID 7, success, HTTP 200, error 0, null extra and a
                    // non-null profile give the ints 7, 1, 200, 0, 0, then 1 followed by the
                    // profile body.
                    data.writeInt(requestID);
                    data.writeInt(isSuccess ? 1 : 0);
                    data.writeInt(httpResponseCode);
                    data.writeInt(errorCode);
                    
                    if (extra != null) {
                        data.writeInt(1);
                        extra.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    
                    if(myAccountInfo != null){
                        data.writeInt(1);
                        myAccountInfo.writeToParcel(data, 0);
                    }else{
                        data.writeInt(0);
                    }
                    
                    // The transact result is not checked, and because the call is one-way the
                    // receiver's outcome is never reported back here.
                    mRemote.transact(TRANSACTION_onResponse, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
