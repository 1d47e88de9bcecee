/*
 * Starts one SnsLifeCmdGetFeed command through the application's service manager and command
 * handler, and sends an UPDATE_PROFILE_FEED broadcast with the success flag when that command
 * responds. The broadcast is sent only from the command callback, so a call that finds either
 * dependency missing sends nothing back.
 */
package com.sec.android.app.sns3.app.life;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.life.command.SnsLifeCmdGetFeed;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

import java.util.List;

/**
 * Called from the BroadcastReceiver to fetch the feeds for all
 * Service Providers and broadcast the result.
 */
public class SnsLifeGetFeed {

    private static SnsSvcMgr mSvcMgr;
    private static Handler mCmdHandler;

    public static void loadSnsLifeGetFeed(final Context context) {
        // Both static fields are read again from the application on every call, so each request
        // uses the current manager and handler rather than ones kept from an earlier call.
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler =
                SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                        .getCommandMgrHandle();

        // If either dependency is null the method only logs: no command is sent and no result
        // broadcast goes out, so the requester gets no reply.
        if (mSvcMgr == null) {
            Log.secE(SnsLifeResource.TAG, "[SNS] mSvcMgr is null !!");

        } else if (mCmdHandler == null) {
            Log.secE(SnsLifeResource.TAG, "[SNS] mCmdHandler is null !!");

        } else {
            AbstractSnsCommand cmd =
                    new SnsLifeCmdGetFeed(mSvcMgr, mCmdHandler);
            // The callback keeps the caller's context for invokeBroadcast. Only the success flag
            // is used; cmdID, uri and the response list are ignored.
            cmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess,
                        String uri, List<SnsCommandResponse> responseList) {

                    invokeBroadcast(context, bSuccess);
                    Log.secD(SnsLifeResource.TAG,
                            "[SNS] loadSnsLifeGetFeed - invokeBroadcast() sent");
                }
            });
            cmd.send();
        }
    }

    /**
     * This method sends the broadcast.
     * 
     * @param context Pass the context fetched from BroadcastReceiver.
     * @param bSuccess Pass Boolean to send the final status of command.
     */
    private static void invokeBroadcast(Context context, Boolean bSuccess) {
        String action = SnsLifeResource.UPDATE_PROFILE_FEED;
        Intent intent = new Intent(action);
        intent.putExtra(SnsLifeResource.RESULT, bSuccess);
        // Only receivers holding SNS_BROADCAST_PERMISSION get this intent, and the RESULT extra is
        // true or false as the command reported.
        context.sendBroadcast(intent, SnsLifeResource.SNS_BROADCAST_PERMISSION);
    }

}
