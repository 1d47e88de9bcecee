/*
 * Exposes Qzone feed, status, birthday, location-post and nearby lookups to other processes
 * through an AIDL stub, and also offers a plain local binder for callers in the same process. Each
 * remote call builds a request bound to the shared service manager, starts it and returns its
 * request ID. The parsed result reaches the client later through the callback object it passed in.
 * The service manager is fetched in onCreate, which the framework runs before any onBind, so the
 * stub methods find it already set.
 */
package com.sec.android.app.sns3.svc.sp.qzone;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzone;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackFeed;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackLocationPost;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackNearby;
import com.sec.android.app.sns3.svc.sp.qzone.api.ISnsQzoneCallbackStatus;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetFeed;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetLocationPost;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetNearby;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetStatus;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseLocationPost;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseNearby;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseStatus;

import java.util.HashMap;
import java.util.Map;

public class SnsQzService extends Service {
    /**
     * Shared service manager taken from the application singleton. Every request below is built
     * with it, so it must be assigned before the first remote call.
     */
    private SnsSvcMgr mSvcMgr;
    /**
     * Local binder returned for any bind intent whose action is not the AIDL interface name. All
     * it offers is this service instance.
     */
    private final IBinder mBinder = new SnsQzServiceBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.secV("SNS", "SnsQzService : onCreate()");
        mSvcMgr = SnsApplication.getInstance().getSvcMgr(); // get service manager from application.
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV("SNS", "SnsQzService : onBind()");

        // to support API binder for Qzone onnly.
        if (ISnsQzone.class.getName().equals(intent.getAction())) {
            // Callers must set the intent action to the fully qualified ISnsQzone name to get the
            // cross-process stub. Any other action, including a null one, falls through to the
            // local binder.
            return mSnsSvcQzoneBinder;
        }

        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.secV("SNS", "SnsQzService : onStartCommand()");
        // START_STICKY asks the system to recreate the service if its process is killed. Nothing
        // else is done per start command.
        return Service.START_STICKY;
    }

    /**
     * Gives clients in the same process direct access to the service object. Casting to this class
     * only works within one process, so remote clients bind with the AIDL action instead.
     */
    public class SnsQzServiceBinder extends Binder {
        public SnsQzService getService() {
            return SnsQzService.this;
        }
    }

    /**
     * Every method here follows one pattern: subclass the request type anonymously so its response
     * hook relays every field unchanged to the client callback, start the request, then return its
     * ID. The parsed data therefore never comes back as this call's return value.
     */
    private final ISnsQzone.Stub mSnsSvcQzoneBinder = new ISnsQzone.Stub() {

        // userID is passed straight to the feed request; there is no null or empty check here.
        public int getFeed(String userID, final ISnsQzoneCallbackFeed cb) throws RemoteException {
            Log.secV("SNS", "getFeed CALLED!!!");
            AbstractSnsRequest req = new SnsQzReqGetFeed(mSvcMgr, userID) {
                // Runs when the request completes and forwards the cached flag, HTTP and provider
                // codes, error bundle and parsed response to the client in one callback.
                public boolean onReqRespond(int reqID, boolean bCached, int httpRespCode, int snsRespCode,
                        Bundle errInfo, SnsQzResponseFeed response) {
                    try {
                        cb.onResponse(reqID, bCached, httpRespCode, snsRespCode, errInfo, response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            req.request();

            // The ID comes from the started request and is the only value this call returns
            // directly.
            return req.getReqID();
        }

        public int getStatus(String userID, final ISnsQzoneCallbackStatus cb) throws RemoteException {
            Log.secV("SNS", "getStatus CALLED!!!");
            AbstractSnsRequest req = new SnsQzReqGetStatus(mSvcMgr, userID) {
                public boolean onReqRespond(int reqID, boolean bCached, int httpRespCode, int snsRespCode,
                        Bundle errInfo, SnsQzResponseStatus response) {
                    try {
                        cb.onResponse(reqID, bCached, httpRespCode, snsRespCode, errInfo, response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            req.request();

            return req.getReqID();
        }

        public int getBirthday(String userID, final ISnsQzoneCallbackBirthday cb) throws RemoteException {
            Log.secV("SNS", "getBirthday CALLED!!!");
            AbstractSnsRequest req = new SnsQzReqGetBirthday(mSvcMgr, userID) {
                public boolean onReqRespond(int reqID, boolean bCached, int httpRespCode, int snsRespCode,
                        Bundle errInfo, SnsQzResponseBirthday response) {
                    try {
                        cb.onResponse(reqID, bCached, httpRespCode, snsRespCode, errInfo, response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            req.request();

            return req.getReqID();
        }

        // Unlike the user-ID based calls, location queries take a caller-built Bundle that is
        // handed to the request as it is. This service neither reads nor checks its keys.
        public int getLocationPost(final Bundle params, final ISnsQzoneCallbackLocationPost cb)
                throws RemoteException {
            Log.secV("SNS", "getLocationPost CALLED!!!");
            AbstractSnsRequest req = new SnsQzReqGetLocationPost(mSvcMgr, params) {
                public boolean onReqRespond(int reqID, boolean bCached, int httpRespCode, int snsRespCode,
                        Bundle errInfo, SnsQzResponseLocationPost response) {
                    try {
                        cb.onResponse(reqID, bCached, httpRespCode, snsRespCode, errInfo, response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            req.request();

            return req.getReqID();
        }

        // Same pattern as getLocationPost, with the Bundle passed unchanged to the nearby request.
        public int getNearby(final Bundle params, final ISnsQzoneCallbackNearby cb) throws RemoteException {
            Log.secV("SNS", "getLocationPost CALLED!!!");
            AbstractSnsRequest req = new SnsQzReqGetNearby(mSvcMgr, params) {
                public boolean onReqRespond(int reqID, boolean bCached, int httpRespCode, int snsRespCode,
                        Bundle errInfo, SnsQzResponseNearby response) {
                    try {
                        cb.onResponse(reqID, bCached, httpRespCode, snsRespCode, errInfo, response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            req.request();

            return req.getReqID();
        }

        // Builds a new map on each call holding only the app_id entry, so a caller changing it
        // affects nothing in the service.
        public Map<String, String> getApplicationInfo() throws RemoteException {
            Map<String, String> info = new HashMap<String, String>();
            info.put("app_id", SnsQzone.APP_ID);
            return info;
        }

    };
}
