/*
 * Fetches the home updates for one account type and reports the outcome as a permission-protected
 * broadcast. Unlike the sibling loaders, loadSnsLiCmdGetHome first fills a query bundle with a
 * count of 50 and sets the user ID to "~". Both are passed into SnsLiCmdGetHome. After the manager
 * and handler null checks and an account check, the command is sent, and its callback forwards the
 * result flag and response URI to invokeBroadcast. With no account it broadcasts failure at once.
 */
package com.sec.android.app.sns3.app.home.sp.linkedin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdGetHome;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;
import com.sec.android.app.sns3.sync.sp.linkedin.SnsLiSyncDataMgr;

import java.util.List;

public class SnsLiHomeGetFeed{
    private static final String TAG = "SnsLiHomeGetFeed";

    /**
     * mSvcMgr, mCmdHandler, mUserID and mBundleUpdatesQuery are all reset on every call.
     */
    private static SnsSvcMgr mSvcMgr;
    private static Handler mCmdHandler;
    private static String mUserID;
    private static Bundle mBundleUpdatesQuery = null;
    private static SnsLiSyncDataMgr mSyncDataMgr = null;

    public static void loadSnsLiCmdGetHome(final Context context) {
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
        // A fresh bundle is built on each call, so entries from an earlier request never carry
        // over.
        mBundleUpdatesQuery = new Bundle();
        mUserID = "~";
        if (mSyncDataMgr == null) {
            mSyncDataMgr = new SnsLiSyncDataMgr(context);
        }
        // The query is set up before the null checks, so this work is done even when the call then
        // stops with only an error log.
        mBundleUpdatesQuery.putString("count", "50");
        if (mSvcMgr == null) {
            Log.secE(TAG, "[SNS] mSvcMgr is null !!");
        } else if (mCmdHandler == null) {
            Log.secE(TAG, "[SNS] mCmdHandler is null !!");
        } else {
            Account[] account = AccountManager.get(context).getAccountsByType(
                    "com.sec.android.app.sns3.linkedin");
            if (account.length > 0) {
                AbstractSnsCommand cmd = new SnsLiCmdGetHome(mSvcMgr, mCmdHandler, mUserID,
                        mBundleUpdatesQuery);
                cmd.setCommandCallback(new ISnsCommandCallback() {
                    @Override
                    public void onCmdRespond(int cmdID, boolean result, String responseUri,
                            List<SnsCommandResponse> responseList) {
                        Log.secD(TAG, "SnsLiHomeGetFeed : loadSnsLiCmdGetHome - onCmdRespond() return "
                                        + result);
                        // Forwards the command's result and response URI unchanged, using the
                        // captured final context.
                        invokeBroadcast(context, result, responseUri);
                    }
                });
                cmd.send();
            } else {
                invokeBroadcast(context, false, null);
            }
        }
    }

    private static void invokeBroadcast(Context context, boolean result, String contentUri) {
        String action = "com.sec.android.app.sns.home.ACTION_LINKEDIN_FEED_UPDATED";
        final Intent intent = new Intent(action);
        intent.putExtra("SNS_CONTENT_URI", contentUri);
        intent.putExtra("SNS_RESULT", result);
        // Only receivers holding this permission get the intent. On the no-account path the URI
        // extra is null and the result is false.
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
        if (SnsUtil.isLoggable()) {

            Log.secD("SnsHome", "SnsLiHomeGetFeed"  + " - invokeBroadcast() : action = [" + action + "], uri = [" + contentUri + "]], result = [" + result + "]");
        }
    }

}
