/*
 * Starts an SnsTwCmdGetHomeTimeline command and, once it calls back, broadcasts the UPDATE_FEED
 * action with the success flag and content URI, restricted to holders of the SNS permission.
 * loadSnsTwCmdGetHome fetches the service manager and command handler from SnsApplication into
 * static fields, which each call overwrites, and builds the command from them. invokeBroadcast is
 * reached only through the command callback. When either lookup is null the method logs and
 * returns, so no command is sent and no result broadcast follows.
 */
package com.sec.android.app.sns3.app.watch.sp.twitter;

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

public class SnsTwWatchGetHome {
    private static SnsSvcMgr mSvcMgr;

    private static Handler mCmdHandler;

    public static void loadSnsTwCmdGetHome(final Context context) {
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle();

        if (mSvcMgr == null) {
            Log.secE(SnsTwWatchResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }

        if (mCmdHandler == null) {
            Log.secE(SnsTwWatchResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        // The two trailing constructor arguments are passed as null; the command keeps the manager
        // and handler references it gets here even if a later call reassigns the fields.
        AbstractSnsCommand command = new SnsTwCmdGetHomeTimeline(mSvcMgr, mCmdHandler, null, null);

        // register command callback
        command.setCommandCallback(new ISnsCommandCallback() {
            // Called when the command completes; cmdID and responses are unused, and the broadcast
            // goes out through the context captured from the load call.
            @Override
            public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                    List<SnsCommandResponse> responses) {
                Log.secD(SnsTwWatchResource.TAG,
                        "SnsTwWatchGetHome : loadSnsTwCmdGetHome - onCmdRespond() return "
                                + bSuccess);
                invokeBroadcast(context, bSuccess, uri);
            }
        });
        // send command
        command.send();
    }

    /**
     * Only receivers holding SNS_BROADCAST_PERMISSION get this intent; the URI extra is set
     * whether or not result is true.
     */
    private static void invokeBroadcast(final Context pContext, boolean result, String uri) {
        String intentAction = SnsTwWatchResource.UPDATE_FEED;

        // sendbroadcast
        Intent intent = new Intent(intentAction);
        intent.putExtra(SnsTwWatchResource.CONTENT_URI, uri);
        intent.putExtra(SnsTwWatchResource.RESULT, result); // boolean
                                                              // result
        pContext.sendBroadcast(intent,
                SnsTwWatchResource.SNS_BROADCAST_PERMISSION);
        if (SnsUtil.isLoggable()) {
            Log.secD(SnsTwWatchResource.TAG, "SnsTwWatchGetHome - invokeBroadcast() : action = ["
                    + intentAction + "], uri = [" + uri + "]], result = [" + result + "]");
        }

    }
}
