/*
 * Lets other processes read the stored Qzone access token and user ID through an AIDL stub chosen
 * by intent action, with a local binder as the fallback for in-process use. The token is looked up
 * from the service manager's token manager on every call, so each result reflects the values
 * stored at that moment.
 */
package com.sec.android.app.sns3.svc.sp.qzone;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.qzone.auth.api.ISnsQzoneForAuthToken;

import java.util.HashMap;
import java.util.Map;

public class SnsQzServiceForAuthToken extends Service {
    private SnsSvcMgr mSvcMgr;
    private final IBinder mBinder = new SnsQzServiceBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.secV("SNS", "SnsQzServiceForAuthToken : onCreate()");
        this.mSvcMgr = SnsApplication.getInstance().getSvcMgr(); 
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV("SNS", "SnsQzServiceForAuthToken : onBind()");
        if (ISnsQzoneForAuthToken.class.getName().equals(intent.getAction())) {
            return mSnsSvcQzoneForAuthTokenBinder;
        }

        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent,  int flags, int startId) {
        Log.secV("SNS", "SnsQzServiceForAuthToken : onStartCommand()");
        return Service.START_STICKY;
    }

    public class SnsQzServiceBinder extends Binder {
        public SnsQzServiceForAuthToken getService() {
            return SnsQzServiceForAuthToken.this;
        }
    }
    
    private final ISnsQzoneForAuthToken.Stub mSnsSvcQzoneForAuthTokenBinder = new ISnsQzoneForAuthToken.Stub() {

        // Returns a fresh map keyed by the SnsQzToken constants. The expiry is not included, and
        // the values are null when no token has been stored, since the token reads absent
        // preferences as null.
        public Map<String, String> getAuthTokenInfo() throws RemoteException {
            Log.secV("SNS", "SnsQzServiceForAuthToken : getAuthTokenNExpires() CALLED !!");
            Map<String, String> Info = new HashMap<String, String>();
            // The cast requires the token manager to hold an SnsQzToken under SnsQzone.SP.
            SnsQzToken qzToken = (SnsQzToken) mSvcMgr.getTokenMgr().getToken(SnsQzone.SP);
            Info.put(SnsQzToken.ACCESS_TOKEN, qzToken.getAccessToken());
            Info.put(SnsQzToken.USER_ID, qzToken.getUserID());

            return Info;
        }

    };
}
