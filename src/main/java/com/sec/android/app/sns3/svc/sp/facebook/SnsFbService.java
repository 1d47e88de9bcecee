/*
 * Runs as an Android service that gives other processes Facebook operations through the
 * ISnsFacebook AIDL stub, and gives in-process code a plain Binder that returns the service
 * itself. Most remote methods follow one pattern: build a request from the shared service manager,
 * override its onReqRespond to forward the result to the caller's callback, start it with
 * request(), and return its request ID, which matches the reqID later handed to the callback. All
 * incoming transactions on the stub first pass an access check in onTransact. postPhoto also wraps
 * the upload in a progress-reporting entity and broadcasts start, percentage and completion
 * intents to SnsFbBroadcastReceiver.
 */
package com.sec.android.app.sns3.svc.sp.facebook;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsCustomMultiPartEntity;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebook;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackEvents;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackFriends;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackID;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackLocationPost;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackMyLikes;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackNearby;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPicture;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPlaces;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackPosts;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackProfilePicture;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackStatuses;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackUser;
import com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackVideo;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqDeleteLike;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetEvents;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFeed;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFriends;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetHome;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLatestPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLocationPost;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetMyLikes;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetNearby;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPicture;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetProfilePicture;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetStatus;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetStatuses;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetUser;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetVideo;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostComment;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostEvent;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostEventMemberInvited;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostFeed;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostLike;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqSearchLocation;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNearby;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePicture;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlaces;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfilePicture;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseStatuses;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUser;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideo;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds two binders. onBind picks between them by intent action. The stub's methods share mSvcMgr,
 * and postPhoto also uses the upload fields below.
 */
public class SnsFbService extends Service {

	/**
	 * Action of the progress broadcasts sent during postPhoto. Each intent names
	 * SnsFbBroadcastReceiver explicitly as its component.
	 */
	static public final String SNS_FB_NOTIFICATION = "com.sec.android.app.sns3.svc.sp.facebook.SNS_FB_NOTIFICATION";
	/**
	 * Extra key whose int value is one of the SNS_FB_NOTIFICATION_* states below. The companion
	 * key SNS_FB_PROGRESS carries the long percentage.
	 */
	static public final String SNS_FB_PROGRESS_STATE = "SNS_FB_NOTIFICATION.state";
	static public final String SNS_FB_PROGRESS = "SNS_FB_NOTIFICATION.progress";

	/**
	 * State values in the order one upload emits them: START once before the request, PROGRESS
	 * each time the whole percentage changes, then SUCCESS_COMPLETE or FAILED_COMPLETE, chosen by
	 * bSuccess in the response.
	 */
	static public final int SNS_FB_NOTIFICATION_START = 0;
	static public final int SNS_FB_NOTIFICATION_PROGRESS = 1;
	static public final int SNS_FB_NOTIFICATION_SUCCESS_COMPLETE = 2;
	static public final int SNS_FB_NOTIFICATION_FAILED_COMPLETE = 3;

	/**
	 * Assigned in onCreate and passed to every request constructor below. Binder calls therefore
	 * depend on onCreate having run, which the system does before onBind.
	 */
	private SnsSvcMgr mSvcMgr;
	private final IBinder mBinder = new SnsFbServiceBinder();
	/**
	 * Entity for the current photo upload. Each postPhoto call replaces it with a new one, so only
	 * the latest upload's listener is reachable from this field.
	 */
	private SnsCustomMultiPartEntity mReqEntity;
	/**
	 * Last percentage broadcast for the current upload. It is reset to 0 at the start of postPhoto
	 * and compared in transferred so that repeated values send no intent.
	 */
	private long mProgressNum = 0L;
	/**
	 * Static and public, and assigned outside this class. It is the divisor for the percentage, so
	 * it must hold the total byte count of the upload before any progress is reported.
	 */
	static public long mContentSize = 0L;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.secV("SNS", "SnsFbService : onCreate()");
		// Takes the manager from the application singleton, so every request built here shares
		// that manager's token manager and other state.
		mSvcMgr = SnsApplication.getInstance().getSvcMgr();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.secV("SNS", "SnsFbService : onBind()");

		// A caller that binds with the AIDL interface name as its action gets the remote stub. Any
		// other action, including a null one, since equals(null) is false, gets the local binder,
		// which only works inside this process.
		return ISnsFacebook.class.getName().equals(intent.getAction()) ? mSnsSvcFacebookBinder
				: mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.secV("SNS", "SnsFbService : onStartCommand()");
		// START_STICKY asks the system to recreate the service after it is killed. It may then
		// call onStartCommand with a null intent, which this method never reads.
		return START_STICKY;
	}

	/**
	 * Local binder for callers in the same process. getService hands out the service instance
	 * directly, bypassing the AIDL stub and its onTransact check.
	 */
	public class SnsFbServiceBinder extends Binder {

		public SnsFbService getService() {
			return SnsFbService.this;
		}
	}

	/**
	 * Remote implementation of ISnsFacebook. Results return through callback objects, so the int
	 * that most methods return is only the request ID and never the data itself.
	 */
	private final ISnsFacebook.Stub mSnsSvcFacebookBinder = new ISnsFacebook.Stub() {

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// Reject callers that may not access restricted data
			if (!SnsUtil
					.hasAccessToRestrictedData(SnsApplication.getInstance())) {
				throw new SecurityException("Access denied");
			}
			// Dispatch to the methods below happens only after the check passes. A
			// SecurityException thrown above goes back to the remote caller instead of running any
			// operation.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public Map<String, String> getApplicationInfo()
				throws RemoteException {

			// A new map is built on each call, so a caller may change the returned map freely.
			// Only the app id varies, since it comes from the SnsFbAppIdManager singleton; the
			// three URL entries are fixed strings.
			Map<String, String> appInfo = new HashMap<String, String>();
			appInfo.put("app_id", SnsFbAppIdManager.getInstance().getAppId());
			appInfo.put("redirect_uri", "fbconnect://success");
			appInfo.put("cancel_uri", "fbconnect://cancel");
			appInfo.put("dialog_base_url", "https://m.facebook.com/dialog/");
			return appInfo;
		}

		@Override
		public boolean setAuthTokenNExpires(String authToken, String expiresTime)
				throws RemoteException {
			// A null token or a null expiry rejects the call with false and leaves the stored
			// token unchanged. Empty strings are not rejected here.
			if (authToken == null || expiresTime == null) {
				return false;
			}
			// The token is looked up under the key "facebook" and cast to SnsFbToken. True is
			// returned once both values are handed over; the result does not report whether they
			// are valid.
			SnsFbToken fbToken = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
					"facebook");
			fbToken.setAccessTokenNExpires(authToken, expiresTime);
			return true;
		}

		@Override
		public int getUser(String objectID, final ISnsFacebookCallbackUser cb)
				throws RemoteException {
			Log.secV("SNS", "getUser CALLED!!!");

			// Anonymous subclass of the request, the same shape used by the other data methods.
			// The request machinery calls onReqRespond with the outcome, and this override passes
			// every argument unchanged to the caller's callback.
			AbstractSnsRequest req = new SnsFbReqGetUser(mSvcMgr, objectID) {

				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseUser data) {
					// A RemoteException here means the callback's process can no longer be
					// reached. It is caught and printed so the request code never sees it, and the
					// method still returns false.
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					return false;
				}
			};
			// request() starts the work. The ID is read afterwards and returned, letting the
			// caller match it against the reqID its callback receives.
			req.request();
			return req.getReqID();

		}

		@Override
		public int getPhoto(String objectID,
				final ISnsFacebookCallbackPhoto cb) throws RemoteException {
			Log.secV("SNS", "getPhoto CALLED!!!");

			AbstractSnsRequest req = new SnsFbReqGetPhoto(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePhoto data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getPhotos(String objectID, Bundle data,
				final ISnsFacebookCallbackPhotos cb) throws RemoteException {
			Log.secV("SNS", "getPhotos CALLED!!!");

			AbstractSnsRequest req = new SnsFbReqGetPhotos(mSvcMgr, objectID,
					data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePhotos data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int postPhoto(String objectID, Bundle data,
				final ISnsFacebookCallbackID cb) throws RemoteException {
			Log.secV("SNS", "postPhoto CALLED!!!");

			// Clears progress left from an earlier upload. This way the START broadcast below
			// carries 0, and the first nonzero percentage of this upload is not suppressed by a
			// stale value.
			mProgressNum = 0L;
			if (mReqEntity != null) {
				mReqEntity = null;
			}

			// Creates a fresh entity for this upload. Its listener reads mContentSize and writes
			// mProgressNum, both fields of the service, so a later postPhoto resets the counter
			// that an earlier upload's listener still compares against.
			mReqEntity = new SnsCustomMultiPartEntity(
					new SnsCustomMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {
							// Upload progress in percent; broadcast only when it changes
							long temp = ((long) (((float) num / (float) mContentSize) * 100));
							// Example: num 512000 of mContentSize 2048000 gives 0.25 × 100 = 25,
							// so one PROGRESS intent carrying 25 is sent, and further bytes send
							// nothing until the result reaches 26. If mContentSize is 0, the float
							// division gives Infinity, which casts to Long.MAX_VALUE, or NaN when
							// num is also 0, which casts to 0.
							if (mProgressNum != temp) {
								Intent broadcastIntent = new Intent(
										SNS_FB_NOTIFICATION, null,
										SnsFbService.this,
										SnsFbBroadcastReceiver.class);
								broadcastIntent.putExtra(SNS_FB_PROGRESS,
										temp);
								broadcastIntent.putExtra(SNS_FB_PROGRESS_STATE,
										SNS_FB_NOTIFICATION_PROGRESS);
								sendBroadcast(broadcastIntent);
								// Stores the value just broadcast, so the comparison above skips
								// the same percentage next time.
								mProgressNum = temp;
							}
						}
					});

			// The START intent goes out before request() is called, so a receiver sees START
			// before any PROGRESS or completion intent for this upload.
			Intent broadcastIntent = new Intent(SNS_FB_NOTIFICATION, null,
					SnsFbService.this, SnsFbBroadcastReceiver.class);
			broadcastIntent.putExtra(SNS_FB_PROGRESS, mProgressNum);
			broadcastIntent.putExtra(SNS_FB_PROGRESS_STATE,
					SNS_FB_NOTIFICATION_START);
			sendBroadcast(broadcastIntent);

			// The entity whose listener was set up above is passed to the request together with
			// the caller's Bundle. Only byte counts reported through that entity's listener drive
			// the progress broadcasts.
			AbstractSnsRequest req = new SnsFbReqPostPhoto(mSvcMgr, objectID,
					data, mReqEntity) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseID data) {
					try {
						Intent broadcastIntent = new Intent(SNS_FB_NOTIFICATION, null,
								SnsFbService.this, SnsFbBroadcastReceiver.class);
						// The completion intent carries the last percentage reached, not a fixed
						// 100. A failed upload therefore reports how far it got, and a success may
						// report less than 100 if the final percentage was never reached.
						broadcastIntent.putExtra(SNS_FB_PROGRESS, mProgressNum);
						if(bSuccess) {
							broadcastIntent.putExtra(SNS_FB_PROGRESS_STATE,
									SNS_FB_NOTIFICATION_SUCCESS_COMPLETE);
						} else {
							broadcastIntent.putExtra(SNS_FB_PROGRESS_STATE,
									SNS_FB_NOTIFICATION_FAILED_COMPLETE);
						}
						// The broadcast goes out before the callback, so the receiver learns of
						// completion even when cb.onResponse then throws RemoteException.
						sendBroadcast(broadcastIntent);
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getStatus(String objectID, final ISnsFacebookCallbackPosts cb)
				throws RemoteException {
			Log.secV("SNS", "getStatus CALLED!!!");

			// Reads status posts for objectID. The result arrives as SnsFbResponsePosts through
			// the same Posts callback type that getFeed and getHome use.
			AbstractSnsRequest req = new SnsFbReqGetStatus(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePosts posts) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, posts);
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
		public int getFeed(String objectID, final ISnsFacebookCallbackPosts cb)
				throws RemoteException {
			Log.secV("SNS", "getFeed CALLED!!!");
			// Same shape as getStatus: built from mSvcMgr and objectID only, with the Posts
			// callback receiving SnsFbResponsePosts.
			AbstractSnsRequest req = new SnsFbReqGetFeed(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePosts posts) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, posts);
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
		public int postFeed(String objectID, Bundle data,
				final ISnsFacebookCallbackID cb) throws RemoteException {
			Log.secV("SNS", "postFeed CALLED!!!");
			// Posts to the feed of objectID using the caller's Bundle. The callback receives
			// SnsFbResponseID, the same response type that postPhoto, postEvent and postComment
			// return.
			AbstractSnsRequest req = new SnsFbReqPostFeed(mSvcMgr, objectID,
					data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseID data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getFriends(String objectID, Bundle data,
				final ISnsFacebookCallbackFriends cb) throws RemoteException {
			Log.secV("SNS", "getFriends CALLED!!!");

			// The request is built from mSvcMgr and objectID alone, so nothing from the data
			// Bundle reaches it.
			AbstractSnsRequest req = new SnsFbReqGetFriends(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseFriends data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getStatuses(String objectID, Bundle data,
				final ISnsFacebookCallbackStatuses cb) throws RemoteException {
			Log.secV("SNS", "getFriends CALLED!!!");
			// Also built from mSvcMgr and objectID alone. The result comes back as
			// SnsFbResponseStatuses through the Statuses callback.
			AbstractSnsRequest req = new SnsFbReqGetStatuses(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseStatuses data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getEvents(String objectID, Bundle data,
				final ISnsFacebookCallbackEvents cb) throws RemoteException {
			Log.secV("SNS", "getEvents CALLED!!!");

			// Unlike getFriends and getStatuses, this request receives the caller's Bundle
			// together with objectID.
			AbstractSnsRequest req = new SnsFbReqGetEvents(mSvcMgr, objectID,
					data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseEvents data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int postEvent(String objectID, Bundle data,
				final ISnsFacebookCallbackID cb) throws RemoteException {
			Log.secV("SNS", "postEvent CALLED!!!");

			// Creates an event under objectID from the Bundle's contents. The ID callback receives
			// SnsFbResponseID.
			AbstractSnsRequest req = new SnsFbReqPostEvent(mSvcMgr, objectID,
					data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseID data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int postEventMemberInvited(String objectID, Bundle data,
				final ISnsFacebookCallbackBoolean cb) throws RemoteException {
			Log.secV("SNS", "postEventMemberInvited CALLED!!!");

			// The outcome is a SnsFbResponseBoolean, the same response type that postLike and
			// deleteLike deliver.
			AbstractSnsRequest req = new SnsFbReqPostEventMemberInvited(mSvcMgr,
					objectID, data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseBoolean data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int searchLocation(Bundle data,
				final ISnsFacebookCallbackPlaces cb) throws RemoteException {
			Log.secV("SNS", "searchLocation CALLED!!!");
			// Takes only a Bundle and no objectID. The matched places come back as
			// SnsFbResponsePlaces.
			AbstractSnsRequest req = new SnsFbReqSearchLocation(mSvcMgr, data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePlaces data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getHome(String objectID, final ISnsFacebookCallbackPosts cb)
				throws RemoteException {
			Log.secV("SNS", "getHome CALLED!!!");
			// The variable is typed as SnsFbReqGetHome rather than AbstractSnsRequest. request()
			// and getReqID() are still called in the same order as in the other methods.
			SnsFbReqGetHome req = new SnsFbReqGetHome(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePosts data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getBirthday(String objectID,
				final ISnsFacebookCallbackBirthday cb) throws RemoteException {
			Log.secV("SNS", "getBirthday CALLED!!!");
			// Built from objectID only. The Birthday callback receives SnsFbResponseBirthday.
			AbstractSnsRequest req = new SnsFbReqGetBirthday(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseBirthday data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getPicture(String objectID,
				final ISnsFacebookCallbackPicture cb) throws RemoteException {
			Log.secV("SNS", "getPicture CALLED!!!");
			// Built from objectID only. Its response type and callback are shared with
			// getLatestPhoto.
			AbstractSnsRequest req = new SnsFbReqGetPicture(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePicture data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getAlbums(String objectID, Bundle data,
				final ISnsFacebookCallbackAlbums cb) throws RemoteException {
			Log.secV("SNS", "getAlbums CALLED!!!");

			// Passes both objectID and the caller's Bundle to the request, like getPhotos and
			// getEvents.
			AbstractSnsRequest req = new SnsFbReqGetAlbums(mSvcMgr, objectID,
					data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseAlbums data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int postComment(String objectID, Bundle data,
				final ISnsFacebookCallbackID cb) throws RemoteException {
			Log.secV("SNS", "postComment CALLED!!!");
			// Adds a comment under objectID using the Bundle's contents. The new item's result
			// arrives as SnsFbResponseID.
			AbstractSnsRequest req = new SnsFbReqPostComment(mSvcMgr,
					objectID, data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseID data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int postLike(String objectID,
				final ISnsFacebookCallbackBoolean cb) throws RemoteException {
			Log.secV("SNS", "postLike CALLED!!!");
			// Takes only objectID. It pairs with deleteLike, and both report through the Boolean
			// callback.
			AbstractSnsRequest req = new SnsFbReqPostLike(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseBoolean data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int deleteLike(String objectID,
				final ISnsFacebookCallbackBoolean cb) throws RemoteException {
			Log.secV("SNS", "deleteLike CALLED!!!");
			// Counterpart of postLike, built from the same single objectID argument and answering
			// with SnsFbResponseBoolean.
			AbstractSnsRequest req = new SnsFbReqDeleteLike(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseBoolean data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getMyLikes(String objectID,
				final ISnsFacebookCallbackMyLikes cb) throws RemoteException {
			Log.secV("SNS", "getMyLikes CALLED!!!");
			// Built from objectID only. The MyLikes callback receives SnsFbResponseMyLikes.
			AbstractSnsRequest req = new SnsFbReqGetMyLikes(mSvcMgr, objectID) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseMyLikes data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getLocationPost(Bundle data,
				final ISnsFacebookCallbackLocationPost cb)
				throws RemoteException {
			Log.secV("SNS", "getLocationPost CALLED!!!");
			// Takes only a Bundle, like searchLocation, getNearby and getLocationPosts. No
			// objectID is passed.
			AbstractSnsRequest req = new SnsFbReqGetLocationPost(mSvcMgr, data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseLocationPost data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getNearby(Bundle data, final ISnsFacebookCallbackNearby cb)
				throws RemoteException {
			Log.secV("SNS", "getLocationPost CALLED!!!");
			// Bundle-only request whose result comes back as SnsFbResponseNearby.
			AbstractSnsRequest req = new SnsFbReqGetNearby(mSvcMgr, data) {
				
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseNearby data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getLatestPhoto(String objectID, final ISnsFacebookCallbackPicture cb) throws RemoteException {
			Log.secV("SNS", "getLatestPhotoPost CALLED!!!");
			// Reuses the Picture callback and SnsFbResponsePicture, so a client cannot tell this
			// result from a getPicture result by its type and must match it by reqID.
			AbstractSnsRequest req = new SnsFbReqGetLatestPhoto(mSvcMgr, objectID) {

				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponsePicture data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getProfilePicture(String objectID, final ISnsFacebookCallbackProfilePicture cb) throws RemoteException {
			Log.secV("SNS", "getProfilePicture CALLED!!!");
			// Built from objectID only. The result arrives as SnsFbResponseProfilePicture through
			// its own callback type.
			AbstractSnsRequest req = new SnsFbReqGetProfilePicture(mSvcMgr, objectID) {				
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseProfilePicture data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getVideo(String objectID, final ISnsFacebookCallbackVideo cb) throws RemoteException {
			Log.secV("SNS", "getVideo CALLED!!!");
			// Built from objectID only. The Video callback receives SnsFbResponseVideo.
			AbstractSnsRequest req = new SnsFbReqGetVideo(mSvcMgr, objectID) {				
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseVideo data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
		public int getLocationPosts(Bundle data, final ISnsFacebookCallbackLocationPosts cb) throws RemoteException {
			Log.secV("SNS", "getLocationPost CALLED!!!");
			// Bundle-only request that answers with SnsFbResponseLocationPosts. Like the rest, it
			// returns the request ID right after request() is called.
			AbstractSnsRequest req = new SnsFbReqGetLocationPosts(mSvcMgr, data) {
				@Override
				public boolean onReqRespond(int reqID, boolean bSuccess,
						int httpStatus, int errorCode, Bundle info,
						SnsFbResponseLocationPosts data) {
					try {
						cb.onResponse(reqID, bSuccess, httpStatus, errorCode,
								info, data);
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
}
