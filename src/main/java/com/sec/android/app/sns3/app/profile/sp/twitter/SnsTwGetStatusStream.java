/*
 * Asks the service layer for up to ten recent timeline entries of one user and reports the outcome
 * as a broadcast. updateStatus looks up the shared service manager and command handler, then
 * checks that at least one account of the app's own account type exists. If one does, it sends a
 * timeline command whose callback calls invokeBroadcast. With no account it broadcasts failure at
 * once. Receivers get the user id and a result of 0 for success or -1 for failure.
 */
package com.sec.android.app.sns3.app.profile.sp.twitter;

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
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetFeedTimeline;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

import java.util.List;

public class SnsTwGetStatusStream {
    protected static final String TAG = "SnsTwGetStatusStream";

    /**
     * Both fields are overwritten on every updateStatus call and only hold the managers for the
     * command being built.
     */
    private static SnsSvcMgr mServiceMgr = null;
    private static Handler mCmdHandler = null;

    // Get only 10
    private static final String QUERY_LIMIT = "10";

    public static void updateStatus(final Context context, final String userId) {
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

        // An empty array, not null, means no account of this type exists; the else branch then
        // reports -1 without contacting the service.
        final Account[] account = AccountManager.get(context).getAccountsByType(
                "com.sec.android.app.sns3.twitter");
        if (account.length > 0) {
            Bundle extras = new Bundle();
            extras.putString("count", QUERY_LIMIT);
            AbstractSnsCommand twCmd = new SnsTwCmdGetFeedTimeline(mServiceMgr,
                    mCmdHandler, userId, QUERY_LIMIT);
            twCmd.setCommandCallback(new ISnsCommandCallback() {
                // Set afresh on each response before the broadcast, so this starting value of -1
                // is never itself sent.
                int resultCode = -1;

                @Override
                public void onCmdRespond(final int cmdID, final boolean bSuccess, final String uri,
                        final List<SnsCommandResponse> responseList) {
                    if (bSuccess) {
                        resultCode = 0;
                    } else {
                        resultCode = -1;
                    }
                    invokeBroadcast(context, resultCode, userId);
                }
            });
            twCmd.send();

        } else {
            invokeBroadcast(context, -1, userId);
        }
    }

    private static void invokeBroadcast(final Context context, final int resultCode,
            final String id) {
        Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);
        final Intent mBroadcastIntent = new Intent(
                "com.sec.android.app.sns.profile.ACTION_TWITTER_UPDATED");
        mBroadcastIntent.putExtra("id", id);
        mBroadcastIntent.putExtra("result", resultCode);

        // Only receivers holding this permission get the result.
        context.sendBroadcast(mBroadcastIntent,
                "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }

}
