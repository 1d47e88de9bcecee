/*
 * Gives other processes the stored Twitter credentials and the user's own account info through an
 * AIDL stub, and gives in-process callers a local binder that returns the service. Token info
 * combines the app credentials from SnsTwAppIdManager with the access token held by the shared
 * token manager. The account info call starts a request whose callback forwards to the caller.
 * When that request cannot be started, the call still returns an id and delivers a failure through
 * a handler.
 */
package com.sec.android.app.sns3.svc.sp.twitter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterCallbackMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.twitter.auth.api.ISnsTwitterForAuthToken;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwReqGetMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseMyAccountInfo;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.HashMap;
import java.util.Map;

public class SnsTwServiceForAuthToken extends Service {

    public class SnsTwServiceBinder extends Binder {
        public SnsTwServiceForAuthToken getService() {
            return SnsTwServiceForAuthToken.this;
        }
    }

    private final IBinder mBinder = new SnsTwServiceBinder();

    private SnsSvcMgr mSvcMgr;

    /**
     * Created with the service, so it posts to the looper of the thread that constructed it, which
     * is the main thread for a service.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.secV("SNS", TAG + "onCreate()");
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV("SNS", TAG + "onBind()");
        // An intent whose action is the ISnsTwitterForAuthToken class name gets the remote stub;
        // any other action gets the local binder.
        return ISnsTwitterForAuthToken.class.getName().equals(intent.getAction()) ? mSnsSvcTwitterForAuthTokenBinder
                : mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.secV("SNS", TAG + "onStartCommand()");
        return Service.START_STICKY;
    }

    private final ISnsTwitterForAuthToken.Stub mSnsSvcTwitterForAuthTokenBinder = new ISnsTwitterForAuthToken.Stub() {

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checked before every dispatched method, so callers without access cannot reach the
            // tokens returned below.
            if (!SnsUtil.hasAccessToRestrictedData(SnsApplication.getInstance())) {
                throw new SecurityException("Access denied");
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public Map<String, String> getAuthTokenInfo() throws RemoteException {
            Log.secV("SNS", TAG + "getAuthTokenNExpires() CALLED !!");

            Map<String, String> Info = new HashMap<String, String>();
            // The token is looked up under the "twitter" key and cast to SnsTwToken; four of its
            // fields are copied into the map as strings.
            SnsTwToken twToken = (SnsTwToken)mSvcMgr.getTokenMgr().getToken("twitter");

            // App credentials come from the singleton and are never null, since it falls back to
            // its defaults.
            Info.put("consumer_key", SnsTwAppIdManager.getInstance().getConsumerKey());
            Info.put("consumer_secret", SnsTwAppIdManager.getInstance().getConsumerSecret());
            Info.put("access_token", twToken.getAccessToken());
            Info.put("access_token_secret", twToken.getAccessTokenSecret());
            Info.put("user_id", twToken.getUserID());
            Info.put("screen_name", twToken.getScreenName());

            return Info;
        }

        @Override
        public int getMyAccountInfo(final ISnsTwitterCallbackMyAccountInfo cb) throws RemoteException {
            Log.secV("SNS", "getMyAccountInfo CALLED!!!");

            // The callback forwards every response to cb; a RemoteException from a dead caller is
            // only printed.
            AbstractSnsRequest req = new SnsTwReqGetMyAccountInfo(mSvcMgr) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle headers, SnsTwResponseMyAccountInfo response) {
                    try {
                        cb.onResponse(reqID, bSuccess, httpStatus, errorCode, headers, response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            // A false return sends the caller a failure through the handler below instead of
            // relying on the response callback.
            boolean isRequested = req.request();
            if (!isRequested) {
                // report the failure asynchronously, after the request id has been returned
                final int reqId = req.getReqID();
                // The failure callback is posted with ON_FAILURE_DELAY, so it runs on the
                // handler's thread after this method has returned the id. It reports bSuccess
                // false, http status 0, error code EC_REQ_ACCOUNT_ERROR and null headers and
                // response.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cb.onResponse(reqId, false, 0, SnsErrorCode.EC_REQ_ACCOUNT_ERROR, null, null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }, ON_FAILURE_DELAY);
            }
            // The same id is returned on both paths, so the caller can match it with the reqId in
            // the failure callback.
            return req.getReqID();
        }

    };
    /**
     * Delay in milliseconds, the unit postDelayed takes, before the failure callback runs.
     */
    private static final long ON_FAILURE_DELAY = 100;
    private static final String TAG = "SnsTwServiceForAuthToken : ";
}
