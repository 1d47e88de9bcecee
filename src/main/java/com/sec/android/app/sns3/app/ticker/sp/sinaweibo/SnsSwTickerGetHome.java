package com.sec.android.app.sns3.app.ticker.sp.sinaweibo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.sinaweibo.command.SnsSwCmdGetFriendTimeline;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

/**
 * Requests the up-to-date home timeline and broadcasts the result.
 */
public class SnsSwTickerGetHome {
    /**
     * These handles are static, so each call overwrites them for every caller in the process.
     */
    private static SnsSvcMgr mSvcMgr = null;

    private static Handler mCmdHandler = null;

    private static String mUserID = null;

    /**
     * create sns command for getting home and send command to service provider to get up-to-date home feed list
     *
     * @param context    context
     */
    public static void loadSnsSwCmdGetHome(Context context) {

        // The handles are fetched again on each call, so the command uses the application's
        // current managers.
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        mCmdHandler = (SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle());

        // The friend timeline is always requested for "me", the signed-in user.
        mUserID = "me";

        // If either handle is missing, the method logs and returns without sending a command, so
        // no UPDATE_FEED broadcast is sent for that request.
        if (mSvcMgr == null) {
            Log.secE(SnsSwTickerResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }
        else if (mCmdHandler == null) {
            Log.secE(SnsSwTickerResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        AbstractSnsCommand cmd = new SnsSwCmdGetFriendTimeline(mSvcMgr, mCmdHandler, mUserID);
        // The callback must be set before send(), or a reply could arrive with no listener.
        cmd.setCommandCallback(new ISnsCommandCallback() {
            public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
                Log.secD(SnsSwTickerResource.TAG, "SnsSwTickerGetHome : loadSnsSwCmdGetHome - onCmdRespond() return " + bSuccess);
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
        // Only holders of the SNS broadcast permission receive the result.
        String action = SnsSwTickerResource.UPDATE_FEED;

        Intent intent = new Intent(action);
        intent.putExtra(SnsSwTickerResource.CONTENT_URI, uri);
        intent.putExtra(SnsSwTickerResource.RESULT, bResult);

//add permission
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
        // Logging is gated because the line includes the content uri.
        if(SnsUtil.isLoggable() == true) {
            Log.secD(SnsSwTickerResource.TAG, "SnsSwTickerGetHome - invokeBroadcast() : action = [" + action + "], uri = [" + uri + "]], result = [" + bResult + "]");
        }
    }
}
