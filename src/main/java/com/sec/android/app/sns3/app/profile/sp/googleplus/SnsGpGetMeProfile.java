/*
 * Fetches the signed-in user's own profile and announces the outcome as a broadcast. getMeProfile
 * first reloads two static handles from the application singleton and gives up silently if either
 * is null. It then checks that at least one googleplus-type account exists. If one does, it sends
 * a profile request for "me", and the request's onReqRespond callback turns success into 0 and
 * failure into -1 before passing the response to invokeBroadcast. If none exists, it broadcasts -1
 * at once.
 */
package com.sec.android.app.sns3.app.profile.sp.googleplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

public class SnsGpGetMeProfile {

    protected static final String TAG = "SnsGpGetMeProfile";
    /**
     * Static, so it is shared by every caller and overwritten on each getMeProfile call.
     */
    private static SnsSvcMgr mServiceMgr;
    private static Handler mCmdHandler;

    public static void getMeProfile(final Context context, String userID) {

        mServiceMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle();

        // Returning here sends no broadcast, so a listener waiting for the result hears nothing
        // when either manager is not ready.
        if (mServiceMgr == null) {
            Log.secE(TAG, "[SNS] mSvcMgr is null !!");
            return;
        }
        if (mCmdHandler == null) {
            Log.secE(TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager
                .getAccountsByType("com.sec.android.app.sns3.googleplus");
        // Only the presence of an account is checked; no account object is passed to the request.
        if (accounts.length > 0) {

            // The request targets the literal id "me".
            AbstractSnsRequest request = new SnsGpReqGetProfile(mServiceMgr, "me", null) {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus,
                        int errorCode, Bundle errorReason, SnsGpResponseProfile response) {
                    int resultCode = 0;

                    if (bSuccess) {
                        resultCode = 0;
                        // This branch reads response fields directly, while invokeBroadcast still
                        // null-checks response for the other paths.
                        Log.secD(TAG, "SnsGpReqGetProfile - NAME : " + response.mUserName
                                + " EMAIL " + response.mEmail + " BIRTHDAY " + response.mBirthday
                                + " ADDRESS " + response.mPlacesLived + " WORK " + response.mWork
                                + " PROFILE URL " + response.mImageUrl);
                    } else {
                        resultCode = -1;
                        Log.secE(TAG, "SnsGpReqGetMyProfile errorCode : " + errorCode
                                + ", reason : " + errorReason);
                    }
                    // Both branches reach this call, so every response produces exactly one
                    // broadcast.
                    invokeBroadcast(context, resultCode, response);

                    return true;
                }
            };
            request.request();
        } else {
            // With no account the broadcast carries result -1 and no profile extras.
            invokeBroadcast(context, -1, null);
        }
    }

    /**
     * Builds the ME_PROFILE_UPDATED intent with the result code, where 0 means success and -1
     * means failure. When response is non-null, it also adds six profile extras copied from its
     * fields. The intent is sent with the RECEIVE_SNS_BROADCAST permission, so only receivers
     * holding that permission get it.
     */
    private static void invokeBroadcast(Context context, int resultCode,
            SnsGpResponseProfile response) {
        Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);

        Intent intent = new Intent("com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_ME_PROFILE_UPDATED");
        intent.putExtra("result", resultCode);
        if (response != null) {
            intent.putExtra("name", response.mUserName);
            intent.putExtra("birthday", response.mBirthday);
            intent.putExtra("email", response.mEmail);
            intent.putExtra("address", response.mPlacesLived);
            intent.putExtra("work", response.mWork);
            intent.putExtra("profile_url", response.mImageUrl);
        }
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }
}
