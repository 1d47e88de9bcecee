/*
 * Fetches the current user's home feed through the command layer and announces the outcome as a
 * broadcast. loadSnsFbCmdGetHome takes the service manager and command handler from the
 * application singleton, builds an SnsFbCmdGetHome for user "me" and sends it. When the command
 * responds, its callback passes the success flag and result URI to invokeBroadcast, which sends an
 * UPDATE_FEED intent carrying both. The static fields are overwritten on every call and are read
 * only within that same call.
 */
package com.sec.android.app.sns3.app.ticker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetHome;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsFbTickerGetHome {

    private static SnsSvcMgr mSvcMgr = null;
    private static Handler mCmdHandler = null;
    private static String mUserID = null;

    public static void loadSnsFbCmdGetHome(final Context context) {

        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

        mUserID = "me";

        // If either dependency is missing, nothing is sent and no broadcast follows, so listeners
        // get no failure notice.
        if (mSvcMgr == null) {
            Log.secE(SnsFbTickerResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }

        if (mCmdHandler == null) {
            Log.secE(SnsFbTickerResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        AbstractSnsCommand cmd = new SnsFbCmdGetHome(mSvcMgr, mCmdHandler, mUserID);
        cmd.setCommandCallback(new ISnsCommandCallback() {
            @Override
            public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
                Log.secD(SnsFbTickerResource.TAG, "SnsFbTickerGetHome : loadSnsFbCmdGetHome - " + "onCmdRespond() return " + bSuccess);
                // Listeners get an intent even when bSuccess is false, and the RESULT extra tells
                // the two cases apart.
                invokeBroadcast(context, bSuccess, uri);
            }
        });
        cmd.send();
    }

    private static void invokeBroadcast(final Context context, boolean bResult, String uri) {

        String action = SnsFbTickerResource.UPDATE_FEED;
        Intent intent = new Intent(action);
        intent.putExtra(SnsFbTickerResource.CONTENT_URI, uri);
        intent.putExtra(SnsFbTickerResource.RESULT, bResult);
        // Only receivers that hold SNS_BROADCAST_PERMISSION get this intent.
        context.sendBroadcast(intent, SnsFbTickerResource.SNS_BROADCAST_PERMISSION);

        if (SnsUtil.isLoggable()) {
            Log.secD(SnsFbTickerResource.TAG, "SnsFbTickerGetHome - invokeBroadcast() : action = [" + action + "], uri = [" + uri + "]], result = [" + bResult + "]");
        }
    }
}
