/*
 * Triggers a refresh of a user's recent feed through the command framework and reports the outcome
 * as a broadcast tagged with the screen name. updateStatus reloads the static service and command
 * handles and returns without broadcasting if either is null. It proceeds only when a googleplus
 * account exists and automatic sync is on for the first such account under the call authority. It
 * then sends a feed command for 10 recent items, whose callback turns bSuccess into 0 or -1 and
 * calls invokeBroadcast. invokeBroadcast also sends -1 directly when the account or sync check
 * fails.
 */
package com.sec.android.app.sns3.app.profile.sp.googleplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdGetFeed;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

import java.util.List;

public class SnsGpGetStatusStream {

    protected static final String TAG = "SnsGpGetStatusStream";
    private static SnsSvcMgr mServiceMgr;
    private static Handler mCmdHandler;
    /**
     * Put into the bundle as the maxResults string value.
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

        // checks account is set and account sync is on
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager
                .getAccountsByType("com.sec.android.app.sns3.googleplus");
        // Only the first account's sync setting is consulted; any further accounts are ignored.
        if (accounts.length > 0
                && ContentResolver.getSyncAutomatically(accounts[0],
                        "com.sec.android.app.sns3.call")) {
            Bundle bundle = new Bundle();
            bundle.putString("maxResults", QUERY_LIMIT);
            bundle.putString("orderBy", "recent");
            AbstractSnsCommand cmd = new SnsGpCmdGetFeed(mServiceMgr, mCmdHandler, screenName, bundle);
            cmd.setCommandCallback(new ISnsCommandCallback() {

                // Reassigned in both branches before it is used, so the broadcast always reflects
                // the current response.
                int resultCode = -1;

                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                        List<SnsCommandResponse> response) {
                    if(bSuccess) {
                        resultCode = 0;
                    } else {
                        resultCode = -1;
                    }
                    // The response list is not read; the broadcast carries only the id and the
                    // result code.
                    invokeBroadcast(context, resultCode, screenName);
                }
            });
            cmd.send();
        } else {
            invokeBroadcast(context, -1, screenName);
        }
    }

    /**
     * The action string is the same for every user, so the id extra is what lets a receiver tell
     * which screen name the result belongs to.
     */
    private static void invokeBroadcast(Context context, int resultCode, String screenName) {
        Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);

        Intent intent = new Intent("com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_UPDATED");
        intent.putExtra("id", screenName);
        intent.putExtra("result", resultCode);
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }
}
