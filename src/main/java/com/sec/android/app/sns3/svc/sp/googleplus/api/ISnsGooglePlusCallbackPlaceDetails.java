/*
 * Returns place-detail results to a client through Binder, using the standard Stub and Proxy pair
 * for a single one-way method. The sender's Proxy serializes the arguments behind an interface
 * token and fires a one-way transaction. The receiver's Stub checks the token, rebuilds each
 * value, including an SnsGpResponseNearbyItem when present, and hands them to its onResponse. A
 * change to the method's parameters needs matching edits in both the Proxy write sequence and the
 * onTransact read sequence.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearbyItem;

public interface ISnsGooglePlusCallbackPlaceDetails extends IInterface {
    public void onResponse(int reqID,
                            boolean bSuccess,
                            int httpStatus,
                            int snsErrCode,
                            Bundle snsErrData,
                            SnsGpResponseNearbyItem responsePlaceDetails) throws RemoteException;

    public static abstract class Stub extends Binder implements ISnsGooglePlusCallbackPlaceDetails {
        
        /**
         * Identifies this interface on both ends; the interface token written by the Proxy must
         * equal it for the Stub to accept a call.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackPlaceDetails";
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub()
        {
            // Lets asInterface return this object directly when caller and implementation share a
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISnsGooglePlusCallbackPlaceDetails asInterface(IBinder obj)
        {
            if (obj == null)
                return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            // A local match is called directly, so the arguments are passed as objects without
            // going through a Parcel.
            if (iin != null && iin instanceof ISnsGooglePlusCallbackPlaceDetails)
                return (ISnsGooglePlusCallbackPlaceDetails) iin;

            return new Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Reply for Binder's descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    data.enforceInterface(DESCRIPTOR);

                    int reqID;
                    boolean bSuccess;
                    int httpStatus;
                    int snsErrCode;
                    Bundle snsErrData;
                    SnsGpResponseNearbyItem responsePlaceDetails;

                    reqID = data.readInt();
                    // Any non-zero int decodes as true; the Proxy always writes 1 or 0.
                    bSuccess = (data.readInt() != 0);
                    httpStatus = data.readInt();
                    snsErrCode = data.readInt();

                    // The flag int says whether a Bundle follows; when it is 0 no Bundle bytes
                    // were written, so CREATOR must not be called.
                    if (data.readInt() !=0 ) {
                        snsErrData = Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        snsErrData = null;
                    }

                    if (data.readInt() !=0 ) {
                        // Built through the parcelable's CREATOR, which must read exactly what
                        // writeToParcel wrote; this is the last field, so nothing is read after
                        // it.
                        responsePlaceDetails = SnsGpResponseNearbyItem.CREATOR.createFromParcel(data);
                    }
                    else {
                        responsePlaceDetails = null;
                    }

                    onResponse(reqID, bSuccess, httpStatus, snsErrCode, snsErrData, responsePlaceDetails);
                    // Returning true marks the code as handled; nothing is written to the reply
                    // for this one-way call.
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISnsGooglePlusCallbackPlaceDetails {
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

            @Override
            public void onResponse(int reqID,
                                    boolean bSuccess,
                                    int httpStatus,
                                    int snsErrCode,
                                    Bundle snsErrData,
                                    SnsGpResponseNearbyItem responsePlaceDetails) throws RemoteException
            {
                // Taken from the Parcel pool and recycled in the finally block, even if
                // writeToParcel or transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    // Written first so the Stub's enforceInterface can verify it before reading
                    // the fields.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reqID);
                    _data.writeInt(bSuccess?1:0);
                    _data.writeInt(httpStatus);
                    _data.writeInt(snsErrCode);

                    if (snsErrData !=null)
                    {
                        _data.writeInt(1);
                        snsErrData.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }

                    if (responsePlaceDetails !=null)
                    {
                        _data.writeInt(1);
                        responsePlaceDetails.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }

                    // Sent with FLAG_ONEWAY and a null reply, so the call returns without waiting
                    // for the receiver, and exceptions thrown by its onResponse never come back
                    // here.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, null, Binder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
