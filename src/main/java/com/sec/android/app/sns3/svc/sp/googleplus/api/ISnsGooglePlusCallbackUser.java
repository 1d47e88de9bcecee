/*
 * Delivers the result of a user request across processes as a one-way Binder call that carries
 * status codes, an optional Bundle and an optional SnsGpResponseUser. The implementing side
 * extends Stub, whose onTransact unpacks the parcel and calls onResponse, while callers wrap the
 * IBinder with asInterface and call onResponse on what it returns. Arguments travel in this order:
 * requestID, success flag, HTTP code, error code, then each optional object behind a presence int.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseUser;

public interface ISnsGooglePlusCallbackUser extends IInterface {

	public void onResponse(int requestID, boolean isSuccess, int httpResponseCode, int errorCode, Bundle extra,
			SnsGpResponseUser response) throws RemoteException;


	public abstract static class Stub extends Binder implements ISnsGooglePlusCallbackUser {

		private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackUser";
		static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ISnsGooglePlusCallbackUser asInterface(IBinder obj) {
			// A null binder gives null rather than a Proxy, so callers must check the result.
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISnsGooglePlusCallbackUser))) {
				return ((ISnsGooglePlusCallbackUser) iin);
			}
			return new ISnsGooglePlusCallbackUser.Stub.Proxy(obj);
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
				data.enforceInterface(DESCRIPTOR);
				int reqID = data.readInt();
				// Any nonzero int reads as true, though Proxy only ever writes 1 or 0.
				boolean isSuccess = data.readInt() != 0;
				int httpCode = data.readInt();
				int errorCode = data.readInt();

				Bundle bundle = null;
				if (data.readInt() != 0) {
					bundle = Bundle.CREATOR.createFromParcel(data);
				}

				// For example, a failed call with no response writes 0 here, so response stays
				// null and onResponse receives null.
				SnsGpResponseUser response = null;
				if (data.readInt() != 0) {
					response = SnsGpResponseUser.CREATOR.createFromParcel(data);
				}

				this.onResponse(reqID, isSuccess, httpCode, errorCode, bundle, response);
				break;
			default:
				// Unknown codes fall back to Binder's own handling, which serves its system codes
				// and returns false for the rest.
				ret = super.onTransact(code, data, reply, flags);
				break;
			}
			return ret;
		}

		private static class Proxy implements ISnsGooglePlusCallbackUser {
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

			public void onResponse(int requestID, boolean isSuccess, int httpResponseCode, int errorCode, Bundle extra,
					SnsGpResponseUser response) throws RemoteException {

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

					if (response != null) {
						data.writeInt(1);
						response.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_onResponse, data, null, FLAG_ONEWAY);
				} finally {
					// Recycling in finally returns the pooled parcel even when writing or transact
					// throws.
					data.recycle();
				}
			}
		}
	}
}
