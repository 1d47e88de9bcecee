/*
 * Sets up the process-wide objects once, when the application is created. It publishes itself as
 * the static instance first, sets the debug key, and enables the account authenticators for the
 * device's region. Only then does it build the service and agent managers that other components
 * reach through getInstance() and the getters. While the feature manager and SnsSvcMgr
 * constructors run, mSvcMgr and mAgentMgr are still null.
 */
package com.sec.android.app.sns3;

import android.app.Application;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.SnsAgentMgr;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * The application: owns the one service manager (tokens, requests, HTTP), the one agent manager
 * (commands) and the feature manager that every component reaches through getInstance().
 */
public class SnsApplication extends Application {

    private static final String TAG = "SnsApplication";

    /**
     * Set once in onCreate and never cleared by this class, so any component can reach the
     * application and its managers without holding a Context.
     */
    private static SnsApplication mInstance = null;

    private SnsSvcMgr mSvcMgr;
    private SnsAgentMgr mAgentMgr;
    private SnsFeatureManager mFeatureMgr;

    /**
     * Throws IllegalStateException until onCreate has run: content providers are created before
     * the application, and SnsSvcContentProvider relies on this to check the accounts itself.
     */
    public static SnsApplication getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("SnsApplication is not created");
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.secD(TAG, "onCreate");
        // The instance is set first: the tokens built inside SnsSvcMgr read their preferences
        // through getInstance().
        mInstance = this;
        SnsUtil.initDebugKey(this);
        mFeatureMgr = new SnsFeatureManager(this);
        mFeatureMgr.checkAccounts();
        mSvcMgr = new SnsSvcMgr();
        mAgentMgr = new SnsAgentMgr(this);
    }

    public SnsSvcMgr getSvcMgr() {
        return mSvcMgr;
    }

    public SnsAgentMgr getAgentMgr() {
        return mAgentMgr;
    }

    public SnsFeatureManager getFeatureMgr() {
        return mFeatureMgr;
    }
}
