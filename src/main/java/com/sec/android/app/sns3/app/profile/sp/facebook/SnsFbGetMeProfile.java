/*
 * Asks the Facebook service for the signed-in user's own profile and reports the outcome as
 * ACTION_FACEBOOK_ME_PROFILE_UPDATED. getMeProfile loads the service and command managers into
 * static fields, checks for a Facebook account, and issues an SnsFbReqGetMyProfile for "me". Its
 * response callback and the no-account path both end in invokeBroadcast, which copies the profile
 * fields into the intent whenever a response exists.
 */
package com.sec.android.app.sns3.app.profile.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.app.profile.SnsStatusStreamResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetMyProfile;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;

public class SnsFbGetMeProfile {

	protected static final String TAG = "SnsFbGetMeProfile";

	/**
	 * Both fields are re-read from the application on every getMeProfile call, so they hold
	 * whatever the latest call found.
	 */
	private static SnsSvcMgr mServiceMgr;
	private static Handler mCmdHandler;

	/**
	 * Returns at once, and the result arrives later as a broadcast. If either manager is null, it
	 * only logs and sends no broadcast at all.
	 */
	public static void getMeProfile(final Context context, final String userId) {

		mServiceMgr = SnsApplication.getInstance().getSvcMgr();
		mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
				.getCommandMgrHandle();
		if (mServiceMgr == null) {
			Log.secE(TAG, "[SNS] mSvcMgr is null !!");
		} else if (mCmdHandler == null) {
			Log.secE(TAG, "[SNS] mCmdHandler is null !!");
		} else {
			// A request is made only if at least one account of this type exists. With none,
			// RESULT_FAIL is broadcast without profile extras.
			Account[] account = AccountManager.get(context).getAccountsByType(
					"com.sec.android.app.sns3.facebook");
			if (account.length > 0) {
				AbstractSnsRequest req = new SnsFbReqGetMyProfile(mServiceMgr, "me") {
					@Override
					public boolean onReqRespond(final int reqID,
							final boolean bSuccess, final int nHTTPStatusCode, final int nError,
							final Bundle reason, final SnsFbResponseMyProfile response) {
						int resultCode;

						if (bSuccess) {
							resultCode = SnsStatusStreamResource.RESULT_OK;

							Log.secD(TAG, "SnsFbReqGetMyProfile - NAME : " + response.mName
									+ " EMAIL " + response.mEmail + " BIRTHDAY "
									+ response.mBirthdayDate + " ADDRESS "
									+ response.mCurrentLocation + " WORK " + response.mWork
									+ " PROFILE URL " + response.mPic);

						} else {
							resultCode = SnsStatusStreamResource.RESULT_FAIL;

							Log.secE(TAG, "SnsFbReqGetMyProfile errorCode : " + nError
									+ ", reason : " + reason);
						}

						// The response is passed on even when bSuccess is false, so profile extras
						// are added whenever it is non-null.
						invokeBroadcast(context, resultCode, response);

						return true;
					}
				};
				req.request();
			} else {
				// no Facebook account: report failure
				invokeBroadcast(context,  SnsStatusStreamResource.RESULT_FAIL, null);
			}
		}
	}

	private static void invokeBroadcast(final Context context, final int resultCode,
			final SnsFbResponseMyProfile response) {
		Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);
		Intent intent = new Intent(SnsStatusStreamResource.ACTION_FACEBOOK_ME_PROFILE_UPDATED);
		intent.putExtra(SnsStatusStreamResource.EXTRA_RESULT_CODE, resultCode);
		// Without a response, only the result code is sent; for example, the no-account path
		// yields result = -1 with no name, email or other fields.
		if (response != null) {
			intent.putExtra(SnsStatusStreamResource.EXTRA_NAME, response.mName);
			intent.putExtra(SnsStatusStreamResource.EXTRA_BIRTHDAY, response.mBirthdayDate);
			intent.putExtra(SnsStatusStreamResource.EXTRA_EMAIL, response.mEmail);
			intent.putExtra(SnsStatusStreamResource.EXTRA_ADDRESS, response.mCurrentLocation);
			intent.putExtra(SnsStatusStreamResource.EXTRA_WORK, response.mWork);
			intent.putExtra(SnsStatusStreamResource.EXTRA_PROFILE_URL, response.mPic);
		}
		context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
	}
}
