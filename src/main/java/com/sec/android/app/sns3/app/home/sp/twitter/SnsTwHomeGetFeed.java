/*
 * Requests the home timeline for one account type and reports the outcome as a broadcast
 * restricted to holders of a permission. loadSnsTwCmdGetHome takes the service manager and command
 * handler from the application and checks for an account. It then sends a SnsTwCmdGetHomeTimeline
 * command whose callback relays the result flag and response URI to invokeBroadcast. A missing
 * account triggers an immediate failure broadcast, while a null manager or handler only logs an
 * error.
 */
package com.sec.android.app.sns3.app.home.sp.twitter;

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
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetHomeTimeline;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsTwHomeGetFeed{
    private static final String TAG = "SnsTwHomeGetFeed";

    /**
     * These are refreshed from the application on every call before being checked.
     */
    private static SnsSvcMgr mSvcMgr;
    private static Handler mCmdHandler;

    public static void loadSnsTwCmdGetHome(final Context context) {
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

        // Neither null branch broadcasts anything, so waiting receivers get no result for this
        // request.
        if (mSvcMgr == null) {
            Log.secE(TAG, "[SNS] mSvcMgr is null !!");
        } else if (mCmdHandler == null) {
            Log.secE(TAG, "[SNS] mCmdHandler is null !!");
        } else {
            Account[] account = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.twitter");
            if (account.length > 0) {
                AbstractSnsCommand cmd = new SnsTwCmdGetHomeTimeline(mSvcMgr, mCmdHandler,
                        null , null);
                cmd.setCommandCallback(new ISnsCommandCallback(){
                    @Override
                    public void onCmdRespond(int cmdID, boolean result, String responseUri,
                            List<SnsCommandResponse> responseList) {
                        Log.secD(TAG, "SnsTwHomeGetFeed : loadSnsTwCmdGetHome - onCmdRespond() return " + result);
                        // Called on the command's response. The result and URI reach
                        // invokeBroadcast unchanged through the captured final context.
                        invokeBroadcast(context, result, responseUri);
                    }
                });
                cmd.send();
            } else {
                // Failure is reported with a null content URI.
                invokeBroadcast(context, false, null);
            }
        }
    }

    private static void invokeBroadcast(Context context, boolean result, String contentUri) {
        String action = "com.sec.android.app.sns.home.ACTION_TWITTER_FEED_UPDATED";
        final Intent intent = new Intent(action);

        intent.putExtra("SNS_CONTENT_URI", contentUri);
        intent.putExtra("SNS_RESULT", result);

        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
        // The debug line is written only when SnsUtil.isLoggable() is true, and only after the
        // broadcast has gone out.
        if (SnsUtil.isLoggable()) {
            Log.secD("SnsHome",
                    "SnsTwHomeGetFeed - invokeBroadcast() : action = [" + action +
                    "], uri = [" + contentUri + "]], result = [" + result + "]");
        }
    }

}
