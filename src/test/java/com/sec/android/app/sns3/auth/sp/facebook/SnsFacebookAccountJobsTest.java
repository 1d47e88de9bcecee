/*
 * Robolectric tests that drive the Facebook account from start to finish. They cover adding it
 * through the SSO activity and the web login page, the sync setup and interval screens, and
 * turning sync off. They also cover removal on logout or when the Facebook app's own account is
 * gone, retrying the login, failed logins and permission results. Each test stubs the web API
 * through SnsTestSupport and drives activities with Robolectric controllers. It then checks the
 * account manager, the ContentResolver sync settings, the app's providers, shared preferences, the
 * stored token and the sent broadcasts. Work on the command manager thread is polled with
 * SnsTestSupport.await, and main-looper work is flushed with ShadowLooper.idleMainLooper.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

import static com.sec.android.app.sns3.SnsTestSupport.broadcasts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The account manager shadow records the answers sent back to authenticator responses, which tests
 * read through ShadowAccountManagerService.answers().
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public class SnsFacebookAccountJobsTest {

    /**
     * Account type that every lookup and addAccount call in this class uses.
     */
    static final String TYPE = "com.sec.android.app.sns3.facebook";
    /**
     * The four providers a Facebook account syncs; the sync tests loop over all of them, and the
     * interval screen is expected to show one list per entry.
     */
    static final String[] AUTHORITIES = { "com.sec.android.app.sns3.life", "com.sec.android.app.sns3.profiles",
            "com.sec.android.app.sns3.home", "com.sec.android.app.sns3.streams" };

    /**
     * Set in setUp, so each test gets the fresh application of its own Robolectric run.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the web stubs of an earlier test, so only the replies a test puts itself are
        // answered; the failure test relies on this to leave /me unanswered.
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        // Account lookups need GET_ACCOUNTS; the permission test denies it again to reach the
        // settings dialog branch.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Registers sync adapters for the type on each authority, so getIsSyncable,
        // setSyncAutomatically and periodic syncs have an adapter to act on.
        SnsTestSupport.syncAdapters(TYPE, AUTHORITIES);
    }

    /**
     * The web login activity built by the latest openLoginPage call; later assertions read its
     * started activities and finishing state, so each call replaces it.
     */
    SnsAccountFbAuthActivity login;

    /** Follows the intent to the SSO activity, and that to the web login page. */
    WebView openLoginPage(Intent sso) {
        // The SSO activity has to finish during create, having already started the web login for a
        // result; if it stayed open, the assertion below fails.
        Activity ssoActivity = Robolectric.buildActivity(SnsAccountFbAuthSSOActivity.class, sso).create().get();
        assertTrue(ssoActivity.isFinishing());
        Intent web = Shadows.shadowOf(ssoActivity).getNextStartedActivityForResult().intent;
        assertEquals(SnsAccountFbAuthActivity.class.getName(), web.getComponent().getClassName());
        // Created, started and resumed, so the activity has put its WebView in place and loaded
        // the OAuth dialog URL.
        login = Robolectric.buildActivity(SnsAccountFbAuthActivity.class, web).create().start().resume().get();
        // The WebView is taken as the first child of the content view; another root view there
        // would break the cast.
        return (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Android's addAccount for the type, its answer followed to the login page. */
    WebView openLoginPage() throws Exception {
        return openLoginPage(SnsTestSupport.addAccountIntent(TYPE));
    }

    /** The sign-in page's part: it redirects to fbconnect://success with the state it was given. */
    void redirect(WebView page, String query) {
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        // Takes everything after "&state=" (7 characters) as the state, which holds only while
        // state is the last parameter of the loaded URL.
        String state = url.substring(url.indexOf("&state=") + 7);
        // Calling the client's shouldOverrideUrlLoading stands in for the page navigating; for
        // example "code=c0de&state=STATE" becomes "code=c0de&state=" plus the state that was sent,
        // so the activity's state check matches.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "fbconnect://success?" + query.replace("STATE", state));
    }

    Account addAccountNamed(String name) throws Exception {
        Bundle options = new Bundle();
        options.putString("username", name);
        // getResult blocks until the authenticator has answered, so the account exists on return;
        // the username option gives the account its name.
        AccountManager.get(app).addAccount(TYPE, null, null, options, null, null, null).getResult();
        // Takes the first account of the type; the tests call this while at most one such account
        // exists.
        return AccountManager.get(app).getAccountsByType(TYPE)[0];
    }

    String userRow() {
        // Reads the user table through the app's provider, the same way other apps read it.
        Cursor c = app.getContentResolver().query(SnsFacebookDB.User.CONTENT_URI, null, null, null, null);
        try {
            // Gives "user_id username" of the first row, for example "1001 Ann Lee", or null when
            // the table is empty, which is how removal is checked.
            return c.moveToFirst() ? c.getString(c.getColumnIndex("user_id")) + " " + c.getString(c.getColumnIndex("username")) : null;
        } finally {
            c.close();
        }
    }

    SnsFbToken token() {
        return SnsTestSupport.token("facebook");
    }

    @Test
    public void addAccountSignsInThroughTheWebLoginAndOpensSyncSetup() throws Exception {
        // The account name comes from the "name" field of /me, and the user row comes from its id
        // and name.
        SnsTestSupport.put("graph.facebook.com", "GET", "/v2.1/me", 200, "{\"id\":\"1001\",\"name\":\"Ann Lee\"}");
        WebView page = openLoginPage();
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("https://m.facebook.com/dialog/oauth?"));

        redirect(page, "code=c0de&state=STATE");
        // The login is complete once the activity starts its next activity for result; waiting up
        // to 30 seconds covers the token and /me calls.
        assertTrue(SnsTestSupport.await(() -> Shadows.shadowOf(login).peekNextStartedActivityForResult() != null, 30000));

        Account[] accounts = AccountManager.get(app).getAccountsByType(TYPE);
        assertEquals(1, accounts.length);
        assertEquals("Ann Lee", accounts[0].name);
        // the user row is written on the command manager's thread after addAccount returns
        assertTrue(SnsTestSupport.await(() -> "1001 Ann Lee".equals(userRow()), 30000));
        assertNotNull(token().getAccessToken());
        assertTrue(broadcasts().contains(SnsAccountFbAuth.ACTION_SNS_FACEBOOK_LOGGED_IN));
        for (String authority : AUTHORITIES) {
            // 1 means syncable; every authority has to be switched on for the new account.
            assertEquals(authority, 1, ContentResolver.getIsSyncable(accounts[0], authority));
        }
        // A fresh login goes on to the sync setup screen.
        assertEquals(SnsAccountFbSyncSetupActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the SSO activity handed the authenticator response on instead of cancelling it
        for (Object answer : ShadowAccountManagerService.answers()) {
            // Any non-Bundle answer, such as the cancel error code, would mean the response was
            // cancelled rather than answered.
            assertTrue(answer instanceof Bundle);
        }
    }

    @Test
    public void syncSetupDoneAndIntervalScreenSetSyncsAndPeriods() throws Exception {
        // Adds the account directly through the authenticator, so the setup screen has an account
        // to configure.
        Account account = addAccountNamed("Ann Lee");
        PreferenceActivity setup = Robolectric.buildActivity(SnsAccountFbSyncSetupActivity.class).setup().get();
        Preference interval = setup.getPreferenceScreen().getPreference(0);
        // The first preference opens the interval screen; the intent it starts is read below.
        interval.getOnPreferenceClickListener().onPreferenceClick(interval);
        // Done turns automatic sync on for every authority and closes the screen.
        Shadows.shadowOf(setup).clickMenuItem(R.id.done_button);
        assertTrue(setup.isFinishing());
        for (String authority : AUTHORITIES) {
            assertTrue(authority, ContentResolver.getSyncAutomatically(account, authority));
        }

        Intent open = Shadows.shadowOf(setup).getNextStartedActivity();
        assertEquals("com.sec.android.app.sns3.facebook.SyncInterval", open.getAction());
        // Resolving through the package manager checks that the manifest routes this action to the
        // interval activity.
        ResolveInfo screen = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(SnsAccountFbSyncIntervalActivity.class.getName(), screen.activityInfo.name);
        PreferenceActivity intervals = Robolectric.buildActivity(SnsAccountFbSyncIntervalActivity.class, open).setup().get();
        PreferenceGroup lists = (PreferenceGroup) intervals.findPreference("sync_interval");
        assertEquals(AUTHORITIES.length, lists.getPreferenceCount());
        for (int i = 0; i < lists.getPreferenceCount(); i++) {
            Preference list = lists.getPreference(i);
            // the screen offers the intervals of the resource arrays
            assertArrayEquals(app.getResources().getStringArray(R.array.sns_sync_interval_entries), ((ListPreference) list).getEntries());
            assertArrayEquals(app.getResources().getStringArray(R.array.sns_sync_interval_values), ((ListPreference) list).getEntryValues());
            // Picks one hour, in seconds, in each list; the listener sets the periodic sync and
            // stores the choice.
            list.getOnPreferenceChangeListener().onPreferenceChange(list, "3600");
        }
        for (String authority : AUTHORITIES) {
            List<PeriodicSync> periodic = ContentResolver.getPeriodicSyncs(account, authority);
            assertEquals(authority, 1, periodic.size());
            // Exactly one periodic sync per authority, so a new choice replaces any earlier period
            // instead of adding another.
            assertEquals(3600, periodic.get(0).period);
        }
        // The chosen value is also kept in a per-feed preference file under a key of the same
        // name.
        assertEquals(3600, app.getSharedPreferences("FB_profile_feed_sync_interval", 0).getLong("FB_profile_feed_sync_interval", 0));

        Preference first = lists.getPreference(0);
        // "0" means no periodic sync; the first list controls the home authority, as the next
        // assertion shows.
        first.getOnPreferenceChangeListener().onPreferenceChange(first, "0");
        assertEquals(0, ContentResolver.getPeriodicSyncs(account, "com.sec.android.app.sns3.home").size());
    }

    @Test
    public void turningSyncOffRemovesTheAccountAndLogsOut() throws Exception {
        Account account = addAccountNamed("Ann Lee");
        // Gives the token a value, so the logout can be seen to clear it.
        token().setAccessTokenNExpires("t0ken", "1700000000000");
        ContentValues user = new ContentValues();
        user.put("user_id", "1001");
        user.put("username", "Ann Lee");
        // A user row and a Facebook life-timeline post, both of which removal is expected to
        // delete.
        app.getContentResolver().insert(SnsFacebookDB.User.CONTENT_URI, user);
        ContentValues post = new ContentValues();
        post.put("sp_type", "facebook");
        post.put("post_id", "p1");
        // Only rows tagged with sp_type facebook are checked afterwards, so that tag is set.
        app.getContentResolver().insert(SnsLifeDB.LifeTimeline.CONTENT_URI, post);
        // A stored interval, which removal resets to 0.
        app.getSharedPreferences("FB_streams_sync_interval", 0).edit().putLong("FB_streams_sync_interval", 3600).commit();

        PreferenceActivity settings = Robolectric.buildActivity(SnsAccountFbSyncSettingActivity.class).setup().get();
        CheckBoxPreference sync = (CheckBoxPreference) settings.findPreference("sync_checkbox");
        assertTrue(sync.isChecked());
        // Unchecking starts the account removal; its callbacks run on the main looper, which is
        // flushed next.
        sync.getOnPreferenceChangeListener().onPreferenceChange(sync, false);
        ShadowLooper.idleMainLooper();

        assertEquals(0, AccountManager.get(app).getAccountsByType(TYPE).length);
        assertNull(token().getAccessToken());
        assertNull(userRow());
        Cursor life = app.getContentResolver().query(SnsLifeDB.LifeTimeline.CONTENT_URI, null, "sp_type = 'facebook'", null, null);
        assertEquals(0, life.getCount());
        life.close();
        // The interval reads 0, not the -1 default, so the key is written back as 0 rather than
        // removed.
        assertEquals(0, app.getSharedPreferences("FB_streams_sync_interval", 0).getLong("FB_streams_sync_interval", -1));
        assertTrue(broadcasts().contains(SnsAccountFbAuth.ACTION_SNS_FACEBOOK_LOGGED_OUT));

        // turned on again, it starts the sign-in
        sync.getOnPreferenceChangeListener().onPreferenceChange(sync, true);
        Intent signIn = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(SnsAccountFbAuthSSOActivity.class.getName(), signIn.getComponent().getClassName());
        // The login started from settings carries skip_sso_noti set to true.
        assertTrue(signIn.getBooleanExtra("skip_sso_noti", false));
    }

    @Test
    public void logoutBroadcastAndGoneFacebookAppAccountRemoveTheAccount() throws Exception {
        AccountManager am = AccountManager.get(app);
        // An account of the Facebook app's own type, alongside the sns account.
        Account appAccount = new Account("ann", "com.facebook.auth.login");
        am.addAccountExplicitly(appAccount, null, null);
        addAccountNamed("Ann Lee");
        // The check-account broadcast is sent while the app account still exists.
        app.sendBroadcast(new Intent("com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT"));
        ShadowLooper.idleMainLooper();
        // Only after the app account is removed and the accounts-changed broadcast is handled is
        // the sns account expected to be gone.
        am.removeAccountExplicitly(appAccount);
        app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(0, am.getAccountsByType(TYPE).length);
        assertTrue(broadcasts().contains(SnsAccountFbAuth.ACTION_SNS_FACEBOOK_LOGGED_OUT));

        addAccountNamed("Ann Lee");
        // The logout broadcast alone removes a re-added account.
        app.sendBroadcast(new Intent(SnsAccountFbAuthAgentReceiver.SNS_FB_LOGOUT));
        ShadowLooper.idleMainLooper();
        assertEquals(0, am.getAccountsByType(TYPE).length);
    }

    @Test
    public void retryLoginFromTheNotificationReplacesTheAccount() throws Exception {
        // The account that exists before the retry, under a name other than the one /me returns.
        addAccountNamed("Old Name");
        SnsTestSupport.put("graph.facebook.com", "GET", "/v2.1/me", 200, "{\"id\":\"1001\",\"name\":\"Ann Lee\"}");
        // The intent posted with the re-login notification; RetryLogin marks the login as a retry.
        Intent retry = new Intent("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK").putExtra("RetryLogin", true);
        assertEquals(SnsAccountFbAuthSSOActivity.class.getName(),
                app.getPackageManager().resolveActivity(retry, 0).activityInfo.name);

        // The retry intent goes straight into the SSO activity, which still leads to the web login
        // page.
        redirect(openLoginPage(retry), "code=c0de&state=STATE");
        assertTrue(SnsTestSupport.await(() -> Shadows.shadowOf(login).peekNextStartedActivityForResult() != null, 30000));
        Account[] accounts = AccountManager.get(app).getAccountsByType(TYPE);
        // The old account is replaced, not joined: one account, named from /me.
        assertEquals(1, accounts.length);
        assertEquals("Ann Lee", accounts[0].name);
        assertNotNull(token().getAccessToken());
    }

    @Test
    public void cancelledOrFailedLoginLeavesNoAccount() throws Exception {
        // user_denied makes the login activity finish at once and answer the response with the
        // cancel error code.
        redirect(openLoginPage(), "error_reason=user_denied&state=STATE");
        assertTrue(login.isFinishing());
        assertTrue(ShadowAccountManagerService.answers().contains(AccountManager.ERROR_CODE_CANCELED));

        // the code is refused
        SnsTestSupport.put("graph.facebook.com", "GET", "/v2.1/oauth/access_token", 400,
                "{\"error\":{\"message\":\"Invalid verification code\",\"code\":100}}");
        redirect(openLoginPage(), "code=bad&state=STATE");
        assertTrue(SnsTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000));

        // a token, but /me is not answered
        ShadowAlertDialog.reset();
        // With all stubs gone, /me gets no reply.
        SnsTestSupport.resetWebApi();
        redirect(openLoginPage(), "code=c0de&state=STATE");
        assertTrue(SnsTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000));

        // None of the three failed attempts left an account or a user row.
        assertEquals(0, AccountManager.get(app).getAccountsByType(TYPE).length);
        assertNull(userRow());
    }

    @Test
    public void permissionResultsAreHandledInTheirBranches() throws Exception {
        // sync setup: Done waits for the calendar permission, whose grant turns calendar sync on
        SnsTestSupport.syncAdapters(TYPE, "com.android.calendar");
        // A calendar adapter is registered for the type, so the setup screen also handles calendar
        // sync.
        Account account = addAccountNamed("Ann Lee");
        PreferenceActivity setup = Robolectric.buildActivity(SnsAccountFbSyncSetupActivity.class).setup().get();
        Shadows.shadowOf(setup).clickMenuItem(R.id.done_button);
        // Done stays open while the calendar permission request is pending.
        assertFalse(setup.isFinishing());
        // Request code 2 is the one the setup screen uses for the calendar permission.
        assertEquals(2, Shadows.shadowOf(setup).getLastRequestedPermission().requestCode);
        // Granting it turns calendar sync on and lets the screen finish.
        setup.onRequestPermissionsResult(2, new String[] { Manifest.permission.WRITE_CALENDAR },
                new int[] { PackageManager.PERMISSION_GRANTED });
        assertTrue(ContentResolver.getSyncAutomatically(account, "com.android.calendar"));
        assertTrue(setup.isFinishing());

        // sync setting: a denied GET_ACCOUNTS leads to the settings dialog and keeps the account
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        // GET_ACCOUNTS has just been denied, so unchecking sync has to ask for it first.
        PreferenceActivity settings = Robolectric.buildActivity(SnsAccountFbSyncSettingActivity.class).setup().get();
        CheckBoxPreference sync = (CheckBoxPreference) settings.findPreference("sync_checkbox");
        sync.getOnPreferenceChangeListener().onPreferenceChange(sync, false);
        // Request code 1 is the one the settings screen uses for GET_ACCOUNTS.
        assertEquals(1, Shadows.shadowOf(settings).getLastRequestedPermission().requestCode);
        settings.onRequestPermissionsResult(1, new String[] { Manifest.permission.GET_ACCOUNTS },
                new int[] { PackageManager.PERMISSION_DENIED });
        // A denial shows the dialog that leads to the app's settings, and the account stays.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, AccountManager.get(app).getAccountsByType(TYPE).length);
    }
}
