/*
 * Tests that start each Instagram job from the entry point Android uses: the login activity,
 * AccountManager removal, the sync adapter services, a broadcast or a provider query. Every job
 * reads JSON replies registered per host, method and path through SnsTestSupport.put. setUp clears
 * those replies, makes sure the command manager thread runs, grants GET_ACCOUNTS and registers the
 * sync adapters, so each test starts from the same app state. signIn builds the signed-in state
 * directly, while webLogin drives the real login screen. Results are read back from the provider
 * with single and count, and from the broadcasts and notifications Robolectric records.
 */
package com.sec.android.app.sns3.sp.instagram;

import static com.sec.android.app.sns3.SnsTestSupport.addAccountIntent;
import static com.sec.android.app.sns3.SnsTestSupport.addedAccount;
import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.count;
import static com.sec.android.app.sns3.SnsTestSupport.json;
import static com.sec.android.app.sns3.SnsTestSupport.lastBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.notified;
import static com.sec.android.app.sns3.SnsTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.auth.sp.instagram.SnsAccountInAuthActivity;
import com.sec.android.app.sns3.auth.sp.instagram.SnsAccountInSyncSetupActivity;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.sync.sp.instagram.SnsInSyncAdapterGalleryService;
import com.sec.android.app.sns3.sync.sp.instagram.SnsInSyncAdapterProfileFeedService;
import com.sec.android.app.sns3.sync.sp.instagram.SnsInSyncAdapterProfileService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Instagram jobs, each started where Android starts it, on data in the web stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public class SnsInstagramJobsTest {
    /**
     * Host that every registered reply is keyed under, together with the HTTP method and the path.
     */
    static final String API = "api.instagram.com";
    static final String TYPE = "com.sec.android.app.sns3.instagram";
    static final String LIFE = "com.sec.android.app.sns3.life";
    static final String PROFILES = "com.sec.android.app.sns3.profiles";
    static final String GALLERY = "com.sec.android.gallery3d.instagram.contentprovider";
    /**
     * Base of the app's own provider; a table name is appended, so "user_basic_info" gives the URI
     * of that table.
     */
    static final String PROVIDER = "content://com.sec.android.app.sns3.sp.instagram/";
    /**
     * The user object that the /v1/users/self/ reply wraps under 'data'. The tests expect its
     * username as the account name, its id as user_id and its full_name in the profile table.
     */
    static final String ME = "{'id':'u1','username':'ann','full_name':'Ann Lee','bio':'Hi',"
            + "'website':'https://ann.example.com','profile_picture':'https://img.example.com/ann.jpg'}";
    /**
     * Two posts by the same user, an image p1 and a video p2. The gallery test expects only p1 to
     * become a photo, while the feed test expects both on the timeline.
     */
    static final String POSTS = "{'meta':{'code':200},'data':["
            + post("p1", "image", "u1", "ann", "Sunset") + "," + post("p2", "video", "u1", "ann", "Waves") + "]}";

    SnsApplication app;
    AccountManager am;

    @Before
    public void setUp() throws Exception {
        // Clearing the routes first keeps replies registered by an earlier test from answering
        // this test's requests.
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        app = (SnsApplication) RuntimeEnvironment.getApplication();
        am = AccountManager.get(app);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Registers adapters for the Instagram account type and the shared life and profiles
        // authorities; the tests later check syncability with ContentResolver.getIsSyncable.
        SnsTestSupport.syncAdapters(TYPE, LIFE, PROFILES);
    }

    @Test
    public void addAccountThroughTheWebLogin() throws Exception {
        // The login needs this reply to name the account; without it the account name could not
        // come from the username.
        SnsTestSupport.put(API, "GET", "/v1/users/self/", 200, json("{'meta':{'code':200},'data':" + ME + "}"));

        Activity activity = webLogin(addAccountIntent(TYPE));
        Account account = addedAccount(TYPE);

        assertEquals("ann", account.name);
        assertEquals("in-token", token().getAccessToken());
        // The user row appears only some time after the account exists, so the test polls the
        // count for up to 20000 ms rather than reading it once.
        assertTrue(SnsTestSupport.await(() -> count(Uri.parse(PROVIDER + "user_basic_info")) == 1, 20000)); // written after addAccount returns
        assertEquals("u1", single("user_basic_info", "user_id"));
        // 1 means the new account is marked syncable for the shared life authority.
        assertEquals(1, ContentResolver.getIsSyncable(account, LIFE));
        // After login, the screen is expected to move on to the sync setup activity.
        assertEquals(SnsAccountInSyncSetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retryLoginAfterTheAccountWasRemovedAddsItAgain() throws Exception {
        SnsTestSupport.put(API, "GET", "/v1/users/self/", 200, json("{'meta':{'code':200},'data':" + ME + "}"));

        // the sign-in-again notification, opened when the account is gone already
        webLogin(new Intent("com.sec.android.app.sns3.RETRY_LOGIN_INSTAGRAM").setPackage(app.getPackageName())
                .putExtra("RetryLogin", true));

        assertEquals("ann", addedAccount(TYPE).name);
        assertEquals("in-token", token().getAccessToken());
    }

    @Test
    public void removeAccountWipesItsRowsAndItsLifeRows() throws Exception {
        Account account = signIn();
        ContentResolver cr = app.getContentResolver();
        ContentValues user = new ContentValues();
        user.put("user_id", "u1");
        // One row goes in this provider and one in the shared life timeline tagged with sp_type
        // instagram, so the test can see that the removal clears both places.
        cr.insert(Uri.parse(PROVIDER + "user_basic_info"), user);
        ContentValues life = new ContentValues();
        life.put("sp_type", "instagram");
        life.put("post_id", "instagram-1");
        cr.insert(Uri.parse("content://" + LIFE + "/timeline"), life);

        // getResult blocks until the authenticator answers; KEY_BOOLEAN_RESULT true means the
        // removal went ahead.
        assertTrue(am.removeAccount(account, null, null, null).getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        // The test expects the token object to be left in state 2 after removal.
        assertEquals(2, token().getTokenState());
        assertEquals(0, count(Uri.parse(PROVIDER + "user_basic_info")));
        assertEquals(0, count(Uri.parse("content://" + LIFE + "/timeline")));
        assertNotNull(lastBroadcast("com.sec.android.app.sns.ACTION_SNS_INSTAGRAM_LOGGED_OUT"));
    }

    @Test
    public void gallerySyncFillsTheAlbumWithTheImages() throws Exception {
        Account account = signIn();
        SnsTestSupport.put(API, "GET", "/v1/users/self/media/recent/", 200, json(POSTS));

        // sync runs the adapter behind the given service for this account and authority and
        // returns the SyncResult it filled.
        sync(SnsInSyncAdapterGalleryService.class, account, GALLERY);

        // Only the image post is stored. The video p2 is skipped, so the album counts "1" and
        // takes p1 as its cover.
        assertEquals("p1", single("sync_photo", "id"));
        assertEquals("1", single("sync_album", "count"));
        assertEquals("p1", single("sync_album", "cover_photo"));
        // The album id read here is put into the sync_gallery/album_id/ path, which lists that
        // album's photos with the caption of p1 as the name.
        String album = single("sync_album", "id");
        assertEquals("Sunset", single(Uri.parse(PROVIDER + "sync_gallery/album_id/" + album), "name"));
        Intent done = lastBroadcast("com.sec.android.app.sns3.action.SYNC_IN_GALLERY");
        // The default of false makes a missing SNS_RESULT extra fail the check.
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void profileSyncWritesTheProfileAndFriendsAndBroadcasts() throws Exception {
        Account account = signIn();
        SnsTestSupport.put(API, "GET", "/v1/users/self/", 200, json("{'meta':{'code':200},'data':" + ME + "}"));
        SnsTestSupport.put(API, "GET", "/v1/users/self/follows", 200, json("{'meta':{'code':200},'data':[{"
                + "'id':'u2','username':'bo','full_name':'Bo Kim','profile_picture':'https://img.example.com/bo.jpg'}]}"));

        // The profile sync is expected to call both registered routes, the user and the list it
        // follows.
        sync(SnsInSyncAdapterProfileService.class, account, PROFILES);

        assertEquals("Ann Lee", single("user_profile_info", "full_name"));
        // The followed user's username is stored in the profile_name column.
        assertEquals("bo", single("friends_profile_info", "profile_name"));
        Intent done = lastBroadcast("com.sec.android.app.sns3.action.SYNC_IN_PROFILES");
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        // The done broadcast also carries the URI of the profile table, so a receiver can query it
        // directly.
        assertEquals(Uri.parse(PROVIDER + "user_profile_info"), done.getParcelableExtra("SNS3_CONTENT_URI_PROFILE"));
    }

    @Test
    public void profileFeedSyncCopiesTheUsersPostsToTheLifeTimeline() throws Exception {
        Account account = signIn();
        SnsTestSupport.put(API, "GET", "/v1/users/self/media/recent/", 200, json(POSTS));

        sync(SnsInSyncAdapterProfileFeedService.class, account, LIFE);

        Uri timeline = Uri.parse("content://" + LIFE + "/timeline");
        // Both posts are copied, video included, unlike the gallery sync.
        assertEquals(2, count(timeline));
        // The caption text becomes the timeline message; the selection picks the row by its post
        // id.
        assertEquals("Sunset", SnsTestSupport.single(timeline, "message", "post_id = 'p1'"));
        assertTrue(lastBroadcast("com.sec.android.app.sns3.action.SYNC_IN_PROFILE_FEEDS").getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void homeFeedAnswersItsBroadcastWithOthersPostsAndLeavesTheUsersOwn() throws Exception {
        signIn();
        ContentValues own = new ContentValues();
        own.put("post_id", "p1");
        // A row for the user's own post is seeded first, so the test can check that the home feed
        // job leaves it alone.
        app.getContentResolver().insert(Uri.parse(PROVIDER + "user_feed_info"), own);
        SnsTestSupport.put(API, "GET", "/v1/users/self/feed/", 200,
                json("{'meta':{'code':200},'data':[" + post("p9", "image", "u2", "bo", "Lunch") + "]}"));

        // No sync runs here: the request broadcast alone starts the job. The answer arrives later,
        // so awaitBroadcast waits for it.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_INSTAGRAM_FEED_REQUESTED"));

        Intent done = awaitBroadcast("com.sec.android.app.sns.home.ACTION_INSTAGRAM_FEED_UPDATED");
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        // The answer names a content URI in SNS_CONTENT_URI; querying it returns the fetched post
        // of the other user.
        assertEquals("Lunch", single(Uri.parse(done.getStringExtra("SNS_CONTENT_URI")), "message"));
        // The seeded own-post row is still the one the table returns.
        assertEquals("p1", single("user_feed_info", "post_id"));
    }

    @Test
    public void statusStreamAnswersItsBroadcastWithRows() throws Exception {
        signIn();
        SnsTestSupport.put(API, "GET", "/v1/users/u2/media/recent/", 200,
                json("{'meta':{'code':200},'data':[" + post("p9", "image", "u2", "bo", "Lunch") + "]}"));

        // Adding update=true with a from_id selection makes the query also fetch that user's
        // recent media. The cursor is closed at once, because the new rows only appear after the
        // update broadcast.
        app.getContentResolver().query(Uri.parse(PROVIDER + "status_stream?update=true"), null, "from_id = ?",
                new String[] { "u2" }, null).close();

        Intent done = awaitBroadcast("com.sec.android.app.sns.profile.ACTION_INSTAGRAM_UPDATED");
        // The test expects result 0; the default of -1 makes a missing extra fail.
        assertEquals(0, done.getIntExtra("result", -1));
        assertEquals("Lunch", single("status_stream", "message"));
        // The likes_count comes from likes.count in the post JSON, which post() sets to 3.
        assertEquals("3", single("status_stream", "likes_count"));
        // created_time '1700000000' is in seconds; multiplying by 1000 gives the 1700000000000
        // stored here.
        assertEquals("1700000000000", single("status_stream", "timestamp_utc")); // millis, as the old-data purge compares
    }

    // --- fault paths ---

    @Test
    public void withoutAUsableTokenTheSyncsSendNothingAndAskToSignInAgain() throws Exception {
        // The account is added without the sign-in helper and its tokens are then removed, so both
        // syncs start with no usable token.
        Account account = new Account("ann", TYPE);
        shadowOf(am).addAccount(account);
        token().removeAll();

        SyncResult gallery = sync(SnsInSyncAdapterGalleryService.class, account, GALLERY);
        SyncResult life = sync(SnsInSyncAdapterProfileFeedService.class, account, LIFE);

        // Both adapters are expected to report the missing token as conflict-detected exceptions
        // in their SyncResult.
        assertTrue(gallery.stats.numConflictDetectedExceptions > 0 && life.stats.numConflictDetectedExceptions > 0);
        // Here the default is true, so a missing SNS_RESULT extra counts as success and fails
        // assertFalse.
        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_IN_GALLERY").getBooleanExtra("SNS_RESULT", true));
        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_IN_PROFILE_FEEDS").getBooleanExtra("SNS_RESULT", true));
        assertEquals("com.sec.android.app.sns3.RETRY_LOGIN_INSTAGRAM", retryAction());
        // No photo rows are written when the sync stops for lack of a token.
        assertEquals(0, count(Uri.parse(PROVIDER + "sync_photo")));
    }

    @Test
    public void aRejectedTokenFailsTheProfileSyncWithABroadcastAndAsksToSignInAgain() throws Exception {
        Account account = signIn();
        // A 400 reply whose error_type names an access token exception stands for a token rejected
        // by the server.
        SnsTestSupport.put(API, "GET", "/v1/users/self/", 400, json("{'meta':{'code':400,"
                + "'error_type':'OAuthAccessTokenException','error_message':'The access_token provided is invalid.'}}"));

        sync(SnsInSyncAdapterProfileService.class, account, PROFILES);

        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_IN_PROFILES").getBooleanExtra("SNS_RESULT", true));
        // A rejected token is expected to leave state 1, unlike the 2 that account removal leaves.
        assertEquals(1, token().getTokenState());
        assertEquals("com.sec.android.app.sns3.RETRY_LOGIN_INSTAGRAM", retryAction());
        // No friend rows are written after the first request fails.
        assertEquals(0, count(Uri.parse(PROVIDER + "friends_profile_info")));
    }

    // --- what Android and the other apps do around the jobs ---

    /**
     * Starts the login activity; the user signs in on Instagram's page, which sends the browser
     * to the redirect URI with the token after '#'.
     */
    Activity webLogin(Intent intent) {
        // setup runs create, start and resume. The login page is then the first child of the
        // content view, found on the next line.
        Activity activity = Robolectric.buildActivity(SnsAccountInAuthActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The state parameter the page was opened with is copied into the redirect, so it matches
        // the login request.
        String state = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("state");
        // Calling the WebViewClient directly replays the redirect. The fragment carries the token
        // "in-token", which the tests then expect as the stored access token.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://localhost/success?state=" + state + "#access_token=in-token");
        return activity;
    }

    /** The action of the activity that the sign-in-again notification opens. */
    String retryAction() {
        // Reads the intent of the notification posted under id 6300 and returns its action.
        return notified(6300).getAction();
    }

    /**
     * Builds one post in the API's shape. The id is reused in the link and image URLs,
     * created_time is fixed in seconds, likes count 3 and comments count 1.
     */
    static String post(String id, String type, String userId, String userName, String caption) {
        return "{'id':'" + id + "','created_time':'1700000000','type':'" + type + "','link':'https://example.com/"
                + id + "','images':{'standard_resolution':{'url':'https://img.example.com/" + id + ".jpg',"
                + "'width':640,'height':640},'thumbnail':{'url':'https://img.example.com/" + id + "_t.jpg'}},"
                + "'user':{'id':'" + userId + "','username':'" + userName + "'},'caption':{'text':'" + caption + "'},"
                + "'location':{'name':'Beach','latitude':37.5,'longitude':127.0},'likes':{'count':3},'comments':{'count':1}}";
    }

    SnsInToken token() {
        // The token object shared with the app code under "instagram", so the tests can set it and
        // read it back.
        return SnsTestSupport.token("instagram");
    }

    /** The state after a sign-in: the account and its token. */
    Account signIn() {
        // Skips the web login: the account is added through the shadow AccountManager and the
        // token is set directly, so no user_basic_info row exists afterwards.
        Account account = new Account("ann", TYPE);
        shadowOf(am).addAccount(account);
        token().setAccessTokenNExpires("in-token");
        return account;
    }

    /**
     * Table names resolve under PROVIDER; the one-argument-shorter form passes a null selection.
     */
    String single(String table, String column) {
        return single(Uri.parse(PROVIDER + table), column);
    }

    String single(Uri uri, String column) {
        return SnsTestSupport.single(uri, column, null);
    }
}
