/*
 * Creates and holds the service-side managers. The token manager is built and initialized first,
 * then handed to a new request manager, and the HTTP manager is created last. The getters return
 * these same instances, and getRequestMgrHandler forwards to the request manager's handler.
 */
package com.sec.android.app.sns3.svc;

import android.os.Handler;

import com.sec.android.app.sns3.svc.http.SnsHttpMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestMgr;
import com.sec.android.app.sns3.svc.token.SnsTokenMgr;

public class SnsSvcMgr {

    public static final String TAG = "SNS";

    private SnsTokenMgr mTokenMgr = new SnsTokenMgr();
    private SnsRequestMgr mRequestMgr;
    private SnsHttpMgr mHttpMgr;

    public SnsSvcMgr() {

        mTokenMgr.initialize();

        mRequestMgr = new SnsRequestMgr();
        mRequestMgr.initialize(mTokenMgr);

        mHttpMgr = new SnsHttpMgr();
    }

    public SnsTokenMgr getTokenMgr() {
        return mTokenMgr;
    }

    public SnsRequestMgr getRequestMgr() {
        return mRequestMgr;
    }

    public Handler getRequestMgrHandler() {
        return mRequestMgr.getRequestMgrHandle();
    }

    public SnsHttpMgr getHttpMgr() {
        return mHttpMgr;
    }
}
