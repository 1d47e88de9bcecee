/*
 * Fetches the home feed for the user id "me" and announces that the fetch finished.
 * loadSnsFbCmdGetHome resolves the service manager and command handler from the application, and
 * gives up with a log line if either is missing. Otherwise it sends a home-feed command whose
 * callback hands the success flag and content URI to invokeBroadcast. invokeBroadcast sends them
 * under the update action, only to receivers holding the SNS broadcast permission.
 */
package com.sec.android.app.sns3.app.ticker.sp.facebook;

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
        mCmdHandler = SnsApplication.getInstance().getAgentMgr()
                .getCommandMgr().getCommandMgrHandle();

        // The literal "me" is the user id passed to the command; no account lookup happens here.
        mUserID = "me";
        if (mSvcMgr == null) {
            Log.secE(SnsFbTickerResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }
        if (mCmdHandler == null) {
            Log.secE(SnsFbTickerResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }
        AbstractSnsCommand mCmdGetHome = new SnsFbCmdGetHome(mSvcMgr,
                mCmdHandler, mUserID);
        mCmdGetHome.setCommandCallback(new ISnsCommandCallback() {
            @Override
            public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                    List<SnsCommandResponse> responseList) {

                Log.secD(SnsFbTickerResource.TAG,
                        "SnsFbTickerGetHome : loadSnsFbCmdGetHome - onCmdRespond() return "
                                + bSuccess);
                // The URI and flag are forwarded unchanged, so receivers get a broadcast on
                // failure as well as on success.
                invokeBroadcast(context, bSuccess, uri);
            }
        });
        mCmdGetHome.send();
    }

    private static void invokeBroadcast(final Context context,
            final boolean bResult, final String uri) {
        // Same value as SnsFbTickerResource.UPDATE_FEED, written out here rather than referenced.
        final String action = "com.android.internal.policy.impl.intent.action.ACTION_FACEBOOK_DATE_UPDATED";
        final Intent intent = new Intent(action);
        intent.putExtra(SnsFbTickerResource.CONTENT_URI, uri);
        intent.putExtra(SnsFbTickerResource.RESULT, bResult);
        context.sendBroadcast(intent,
                SnsFbTickerResource.SNS_BROADCAST_PERMISSION);

        // Logging happens only when SnsUtil.isLoggable() is true, after the broadcast has already
        // gone out.
        if (SnsUtil.isLoggable()) {
            Log.secD(SnsFbTickerResource.TAG,
                    "SnsFbTickerGetHome - invokeBroadcast() : action = ["
                            + action + "], uri = [" + uri + "]], result = ["
                            + bResult + "]");
        }
    }
}
