/*
 * Requests a refresh of a user's feed through the command framework and reports the outcome as a
 * broadcast keyed by screen name. updateStatus reloads the static service and command handles and
 * returns without any broadcast if either is null. When at least one instagram-type account
 * exists, it sends a feed command with a count of 10. That command's callback maps bSuccess to 0
 * or -1 and calls invokeBroadcast. Without an account, it broadcasts -1 straight away, and no sync
 * setting is checked.
 */
package com.sec.android.app.sns3.app.profile.sp.instagram;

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
import com.sec.android.app.sns3.agent.sp.instagram.command.SnsInCmdGetFeed;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

import java.util.List;

public class SnsInGetStatusStream {

    protected static final String TAG = "SnsInGetStatusStream";
    private static SnsSvcMgr mServiceMgr;
    private static Handler mCmdHandler;
    /**
     * Sent as the "count" bundle string.
     */
    private static final String QUERY_LIMIT = "10";

    public static void updateStatus(final Context context, final String screenName) {

        mServiceMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle();

        if (mServiceMgr == null) {
            Log.secE(TAG, "[SNS] mSvcMgr is null !!");
            return;
        }
        if (mCmdHandler == null) {
            Log.secE(TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        // checks account is set
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager
                .getAccountsByType("com.sec.android.app.sns3.instagram");
        // Only account presence matters; the account itself is not handed to the command.
        if (accounts.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("count", QUERY_LIMIT);
            AbstractSnsCommand cmd = new SnsInCmdGetFeed(mServiceMgr, mCmdHandler, screenName,
                    bundle);
            cmd.setCommandCallback(new ISnsCommandCallback() {

                // Reassigned in both branches before the broadcast.
                int resultCode = -1;

                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                        List<SnsCommandResponse> response) {

                    if (bSuccess) {
                        resultCode = 0;
                    } else {
                        resultCode = -1;
                    }
                    // The response list is ignored; only bSuccess decides the result.
                    invokeBroadcast(context, resultCode, screenName);
                }
            });
            cmd.send();
        } else {
            invokeBroadcast(context, -1, screenName);
        }
    }

    /**
     * The id extra lets a receiver match the result to the screen name it asked about, since the
     * action is shared by all users.
     */
    private static void invokeBroadcast(Context context, int resultCode, String screenName) {
        Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);

        Intent intent = new Intent("com.sec.android.app.sns.profile.ACTION_INSTAGRAM_UPDATED");
        intent.putExtra("id", screenName);
        intent.putExtra("result", resultCode);
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }
}
