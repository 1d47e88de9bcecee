/*
 * Binder plumbing for the Google+ token service. A Stub subclass on the service side answers two
 * calls, and a client in another process reaches it through the Proxy that asInterface returns.
 * getAuthTokenNExpires returns a Map straight away. getMyAccountInfo returns an int at once, while
 * the profile is delivered later to the callback passed in. Both ends write and read values in the
 * same order under the same descriptor and codes.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.auth.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The Google+ token service that other apps bind with this interface's name as the action
 * (SnsGpServiceForAuthToken): the app id, secret and tokens as a Map, and the signed-in user's
 * profile through a callback.
 */
public interface ISnsGooglePlusForAuthToken extends IInterface {

	public Map getAuthTokenNExpires() throws RemoteException;

	public int getMyAccountInfo(ISnsGooglePlusCallbackMyAccountInfo cb) throws RemoteException;

	public abstract static class Stub extends Binder implements ISnsGooglePlusForAuthToken {

		/**
		 * Proxy writes this first and onTransact checks it through enforceInterface; a mismatch
		 * rejects the call.
		 */
		private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.googleplus.auth.api.ISnsGooglePlusForAuthToken";
		/**
		 * Shared with Proxy: FIRST_CALL_TRANSACTION+0 runs getAuthTokenNExpires and +1 runs
		 * getMyAccountInfo. Renumbering breaks peers built with the old values.
		 */
		static final int TRANSACTION_getAuthTokenNExpires = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getMyAccountInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Local binders are used directly, remote ones are wrapped in a Proxy, and null gives
		 * null.
		 */
		public static ISnsGooglePlusForAuthToken asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISnsGooglePlusForAuthToken))) {
				return ((ISnsGooglePlusForAuthToken) iin);
			}
			return new ISnsGooglePlusForAuthToken.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getAuthTokenNExpires: {
				data.enforceInterface(DESCRIPTOR);
				Map result = this.getAuthTokenNExpires();
				reply.writeNoException();
				reply.writeMap(result);
				return true;
			}
			case TRANSACTION_getMyAccountInfo: {
				data.enforceInterface(DESCRIPTOR);
				// A missing callback arrives as a null binder and is passed on as null.
				ISnsGooglePlusCallbackMyAccountInfo cb = ISnsGooglePlusCallbackMyAccountInfo.Stub.asInterface(data.readStrongBinder());
				int result = this.getMyAccountInfo(cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISnsGooglePlusForAuthToken {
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

			public Map getAuthTokenNExpires() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Map result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAuthTokenNExpires, data, reply, 0);
					// Rethrows any exception the service reported. The map is read only on
					// success, with this class's loader resolving value classes.
					reply.readException();
					result = reply.readHashMap(getClass().getClassLoader());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int getMyAccountInfo(ISnsGooglePlusCallbackMyAccountInfo cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getMyAccountInfo, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}
	}
}
