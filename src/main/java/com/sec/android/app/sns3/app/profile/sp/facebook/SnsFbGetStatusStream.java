/*
 * Runs a Facebook posts command for one user and turns its outcome into a broadcast. updateStatus
 * resolves the service manager and command handler, checks for a Facebook account, and then builds
 * SnsFbCmdGetPosts with both. It registers a callback before send(). The callback and the
 * no-account path both call invokeBroadcast with the same userId.
 */
package com.sec.android.app.sns3.app.profile.sp.facebook;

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
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetPosts;
import com.sec.android.app.sns3.app.profile.SnsStatusStreamResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

import java.util.List;

/**
 * Fetches a Facebook user's posts into the status stream and reports the outcome as
 * ACTION_FACEBOOK_UPDATED.
 */
public class SnsFbGetStatusStream {

	protected static final String TAG = "SnsFbGetStatusStream";

	/**
	 * Overwritten by each updateStatus call and only handed to the command within that call.
	 */
	private static SnsSvcMgr mServiceMgr;
	private static Handler mCmdHandler;

	/**
	 * If either manager is null, it only logs and sends nothing; without a Facebook account it
	 * reports RESULT_FAIL at once.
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
					"com.sec.android.app.sns3.facebook");
			if (account.length > 0) {
				AbstractSnsCommand cmd = new SnsFbCmdGetPosts(mServiceMgr, mCmdHandler, userId);
				// Registered before send(). Only the success flag decides the code: success=false
				// gives RESULT_FAIL (-1), and uri and listResult are not read.
				cmd.setCommandCallback(new ISnsCommandCallback() {
					@Override
					public void onCmdRespond(int cmdID, boolean success, String uri,
							List<SnsCommandResponse> listResult) {
						invokeBroadcast(context, success ? SnsStatusStreamResource.RESULT_OK
								: SnsStatusStreamResource.RESULT_FAIL, userId);
					}
				});
				cmd.send();
			} else {
				// no Facebook account: report failure
				invokeBroadcast(context, SnsStatusStreamResource.RESULT_FAIL, userId);
			}
		}
	}

	private static void invokeBroadcast(final Context context, final int resultCode,
			final String id) {
		Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);
		Intent intent = new Intent(SnsStatusStreamResource.ACTION_FACEBOOK_UPDATED);
		// The user id is echoed back so a receiver can match the result to its request; it is
		// whatever the caller passed, including null.
		intent.putExtra(SnsStatusStreamResource.EXTRA_USER_ID, id);
		intent.putExtra(SnsStatusStreamResource.EXTRA_RESULT_CODE, resultCode);
		// Only receivers holding this permission get the result.
		context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
	}
}
