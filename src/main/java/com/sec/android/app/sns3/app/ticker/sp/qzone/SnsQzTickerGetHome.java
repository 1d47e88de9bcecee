package com.sec.android.app.sns3.app.ticker.sp.qzone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.qzone.command.SnsQzCmdGetFeed;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

/**
 * Requests the up-to-date home feed and broadcasts the result.
 */
public class SnsQzTickerGetHome {
    /**
     * The service manager, command handler, user id and feed count are static, so each call
     * overwrites them for every caller in the process.
     */
    private static SnsSvcMgr mSvcMgr = null;

    private static Handler mCmdHandler = null;

    private static String mUserID = null;
    private static int mFeedCount;

    /**
     * create sns command for getting home and send command to service provider to get up-to-date home feed list
     *
     * @param context    context
     * @param feed_count # of maximum feed to be retrieved
     */
    public static void loadSnsQzCmdGetHome(Context context, int feed_count) {

        // The handles are fetched again on each call, so a command is built from the application's
        // current managers and not from one cached at first use.
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        mCmdHandler = (SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle());

        // The feed is always requested for the signed-in user: a null id makes the request use the
        // token's openid.
        mUserID = null;
        // The count is stored as it arrives, with no range check, and goes straight to the feed
        // command.
        mFeedCount = feed_count;

        // If either handle is missing, the method logs and returns without sending a command, so
        // no UPDATE_FEED broadcast is sent for that request.
        if (mSvcMgr == null) {
            Log.secE(SnsQzTickerResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }
        else if (mCmdHandler == null) {
            Log.secE(SnsQzTickerResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        AbstractSnsCommand cmd = new SnsQzCmdGetFeed(mSvcMgr, mCmdHandler, mUserID, mFeedCount);
        // The callback must be set before send(), or a reply could arrive with no listener to
        // forward it.
        cmd.setCommandCallback(new ISnsCommandCallback() {
            public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
                Log.secD(SnsQzTickerResource.TAG, "SnsQzTickerGetHome : loadSnsQzCmdGetHome - onCmdRespond() return " + bSuccess);
                // The reply is broadcast whether it failed or succeeded; receivers must check
                // RESULT before they read CONTENT_URI.
                invokeBroadcast(context, bSuccess, uri);
            }
        });
        cmd.send();
    }

    /**
     * send broadcast the Request Feed Data
     *
     * @param context    context
     * @param bResult    the result of getting home feed
     * @param uri        content uri of the retrieved feed
     */
    private static void invokeBroadcast(Context context, boolean bResult, String uri) {
        // The broadcast carries the content uri and the success flag, and only holders of the SNS
        // broadcast permission receive it.
        String action = SnsQzTickerResource.UPDATE_FEED;

        Intent intent = new Intent(action);
        intent.putExtra(SnsQzTickerResource.CONTENT_URI, uri);
        intent.putExtra(SnsQzTickerResource.RESULT, bResult);

//add permission
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
        // Logging is gated because the line includes the content uri.
        if(SnsUtil.isLoggable() == true) {
            Log.secD(SnsQzTickerResource.TAG, "SnsQzTickerGetHome - invokeBroadcast() : action = [" + action + "], uri = [" + uri + "]], result = [" + bResult + "]");
        }
    }
}
