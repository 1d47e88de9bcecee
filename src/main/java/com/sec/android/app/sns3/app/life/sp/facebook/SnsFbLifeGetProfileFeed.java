/*
 * Fetches the Facebook feed for the user id "me" and reports the outcome by broadcast.
 * loadSnsFbCmdGetLife builds a feed command on the application's shared service manager and
 * command handler, then sends it. When the command responds, its callback passes the success flag
 * and content URI to invokeBroadcast, which sends the UPDATE_PROFILE_FEED intent. Both static
 * fields are fetched again on every call.
 */
package com.sec.android.app.sns3.app.life.sp.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetFeed;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

/**
 * Class for get profile feed of SnsFBLifeWidget
 *
 * @hide
 */
public class SnsFbLifeGetProfileFeed {

    /**
     * Fetched again from SnsApplication on every load, so these hold the values from the most
     * recent call.
     */
    private static SnsSvcMgr mSvcMgr = null;
    private static Handler mCmdHandler = null;

    /**
     * Requests the profile feed of the current user and broadcasts the result
     */
    public static void loadSnsFbCmdGetLife(final Context context) {
        // Set SvcMgr
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        // Set CmdMgr
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

        // A missing manager ends the load early with only a log entry. No update broadcast is
        // sent, so listeners hear nothing about this request.
        if (mSvcMgr == null) {
            Log.secE(SnsFbLifeResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }

        if (mCmdHandler == null) {
            Log.secE(SnsFbLifeResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        AbstractSnsCommand cmd = new SnsFbCmdGetFeed(mSvcMgr, mCmdHandler, "me");

        // Set callback
        cmd.setCommandCallback(new ISnsCommandCallback() {
            @Override
            public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
                Log.secD(SnsFbLifeResource.TAG, "SnsFbLifeGetProfileFeed : loadSnsFbCmdGetLife - onCmdRespond() return " + bSuccess);
                // Runs for both outcomes. On failure, the widget side still gets a broadcast, with
                // RESULT false and whatever URI the command reported.
                invokeBroadcast(context, bSuccess, uri);
            }
        });

        cmd.send();
    }

    /**
     * Broadcast to SnsFBLifewidget for update
     */
    private static void invokeBroadcast(Context context, final boolean bResult, final String uri) {

        final String action = SnsFbLifeResource.UPDATE_PROFILE_FEED;
        Intent intent = new Intent(action);
        intent.putExtra(SnsFbLifeResource.CONTENT_URI, uri);
        intent.putExtra(SnsFbLifeResource.RESULT, bResult);
        // Only receivers that hold SNS_BROADCAST_PERMISSION get this intent.
        context.sendBroadcast(intent, SnsFbLifeResource.SNS_BROADCAST_PERMISSION);

        if (SnsUtil.isLoggable()) {
            Log.secD(SnsFbLifeResource.TAG, "SnsFbLifeGetProfileFeed - invokeBroadcast() : action = [" + action + "], uri = [" + uri
                    + "]], result = [" + bResult + "]");
        }
    }

}
