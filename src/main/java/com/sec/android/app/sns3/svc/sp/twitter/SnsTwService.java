/*
 * Exposes Twitter operations to other processes through an AIDL stub, and to in-process callers
 * through a local binder that returns the service. Each remote call builds a request from the
 * shared service manager, starts it and returns its request id. The request's response callback
 * forwards the result to the caller's callback. The user lookup chains two requests: it blocks the
 * calling binder thread until the friend ids arrive, then looks up a capped number of those users
 * and blocks again until that request answers.
 */
package com.sec.android.app.sns3.svc.sp.twitter;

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
import com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitterCallbackStatus;
import com.sec.android.app.sns3.svc.sp.twitter.api.ISnsTwitterCallbackUser;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwReqGetFriendsIds;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestStatuses;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestUsers;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwStatusesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwUsersAPI;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseCursor;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.HashMap;
import java.util.Map;

public class SnsTwService extends Service {

    public class SnsTwServiceBinder extends Binder {
        public SnsTwService getService() {
            return SnsTwService.this;
        }
    }

    private final IBinder mBinder = new SnsTwServiceBinder();

    /**
     * Set in onCreate; the stub's methods use it to build every request.
     */
    private SnsSvcMgr mSvcMgr;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.secV("SNS", TAG + "onCreate()");
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV("SNS", TAG + "onBind()");
        // The action selects the binder: the ISnsTwitter class name gets the remote stub, and any
        // other action, including null, gets the local binder.
        return ISnsTwitter.class.getName().equals(intent.getAction()) ? mSnsSvcTwitterBinder : mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.secV("SNS", TAG + "onStartCommand()");
        return Service.START_STICKY;
    }

    /**
     * One lock shared by every getUsersLookup call. Each call waits on its own stepDone flags, so
     * notifyAll also wakes other calls, which recheck their flags and keep waiting.
     */
    private final Object mLock = new Object();

    private final ISnsTwitter.Stub mSnsSvcTwitterBinder = new ISnsTwitter.Stub() {

        @Override
        public Map<String, String> getApplicationInfo() throws RemoteException {
            Map<String, String> appInfo = new HashMap<String, String>();
            appInfo.put("authorize_url", "https://api.twitter.com/oauth/authorize");
            appInfo.put("oauth_callback", "http://www.facebook.com/ExampleVendor");
            return appInfo;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Runs before any AIDL method is dispatched, so every remote call is refused with
            // SecurityException when the caller lacks access.
            if (!SnsUtil.hasAccessToRestrictedData(SnsApplication.getInstance())) {
                throw new SecurityException("Access denied");
            }
            return super.onTransact(code, data, reply, flags);
        }

        public int postStatus(Bundle param, final ISnsTwitterCallbackStatus cb) throws RemoteException {
            Log.secV("SNS", "AIDL<Service>: postStatus API");
            // The anonymous subclass forwards the response to the caller's callback; a
            // RemoteException, such as one from a caller process that has died, is only printed.
            SnsTwRequestStatuses req = new SnsTwRequestStatuses(mSvcMgr, SnsTwStatusesAPI.STATUSES_UPDATE, param) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle headers, SnsTwResponseStatus response) {
                    try {
                        cb.onReqRespond(reqID, bSuccess, httpStatus, errorCode, headers, response);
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
        public int postStatusWithMedia(Bundle param, final ISnsTwitterCallbackStatus cb) throws RemoteException {
            Log.secV("SNS", "AIDL<Service>: postStatusWithMedia API");
            SnsTwRequestStatuses req = new SnsTwRequestStatuses(mSvcMgr, SnsTwStatusesAPI.STATUSES_UPDATE_WITH_MEDIA,
                    param) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle headers, SnsTwResponseStatus response) {
                    try {
                        cb.onReqRespond(reqID, bSuccess, httpStatus, errorCode, headers, response);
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
        public int getHomeTimeline(Bundle param, final ISnsTwitterCallbackStatus cb) throws RemoteException {
            Log.secV("SNS", "AIDL<Service>: getHomeTimeline API");
            SnsTwRequestStatuses req = new SnsTwRequestStatuses(mSvcMgr, SnsTwStatusesAPI.STATUESE_HOME_TIMELINE, param) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle headers, SnsTwResponseStatus response) {
                    try {
                        cb.onReqRespond(reqID, bSuccess, httpStatus, errorCode, headers, response);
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
        public int getUsersLookup(Bundle param, final ISnsTwitterCallbackUser cb) throws RemoteException {
            Log.secV("SNS", "AIDL<Service>: getUsersLookup API");
            // One-element array so the anonymous callback can assign the id list; it stays null
            // when the friend ids request returns no response.
            final String[][] friendIds = new String[1][];
            // Index 0 marks the friend ids step as done and index 1 the lookup step, each set
            // under mLock.
            final boolean[] stepDone = new boolean[2];

            SnsTwReqGetFriendsIds req = new SnsTwReqGetFriendsIds(mSvcMgr, param) {


                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess,
                        int httpStatus, int errorCode, Bundle headers,
                        SnsTwResponseCursor response) {

                    int length = 0;
                    if (response != null) {
                        // Caps the copy at USER_LOOKUP_COUNT_LIMIT: 250 ids copy the first 100,
                        // while 40 ids copy all 40.
                        length = USER_LOOKUP_COUNT_LIMIT > response.mIds.mStringArray.length ?
                                response.mIds.mStringArray.length : USER_LOOKUP_COUNT_LIMIT;
                        friendIds[0] = new String[length];

                        for (int i = 0; i < length; i++) {
                            friendIds[0][i] = response.mIds.mStringArray[i];
                        }
                    } else {
                        // With no response, the caller is told at once with null, and the lookup
                        // step is skipped because friendIds stays null.
                        try {
                            cb.onReqRespond(reqID, bSuccess, httpStatus, errorCode, headers, null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    // Set on both branches, so the waiting thread is released whether or not ids
                    // arrived.
                    synchronized (mLock) {
                        stepDone[0] = true;
                        mLock.notifyAll();
                    }

                    return false;
                }
            };

            // wait until the friend ids have arrived before looking the users up
            req.request();
            // Blocks the binder thread. The while loop guards against spurious wakeups and against
            // notifyAll calls meant for other lookups. An interrupt ends the wait early, and the
            // method goes on with whatever friendIds holds.
            synchronized (mLock) {
                try {
                    while (!stepDone[0]) {
                        mLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A null list means the caller already got its null callback, so the first request's
            // id is returned instead of a lookup id.
            if (friendIds[0] == null) {
                return req.getReqID();
            }

            Bundle bundle = new Bundle();
            // The capped ids go to the lookup as one string, built by SnsUtil.arrayToString with a
            // comma separator.
            bundle.putString(SnsTwUsersAPI.Param.USER_ID.getParam(), SnsUtil.arrayToString(friendIds[0], ","));
            SnsTwRequestUsers req2 = new SnsTwRequestUsers(mSvcMgr, SnsTwUsersAPI.USERS_LOOKUP, bundle) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle headers, SnsTwResponseUser response) {
                    // On success only this second callback reaches the caller; the friend ids
                    // response itself is never forwarded.
                    try {
                        cb.onReqRespond(reqID, bSuccess, httpStatus, errorCode, headers, response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    synchronized (mLock) {
                        stepDone[1] = true;
                        mLock.notifyAll();
                    }
                    return false;
                }
            };

            req2.request();
            // Waits again, so the method returns only after the lookup has responded, as in the
            // first step.
            synchronized (mLock) {
                try {
                    while (!stepDone[1]) {
                        mLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return req2.getReqID();
        }
    };

    private static final String TAG = "SnsTwService : ";
    /**
     * Upper bound on the ids passed to one users lookup; the friend ids callback trims longer
     * lists to it.
     */
    private static final int USER_LOOKUP_COUNT_LIMIT = 100;
}
