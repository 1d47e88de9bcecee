/*
 * Binder plumbing for the Google+ service. A service subclasses Stub to supply nine calls, and a
 * client in another process gets a Proxy back from asInterface. Each Proxy method writes the
 * interface token and its arguments into a Parcel in a fixed order and sends it under the call's
 * transaction code. It then rethrows any remote exception and reads the result. onTransact reads
 * the same values in the same order and writes the result back. The place calls send an optional
 * Bundle as a presence flag followed by its contents, then the callback binder.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The Google+ service that other apps bind (SnsGpService): user, feed, profile and place requests,
 * each answered later on the callback given, with the request id returned at once.
 */
public interface ISnsGooglePlus extends IInterface {

	public boolean setAuthTokenNExpires(String authToken, String expires) throws RemoteException;

	public int getUser(ISnsGooglePlusCallbackUser cb) throws RemoteException;

	public int getFeed(ISnsGooglePlusCallbackFeeds cb) throws RemoteException;

	public Map getApplicationInfo() throws RemoteException;

	public int getProfile(ISnsGooglePlusCallbackProfile cb) throws RemoteException;

	public int getPlaceByNearbySearch(Bundle bundle, ISnsGooglePlusCallbackNearby cb) throws RemoteException;

	public int getPlaceByTextSearch(Bundle bundle, ISnsGooglePlusCallbackNearby cb) throws RemoteException;

	public int getPlaceByRadarSearch(Bundle bundle, ISnsGooglePlusCallbackNearby cb) throws RemoteException;

	public int getPlaceDetails(Bundle bundle, ISnsGooglePlusCallbackPlaceDetails cb) throws RemoteException;

	/**
	 * Abstract: a service subclasses it and implements the nine interface methods, which
	 * onTransact calls with the caller's unpacked arguments.
	 */
	public abstract static class Stub extends Binder implements ISnsGooglePlus {

		/**
		 * Each Proxy writes this token first, and enforceInterface checks it; both ends must hold
		 * the same string.
		 */
		private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlus";
		/**
		 * The nine codes count up from FIRST_CALL_TRANSACTION in declaration order. onTransact and
		 * Proxy both depend on them, so any change must be made on both sides, and a peer built
		 * with the old numbering will call the wrong method.
		 */
		static final int TRANSACTION_setAuthTokenNExpires = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getUser = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getFeed = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getApplicationInfo = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getProfile = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getPlaceByNearbySearch = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_getPlaceByTextSearch = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_getPlaceByRadarSearch = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_getPlaceDetails = (IBinder.FIRST_CALL_TRANSACTION + 8);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * When the binder is local and already implements the interface, calls go straight to the
		 * object with no Parcel. Otherwise every call is marshalled through a Proxy. A null binder
		 * gives null.
		 */
		public static ISnsGooglePlus asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISnsGooglePlus))) {
				return ((ISnsGooglePlus) iin);
			}
			return new ISnsGooglePlus.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query; no interface token is checked for it.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_setAuthTokenNExpires: {
				data.enforceInterface(DESCRIPTOR);
				String authToken = data.readString();
				String expires = data.readString();
				// Booleans cross the Binder as an int, 1 for true and 0 for false, which Proxy
				// matches with its != 0 test.
				boolean result = this.setAuthTokenNExpires(authToken, expires);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getUser: {
				data.enforceInterface(DESCRIPTOR);
				// readStrongBinder yields null when the caller sent no callback, and asInterface
				// then returns null, so implementations receive a null callback in that case.
				ISnsGooglePlusCallbackUser cb = ISnsGooglePlusCallbackUser.Stub.asInterface(data.readStrongBinder());
				int result = this.getUser(cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_getFeed: {
				data.enforceInterface(DESCRIPTOR);
				ISnsGooglePlusCallbackFeeds cb = ISnsGooglePlusCallbackFeeds.Stub.asInterface(data.readStrongBinder());
				int result = this.getFeed(cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_getApplicationInfo: {
				data.enforceInterface(DESCRIPTOR);
				Map result = this.getApplicationInfo();
				reply.writeNoException();
				// writeMap sends keys and values with Parcel's generic value encoding, and Proxy
				// reads them back into a HashMap.
				reply.writeMap(result);
				return true;
			}
			case TRANSACTION_getProfile: {
				data.enforceInterface(DESCRIPTOR);
				ISnsGooglePlusCallbackProfile cb = ISnsGooglePlusCallbackProfile.Stub.asInterface(data.readStrongBinder());
				int result = this.getProfile(cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_getPlaceByNearbySearch: {
				data.enforceInterface(DESCRIPTOR);
				// An int flag comes first. 0 means the caller passed a null Bundle and nothing
				// more was written for it; any other value means the Bundle's contents follow. The
				// flag must be read before the callback binder, matching Proxy's write order.
				Bundle bundle = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				ISnsGooglePlusCallbackNearby cb = ISnsGooglePlusCallbackNearby.Stub.asInterface(data.readStrongBinder());
				int result = this.getPlaceByNearbySearch(bundle, cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_getPlaceByTextSearch: {
				data.enforceInterface(DESCRIPTOR);
				Bundle bundle = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				ISnsGooglePlusCallbackNearby cb = ISnsGooglePlusCallbackNearby.Stub.asInterface(data.readStrongBinder());
				int result = this.getPlaceByTextSearch(bundle, cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_getPlaceByRadarSearch: {
				data.enforceInterface(DESCRIPTOR);
				Bundle bundle = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				ISnsGooglePlusCallbackNearby cb = ISnsGooglePlusCallbackNearby.Stub.asInterface(data.readStrongBinder());
				int result = this.getPlaceByRadarSearch(bundle, cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_getPlaceDetails: {
				data.enforceInterface(DESCRIPTOR);
				// Place details uses the same optional-Bundle layout as the three searches, but
				// unpacks its callback as the place-details callback type.
				Bundle bundle = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				ISnsGooglePlusCallbackPlaceDetails cb = ISnsGooglePlusCallbackPlaceDetails.Stub.asInterface(data.readStrongBinder());
				int result = this.getPlaceDetails(bundle, cb);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			}
			// Codes not in this switch go to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Holds only the remote binder. Every method obtains two Parcels, sends one transaction
		 * and recycles both Parcels in finally, even when transact or readException throws.
		 */
		private static class Proxy implements ISnsGooglePlus {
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

			public boolean setAuthTokenNExpires(String authToken, String expires) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(authToken);
					data.writeString(expires);
					// Flag 0 makes this a two-way call that returns after the service has written
					// the reply.
					mRemote.transact(TRANSACTION_setAuthTokenNExpires, data, reply, 0);
					// Must come before reading the result: it rethrows what the service reported,
					// and the result int is present only after writeNoException.
					reply.readException();
					result = (reply.readInt() != 0);
				} finally {
					reply.recycle();
					data.recycle();
				}
				// The result is read inside try but returned after finally, so both Parcels are
				// recycled before the caller sees it.
				return result;
			}

			public int getUser(ISnsGooglePlusCallbackUser cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getUser, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int getFeed(ISnsGooglePlusCallbackFeeds cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getFeed, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public Map getApplicationInfo() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Map result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getApplicationInfo, data, reply, 0);
					reply.readException();
					// The class loader given here resolves any Parcelable or custom classes stored
					// as map values.
					result = reply.readHashMap(getClass().getClassLoader());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int getProfile(ISnsGooglePlusCallbackProfile cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getProfile, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int getPlaceByNearbySearch(Bundle bundle, ISnsGooglePlusCallbackNearby cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Example: a non-null Bundle writes 1 and then the Bundle's data, while a null
					// one writes only 0. onTransact mirrors this with its readInt() != 0 test.
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// A null callback is sent as a null binder, and the service then sees a null
					// callback.
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getPlaceByNearbySearch, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int getPlaceByTextSearch(Bundle bundle, ISnsGooglePlusCallbackNearby cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getPlaceByTextSearch, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int getPlaceByRadarSearch(Bundle bundle, ISnsGooglePlusCallbackNearby cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getPlaceByRadarSearch, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public int getPlaceDetails(Bundle bundle, ISnsGooglePlusCallbackPlaceDetails cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_getPlaceDetails, data, reply, 0);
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
