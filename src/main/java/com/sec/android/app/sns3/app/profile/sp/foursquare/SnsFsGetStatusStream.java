/*
 * Runs a Foursquare feed command for one user and broadcasts ACTION_FOURSQUARE_UPDATED with that
 * user id and a result code. updateStatus loads the service manager and command handler into
 * static fields and requires a Foursquare account. It then builds SnsFsCmdGetFeed, attaches a
 * callback and sends it. Without an account, it broadcasts RESULT_FAIL directly.
 */
package com.sec.android.app.sns3.app.profile.sp.foursquare;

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
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdGetFeed;
import com.sec.android.app.sns3.app.profile.SnsStatusStreamResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

import java.util.List;

public class SnsFsGetStatusStream {

	protected static final String TAG = "SnsFsGetStatusStream";

	/**
	 * Reassigned on every updateStatus call and used only within that call.
	 */
	private static SnsSvcMgr mServiceMgr;
	private static Handler mCmdHandler;

	/**
	 * Returns before the feed arrives. If either manager is null, it only logs and no broadcast is
	 * sent, so a receiver waiting for one gets nothing.
	 */
	public static void updateStatus(final Context context, final String userId) {

		mServiceMgr = SnsApplication.getInstance().getSvcMgr();
		mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
				.getCommandMgrHandle();
		if (mServiceMgr == null) {
			Log.secE(TAG, "[SNS] mSvcMgr is null !!");
		} else if (mCmdHandler == null) {
			Log.secE(TAG, "[SNS] mCmdHandler is null !!");
		} else {
			Account[] account = AccountManager.get(context).getAccountsByType(
					"com.sec.android.app.sns3.foursquare");

			if (account.length > 0) {
				AbstractSnsCommand cmd = new SnsFsCmdGetFeed(mServiceMgr, mCmdHandler,
						userId);
				cmd.setCommandCallback(new ISnsCommandCallback() {
					// A per-callback field that starts at RESULT_FAIL. Both branches below
					// overwrite it before invokeBroadcast, so the initial value is never what gets
					// sent.
					int resultCode = SnsStatusStreamResource.RESULT_FAIL;

					@Override
					public void onCmdRespond(int cmdID, boolean success, String uri,
							List<SnsCommandResponse> listResult) {
						// Only the success flag is used; uri and listResult are ignored.
						if (success) {
							resultCode  = SnsStatusStreamResource.RESULT_OK;
						} else {
							resultCode  = SnsStatusStreamResource.RESULT_FAIL;
						}

						invokeBroadcast(context, resultCode, userId);
					}
				});
				cmd.send();
			} else {
				// no Foursquare account: report failure
				invokeBroadcast(context, SnsStatusStreamResource.RESULT_FAIL, userId);
			}
		}
	}

	/**
	 * Carries the same extras as the Facebook status-stream broadcast, so receivers tell the
	 * networks apart only by the action string.
	 */
	private static void invokeBroadcast(final Context context, final int resultCode,
			final String id) {
		Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);
		Intent intent = new Intent(SnsStatusStreamResource.ACTION_FOURSQUARE_UPDATED);
		intent.putExtra(SnsStatusStreamResource.EXTRA_USER_ID, id);
		intent.putExtra(SnsStatusStreamResource.EXTRA_RESULT_CODE, resultCode);
		// Only receivers holding this permission get the result.
		context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
	}
}
