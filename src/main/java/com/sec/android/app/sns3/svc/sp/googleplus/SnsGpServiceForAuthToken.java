/*
 * Exposes Google+ credentials and a profile lookup to other components over Binder. onCreate
 * fetches the shared service manager, which both remote methods later use to reach the token store
 * and to build requests. onBind returns the AIDL stub to callers whose intent action is the
 * ISnsGooglePlusForAuthToken class name, and to all others a local binder that hands back the
 * service instance itself. Account lookups are asynchronous: getMyAccountInfo returns a request id
 * at once, and the result reaches the caller's callback later, either from the request's own
 * response or from a delayed failure report.
 */
package com.sec.android.app.sns3.svc.sp.googleplus;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.googleplus.auth.api.ISnsGooglePlusCallbackMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.googleplus.auth.api.ISnsGooglePlusForAuthToken;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;

import java.util.HashMap;
import java.util.Map;

public class SnsGpServiceForAuthToken extends Service
{
    /**
     * Returned for every other action; only useful inside the same process, since getService hands
     * back the object directly.
     */
    private final IBinder mBinder = new SnsGpServiceBinder();
    /**
     * Created during construction, so it posts to the looper of the thread that built the service,
     * which for a Service is the main thread.
     */
    private Handler mHandler = new Handler();
    private SnsSvcMgr mSvcMgr;

    public class SnsGpServiceBinder extends Binder
    {
        public SnsGpServiceForAuthToken getService()
        {
            return SnsGpServiceForAuthToken.this;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Log.secV("SNS", "SnsGpServiceForAuthToken : onCreate()");

        // Both binder methods dereference this; onCreate runs before onBind, so it is set before
        // any client can call in.
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.secV("SNS", "SnsGpServiceForAuthToken : onBind()");
        return ISnsGooglePlusForAuthToken.class.getName().equals(intent.getAction())
                ? mSnsSvcGooglePlusForAuthTokenBinder : mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.secV("SNS", "SnsGpServiceForAuthToken : onStartCommand()");
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started.
        return START_STICKY;
    }

    private final ISnsGooglePlusForAuthToken.Stub mSnsSvcGooglePlusForAuthTokenBinder = new ISnsGooglePlusForAuthToken.Stub()
    {
        public Map<String, String> getAuthTokenNExpires() throws RemoteException
        {
            Log.secV("SNS", "SnsGpServiceForAuthToken : getAuthTokenNExpires() CALLED !!");

            // A new map on each call with keys app_id, secret_key, access_token and refresh_token;
            // the token values are null when nothing has been stored.
            Map<String, String> Info = new HashMap<String, String>();
            SnsGpToken gpToken = (SnsGpToken) mSvcMgr.getTokenMgr().getToken("googleplus");
            Info.put("app_id", SnsGpAppIdManager.getInstance().getClientId());
            Info.put("secret_key", SnsGpAppIdManager.getInstance().getClientSecret());
            Info.put(SnsGpToken.ACCESS_TOKEN, gpToken.getAccessToken());
            Info.put("refresh_token", gpToken.getRefreshToken());

            return Info;
        }

        @Override
        public int getMyAccountInfo(final ISnsGooglePlusCallbackMyAccountInfo cb) throws RemoteException
        {
            Log.secV("SNS", "getMyAccountInfo CALLED!!!");

            SnsGpReqGetProfile r = new SnsGpReqGetProfile(mSvcMgr,"me", null) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int snsErrCode,
                Bundle snsErrData, SnsGpResponseProfile myAccountInfo) {
                    try {
                        // Forwards the request outcome unchanged; a RemoteException, such as from
                        // a caller that has died, is printed and dropped.
                        cb.onResponse(reqID, bSuccess, httpStatus, snsErrCode, snsErrData, myAccountInfo);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };

            boolean isRequested = r.request();
            // When request() reports false, the caller is still answered: a failure with
            // EC_REQ_ACCOUNT_ERROR, HTTP status 0 and null data is posted 100 ms later on the
            // handler, under the same id this method returns.
            if(isRequested == false) {
                final int reqId = r.getReqID();
                // Report the failed request to the caller asynchronously
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            cb.onResponse(reqId, false, 0, SnsErrorCode.EC_REQ_ACCOUNT_ERROR, null, null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }, 100);
            }
            return r.getReqID();
        }
    };

}
