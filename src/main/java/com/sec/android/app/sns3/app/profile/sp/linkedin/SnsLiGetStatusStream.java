/*
 * Sends an updates command for the given key and reports the outcome as a broadcast. updateStatus
 * reloads the static service and command handles and returns without a broadcast if either is
 * null. It then checks for a linkedin-type account. With one, it sends the command with a count of
 * 10, and the command's callback broadcasts 0 or -1 from bSuccess. Without one, it broadcasts -1
 * immediately.
 */
package com.sec.android.app.sns3.app.profile.sp.linkedin;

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
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdGetUpdates;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Refreshes a user's LinkedIn status stream and broadcasts the result (0 or -1), keyed by the id.
 */
public class SnsLiGetStatusStream {

    protected static final String TAG = "SnsLiGetStatusStream";
    private static SnsSvcMgr mServiceMgr;
    private static Handler mCmdHandler;
    /**
     * Converted to the string "10" for the count bundle entry.
     */
    private static final int QUERY_LIMIT = 10;
    /**
     * 35 × 86400 = 3024000 seconds; like fromCurrenttoUTCTimestamp, it is not used by updateStatus.
     */
    private static final int QUERY_PERIOD = 35 * 24 * 60 * 60; // 35 days
                                                               // period in
                                                               // second

    public static void updateStatus(final Context context, final String key) {

        // Re-read on every call, so a manager that becomes available later is picked up by the
        // next call.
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

        // Only account presence is tested; no sync setting is consulted.
        if (AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.linkedin").length > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("count", String.valueOf(QUERY_LIMIT));
            AbstractSnsCommand cmd = new SnsLiCmdGetUpdates(mServiceMgr, mCmdHandler, key, bundle);
            cmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                        List<SnsCommandResponse> response) {
                    // The response list is ignored; only bSuccess decides between 0 and -1.
                    invokeBroadcast(context, bSuccess ? 0 : -1, key);
                }
            });
            cmd.send();
        } else {
            invokeBroadcast(context, -1, key);
        }
    }

    /**
     * Returns the current time in whole seconds since the epoch. Integer division drops the
     * milliseconds, so 1234567 ms becomes 1234, and the default time zone does not change the
     * value.
     */
    private static Long fromCurrenttoUTCTimestamp() {
        Calendar calendar = new GregorianCalendar();
        return (calendar.getTimeInMillis() / 1000);
    }

    /**
     * key is published as the id extra so receivers can match the result to the stream they asked
     * for.
     */
    private static void invokeBroadcast(Context context, int resultCode, String screenName) {
        Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);

        Intent intent = new Intent("com.sec.android.app.sns.profile.ACTION_LINKEDIN_UPDATED");
        intent.putExtra("id", screenName);
        intent.putExtra("result", resultCode);
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }
}
