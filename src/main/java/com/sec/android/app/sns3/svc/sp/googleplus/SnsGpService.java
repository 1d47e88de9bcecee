/*
 * Exposes this provider to clients as a bound Android service through an ISnsGooglePlus binder.
 * Each fetch method creates a request object whose onReqRespond forwards the result to the
 * client's callback. It then starts the request and immediately returns its id, so the client can
 * match the later asynchronous callback. All requests and token access go through mSvcMgr, which
 * onCreate takes from the application. The three place-search methods share one path and differ
 * only in the search-type entry they put in the bundle.
 */
package com.sec.android.app.sns3.svc.sp.googleplus;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackFeeds;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackPlaceDetails;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackUser;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetFeed;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetPlaceDetails;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetUser;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFeed;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearbyItem;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseUser;

import java.util.HashMap;
import java.util.Map;

public class SnsGpService extends Service {

	protected static final String TAG = "SnsGpService";

	/**
	 * Assigned in onCreate, which Android runs before onBind. The binder methods therefore always
	 * see it set.
	 */
	private SnsSvcMgr mSvcMgr;

	/**
	 * Bundle key naming the place-search variant. The three private values below are the ones this
	 * service writes.
	 */
	public static final String KEY_SEARCH_TYPE = "searchType";
	private static final String NEARBY_SEARCH = "nearbysearch";
	private static final String TEXT_SEARCH = "textsearch";
	private static final String RADAR_SEARCH = "radarsearch";

	@Override
	public void onCreate() {
		super.onCreate();
		Log.secV("SNS", "SnsGpService : onCreate()");
		mSvcMgr = SnsApplication.getInstance().getSvcMgr();
	}

	private ISnsGooglePlus.Stub mSnsSvcGooglePlusBinder = new ISnsGooglePlus.Stub() {

		@Override
		public boolean setAuthTokenNExpires(String authToken, String expires)
				throws RemoteException {
			Log.secV("SNS", "SnsGpService : setAuthTokenNExpires() called");
			boolean returnValue = false;

			// If either argument is null, the method returns false and leaves the stored token
			// untouched.
			if (authToken == null || expires == null) {
				// Do not continue task if any param is null.
			} else {
				// Casts the token manager's entry for this provider to SnsGpToken, then stores the
				// new token and expiry on it.
				SnsGpToken accessToken = (SnsGpToken) mSvcMgr.getTokenMgr().getToken(SnsGooglePlus.SP);
				accessToken.setAccessTokenNExpires(authToken, expires);
				returnValue = true;
			}
			return returnValue;
		}

		@Override
		public int getUser(final ISnsGooglePlusCallbackUser cb) throws RemoteException {
			Log.secV("SNS", "SnsGpService : getUser() called");
			// Passes "me" as the user argument.
			SnsGpReqGetUser req = new SnsGpReqGetUser(mSvcMgr, "me") {

				@Override
				public boolean onReqRespond(int reqID, boolean isSuccess,
						int requestType, int httpStatusCode, Bundle headerInfo,
						SnsGpResponseUser responseBody) {

					try {
						// If the client process has died, the RemoteException is printed and
						// dropped. The callback always returns false.
						cb.onResponse(reqID, isSuccess, requestType,
								httpStatusCode, headerInfo, responseBody);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			// Starts the request. The id returned below is the reqID the callback later reports.
			req.request();
			return req.getReqID();
		}

		@Override
		public int getFeed(final ISnsGooglePlusCallbackFeeds cb)
				throws RemoteException {
			Log.secV("SNS", "SnsGpService : getFeed() called");

			SnsGpReqGetFeed req = new SnsGpReqGetFeed(mSvcMgr, "me", null) {

				@Override
				public boolean onReqRespond(int reqID, boolean isSuccess,
						int requestType, int httpStatusCode, Bundle headerInfo,
						SnsGpResponseFeed responseBody) {

					try {
						cb.onResponse(reqID, isSuccess, requestType,
								httpStatusCode, headerInfo, responseBody);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			req.request();
			return req.getReqID();
		}

		@Override
		public Map getApplicationInfo() throws RemoteException {
			Log.secV("SNS", "SnsGpService : getApplicationInfo() called");
			// A new map is built on every call from the SnsGooglePlus constants.
			final Map<String, String> aInfo = new HashMap<String, String>();
			aInfo.put("client_id", SnsGooglePlus.CLIENT_ID);
			aInfo.put("redirect_uri", SnsGooglePlus.REDIRECT_URI);
			aInfo.put("account_type", SnsGooglePlus.ACCOUNT_TYPE);

			return aInfo;	
		}

		// get the profile
		@Override
		public int getProfile(final ISnsGooglePlusCallbackProfile cb) throws RemoteException {
			Log.secV("SNS", "SnsGpService : getProfile() called");

			SnsGpReqGetProfile req = new SnsGpReqGetProfile(mSvcMgr,"me",null) {

				@Override
				public boolean onReqRespond(int reqID, boolean isSuccess, int requestType, int httpStatusCode, Bundle headerInfo, SnsGpResponseProfile responseBody) {
					try {
						cb.onResponse(reqID, isSuccess, requestType, httpStatusCode, headerInfo, responseBody);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					return false;

				}
			};
			req.request();
			return req.getReqID();
		}

		@Override
		public int getPlaceByNearbySearch(Bundle bundle, final ISnsGooglePlusCallbackNearby cb) throws RemoteException {
			Log.secV("SNS", "SnsGpService : getNearby() called");

			// Adds the nearby default only when no type is present. This keeps the value that
			// getPlaceByTextSearch or getPlaceByRadarSearch wrote before delegating here.
			if (!bundle.containsKey(KEY_SEARCH_TYPE)) {
				bundle.putString(KEY_SEARCH_TYPE, NEARBY_SEARCH);
			}

			SnsGpReqGetNearby req = new SnsGpReqGetNearby(mSvcMgr, bundle) {

				@Override
				public boolean onReqRespond(int reqID, boolean isSuccess,
						int requestType, int httpStatusCode, Bundle headerInfo,
						SnsGpResponseNearby responseBody) {

					try {
						cb.onResponse(reqID, isSuccess, requestType,
								httpStatusCode, headerInfo, responseBody);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			req.request();
			return req.getReqID();
		}

		@Override
		public int getPlaceByTextSearch(Bundle bundle, final ISnsGooglePlusCallbackNearby cb) throws RemoteException {
			// Overwrites any search type the caller supplied, then reuses the nearby path. For
			// example, a bundle holding "nearbysearch" is sent with "textsearch".
			bundle.putString(KEY_SEARCH_TYPE, TEXT_SEARCH);
			return getPlaceByNearbySearch(bundle, cb);
		}

		@Override
		public int getPlaceByRadarSearch(Bundle bundle, final ISnsGooglePlusCallbackNearby cb) throws RemoteException {
			// Same pattern as text search, but with the radar value.
			bundle.putString(KEY_SEARCH_TYPE, RADAR_SEARCH);
			return getPlaceByNearbySearch(bundle, cb);
		}

		@Override
		public int getPlaceDetails(Bundle bundle, final ISnsGooglePlusCallbackPlaceDetails cb) throws RemoteException {
			Log.secV("SNS", "getPlaceDetails : getPlaceDetails() called");

			// The bundle is passed through as given; no search type is added on this path.
			SnsGpReqGetPlaceDetails req = new SnsGpReqGetPlaceDetails(mSvcMgr, bundle) {

				@Override
				public boolean onReqRespond(int reqID, boolean isSuccess,
						int requestType, int httpStatusCode, Bundle headerInfo,
						SnsGpResponseNearbyItem responseBody) {

					try {
						cb.onResponse(reqID, isSuccess, requestType,
								httpStatusCode, headerInfo, responseBody);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			req.request();
			return req.getReqID();
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		Log.secV("SNS", "SnsGpService : onBind()");
		// Every bind receives the same binder instance created with the service.
		return mSnsSvcGooglePlusBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.secV("SNS", "SnsGpService : onStartCommand()");
		// START_STICKY asks the system to recreate the service if it is killed after being
		// started.
		return Service.START_STICKY;
	}
}
