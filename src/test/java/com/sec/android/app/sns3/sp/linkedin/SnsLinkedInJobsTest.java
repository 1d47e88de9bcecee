/*
 * Tests that start each LinkedIn job from the entry point Android uses: the sign-in screens, the
 * LinkedIn app's login broadcasts, AccountManager removal, the sync adapters, broadcast requests,
 * a provider query and the contacts alarm. Every job reads JSON replies registered per host,
 * method and path. Several paths end in a private FIELD_LIST that fieldList reads by reflection,
 * so a route matches the request exactly. Sign-in comes in two forms. installLinkedInApp with a
 * new enough version leads to single sign-on through the LinkedIn app's account. An older version
 * leads to the web login, with a code exchanged for a token. Results are read back through the
 * provider, recorded broadcasts, scheduled alarms and notifications.
 */
package com.sec.android.app.sns3.sp.linkedin;

import static com.sec.android.app.sns3.SnsTestSupport.addAccountIntent;
import static com.sec.android.app.sns3.SnsTestSupport.addedAccount;
import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.broadcasts;
import static com.sec.android.app.sns3.SnsTestSupport.count;
import static com.sec.android.app.sns3.SnsTestSupport.json;
import static com.sec.android.app.sns3.SnsTestSupport.lastBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.auth.SnsAccountAlertDialogActivity;
import com.sec.android.app.sns3.auth.sp.linkedin.SnsAccountLiAuthActivity;
import com.sec.android.app.sns3.auth.sp.linkedin.SnsAccountLiAuthSSOActivity;
import com.sec.android.app.sns3.auth.sp.linkedin.SnsAccountLiSyncSetupActivity;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetPeopleLookUp;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetProfile;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetUser;
import com.sec.android.app.sns3.sync.sp.linkedin.SnsLiSyncAdapterProfileFeedService;
import com.sec.android.app.sns3.sync.sp.linkedin.SnsLiSyncAdapterProfileService;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The LinkedIn jobs, each started where Android starts it, on data in the web stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public class SnsLinkedInJobsTest {
    /**
     * Host that every registered API reply is keyed under; the token exchange is checked on a
     * different host.
     */
    static final String API = "api.linkedin.com";
    static final String TYPE = "com.sec.android.app.sns3.linkedin";
    static final String LIFE = "com.sec.android.app.sns3.life";
    static final String PROFILES = "com.sec.android.app.sns3.profiles";
    /**
     * Base of the app's own provider; a table name is appended to it.
     */
    static final String PROVIDER = "content://com.sec.android.app.sns3.sp.linkedin/";
    /**
     * The authTokenType under which the LinkedIn app's account holds its token. The SSO test
     * stores "app-token" under this string and expects the screen to read it back.
     */
    static final String SCOPE = "r_fullprofile r_emailaddress r_network r_contactinfo rw_nus rw_groups w_messages";
    /**
     * One network update of type SHAR with key UPD-1 by member c1. The tests expect feed_list to
     * build a title from the names, and the timeline to use the content title as the message.
     */
    static final String SHARE = json("{'_total':1,'_count':1,'_start':0,'values':[{'updateKey':'UPD-1',"
            + "'updateType':'SHAR','timestamp':1700000000000,'isCommentable':false,'isLikable':false,"
            + "'updateContent':{'person':{'id':'c1','firstName':'Bo','lastName':'Kim','currentShare':{"
            + "'id':'s1','visibility':{'code':'anyone'},'comment':'Read this','content':{'title':'A title',"
            + "'submittedUrl':'https://example.com/a','thumbnailUrl':'https://example.com/t.png'},"
            + "'source':{'serviceProvider':{'name':'LINKEDIN'}},'author':{'id':'c1','firstName':'Bo','lastName':'Kim'}}}}}]}");

    SnsApplication app;
    AccountManager am;

    @Before
    public void setUp() throws Exception {
        // Clearing the routes first keeps replies from an earlier test out of this one.
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        app = (SnsApplication) RuntimeEnvironment.getApplication();
        am = AccountManager.get(app);
        // GET_ACCOUNTS is granted at run time
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Registers adapters for the LinkedIn account type and the shared life and profiles
        // authorities, checked later with getIsSyncable.
        SnsTestSupport.syncAdapters(TYPE, LIFE, PROFILES);
    }

    @Test
    public void addAccountThroughTheLinkedInAppSignIn() throws Exception {
        // Version 86 leads to single sign-on, while the next test's version 85 leads to the web
        // login.
        installLinkedInApp(86);
        // The LinkedIn app's own account type holds the token that single sign-on picks up.
        Account member = new Account("ann@example.com", "com.linkedin.android");
        shadowOf(am).addAccount(member);
        am.setAuthToken(member, SCOPE, "app-token");
        // The path ends in SnsLiReqGetUser's field list, read by reflection, so it matches the
        // request exactly.
        SnsTestSupport.put(API, "GET", "/v1/people/~" + fieldList(SnsLiReqGetUser.class), 200,
                json("{'id':'u1','formattedName':'Ann Lee'}"));

        Intent signIn = addAccountIntent(TYPE);
        // Only created: each further step idles the main looper, where AccountManager answers.
        ActivityController<SnsAccountLiAuthSSOActivity> screen = Robolectric.buildActivity(SnsAccountLiAuthSSOActivity.class, signIn).create();
        // Waits for the member row before reading the account, because the screen writes that row
        // after it asks AccountManager.
        Account account = completeAddAccount();
        Activity activity = screen.get();

        assertEquals("app-token", token().getAccessToken());
        // The test expects state 0 after a successful sign-in.
        assertEquals(0, token().getTokenState());
        // The account is named after the member's formattedName, not the LinkedIn app account's
        // name.
        assertEquals("Ann Lee", account.name);
        assertTrue(SnsTestSupport.await(() -> count(Uri.parse(PROVIDER + "user_basic_info")) == 1, 20000)); // written after addAccount returns
        assertEquals("u1", single("user_basic_info", "id"));
        assertEquals(1, ContentResolver.getIsSyncable(account, LIFE));
        // Both shared authorities are expected to be syncable for the new account.
        assertEquals(1, ContentResolver.getIsSyncable(account, PROFILES));
        assertTrue(broadcasts().contains("com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_IN"));
        assertEquals(SnsAccountLiSyncSetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The controller only reached create, so it is destroyed here to end the activity.
        screen.destroy();
    }

    @Test
    public void addAccountThroughTheWebLoginWhenTheLinkedInAppIsOld() throws Exception {
        installLinkedInApp(85);
        SnsTestSupport.put(API, "GET", "/v1/people/~" + fieldList(SnsLiReqGetUser.class), 200,
                json("{'id':'u2','formattedName':'Cy Park'}"));

        Intent signIn = addAccountIntent(TYPE);
        // With the old app, the SSO screen runs its full lifecycle and starts the web login
        // activity in place of single sign-on.
        ActivityController<SnsAccountLiAuthSSOActivity> sso = Robolectric.buildActivity(SnsAccountLiAuthSSOActivity.class, signIn).setup();
        Intent web = shadowOf(sso.get()).getNextStartedActivity();
        // The SSO screen is destroyed before the web login starts, so only one sign-in screen is
        // alive.
        sso.destroy();
        assertEquals(SnsAccountLiAuthActivity.class.getName(), web.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SnsAccountLiAuthActivity.class, web).setup().get();
        // The member signs in on LinkedIn's page, which sends the browser to the redirect URI.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String state = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("state");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://localhost/success?code=auth-code&state=" + state);
        Account account = completeAddAccount();

        assertEquals("Cy Park", account.name);
        assertEquals(1, SnsTestSupport.posted("www.linkedin.com", "/uas/oauth2/accessToken").size());
        assertEquals(0, token().getTokenState());
        // Expiry is stored as absolute milliseconds. It must lie more than 5000000000 ms after
        // now, which is about 58 days, since 5000000000 / 86400000 is about 57.9.
        assertTrue(Long.parseLong(token().getExpires()) > System.currentTimeMillis() + 5000000000L);
        assertTrue(SnsTestSupport.await(() -> count(Uri.parse(PROVIDER + "user_basic_info")) == 1, 20000)); // written after addAccount returns
        assertEquals("u2", single("user_basic_info", "id"));
    }

    @Test
    public void removeAccountWipesItsRowsAndItsLifeRows() throws Exception {
        Account account = signIn();
        ContentResolver cr = app.getContentResolver();
        ContentValues user = new ContentValues();
        user.put("id", "u1");
        cr.insert(Uri.parse(PROVIDER + "user_basic_info"), user);
        ContentValues life = new ContentValues();
        // The life row is tagged linkedin, so removing the account is expected to clear it along
        // with the provider's own row.
        life.put("sp_type", "linkedin");
        life.put("post_id", "UPD-1");
        cr.insert(Uri.parse("content://" + LIFE + "/timeline"), life);

        // getResult blocks until the authenticator answers; the bundle says whether the removal
        // went ahead.
        Bundle allowed = am.removeAccount(account, null, null, null).getResult();

        assertTrue(allowed.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        // The test expects the token to be left in state 2 after removal.
        assertEquals(2, token().getTokenState());
        assertEquals(0, count(Uri.parse(PROVIDER + "user_basic_info")));
        assertEquals(0, count(Uri.parse("content://" + LIFE + "/timeline")));
        assertTrue(broadcasts().contains("com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_OUT"));
    }

    @Test
    public void ssoReceiverFollowsTheLinkedInAppsLoginAndLogout() {
        // The LinkedIn app's login broadcast is expected to open the SSO screen with both
        // sso_from_app and skip_sync_setup set.
        app.sendBroadcast(new Intent("com.linkedin.android.intent.ACTION_LOGGED_IN"));
        // Idling the main looper delivers the broadcast to the receiver.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SnsAccountLiAuthSSOActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("sso_from_app", false));
        assertTrue(started.getBooleanExtra("skip_sync_setup", false));

        // An account must exist first, so the logout broadcast has something to remove.
        signIn();
        // After the LinkedIn app logs out, the test expects no accounts of this type to remain.
        app.sendBroadcast(new Intent("com.linkedin.android.intent.ACTION_LOGGED_OUT"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, am.getAccountsByType(TYPE).length);
    }

    @Test
    public void profileSyncWritesTheProfileAndUpdatesAndBroadcasts() throws Exception {
        Account account = signIn();
        // The profile reply holds a birth date split into day, month and year, one current
        // position, two connections and one skill. Each part lands in its own table.
        SnsTestSupport.put(API, "GET", "/v1/people/~" + fieldList(SnsLiReqGetProfile.class), 200, json(
                "{'id':'u1','firstName':'Ann','lastName':'Lee','formattedName':'Ann Lee',"
                + "'dateOfBirth':{'day':5,'month':12,'year':1990},'location':{'name':'Seoul','country':{'code':'kr'}},"
                + "'positions':{'_total':1,'values':[{'id':'p1','title':'Engineer','isCurrent':'true',"
                + "'company':{'name':'Acme'}}]},'connections':{'_total':2,'values':[{'id':'c1',"
                + "'firstName':'Bo','lastName':'Kim','location':{'name':'Seoul'}},{'id':'c2','firstName':'Cy',"
                + "'lastName':'Park'}]},'skills':{'values':[{'id':1,'skill':{'name':'Java'}}]}}"));
        // The profile sync also fetches the network updates, so both routes are needed.
        SnsTestSupport.put(API, "GET", "/v1/people/~/network/updates", 200, SHARE);

        sync(SnsLiSyncAdapterProfileService.class, account, PROFILES);

        // The separate day, month and year fields come back as a two-digit day, the month name and
        // the year.
        assertEquals("05 December 1990", single("user_basic_info", "date_of_birth"));
        // column is given first_name both as the column and as the sort order, so the two
        // connections come back in name order.
        assertEquals(List.of("Bo", "Cy"),
                SnsTestSupport.column(Uri.parse(PROVIDER + "user_connections"), "first_name", null, "first_name"));
        assertEquals("Java", single("user_skills", "skill_name"));
        // For a SHAR update, the feed title joins the person's first and last name with "shared an
        // update".
        assertEquals("Bo Kim shared an update", single("feed_list", "title"));
        // The update key is stored in user_updates as well as driving the feed row.
        assertEquals("UPD-1", single("user_updates", "update_key"));
        Intent done = lastBroadcast("com.sec.android.app.sns3.action.SYNC_LI_PROFILES");
        // The default of false makes a missing SNS_RESULT extra fail the check.
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void profileFeedSyncFillsTheLifeTimeline() throws Exception {
        Account account = signIn();
        SnsTestSupport.put(API, "GET", "/v1/people/~/network/updates", 200, SHARE);

        sync(SnsLiSyncAdapterProfileFeedService.class, account, LIFE);

        Uri timeline = Uri.parse("content://" + LIFE + "/timeline");
        // The shared timeline row takes its post_id from the updateKey, its message from the
        // content title and its sp_type from the provider.
        assertEquals("UPD-1", single(timeline, "post_id"));
        assertEquals("A title", single(timeline, "message"));
        assertEquals("linkedin", single(timeline, "sp_type"));
        assertTrue(lastBroadcast("com.sec.android.app.sns3.action.SYNC_LI_PROFILE_FEEDS").getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void anotherAppReadsTheProviderAndRestrictedTablesOnlyFromAllowedPackages() {
        ContentResolver cr = app.getContentResolver();
        // Both rows are inserted before the calling uid changes, so they go in as this app.
        ContentValues row = new ContentValues();
        row.put("email", "bo@example.com");
        row.put("member_id", "c1");
        cr.insert(Uri.parse(PROVIDER + "people_lookup"), row);
        ContentValues user = new ContentValues();
        user.put("id", "u1");
        cr.insert(Uri.parse(PROVIDER + "user_basic_info"), user);

        // The provider now sees uid 20001 as the caller, and the package manager maps that uid to
        // one package.
        ShadowBinder.setCallingUid(20001);
        shadowOf(app.getPackageManager()).setPackagesForUid(20001, "com.example.reader");
        assertEquals("u1", single("user_basic_info", "id"));
        // For a package that is not on the list, the restricted table returns a null cursor while
        // user_basic_info still reads normally.
        assertNull(cr.query(Uri.parse(PROVIDER + "people_lookup"), null, null, null, null));

        shadowOf(app.getPackageManager()).setPackagesForUid(20001, "com.android.contacts");
        // Mapping the same uid to the contacts package makes people_lookup readable.
        assertEquals("c1", single("people_lookup", "member_id"));
    }

    @Test
    public void homeFeedAnswersItsBroadcastWithRows() throws Exception {
        signIn();
        SnsTestSupport.put(API, "GET", "/v1/people/~/network/updates", 200, SHARE);

        // The request broadcast alone starts the job. The answer arrives later, so awaitBroadcast
        // waits for it.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_LINKEDIN_FEED_REQUESTED"));

        Intent done = awaitBroadcast("com.sec.android.app.sns.home.ACTION_LINKEDIN_FEED_UPDATED");
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        // The answer's SNS_CONTENT_URI points at rows holding the same title that the profile sync
        // writes to feed_list.
        assertEquals("Bo Kim shared an update", single(Uri.parse(done.getStringExtra("SNS_CONTENT_URI")), "title"));
    }

    @Test
    public void statusStreamAnswersItsBroadcastWithRows() throws Exception {
        signIn();
        SnsTestSupport.put(API, "GET", "/v1/people/c1/network/updates", 200, SHARE);

        // update=true with a from_id selection also fetches that member's updates. The cursor is
        // closed at once, because the rows arrive only after the broadcast.
        app.getContentResolver().query(Uri.parse(PROVIDER + "status_stream?update=true"), null, "from_id=?",
                new String[] { "c1" }, null).close();

        Intent done = awaitBroadcast("com.sec.android.app.sns.profile.ACTION_LINKEDIN_UPDATED");
        assertEquals(0, done.getIntExtra("result", -1));
        // The answer echoes the requested member id in its id extra.
        assertEquals("c1", done.getStringExtra("id"));
        assertEquals("A title", single("status_stream", "message"));
    }

    @Test
    public void contactsAlarmLooksUpTheContactsAndKeepsTheCachedPicture() throws Exception {
        signIn();
        // Any contacts query now returns one e-mail address, which becomes the lookup's input.
        contacts("bo@example.com");
        ComponentName imageCache = new ComponentName("com.sec.android.app.snsimagecache", "ImageCacheReceiver");
        // A receiver for DOWNLOAD_IMAGE is registered under the image cache package, so the
        // package manager reports one for that action.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(imageCache);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(imageCache,
                new IntentFilter("com.sec.android.app.snsimagecache.action.DOWNLOAD_IMAGE"));
        SnsTestSupport.put(API, "GET", "/v1/people::(email=bo@example.com)" + fieldList(SnsLiReqGetPeopleLookUp.class),
                200, json("{'_total':1,'values':[{'_key':'email=bo@example.com','id':'c1','firstName':'Bo',"
                + "'lastName':'Kim','formattedName':'Bo Kim','headline':'Chef','pictureUrls':{'_total':1,"
                + "'values':['https://example.com/bo.png']}}]}"));

        // The logged-in broadcast is expected to schedule the contacts alarm. Idling runs the
        // receiver before the alarm is read.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_IN"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Firing the alarm means broadcasting the intent saved in the PendingIntent of the next
        // scheduled alarm.
        app.sendBroadcast(shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent()); // the contacts alarm goes off

        assertEquals(0, awaitBroadcast("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED").getIntExtra("result", -1));
        assertEquals("c1", single("people_lookup", "member_id"));
        assertEquals("bo@example.com", single("people_lookup", "email"));
        // The lookup asks the image cache to download the member's picture URL, sent as the first
        // entry of imageUrlList.
        assertEquals("https://example.com/bo.png", lastBroadcast("com.sec.android.app.snsimagecache.action.DOWNLOAD_IMAGE")
                .getStringArrayListExtra("imageUrlList").get(0));
        // the image cache app answers with the cached copy
        app.sendBroadcast(new Intent("com.sec.android.app.snsimagecache.action.IMAGE_DOWNLOADED")
                .putExtra("imageUrl", "https://example.com/bo.png").putExtra("cacheUri", "content://cache/1"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("content://cache/1", single("people_lookup", "picture_cache_uri"));
    }

    @Test
    public void aLookupAnswerWithoutTheEmailRefreshesTheWeekOldRow() throws Exception {
        signIn();
        ContentValues old = new ContentValues();
        old.put("email", "di@example.com");
        old.put("member_id", "c4");
        old.put("headline", "Cook");
        // Seven days back is 7 × 86400000 = 604800000 ms, old enough that a new lookup for this
        // e-mail refreshes the row.
        old.put("last_updated_timestamp", System.currentTimeMillis() - 7 * 86400000L);
        app.getContentResolver().insert(Uri.parse(PROVIDER + "people_lookup"), old);
        // The reply has no _key naming the e-mail; the test expects the row to be updated anyway,
        // with the headline changing from Cook to Chef.
        SnsTestSupport.put(API, "GET", "/v1/people::(email=di@example.com)" + fieldList(SnsLiReqGetPeopleLookUp.class),
                200, json("{'_total':1,'values':[{'id':'c4','firstName':'Di','lastName':'Han','formattedName':'Di Han',"
                + "'headline':'Chef'}]}"));

        app.sendBroadcast(lookup("di@example.com"));

        assertEquals(0, awaitBroadcast("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED").getIntExtra("result", -1));
        assertEquals("Chef", single("people_lookup", "headline"));
    }

    // --- faults ---

    @Test
    public void withoutTheLinkedInAppTheStoreOrTheAlertDialogShows() throws Exception {
        Intent signIn = addAccountIntent(TYPE);
        // With no LinkedIn app and no accounts, the SSO screen is expected to open the alert
        // dialog activity.
        ActivityController<SnsAccountLiAuthSSOActivity> screen = Robolectric.buildActivity(SnsAccountLiAuthSSOActivity.class, signIn).create();
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SnsAccountAlertDialogActivity.class.getName(), alert.getComponent().getClassName());
        screen.destroy();
        Activity dialog = Robolectric.buildActivity(SnsAccountAlertDialogActivity.class, alert).setup().get();
        // Pressing the positive button opens the store page for the LinkedIn app and finishes the
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(dialog).getNextStartedActivity().getDataString().startsWith("market://details?id=com.linkedin.android"));
        assertTrue(dialog.isFinishing());

        // Once a com.google account exists, the screen skips the dialog and opens the store page
        // directly with ACTION_VIEW.
        shadowOf(am).addAccount(new Account("ann@gmail.com", "com.google"));
        screen = Robolectric.buildActivity(SnsAccountLiAuthSSOActivity.class, signIn).create();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.linkedin.android"));
        screen.destroy();
    }

    @Test
    public void anExpiredTokenStopsTheSyncAndAsksToSignInAgain() throws Exception {
        Account account = signIn();
        // The expiry is set 1000 ms in the past, so the sync finds the token expired before any
        // request.
        token().setAccessTokenNExpires("tok", String.valueOf(System.currentTimeMillis() - 1000));

        sync(SnsLiSyncAdapterProfileService.class, account, PROFILES);

        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_LI_PROFILES").getBooleanExtra("SNS_RESULT", true));
        // The sign-in-again notification is checked under id 3300.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3300));
    }

    @Test
    public void aSessionErrorFailsTheSyncAndAsksToSignInAgain() throws Exception {
        Account account = signIn();
        // A 401 reply is expected to fail the sync, set the token state to 1 and post notification
        // 3300.
        SnsTestSupport.put(API, "GET", "/v1/people/~" + fieldList(SnsLiReqGetProfile.class), 401,
                json("{'errorCode':0,'message':'Invalid access token.','status':401}"));

        sync(SnsLiSyncAdapterProfileService.class, account, PROFILES);

        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_LI_PROFILES").getBooleanExtra("SNS_RESULT", true));
        assertEquals(1, token().getTokenState());
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3300));
    }

    @Test
    public void a403ReplySetsTheThrottleThatStopsTheNextLookup() throws Exception {
        signIn();
        // A format string for the lookup path, filled with each e-mail so the throttled address
        // and the allowed one get their own routes.
        String people = "/v1/people::(email=%s)" + fieldList(SnsLiReqGetPeopleLookUp.class);
        SnsTestSupport.put(API, "GET", String.format(people, "bo@example.com"), 403,
                json("{'errorCode':0,'message':'Throttle limit for calls to this resource is reached.','status':403}"));
        SnsTestSupport.put(API, "GET", String.format(people, "cy@example.com"), 200,
                json("{'_total':1,'values':[{'_key':'email=cy@example.com','id':'c2','firstName':'Cy',"
                + "'lastName':'Park','formattedName':'Cy Park','headline':'Pilot'}]}"));

        app.sendBroadcast(lookup("bo@example.com"));
        // The 403 throttle reply is expected to give result -1; the default of 0 makes a missing
        // extra fail.
        assertEquals(-1, awaitBroadcast("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED").getIntExtra("result", 0));
        assertTrue(SnsUtil.isLinkedInThrottleLimitReached());

        // Clearing the recorded broadcasts keeps the first answer from satisfying the next check.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(lookup("cy@example.com"));
        // After the throttle is set, the second lookup sends no answer within 2000 ms and writes
        // no row, even though its route would reply 200.
        assertFalse(SnsTestSupport.await(() -> broadcasts().contains("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED"), 2000));
        assertEquals(0, count(Uri.parse(PROVIDER + "people_lookup")));
    }

    // --- what Android and the other apps do around the jobs ---

    static String fieldList(Class<?> request) throws Exception {
        // Reads the private static FIELD_LIST of the request class, so that registered paths match
        // the query the request builds.
        Field f = request.getDeclaredField("FIELD_LIST");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    SnsLiToken token() {
        return SnsTestSupport.token("linkedin");
    }

    /** The state after a sign-in: the account and its token. */
    Account signIn() {
        // Skips both login paths: the account is added directly and the token is set to "tok" with
        // expiry "5184000", so no member row exists.
        Account account = new Account("Ann Lee", TYPE);
        shadowOf(am).addAccount(account);
        token().setAccessTokenNExpires("tok", "5184000");
        return account;
    }

    /** The LinkedIn app at a version, signed as the app checks. */
    void installLinkedInApp(int versionCode) throws Exception {
        // The SSO screen's private LINKEDIN_APP_SIGNATURE is copied into the package, so the
        // installed app passes the screen's signature check.
        Field f = SnsAccountLiAuthSSOActivity.class.getDeclaredField("LINKEDIN_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.linkedin.android";
        info.versionCode = versionCode;
        info.signatures = new Signature[] { new Signature((String) f.get(null)) };
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The account that the sign-in screen asked for; the screen writes the member's row right after asking. */
    Account completeAddAccount() throws Exception {
        // Waits up to 5000 ms for the member row, then returns the account that AccountManager
        // added for this type.
        assertTrue(SnsTestSupport.await(() -> count(Uri.parse(PROVIDER + "user_basic_info")) == 1, 5000));
        return addedAccount(TYPE);
    }

    /** Another app asking for a lookup, as the contacts check does. */
    static Intent lookup(String email) {
        // The lookup request carries its addresses as a string ArrayList under emailList, here
        // holding one address.
        return new Intent("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED")
                .putStringArrayListExtra("emailList", new ArrayList<String>(java.util.Arrays.asList(email)));
    }

    /** The device's contacts: one contact with this e-mail address. */
    static void contacts(String email) {
        final MatrixCursor rows = new MatrixCursor(new String[] { Email.ADDRESS });
        rows.addRow(new Object[] { email });
        // Any query on the contacts authority returns this same one-row cursor, whatever the URI,
        // projection or selection.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new SearchRecentSuggestionsProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows;
            }
        });
    }

    String single(String table, String column) {
        // Table names resolve under PROVIDER, and the query runs with a null selection.
        return single(Uri.parse(PROVIDER + table), column);
    }

    String single(Uri uri, String column) {
        return SnsTestSupport.single(uri, column, null);
    }
}
