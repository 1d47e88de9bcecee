/*
 * Robolectric tests for the Twitter account. They cover adding it through the OAuth web page, a
 * retry login that replaces or keeps the old account, the sync setup and interval screens, the
 * setting screen's checkbox and the cleanup on removal. signInPage builds the SSO activity and
 * waits for the authorize URL. It then fakes the sign-in page's redirect by calling onPageStarted
 * with the request token and a verifier. logIn also runs SnsTestSupport.addedAccount. Web replies
 * are stubbed by host, method and path. setUp resets them, starts the command manager thread and
 * registers the sync adapters, so each test begins from the same device state.
 */
package com.sec.android.app.sns3.auth.sp.twitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Adding, replacing and removing the Twitter account, as the account manager and the user do. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public class SnsTwAccountTest {

    /**
     * Account type used for every lookup in this class.
     */
    static final String TYPE = "com.sec.android.app.sns3.twitter";
    /**
     * The three providers that a new account makes syncable; the interval screen offers lists only
     * for the first two.
     */
    static final String[] AUTHORITIES = { "com.sec.android.app.sns3.home", "com.sec.android.app.sns3.life",
            "com.sec.android.app.sns3.profiles" };

    /**
     * Both fields are set in setUp and used by every test.
     */
    private Application mApp;
    private AccountManager mAm;

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        mApp = RuntimeEnvironment.getApplication();
        mAm = AccountManager.get(mApp);
        // what the device registers
        SnsTestSupport.syncAdapters(TYPE, AUTHORITIES);
    }

    /**
     * The token is app-wide state: whatever one step writes, such as the screen name or token
     * state, is what later assertions read.
     */
    static SnsTwToken token() {
        return SnsTestSupport.token("twitter");
    }

    /**
     * Runs the login page of the started activity: the sign-in page sends the browser to the
     * callback URL with the request token and a verifier, and the app's own addAccount call
     * reaches the authenticator through the account manager.
     */
    private ActivityController<SnsAccountTwAuthSSOActivity> logIn(Intent login) throws Exception {
        // signInPage has already sent the page to the callback before addedAccount is called.
        ActivityController<SnsAccountTwAuthSSOActivity> page = signInPage(login);
        SnsTestSupport.addedAccount(TYPE);
        return page;
    }

    /** The login page of the started activity, sent on by the sign-in page to the callback URL. */
    private ActivityController<SnsAccountTwAuthSSOActivity> signInPage(Intent login) throws Exception {
        // setup() runs the whole lifecycle, so the activity shows its WebView and starts loading
        // the sign-in.
        ActivityController<SnsAccountTwAuthSSOActivity> page = Robolectric.buildActivity(SnsAccountTwAuthSSOActivity.class,
                login).setup();
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        String authorize = "https://api.twitter.com/oauth/authorize?oauth_token=";
        // The authorize URL is not there right after setup, so this polls for up to 10 seconds
        // until a URL has been loaded.
        assertTrue(SnsTestSupport.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 10000));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(authorize));
        // The callback carries the request token cut from the authorize URL; for example
        // "...authorize?oauth_token=abc" gives "?oauth_token=abc&oauth_verifier=verifier-1", and
        // the client reacts when the page starts, not through shouldOverrideUrlLoading.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.facebook.com/ExampleVendor?oauth_token="
                + url.substring(authorize.length()) + "&oauth_verifier=verifier-1", null);
        return page;
    }

    /** What a preference does with the value the user picks. */
    private static boolean choose(Preference preference, Object value) {
        // Returns the listener's answer, which by the Preference contract is true when the new
        // value is kept and false when it is refused.
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    @Test
    public void addingTheAccountLogsInThroughTheWebPage() throws Exception {
        // the token reply ends with the screen name, as Twitter sends it
        SnsTestSupport.put("api.twitter.com", "POST", "/oauth/access_token", 200,
                "oauth_token=access-1&oauth_token_secret=secret-1&user_id=4400771&screen_name=arthur_dent");
        Intent login = SnsTestSupport.addAccountIntent(TYPE);
        ActivityController<SnsAccountTwAuthSSOActivity> page = logIn(login);

        Account[] accounts = mAm.getAccountsByType(TYPE);
        assertEquals(1, accounts.length);
        // Account name and stored screen name both come from the token reply.
        assertEquals("arthur_dent", accounts[0].name);
        assertEquals("arthur_dent", token().getScreenName());
        assertNotNull(token().getAccessToken());
        assertNotNull(SnsTestSupport.lastBroadcast("com.sec.android.app.sns.ACTION_SNS_TWITTER_LOGGED_IN"));
        // As with Facebook, a fresh add continues to the sync setup screen once login work
        // finishes.
        assertTrue(SnsTestSupport.await(() -> Shadows.shadowOf(page.get()).peekNextStartedActivityForResult() != null, 10000));
        assertEquals(SnsAccountTwSyncSetupActivity.class.getName(), Shadows.shadowOf(page.get())
                .getNextStartedActivityForResult().intent.getComponent().getClassName());
        for (String authority : AUTHORITIES) {
            // 1 means syncable; all three authorities must be on.
            assertEquals(authority, 1, ContentResolver.getIsSyncable(accounts[0], authority));
        }
    }

    @Test
    public void retryLoginReplacesTheOldAccount() throws Exception {
        Account old = new Account("old-name", TYPE);
        // Put in through the shadow, so no authenticator or login runs for it.
        Shadows.shadowOf(mAm).addAccount(old);
        // An expired token, as when the re-login notification is posted.
        token().setTokenState(SnsTwToken.STATE_EXPIRED);
        // the re-login notification's intent
        Intent retry = new Intent("com.sec.android.app.sns3.RETRY_SSO_TWITTER").putExtra("RetryLogin", true);
        // The component comes from resolving the action, which also checks that the manifest
        // routes it to the SSO activity.
        retry.setComponent(mApp.getPackageManager().resolveActivity(retry, 0).activityInfo.getComponentName());
        ActivityController<SnsAccountTwAuthSSOActivity> page = logIn(retry);

        Account[] accounts = mAm.getAccountsByType(TYPE);
        assertEquals(1, accounts.length);
        // Only one account is left, named from the new token, so the old one was replaced.
        assertEquals(token().getScreenName(), accounts[0].name);
        // A successful login resets the expired state to 0.
        assertEquals(0, token().getTokenState());
        assertTrue(SnsTestSupport.await(() -> page.get().isFinishing(), 10000));
        // A retry finishes without opening sync setup, unlike a first add.
        assertNull(Shadows.shadowOf(page.get()).getNextStartedActivityForResult());
    }

    @Test
    public void failedRetryLoginKeepsTheOldAccount() throws Exception {
        Account old = new Account("old-name", TYPE);
        Shadows.shadowOf(mAm).addAccount(old);
        // The access-token exchange fails with 401, so no token is stored.
        SnsTestSupport.put("api.twitter.com", "POST", "/oauth/access_token", 401,
                "{\"errors\":[{\"message\":\"Invalid request token\",\"code\":89}]}");
        Intent retry = new Intent("com.sec.android.app.sns3.RETRY_SSO_TWITTER").putExtra("RetryLogin", true);
        retry.setComponent(mApp.getPackageManager().resolveActivity(retry, 0).activityInfo.getComponentName());
        // Only the page runs here, since a failed login never reaches addAccount.
        signInPage(retry);

        // the login failure dialog
        assertTrue(SnsTestSupport.await(() -> ShadowDialog.getLatestDialog() != null, 10000));
        // The old account is left as it was.
        assertArrayEquals(new Account[] { old }, mAm.getAccountsByType(TYPE));
    }

    @Test
    public void setupAndIntervalScreensSetTheSyncs() throws Exception {
        Account account = new Account("me", TYPE);
        Shadows.shadowOf(mAm).addAccount(account);

        SnsAccountTwSyncSetupActivity setup = Robolectric.buildActivity(SnsAccountTwSyncSetupActivity.class).setup().get();
        // Done turns automatic sync on; only home and life are checked here.
        Shadows.shadowOf(setup).clickMenuItem(com.sec.android.app.sns3.R.id.done_button);
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITIES[0]));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITIES[1]));
        assertTrue(setup.isFinishing());

        SnsAccountTwSyncIntervalActivity interval = Robolectric.buildActivity(SnsAccountTwSyncIntervalActivity.class,
                new Intent("com.sec.android.app.sns3.twitter.SyncInterval")).setup().get();
        PreferenceScreen lists = (PreferenceScreen) interval.findPreference("sync_interval");
        assertEquals(2, lists.getPreferenceCount()); // home, then life
        // Values are in seconds: one hour for home, four hours for life.
        choose(lists.getPreference(0), "3600");
        choose(lists.getPreference(1), "14400");
        assertEquals(3600, ContentResolver.getPeriodicSyncs(account, AUTHORITIES[0]).get(0).period);
        assertEquals(14400, ContentResolver.getPeriodicSyncs(account, AUTHORITIES[1]).get(0).period);
        // Home's choice is also stored in its own preference file under the same name as the key.
        assertEquals(3600, mApp.getSharedPreferences("TW_home_feed_sync_interval", 0).getLong("TW_home_feed_sync_interval", 0));
        // "0" removes the periodic sync instead of storing a zero period.
        choose(lists.getPreference(0), "0");
        assertTrue(ContentResolver.getPeriodicSyncs(account, AUTHORITIES[0]).isEmpty());
    }

    @Test
    public void settingScreenRemovesTheAccountOrStartsTheLogin() throws Exception {
        Shadows.shadowOf(mAm).addAccount(new Account("me", TYPE));
        SnsAccountTwSyncSettingActivity setting = Robolectric.buildActivity(SnsAccountTwSyncSettingActivity.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) setting.findPreference("sync_checkbox");
        // Checked because a Twitter account exists.
        assertTrue(box.isChecked());

        // Unchecking removes the account before the listener returns, with no looper run needed.
        choose(box, false);
        assertEquals(0, mAm.getAccountsByType(TYPE).length);

        assertFalse(choose(box, true)); // stays off until the login has added the account
        Intent login = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(SnsAccountTwAuthSSOActivity.class.getName(), login.getComponent().getClassName());
        // The login from settings carries skip_sso_noti set to true.
        assertTrue(login.getBooleanExtra("skip_sso_noti", false));
    }

    @Test
    public void removingTheAccountLogsOut() throws Exception {
        Account account = new Account("me", TYPE);
        Shadows.shadowOf(mAm).addAccount(account);
        // A stored token, a timeline row and an interval, all of which removal must clear.
        token().setTokenInfo("access-1", "secret-1", "42", "me");
        ContentValues row = new ContentValues();
        row.put("tweet_id", "11");
        mApp.getContentResolver().insert(SnsTwitterDB.TimeLine.CONTENT_URI, row);
        mApp.getSharedPreferences("TW_home_feed_sync_interval", 0).edit().putLong("TW_home_feed_sync_interval", 3600).commit();

        // removeAccount reports true when the authenticator allowed the removal; the cleanup below
        // has already run by then.
        assertTrue(mAm.removeAccount(account, null, null, null).getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertNull(token().getAccessToken());
        try (Cursor c = mApp.getContentResolver().query(SnsTwitterDB.TimeLine.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        // Reads 0, not the -1 default, so the interval is written back as 0.
        assertEquals(0, mApp.getSharedPreferences("TW_home_feed_sync_interval", 0).getLong("TW_home_feed_sync_interval", -1));
        assertNotNull(SnsTestSupport.lastBroadcast("com.sec.android.app.sns.ACTION_SNS_TWITTER_LOGGED_OUT"));
    }
}
