package com.sec.android.app.sns3.app.profile.sp.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.app.profile.SnsStatusStreamResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;

/**
 * Facebook status-stream entry point that never sends a request.
 */
public class SnsFbGetStatusStream {

	protected static final String TAG = "SnsFbGetStatusStream";

	private static SnsSvcMgr mServiceMgr;
	private static Handler mCmdHandler;

	/**
	 * Reports RESULT_FAIL for userId whenever both managers exist. If either manager is null, it
	 * only logs and sends nothing.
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
			// always reports failure
			invokeBroadcast(context, SnsStatusStreamResource.RESULT_FAIL, userId);
		}
	}

	private static void invokeBroadcast(final Context context, final int resultCode,
			final String id) {
		Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);
		Intent intent = new Intent(SnsStatusStreamResource.ACTION_FACEBOOK_UPDATED);
		// The user id is echoed back so receivers can match the result to their request.
		intent.putExtra(SnsStatusStreamResource.EXTRA_USER_ID, id);
		intent.putExtra(SnsStatusStreamResource.EXTRA_RESULT_CODE, resultCode);
		context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
	}
}
