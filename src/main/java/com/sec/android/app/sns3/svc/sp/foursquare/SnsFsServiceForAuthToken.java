/*
 * Exposes Foursquare account data to other components through a bound service. Binding with the
 * ISnsFourSquareForAuthToken action name returns an IPC stub, and any other action returns a local
 * binder that hands back the service instance itself. The stub reads the stored Foursquare token
 * through the service manager obtained in onCreate, so onCreate must run before any stub call.
 * getMyAccountInfo starts a user request for "self" and passes its result, or a delayed failure,
 * to the caller's callback, matched by the request ID the method returns at once.
 */
package com.sec.android.app.sns3.svc.sp.foursquare;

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
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.foursquare.auth.api.ISnsFourSquareCallbackMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.foursquare.auth.api.ISnsFourSquareForAuthToken;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetUser;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;

import java.util.HashMap;
import java.util.Map;

public class SnsFsServiceForAuthToken extends Service {
    /**
     * Set in onCreate from the application singleton; both stub methods depend on it.
     */
    private SnsSvcMgr mSvcMgr;
    private final IBinder mBinder = new SnsFsServiceBinder();
    /**
     * Created when the service object is constructed, so posted runnables run on that thread's
     * looper; used only to deliver the delayed failure callback.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.secV("SNS", "SnsFsServiceForAuthToken : onCreate()");
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
    }


    /**
     * Local binder for clients in the same process, letting them call the service's public methods
     * directly without IPC.
     */
    public class SnsFsServiceBinder extends Binder  {
        public SnsFsServiceForAuthToken getService() {
            return SnsFsServiceForAuthToken.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        Log.secV("SNS", "SnsFsServiceForAuthToken : onBind()");
        // The action string decides which binder a client gets: a matching action yields the
        // remote interface stub, and any other action, including none, yields mBinder.
        if(ISnsFourSquareForAuthToken.class.getName().equals(intent.getAction()))
            return mSnsSvcFoursquareForAuthTokenBinder;
        else
            return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.secV("SNS", "SnsFsServiceForAuthToken : onStartCommand()");
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the intent.
        return START_STICKY;
    }

    private final ISnsFourSquareForAuthToken.Stub mSnsSvcFoursquareForAuthTokenBinder = new ISnsFourSquareForAuthToken.Stub() {

        @Override
        public Map<String, String> getAuthTokenInfo() throws RemoteException {
            Log.secV("SNS", "SnsFsServiceForAuthToken : getAuthTokenNExpires() CALLED !!");
            Map<String, String> Info = new HashMap<String, String>();
            SnsFsToken mToken = (SnsFsToken)mSvcMgr.getTokenMgr().getToken("foursquare");
            Info.put("client_id", SnsFourSquare.CLIENT_ID);
            Info.put("client_secret", SnsFourSquare.CLIENT_SECRET);
            Info.put("access_token", mToken.getAccessToken());
            return Info;
        }

        @Override
        public int getMyAccountInfo(
                final ISnsFourSquareCallbackMyAccountInfo cb) throws RemoteException {
            Log.secV("SNS", "getMyAccountInfo CALLED!!!");
            // Anonymous subclass of the user request for the "self" user; its onReqRespond
            // override is the only place the callback fires once the request has been issued.
            AbstractSnsRequest req = new SnsFsReqGetUser(mSvcMgr, "self") {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess,
                        int httpStatus, int errorCode, Bundle reason,
                        SnsFsResponseUser userInfo) {
                    SnsFsResponseMyAccountInfo myAccountInfo = null;
                    // A null user is passed to the callback as null account info, while the status
                    // fields still describe the outcome; email is copied only when contact data is
                    // present.
                    if (userInfo != null) {
                        myAccountInfo = new SnsFsResponseMyAccountInfo();
                        myAccountInfo.mUserID = userInfo.mUserID;
                        myAccountInfo.mUserFirstName = userInfo.mUserFirstName;
                        myAccountInfo.mUserLastName = userInfo.mUserLastName;
                        myAccountInfo.mPhotoUrl = userInfo.mPhotoUrl;
                        if (userInfo.mContact != null) {
                            myAccountInfo.mEmail = userInfo.mContact.mEmail;
                        }
                    }

                    // A RemoteException here, such as when the caller's process has gone, is only
                    // printed and does not affect how the request completes.
                    try {
                        cb.onResponse(reqID, bSuccess, httpStatus,
                                errorCode, reason, myAccountInfo);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            // When request() reports false, no response callback will come, so the failure has to
            // be sent from here.
            boolean isRequested = req.request();
            if(isRequested == false){
                final int reqId = req.getReqID();
                // Report the failed request to the caller asynchronously
                mHandler.postDelayed(new Runnable() {
                    public void run(){
                        try {
                            cb.onResponse(reqId, false, 0,
                                    SnsErrorCode.EC_REQ_ACCOUNT_ERROR, null, null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
            // Returned in both cases; it is the same ID that is passed to the callback.
            return req.getReqID();
        }
    };
}
