/*
 * Handles the SNS_FB_LOGOUT broadcast by clearing both Facebook login notifications and removing
 * the sns3 Facebook account if one exists. Any other action is only logged.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

public class SnsAccountFbAuthAgentReceiver extends BroadcastReceiver {

	private static final String TAG = "FbAuthAgentReceiver";
	public static final String SNS_FB_LOGOUT = "com.sec.android.app.sns3.auth.sp.facebook.SNS_FB_LOGOUT";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String strAction = intent.getAction();
        Log.secD(TAG, "Facebook Agent Receiver : " + strAction);

        if(SNS_FB_LOGOUT.equals(strAction))
        {
            NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Cancelling an id that is not showing has no effect, so both are cleared whatever
            // state the UI is in.
            notiMgr.cancel(SnsAccountFbAuth.FACEBOOK_SSO_NOTIFICATION_ID);
            notiMgr.cancel(SnsAccountFbAuth.LOGIN_FACEBOOK_NOTIFICATION_ID);
            
            Account[] snsAccArr = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.facebook");

        	// Only the first account of the type is removed, and nothing is removed when there is
        	// none. With a null callback and handler the call does not wait for the result. The
        	// authenticator's getAccountRemovalAllowed does the logout work.
        	if(snsAccArr.length > 0)
        	{
        	    AccountManager.get(context).removeAccount(snsAccArr[0], null, null);
        	}
        }
	}
}
