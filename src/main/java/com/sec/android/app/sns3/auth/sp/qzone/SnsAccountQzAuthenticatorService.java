/*
 * Exposes the Qzone account authenticator to the system account manager through onBind, creating
 * it once and reusing it. Adding an account takes one of two paths. Options that carry a username
 * create the account directly and broadcast logged-in. Without one, the call returns an intent
 * that starts the sign-in activity, which later calls addAccount with options of its own. Removal
 * is always allowed at once, after starting a logout command, resetting the sync interval,
 * cancelling the retry prompt and broadcasting logged-out. The remaining operations only log and
 * return null.
 */
package com.sec.android.app.sns3.auth.sp.qzone;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.qzone.command.SnsQzCmdAuthLogout;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsAccountQzAuthenticatorService extends Service {

    private static String  TAG                = "SnsAccountQzAuthenticatorService";
    private static String OPTIONS_USERNAME = "username";
    private static String OPTIONS_PASSWORD = "password";
    /**
     * Created on first bind by getAccountAuthenticator and reused after that.
     */
    private QzoneAccountAuthenticator mAccAuth;

    public class QzoneAccountAuthenticator extends AbstractAccountAuthenticator {
        private Context mAppContext;
        public QzoneAccountAuthenticator(Context context) {
            super(context);
            mAppContext = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response,
                String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options)
                throws NetworkErrorException {

            if (SnsUtil.isLoggable())
                Log.secV(TAG, "QzoneAuthenticatorService : " + accountType + " - " + authTokenType);

            Bundle bundle = new Bundle();
            // Callers that pass the username option take the direct path; if no password option is
            // given, getString yields null for it.
            if(options != null && options.containsKey(OPTIONS_USERNAME)){
                Account acc = new Account(options.getString(OPTIONS_USERNAME),
                        "com.sec.android.app.sns3.qzone");
                AccountManager am = AccountManager.get(mAppContext);
                // addAccountExplicitly returns false when the account cannot be added, for example
                // when it already exists. The bundle is then returned empty and no broadcast is
                // sent.
                if (am.addAccountExplicitly(acc, options.getString(OPTIONS_PASSWORD), null)) {
                    bundle.putString(AccountManager.KEY_ACCOUNT_NAME, options.getString(OPTIONS_USERNAME));
                    bundle.putString(AccountManager.KEY_ACCOUNT_TYPE,
                            "com.sec.android.app.sns3.qzone");
                    Intent intent = new Intent(SnsAccountQzAuth.ACTION_SNS_QZONE_LOGGED_IN);
                    // Only receivers holding the broadcast permission get the logged-in notice.
                    sendBroadcast(intent,
                            SnsAccountQzAuth.SNS_BROADCAST_PERMISSION);
                }
            }
            else {
                Intent intent = new Intent(mAppContext,
                        SnsAccountQzAuthSSOActivity.class);
                // The response goes to the sign-in activity so it can report its result back to
                // the account manager. Returning KEY_INTENT tells the caller to start that
                // activity.
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                intent.putExtra("manageAccount", response);

                bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            }
            return bundle;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                Account account, Bundle options) {

            Log.secI(TAG, "QzoneAuthenticatorService : confirmCredentials");

            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response,
                String accountType) {

            Log.secI(TAG, "QzoneAuthenticatorService : editProperties");

            return null;
        }

        @Override
        public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response,
                Account account) {

            Log.secI(TAG, "QzoneAuthenticatorService : getAccountRemovalAllowed");

            // Called before the account manager deletes the account, including removals started by
            // the SSO receiver.
            SnsApplication application = SnsApplication.getInstance();
            AbstractSnsCommand cmd = new SnsQzCmdAuthLogout(application.getSvcMgr(),
                    application.getAgentMgr().getCommandMgr().getCommandMgrHandle());
            cmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                        List<SnsCommandResponse> response) {

                    Log.secI(TAG, "QzoneAuthenticatorService : SnsQzCmdAuthLogout - onCmdRespond()");
                }
            });

            // The logout command runs asynchronously and its callback only logs, so removal
            // neither waits for nor depends on its outcome.
            cmd.send();

            /* Reseting sync intervals */

            SharedPreferences mprofileFeedSharePrefs = getSharedPreferences(
					SnsAccountQzAuth.PROFILE_FEED_PREFERENCE_KEY, 0);
            // The preference file and the key share one name; storing 0 resets the profile feed
            // sync interval.
            SharedPreferences.Editor mEditor = mprofileFeedSharePrefs.edit();
            mEditor.putLong(
            		SnsAccountQzAuth.PROFILE_FEED_PREFERENCE_KEY, 0);
            mEditor.commit();

			// Only the retry-login prompt is cancelled here; the receiver's removal path cancels
			// the other notification id.
			NotificationManager notiMgr = (NotificationManager) SnsApplication
					.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

			/* Cancel the notify re login*/
			notiMgr.cancel(SnsAccountQzAuth.RETRY_LOGIN_NOTIFICATION_ID);

			/* Send logged-out broadcast */
			Intent intent = new Intent(SnsAccountQzAuth.ACTION_SNS_QZONE_LOGGED_OUT);
			sendBroadcast(intent, SnsAccountQzAuth.SNS_BROADCAST_PERMISSION);

            Bundle result = new Bundle();
            // Always true, so the account manager goes ahead with every removal.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);

            return result;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions)
                throws NetworkErrorException {
            Log.secI(TAG, "QzoneAuthenticatorService : getAuthToken");

            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            Log.secI(TAG, "QzoneAuthenticatorService : getAuthTokenLabel");

            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response,
                Account account, String[] features)
                throws NetworkErrorException {

            Log.secI(TAG, "QzoneAuthenticatorService : hasFeatures");

            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions) {

            Log.secI(TAG, "QzoneAuthenticatorService : updateCredentials");

            return null;
        }

    }
    @Override
    public IBinder onBind(Intent intent) {

        Log.secI(TAG, "QzoneAuthenticatorService : onBind");

        IBinder ret = null;
        // Only a bind for the authenticator action gets the binder; any other action gets null.
        if ("android.accounts.AccountAuthenticator".equals(intent.getAction()))
            ret = getAccountAuthenticator().getIBinder();

        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private QzoneAccountAuthenticator getAccountAuthenticator() {

        // Built lazily so every bind returns the same authenticator binder.
        if (mAccAuth == null)
            mAccAuth = new QzoneAccountAuthenticator(this);

        return mAccAuth;
    }
}
