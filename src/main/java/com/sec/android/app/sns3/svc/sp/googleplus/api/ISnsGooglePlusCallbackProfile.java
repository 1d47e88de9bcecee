/*
 * Carries a one-way Binder callback that reports a request's outcome together with an optional
 * Bundle and an optional SnsGpResponseProfile across processes. The receiving side subclasses Stub
 * and implements onResponse, and senders pass its IBinder to asInterface to get either that same
 * object or a Proxy. Proxy writes the arguments into a Parcel in a fixed order and onTransact
 * reads them back in exactly that order, so the two must always change together.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

public interface ISnsGooglePlusCallbackProfile extends IInterface {

	public void onResponse(int requestID,
			boolean isSuccess,
			int httpResponseCode, 
			int errorCode, 
			Bundle extra,
			SnsGpResponseProfile profile) throws RemoteException;


	public abstract static class Stub extends Binder implements ISnsGooglePlusCallbackProfile {

		private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackProfile";
		/**
		 * Proxy and onTransact both use this code, and the call is only dispatched if the two
		 * agree.
		 */
		static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			// Registering the descriptor lets queryLocalInterface return this object itself, so
			// callers in the same process skip parceling.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ISnsGooglePlusCallbackProfile asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A non-null local interface means the binder lives in this process and is called
			// directly; otherwise every call goes through a Proxy over IPC.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISnsGooglePlusCallbackProfile))) {
				return ((ISnsGooglePlusCallbackProfile) iin);
			}
			return new ISnsGooglePlusCallbackProfile.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean ret = true;

			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					break;
				case TRANSACTION_onResponse:
					// Throws if the parcel does not start with this interface's token, before any
					// argument is read.
					data.enforceInterface(DESCRIPTOR);
					int reqID = data.readInt();
					boolean isSuccess = data.readInt() != 0;
					int httpCode = data.readInt();
					int errorCode = data.readInt();
	
					Bundle bundle = null;
					// Each nullable argument is preceded by an int flag, where 0 means null and no
					// body follows, which keeps the later reads aligned.
					if (data.readInt() != 0) {
						bundle = Bundle.CREATOR.createFromParcel(data);
					}

					SnsGpResponseProfile profile = null;
					if (data.readInt() != 0) {
						profile = SnsGpResponseProfile.CREATOR.createFromParcel(data);
					}
					
					this.onResponse(reqID, isSuccess, httpCode, errorCode, bundle, profile);
					break;
			default:
				ret = super.onTransact(code, data, reply, flags);
				break;
			}
			return ret;
		}

		private static class Proxy implements ISnsGooglePlusCallbackProfile {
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

			public void onResponse(int requestID,
					boolean isSuccess, 
					int httpResponseCode, 
					int errorCode, 
					Bundle extra,
					SnsGpResponseProfile profile) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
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

					if (profile != null) {
						data.writeInt(1);
						profile.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					// FLAG_ONEWAY makes transact return without waiting, so no reply parcel is
					// used and failures inside the remote onResponse never reach this caller.
					mRemote.transact(TRANSACTION_onResponse, data, null, FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}
}
