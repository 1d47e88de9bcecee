/*
 * Starts a Facebook home feed request and announces its outcome with an
 * ACTION_FACEBOOK_FEED_UPDATED broadcast. loadSnsFbCmdGetHome looks up the service manager and
 * command handler and checks that a Facebook account exists. It then sends a SnsFbCmdGetHome
 * command whose callback hands the success flag and uri to invokeBroadcast; with no account, it
 * broadcasts a failure at once. The static fields are shared by every call and overwritten each
 * time.
 */
package com.sec.android.app.sns3.app.home.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetHome;
import com.sec.android.app.sns3.app.home.SnsHomeResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsFbHomeGetFeed {
    private static final String TAG = "SnsFbHomeGetFeed";

    private static SnsSvcMgr mSvcMgr         = null;
    private static Handler   mCmdHandler     = null;

    private static String mUserID           = null;

    public static void loadSnsFbCmdGetHome(final Context context) {

        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

        mUserID = "me";

        // If either lookup returns null the method only logs, so no FEED_UPDATED broadcast is sent
        // and a listener waiting for one gets nothing.
        if (mSvcMgr == null) {
            Log.secE(TAG, "[SNS] mSvcMgr is null !!");
        } else if (mCmdHandler == null) {
            Log.secE(TAG, "[SNS] mCmdHandler is null !!");
        } else {
            Account[] account = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.facebook");
            // Any count above zero is enough to send the command; with zero accounts a failure
            // broadcast with a null uri goes out instead.
            if (account.length > 0) {
                AbstractSnsCommand cmd = new SnsFbCmdGetHome(mSvcMgr, mCmdHandler, mUserID);
                // The callback is attached before send() and captures the caller's context, which
                // it uses later to broadcast the result.
                cmd.setCommandCallback(new ISnsCommandCallback() {

                    @Override
                    public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                            List<SnsCommandResponse> responseList) {
                        Log.secD(TAG, "SnsFbHomeGetFeed : loadSnsFbCmdGetHome - onCmdRespond() return " + bSuccess);
                        invokeBroadcast(context, bSuccess, uri);
                    }

                });
                cmd.send();
            } else {
                invokeBroadcast(context, false, null);
            }
        }
    }

    /**
     * Sends the uri and the result as extras. Passing SNS_BROADCAST_PERMISSION means only
     * receivers holding that permission get the intent, and the details are logged only when
     * SnsUtil.isLoggable() is true.
     */
    private static void invokeBroadcast(Context context, boolean bResult, String uri) {
        String action = SnsHomeResource.ACTION_FACEBOOK_FEED_UPDATED;
        Intent intent = new Intent(action);

        intent.putExtra(SnsHomeResource.CONTENT_URI, uri);
        intent.putExtra(SnsHomeResource.RESULT, bResult);
        context.sendBroadcast(intent, SnsHomeResource.SNS_BROADCAST_PERMISSION);

        if (SnsUtil.isLoggable()) {
            Log.secD(SnsHomeResource.TAG, "SnsFbHomeGetFeed - invokeBroadcast() : action = [" + action
                    + "], uri = [" + uri + "]], result = [" + bResult + "]");
        }
    }
}
