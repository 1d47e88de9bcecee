/*
 * Exercises the Foursquare account flows under Robolectric. Sign-in runs through the SSO screen,
 * which hands off to the Foursquare app and then to the OAuth library's token-exchange activity.
 * The tests also cover the fallback when that app is missing, removal wiping provider rows, the
 * SSO receiver following the Foursquare app's login and logout broadcasts, and re-adding an
 * existing account. installFoursquareApp must run before a screen is built, or the connect intent
 * cannot resolve. After a result with a code is delivered, exchangeToken completes the sign-in.
 * Every screen is built through signInScreen, so closeScreens destroys it after each test.
 */
package com.sec.android.app.sns3.sp.foursquare;

import static com.sec.android.app.sns3.SnsTestSupport.addAccountIntent;
import static com.sec.android.app.sns3.SnsTestSupport.addedAccount;
import static com.sec.android.app.sns3.SnsTestSupport.count;
import static com.sec.android.app.sns3.SnsTestSupport.json;
import static com.sec.android.app.sns3.SnsTestSupport.lastBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.notified;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.foursquare.android.nativeoauth.TokenExchangeActivity;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.auth.SnsAccountAlertDialogActivity;
import com.sec.android.app.sns3.auth.sp.foursquare.SnsAccountFsAuthSSOActivity;
import com.sec.android.app.sns3.auth.sp.foursquare.SnsAccountFsSyncIntervalActivity;
import com.sec.android.app.sns3.auth.sp.foursquare.SnsAccountFsSyncSetupActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The Foursquare account jobs: sign-in through the Foursquare app, removal and the app's login broadcasts. */
public class SnsFourSquareAccountJobsTest extends SnsFourSquareTestBase {
    /**
     * Controllers of every screen built by signInScreen, destroyed after each test.
     */
    List<ActivityController<?>> mScreens = new ArrayList<ActivityController<?>>();

    @Test
    public void addAccountThroughTheFoursquareApp() throws Exception {
        installFoursquareApp();
        // The contact email in this stub is what becomes the account name.
        SnsTestSupport.put(API, "GET", "/v2/users/self", 200, json(OK + "{'user':{'id':'u1','firstName':'Ann',"
                + "'lastName':'Lee','contact':{'email':'ann@example.com'}," + PHOTO + ",'checkins':{'count':0}}}}"));

        // The screen is created from the intent AccountManager would use, and it starts the
        // connect intent for a result.
        Activity activity = signInScreen(addAccountIntent(TYPE));
        // The Foursquare app asks the user and answers with an authorization code.
        Intent connect = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FoursquareOAuth.FOURSQUARE_PACKAGE, connect.getPackage());
        // Stands in for the Foursquare app approving the request; the screen then starts the
        // library's token exchange.
        shadowOf(activity).receiveResult(connect, Activity.RESULT_OK, new Intent().putExtra(FoursquareOAuth.EXTRA_CODE, "auth-code"));
        exchangeToken(activity);
        Account account = addedAccount(TYPE);

        assertEquals("ann@example.com", account.name);
        // Exactly one POST to the token endpoint shows the code was exchanged once.
        assertEquals(1, SnsTestSupport.posted("foursquare.com", "/oauth2/access_token").size());
        assertEquals(0, token().getTokenState());
        assertTrue(SnsTestSupport.await(() -> count(Uri.parse(PROVIDER + "user_basic_info")) == 1, 20000)); // written after addAccount returns
        assertEquals("u1", single("user_basic_info", "user_id"));
        // Both the life and the profiles authorities must be marked syncable for the new account.
        assertEquals(1, ContentResolver.getIsSyncable(account, LIFE));
        assertEquals(1, ContentResolver.getIsSyncable(account, PROFILES));
        assertNotNull(lastBroadcast("com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_LOGGED_IN"));
        // After sign-in, the sync setup screen is the next activity started.
        assertEquals(SnsAccountFsSyncSetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the interval screen sets the periodic syncs on this app's account
        PreferenceActivity interval = Robolectric.buildActivity(SnsAccountFsSyncIntervalActivity.class,
                new Intent("com.sec.android.app.sns3.foursquare.SyncInterval")).setup().get();
        PreferenceGroup lists = (PreferenceGroup) interval.findPreference("sync_interval");
        for (int i = 0; i < lists.getPreferenceCount(); i++) { // life, then profiles
            Preference list = lists.getPreference(i);
            // Calls each listener as a user choice would: the first list gets 3600 s and the
            // second 86400 s, and these are read back below as the periodic sync periods.
            list.getOnPreferenceChangeListener().onPreferenceChange(list, i == 0 ? "3600" : "86400");
        }
        assertEquals(3600, ContentResolver.getPeriodicSyncs(account, LIFE).get(0).period);
        assertEquals(86400, ContentResolver.getPeriodicSyncs(account, PROFILES).get(0).period);
    }

    @Test
    public void withoutTheFoursquareAppTheStoreOpensOrTheAlertDialogExplains() throws Exception {
        // With no Google account and no Foursquare app, the screen starts the alert dialog with
        // the store URL and finishes.
        Activity noGoogle = signInScreen(null);
        Intent alert = shadowOf(noGoogle).getNextStartedActivity();
        assertEquals(SnsAccountAlertDialogActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("market://details?id=com.joelapenna.foursquared", alert.getStringExtra("url"));
        assertTrue(noGoogle.isFinishing());

        // Once a Google account exists, the store is opened directly with the market URI instead.
        shadowOf(am).addAccount(new Account("ann@gmail.com", "com.google"));
        Activity store = signInScreen(null);
        assertEquals(Uri.parse("market://details?id=com.joelapenna.foursquared"),
                shadowOf(store).getNextStartedActivity().getData());
    }

    @Test
    public void removeAccountWipesItsRowsAndItsLifeRows() throws Exception {
        Account account = signIn();
        ContentResolver cr = app.getContentResolver();
        // Rows in this provider's own tables, plus one row in the life timeline tagged with
        // sp_type foursquare.
        for (String table : new String[] { "user_basic_info", "timeline" }) {
            ContentValues row = new ContentValues();
            row.put("user_id", "u1");
            cr.insert(Uri.parse(PROVIDER + table), row);
        }
        ContentValues life = new ContentValues();
        life.put("sp_type", "foursquare");
        life.put("post_id", "foursquare-1");
        cr.insert(Uri.parse("content://" + LIFE + "/timeline"), life);

        // getResult waits for the authenticator's answer, which must be true.
        assertTrue(am.removeAccount(account, null, null, null).getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        // The token state moves from the 0 seen after sign-in to 2.
        assertEquals(2, token().getTokenState());
        assertEquals(0, count(Uri.parse(PROVIDER + "user_basic_info")));
        assertEquals(0, count(Uri.parse(PROVIDER + "timeline")));
        // The life row sits in another provider, yet removal deletes it as well.
        assertEquals(0, count(Uri.parse("content://" + LIFE + "/timeline")));
        assertNotNull(lastBroadcast("com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_LOGGED_OUT"));
    }

    @Test
    public void ssoReceiverFollowsTheFoursquareAppsLoginAndLogout() throws Exception {
        app.sendBroadcast(new Intent("com.joelapenna.foursquared.intent.ACTION_LOGGED_IN"));
        // Runs the queued receiver before its effects are checked.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SnsAccountFsAuthSSOActivity.class.getName(), started.getComponent().getClassName());
        // The receiver marks this start with skip_sync_setup.
        assertTrue(started.getBooleanExtra("skip_sync_setup", false));

        app.sendBroadcast(new Intent("com.sec.android.app.sns3.auth.sp.foursquare.SNS_LOGIN_FOURSQUARE_NOTIFICATION"));
        ShadowLooper.idleMainLooper();
        // The notification posted under id 4100 opens the SSO screen.
        assertEquals(SnsAccountFsAuthSSOActivity.class.getName(), notified(4100).getComponent().getClassName());

        signIn();
        // The logout broadcast removes the account that signIn just added.
        app.sendBroadcast(new Intent("com.joelapenna.foursquared.intent.ACTION_LOGGED_OUT"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, am.getAccountsByType(TYPE).length);
    }

    @Test
    public void aDeniedOrFailedSignInLeavesNoAccountAndTellsTheUser() throws Exception {
        installFoursquareApp();
        Activity denied = signInScreen(null);
        Intent connect = shadowOf(denied).getNextStartedActivityForResult().intent;
        // An error extra instead of a code makes the screen finish without a token exchange and
        // broadcast the login notification.
        shadowOf(denied).receiveResult(connect, Activity.RESULT_OK,
                new Intent().putExtra(FoursquareOAuth.EXTRA_ERROR, "access_denied"));
        assertTrue(denied.isFinishing());
        assertNotNull(lastBroadcast("com.sec.android.app.sns3.auth.sp.foursquare.SNS_LOGIN_FOURSQUARE_NOTIFICATION"));

        // The token endpoint now fails, so the exchange that follows returns an error.
        SnsTestSupport.put("foursquare.com", "POST", "/oauth2/access_token", 400, json("{'error':'invalid_grant'}"));
        Activity failed = signInScreen(null);
        connect = shadowOf(failed).getNextStartedActivityForResult().intent;
        shadowOf(failed).receiveResult(connect, Activity.RESULT_OK, new Intent().putExtra(FoursquareOAuth.EXTRA_CODE, "old"));
        exchangeToken(failed);
        assertTrue(failed.isFinishing());
        // The failed exchange posts the same notification as the receiver path, and no account is
        // left.
        assertEquals(SnsAccountFsAuthSSOActivity.class.getName(), notified(4100).getComponent().getClassName());
        assertEquals(0, am.getAccountsByType(TYPE).length);
    }

    @Test
    public void addingTheAccountAgainOnlyTellsOfTheNewToken() throws Exception {
        signIn();
        Bundle options = new Bundle();
        options.putString("username", "ann@example.com");
        // Adds an account with the username of the one already signed in.
        am.addAccount(TYPE, null, null, options, null, null, null);

        // No second account is created; only the token-updated broadcast is sent.
        assertEquals(1, am.getAccountsByType(TYPE).length);
        assertNotNull(lastBroadcast("com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_TOKEN_UPDATED"));
    }

    /** The sign-in screen as Android starts it; it is closed after the test, as it counts its instances. */
    Activity signInScreen(Intent intent) {
        // The controller is recorded before setup, so it is still destroyed if setup or a later
        // assertion throws.
        ActivityController<SnsAccountFsAuthSSOActivity> screen = Robolectric.buildActivity(SnsAccountFsAuthSSOActivity.class, intent);
        mScreens.add(screen);
        return screen.setup().get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : mScreens) {
            screen.destroy();
        }
    }

    /** The Foursquare app on the device, answering the sign-in library's connect intent. */
    void installFoursquareApp() {
        // Without this entry the connect intent resolves to nothing, and the screen takes the
        // missing-app path.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = FoursquareOAuth.FOURSQUARE_PACKAGE;
        info.activityInfo.name = "ConnectActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(FoursquareOAuth.ACTION_CONNECT).setPackage(FoursquareOAuth.FOURSQUARE_PACKAGE), info);
    }

    /** The sign-in library's token exchange runs and hands its answer back to the sign-in screen. */
    static void exchangeToken(Activity signIn) throws Exception {
        // The intent the sign-in screen started for a result after it received the code.
        Intent exchange = shadowOf(signIn).getNextStartedActivityForResult().intent;
        Activity exchanging = Robolectric.buildActivity(TokenExchangeActivity.class, exchange).setup().get();
        // The exchange activity finishes asynchronously, so it is polled for up to 20 s.
        assertTrue(SnsTestSupport.await(() -> exchanging.isFinishing(), 20000));
        // Its result code and intent go back to the sign-in screen as if Android had returned
        // them.
        shadowOf(signIn).receiveResult(exchange, shadowOf(exchanging).getResultCode(),
                shadowOf(exchanging).getResultIntent());
    }
}
