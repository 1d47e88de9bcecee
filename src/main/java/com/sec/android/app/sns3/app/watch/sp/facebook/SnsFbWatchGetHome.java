/*
 * Starts an SnsFbCmdGetHome command for the user id "me". When that command calls back, it
 * broadcasts the UPDATE_FEED action carrying the success flag and content URI, so receivers
 * holding the SNS permission can pick up the result. loadSnsFbCmdGetHome looks up the service
 * manager and command handler from SnsApplication, stores them in static fields and builds the
 * command from them. invokeBroadcast runs only from the command callback. The static fields are
 * reassigned on every call and so hold whatever the latest call fetched. If either lookup returns
 * null the method logs and returns early, and no broadcast is sent at all.
 */
package com.sec.android.app.sns3.app.watch.sp.facebook;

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

public class SnsFbWatchGetHome {
    private static SnsSvcMgr mSvcMgr;

    private static Handler mCmdHandler;

    private static String mUserID;

    public static void loadSnsFbCmdGetHome(final Context context) {
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle();

        mUserID = "me";

        if (mSvcMgr == null) {
            Log.secE(SnsFbWatchResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }

        if (mCmdHandler == null) {
            Log.secE(SnsFbWatchResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        // The command receives the references current at this point; a later call that reassigns
        // the static fields does not change a command already built.
        AbstractSnsCommand command = new SnsFbCmdGetHome(mSvcMgr, mCmdHandler, mUserID);

        // register command callback
        command.setCommandCallback(new ISnsCommandCallback() {
            // Runs when the command reports back; cmdID and the responses list are ignored, and
            // only the success flag and URI reach the broadcast, which is sent through the context
            // captured from the load call.
            @Override
            public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                    List<SnsCommandResponse> responses) {
                Log.secD(SnsFbWatchResource.TAG,
                        "SnsFbWatchGetHome : loadSnsFbCmdGetHome - onCmdRespond() return "
                                + bSuccess);
                invokeBroadcast(context, bSuccess, uri);
            }
        });
        // send command
        command.send();
    }

    /**
     * The broadcast is limited to receivers holding SNS_BROADCAST_PERMISSION; the URI extra is
     * added even when result is false.
     */
    private static void invokeBroadcast(final Context pContext, boolean result, String uri) {
        String intentAction = SnsFbWatchResource.UPDATE_FEED;

        // sendbroadcast
        Intent intent = new Intent(intentAction);
        intent.putExtra(SnsFbWatchResource.CONTENT_URI, uri);
        intent.putExtra(SnsFbWatchResource.RESULT, result); // boolean
                                                              // result
        pContext.sendBroadcast(intent,
                SnsFbWatchResource.SNS_BROADCAST_PERMISSION);
        if (SnsUtil.isLoggable()) {
            Log.secD(SnsFbWatchResource.TAG, "SnsFbWatchGetHome - invokeBroadcast() : action = ["
                    + intentAction + "], uri = [" + uri + "]], result = [" + result + "]");
        }

    }
}
