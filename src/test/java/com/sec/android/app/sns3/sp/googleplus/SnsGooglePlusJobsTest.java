/*
 * Each test builds device state with signedIn, or with a device Google account plus its token. It
 * registers JSON for the people, activities or Places paths and then drives one job: the sign-in
 * activity, account-change broadcasts, the bound SnsGpService or token service, a sync adapter, a
 * provider query or a request broadcast. Callback answers arrive on another thread and are handed
 * over through AtomicReference holders that waitFor polls. Broadcasts, provider rows, token state
 * and notifications are read afterwards. Web responses are registered before a job starts, since
 * the job reads them while it runs.
 */
package com.sec.android.app.sns3.sp.googleplus;

import static com.sec.android.app.sns3.SnsTestSupport.addAccountIntent;
import static com.sec.android.app.sns3.SnsTestSupport.addedAccount;
import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.bind;
import static com.sec.android.app.sns3.SnsTestSupport.count;
import static com.sec.android.app.sns3.SnsTestSupport.first;
import static com.sec.android.app.sns3.SnsTestSupport.lastBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.remote;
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
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.auth.sp.googleplus.SnsAccountGpAuth;
import com.sec.android.app.sns3.auth.sp.googleplus.SnsAccountGpAuthSSOActivity;
import com.sec.android.app.sns3.auth.sp.googleplus.SnsAccountGpSyncSetupActivity;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpService;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpServiceForAuthToken;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpToken;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackFeeds;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackPlaceDetails;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.api.ISnsGooglePlusCallbackUser;
import com.sec.android.app.sns3.svc.sp.googleplus.auth.api.ISnsGooglePlusCallbackMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.googleplus.auth.api.ISnsGooglePlusForAuthToken;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFeed;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearbyItem;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseUser;
import com.sec.android.app.sns3.sync.sp.googleplus.SnsGpSyncAdapterCallService;
import com.sec.android.app.sns3.sync.sp.googleplus.SnsGpSyncAdapterProfileFeedService;
import com.sec.android.app.sns3.sync.sp.googleplus.SnsGpSyncAdapterProfileService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * The Google+ jobs, each started where Android starts it, on data put into the web API stand-in.
 * The test plays Android's part: the device's Google account and its token, the account manager
 * calling the app's authenticator, the sync manager calling a sync adapter, and another app
 * binding a service (calls then cross in Parcels, as between processes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public class SnsGooglePlusJobsTest {

    /**
     * Host of the people and activities paths; PLACES is the host of the Places search and details
     * paths.
     */
    static final String GP = "www.googleapis.com";
    static final String PLACES = "maps.googleapis.com";
    static final String EMAIL = "me@example.com";
    static final String TOKEN = "google-token";
    /**
     * The id 111 matches the user_id row that signedIn writes. The primary placesLived value
     * becomes the me-profile address, and the organization name becomes mWork.
     */
    static final String ME = "{\"id\":\"111\",\"displayName\":\"Gp User\",\"birthday\":\"1980-02-03\","
            + "\"image\":{\"url\":\"https://img/111\"},\"placesLived\":[{\"value\":\"Seoul\",\"primary\":true}],"
            + "\"emails\":[{\"value\":\"me@example.com\",\"primary\":true}],\"organizations\":[{\"name\":\"ACME\"}]}";
    /**
     * One public post. plusoners totalItems 5 comes out as the likes count "5". The last two
     * characters close the items array and the body, which the attachments test strips.
     */
    static final String FEED = "{\"items\":[{\"id\":\"p1\",\"title\":\"Hello\",\"updated\":\"2015-03-01T10:00:00.000Z\","
            + "\"verb\":\"post\",\"actor\":{\"id\":\"111\",\"displayName\":\"Gp User\",\"url\":\"https://plus/111\","
            + "\"image\":{\"url\":\"https://img/111\"}},\"object\":{\"objectType\":\"note\",\"url\":\"https://plus/p1\","
            + "\"replies\":{\"totalItems\":2,\"selfLink\":\"r\"},\"plusoners\":{\"totalItems\":5,\"selfLink\":\"p\"},"
            + "\"resharers\":{\"totalItems\":1,\"selfLink\":\"s\"}}}]}";
    /**
     * One Places result; the tests reuse it with the name swapped, so each search kind can be told
     * apart.
     */
    static final String PLACE = "{\"geometry\":{\"location\":{\"lat\":37.5,\"lng\":127.0}},\"icon\":\"i\",\"id\":\"pl1\","
            + "\"name\":\"Cafe\",\"reference\":\"ref1\",\"types\":[\"cafe\"],\"vicinity\":\"Seoul\"}";

    Application app;
    AccountManager am;

    @Before
    public void setUp() throws Exception {
        // Clears responses left by an earlier test.
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        app = RuntimeEnvironment.getApplication();
        am = AccountManager.get(app);
        // Registers sync adapters for the Google+ account type and for the life, call and profiles
        // authorities that the tests sync or check for syncability.
        SnsTestSupport.syncAdapters(SnsGooglePlus.ACCOUNT_TYPE, "com.sec.android.app.sns3.life", "com.sec.android.app.sns3.call",
                "com.sec.android.app.sns3.profiles");
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    @Test
    public void addsTheAccountFromTheDevicesGoogleAccount() throws Exception {
        // The device's Google account and its token for SCOPES are what the sign-in reads; no
        // Google+ account exists yet.
        Account google = new Account(EMAIL, SnsGooglePlus.GOOGLE_ACCOUNT_TYPE);
        shadowOf(am).addAccount(google);
        am.setAuthToken(google, SnsAccountGpAuth.SCOPES, TOKEN);
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me", 200, ME);

        // Settings asks the authenticator, which answers with the sign-in screen.
        Intent signIn = addAccountIntent(SnsGooglePlus.ACCOUNT_TYPE);
        // setup() brings the activity up, and it starts the account chooser for a result.
        Activity activity = Robolectric.buildActivity(SnsAccountGpAuthSSOActivity.class, signIn).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answering the chooser with the account name picks the Google account added above.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, EMAIL));

        // The account manager hands the app's addAccount options to its authenticator.
        Account account = addedAccount(SnsGooglePlus.ACCOUNT_TYPE);
        // The new account is named after the chosen Google account.
        assertEquals(EMAIL, account.name);
        assertNotNull(lastBroadcast("com.sec.android.app.sns.ACTION_SNS_GOOGLEPLUS_LOGGED_IN"));
        // The token is the one the device's Google account holds for SCOPES.
        assertEquals(TOKEN, token().getAccessToken());
        assertTrue(SnsTestSupport.await(() -> count(SnsGooglePlusDB.UserGpBasicInfo.CONTENT_URI) == 1, 20000)); // written after addAccount returns
        assertEquals("111", first(SnsGooglePlusDB.UserGpBasicInfo.CONTENT_URI, "user_id"));
        // The new account is made syncable (state 1) for both the life and call authorities.
        assertEquals(1, ContentResolver.getIsSyncable(account, "com.sec.android.app.sns3.life"));
        assertEquals(1, ContentResolver.getIsSyncable(account, "com.sec.android.app.sns3.call"));
        // After the account is added, the activity goes on to the sync setup screen.
        assertEquals(SnsAccountGpSyncSetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void removesTheAccountAndItsDataWhenTheGoogleAccountGoesAway() throws Exception {
        Account google = new Account(EMAIL, SnsGooglePlus.GOOGLE_ACCOUNT_TYPE);
        shadowOf(am).addAccount(google);
        am.setAuthToken(google, SnsAccountGpAuth.SCOPES, TOKEN);
        Account account = signedIn();
        // A friend row is inserted so the test can see that removal clears friend data too.
        ContentValues friend = new ContentValues();
        friend.put("profile_id", "f1");
        app.getContentResolver().insert(SnsGooglePlusDB.FriendsProfileInfo.CONTENT_URI, friend);
        // The check-account broadcast is handled, with the looper idled, before the Google account
        // is removed.
        app.sendBroadcast(new Intent("com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT"));
        ShadowLooper.idleMainLooper();

        // Removing the device's Google account and then sending the accounts-changed broadcast is
        // what takes the Google+ account away.
        am.removeAccountExplicitly(google);
        app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(0, am.getAccountsByType(SnsGooglePlus.ACCOUNT_TYPE).length);
        // The account manager asked the authenticator before the account went.
        List<Object> answers = ShadowAccountManagerService.answers();
        // The last answer the authenticator gave carries KEY_BOOLEAN_RESULT true.
        assertTrue(((Bundle) answers.get(answers.size() - 1)).getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertNotNull(lastBroadcast("com.sec.android.app.sns.ACTION_SNS_GOOGLEPLUS_LOGGED_OUT"));
        // The token and both user and friend tables are cleared along with the account.
        assertNull(token().getAccessToken());
        assertEquals(0, count(SnsGooglePlusDB.UserGpBasicInfo.CONTENT_URI));
        assertEquals(0, count(SnsGooglePlusDB.FriendsProfileInfo.CONTENT_URI));
    }

    @Test
    public void anotherAppGetsUserFeedAndProfileFromTheBoundService() throws Exception {
        signedIn();
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me", 200, ME);
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me/activities/public", 200, FEED);
        ISnsGooglePlus gp = ISnsGooglePlus.Stub.asInterface(bind(SnsGpService.class, ISnsGooglePlus.class.getName()));

        // There is one holder per call; the three requests run at the same time and each is waited
        // for separately.
        final AtomicReference<SnsGpResponseUser> user = new AtomicReference<SnsGpResponseUser>();
        gp.getUser(ISnsGooglePlusCallbackUser.Stub.asInterface(remote(new ISnsGooglePlusCallbackUser.Stub() {
            @Override
            public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseUser r) {
                user.set(r);
            }
        })));
        final AtomicReference<SnsGpResponseFeed> feed = new AtomicReference<SnsGpResponseFeed>();
        gp.getFeed(ISnsGooglePlusCallbackFeeds.Stub.asInterface(remote(new ISnsGooglePlusCallbackFeeds.Stub() {
            @Override
            public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseFeed r) {
                feed.set(r);
            }
        })));
        final AtomicReference<SnsGpResponseProfile> profile = new AtomicReference<SnsGpResponseProfile>();
        gp.getProfile(ISnsGooglePlusCallbackProfile.Stub.asInterface(remote(new ISnsGooglePlusCallbackProfile.Stub() {
            @Override
            public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseProfile r) {
                profile.set(r);
            }
        })));

        // Once waitFor has returned a value, later reads of that holder use get directly.
        assertEquals("Gp User", waitFor(user::get).mUserName);
        assertEquals("Hello", waitFor(feed::get).mTitle);
        // The post has no location, so latitude stays null.
        assertNull(feed.get().mLatitude);
        // The likes count is plusoners totalItems, kept as a string.
        assertEquals("5", feed.get().mLikesCount);
        assertEquals("me@example.com", waitFor(profile::get).mEmail);
        // Work is the organization name from the profile.
        assertEquals("ACME", profile.get().mWork);
        assertEquals("Map:" + SnsGooglePlus.ACCOUNT_TYPE, "Map:" + gp.getApplicationInfo().get("account_type"));
    }

    @Test
    public void aPhotoWithoutFullImageAndAnAlbumWithoutThumbnailsKeepEveryPostOfTheFeed() throws Exception {
        signedIn();
        // Cuts the items wrapper off FEED, the opening items prefix and the closing two
        // characters, which leaves the single post object.
        String post = FEED.substring("{\"items\":[".length(), FEED.length() - 2);
        // This text closes resharers, the last member of object, so anything appended after it
        // becomes a new member of object.
        String counts = "\"selfLink\":\"s\"}";
        // Post p1 gets a photo attachment with an image but no full image. Post p2 (every p1
        // renamed, URL included) gets an album with an empty thumbnails list.
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me/activities/public", 200, "{\"items\":["
                + post.replace(counts, counts + ",\"attachments\":[{\"objectType\":\"photo\",\"url\":\"https://plus/ph\","
                        + "\"image\":{\"url\":\"https://img/ph\"}}]") + ","
                + post.replace("p1", "p2").replace(counts, counts + ",\"attachments\":[{\"objectType\":\"album\","
                        + "\"url\":\"https://plus/al\",\"thumbnails\":[]}]") + "]}");
        ISnsGooglePlus gp = ISnsGooglePlus.Stub.asInterface(bind(SnsGpService.class, ISnsGooglePlus.class.getName()));

        final AtomicReference<SnsGpResponseFeed> feed = new AtomicReference<SnsGpResponseFeed>();
        gp.getFeed(ISnsGooglePlusCallbackFeeds.Stub.asInterface(remote(new ISnsGooglePlusCallbackFeeds.Stub() {
            @Override
            public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseFeed r) {
                feed.set(r);
            }
        })));

        assertEquals("p1", waitFor(feed::get).mPostId);
        // The first post's media URL is the photo attachment's image URL.
        assertEquals("https://img/ph", feed.get().mMediaUrl);
        // The second post is reached through mNext, so both posts were kept in the list.
        assertEquals("p2", feed.get().mNext.mPostId);
        assertEquals("album", feed.get().mNext.mObjectType);
    }

    @Test
    public void anotherAppSearchesPlacesAndGetsADetailFromTheBoundService() throws Exception {
        signedIn();
        // One results body serves all three searches, renamed per path, so the name shows which
        // endpoint answered.
        String results = "{\"status\":\"OK\",\"html_attributions\":[],\"results\":[" + PLACE + "]}";
        SnsTestSupport.put(PLACES, "GET", "/maps/api/place/nearbysearch/json", 200, results);
        SnsTestSupport.put(PLACES, "GET", "/maps/api/place/textsearch/json", 200, results.replace("Cafe", "Text"));
        SnsTestSupport.put(PLACES, "GET", "/maps/api/place/radarsearch/json", 200, results.replace("Cafe", "Radar"));
        SnsTestSupport.put(PLACES, "GET", "/maps/api/place/details/json", 200,
                "{\"status\":\"OK\",\"html_attributions\":[],\"result\":" + PLACE.replace("Cafe", "Detail") + "}");
        ISnsGooglePlus gp = ISnsGooglePlus.Stub.asInterface(bind(SnsGpService.class, ISnsGooglePlus.class.getName()));
        // Nearby search gets latitude, longitude and radius as strings.
        Bundle near = new Bundle();
        near.putString("latitude", "37.5");
        near.putString("longitude", "127.0");
        near.putString("radius", "500");

        assertEquals("Cafe", places(gp, near, 0).mPlaces.get(0).mName);
        // Text and radar searches are called with empty bundles; each is still answered from its
        // own path.
        assertEquals("Text", places(gp, new Bundle(), 1).mPlaces.get(0).mName);
        SnsGpResponseNearby radar = places(gp, new Bundle(), 2);
        assertEquals("Radar", radar.mPlaces.get(0).mName);
        // Latitude comes from geometry.location.lat and is kept as the string 37.5.
        assertEquals("37.5", radar.mPlaces.get(0).mLatitude);
        // PLACE has no opening hours, so open-now stays null.
        assertNull(radar.mPlaces.get(0).mOpenNow);
        // Registering nearbysearch again replaces the earlier body for the next call. This body
        // has no results key.
        SnsTestSupport.put(PLACES, "GET", "/maps/api/place/nearbysearch/json", 200,
                "{\"status\":\"OK\",\"html_attributions\":[]}");
        SnsGpResponseNearby none = places(gp, near, 0);
        assertEquals("OK", none.mStatus);
        // A missing results array gives an empty list, not null, while the status is still OK.
        assertTrue(none.mPlaces.isEmpty());

        final AtomicReference<SnsGpResponseNearbyItem> detail = new AtomicReference<SnsGpResponseNearbyItem>();
        Bundle reference = new Bundle();
        // The detail is requested by a result's reference string.
        reference.putString("reference", "ref1");
        gp.getPlaceDetails(reference, ISnsGooglePlusCallbackPlaceDetails.Stub.asInterface(remote(
                new ISnsGooglePlusCallbackPlaceDetails.Stub() {
                    @Override
                    public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseNearbyItem r) {
                        detail.set(r);
                    }
                })));
        assertEquals("Detail", waitFor(detail::get).mName);
    }

    @Test
    public void anotherAppGetsTheTokenAndAccountInfoFromTheTokenService() throws Exception {
        signedIn();
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me", 200, ME);
        ISnsGooglePlusForAuthToken tokens = ISnsGooglePlusForAuthToken.Stub.asInterface(
                bind(SnsGpServiceForAuthToken.class, ISnsGooglePlusForAuthToken.class.getName()));

        // Read synchronously. signedIn stored TOKEN for both values, so the access and refresh
        // entries are equal.
        Map<?, ?> info = tokens.getAuthTokenNExpires();
        assertEquals(TOKEN, info.get("access_token"));
        assertEquals(TOKEN, info.get("refresh_token"));
        // Only the presence of app_id is checked.
        assertNotNull(info.get("app_id"));
        final AtomicReference<SnsGpResponseProfile> me = new AtomicReference<SnsGpResponseProfile>();
        tokens.getMyAccountInfo(ISnsGooglePlusCallbackMyAccountInfo.Stub.asInterface(remote(
                new ISnsGooglePlusCallbackMyAccountInfo.Stub() {
                    @Override
                    public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseProfile r) {
                        me.set(r);
                    }
                })));
        // The account info comes from /plus/v1/people/me, so its name is the ME displayName.
        assertEquals("Gp User", waitFor(me::get).mUserName);
    }

    @Test
    public void profileSyncStoresTheProfileAndFriends() throws Exception {
        Account account = signedIn();
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me", 200, ME);
        // Three visible people, the third with no image; a count of 3 shows that a friend without
        // a photo is still stored.
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me/people/visible", 200, "{\"totalItems\":3,\"items\":["
                + "{\"id\":\"f1\",\"displayName\":\"Friend One\",\"url\":\"u1\",\"objectType\":\"person\",\"image\":{\"url\":\"i1\"}},"
                + "{\"id\":\"f2\",\"displayName\":\"Friend Two\",\"url\":\"u2\",\"objectType\":\"person\",\"image\":{\"url\":\"i2\"}},"
                + "{\"id\":\"f3\",\"displayName\":\"No Photo\",\"url\":\"u3\",\"objectType\":\"person\"}]}");

        sync(SnsGpSyncAdapterProfileService.class, account, "com.sec.android.app.sns3.profiles");

        // profile_name is the ME displayName.
        assertEquals("Gp User", first(SnsGooglePlusDB.UserProfileInfo.CONTENT_URI, "profile_name"));
        assertEquals(3, count(SnsGooglePlusDB.FriendsProfileInfo.CONTENT_URI));
        assertTrue(lastBroadcast("com.sec.android.app.sns3.action.SYNC_GP_PROFILES").getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void profileFeedSyncCopiesTheOwnPostsIntoLife() throws Exception {
        Account account = signedIn();
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me/activities/public", 200, FEED);

        // Run on the life authority, the adapter writes both the Google+ feed table and the life
        // timeline.
        sync(SnsGpSyncAdapterProfileFeedService.class, account, SnsLifeDB.LIFE_AUTHORITY);

        // The post title is stored as the message.
        assertEquals("Hello", first(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI, "message"));
        assertEquals("googleplus", first(SnsLifeDB.LifeTimeline.CONTENT_URI, "sp_type"));
        Intent done = lastBroadcast("com.sec.android.app.sns3.action.SYNC_GP_PROFILE_FEEDS");
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        // The finish broadcast points at the Google+ feed table, not the life timeline.
        assertEquals(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI, done.getParcelableExtra("SNS3_CONTENT_URI_PROFILE"));
    }

    @Test
    public void callSyncFinishesWithoutErrors() throws Exception {
        // No web responses are registered, and the call sync still reports no error.
        SyncResult result = sync(SnsGpSyncAdapterCallService.class, signedIn(), SnsGooglePlusDB.CALL_AUTHORITY);
        assertFalse(result.hasError());
    }

    @Test
    public void statusStreamQueryFetchesThatUsersPostsAndBroadcasts() throws Exception {
        ContentResolver.setSyncAutomatically(signedIn(), SnsGooglePlusDB.CALL_AUTHORITY, true);
        // The fetched path holds the id from the query's selection, 111.
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/111/activities/public", 200, FEED);

        // A query with update=true and a from_id selection starts the fetch. The cursor is closed
        // at once, since the outcome is reported by broadcast.
        app.getContentResolver().query(SnsGooglePlusDB.StatusStream.CONTENT_URI.buildUpon()
                .appendQueryParameter("update", "true").build(), null, "from_id=?", new String[] { "111" }, null).close();

        Intent done = awaitBroadcast("com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_UPDATED");
        assertEquals("111", done.getStringExtra("id"));
        // The success path carries result 0 and echoes the requested id.
        assertEquals(0, done.getIntExtra("result", -1));
        // The fetched post's title is stored as the status-stream message.
        assertEquals("Hello", first(SnsGooglePlusDB.StatusStream.CONTENT_URI, "message"));
    }

    @Test
    public void meProfileRequestIsAnsweredWithTheProfile() throws Exception {
        signedIn();
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me", 200, ME);

        // The request is a plain broadcast; the profile comes back in a separate broadcast.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_ME_PROFILE_REQUESTED"));

        Intent me = awaitBroadcast("com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_ME_PROFILE_UPDATED");
        assertEquals(0, me.getIntExtra("result", -1));
        assertEquals("Gp User", me.getStringExtra("name"));
        // The address is the primary placesLived value from ME.
        assertEquals("Seoul", me.getStringExtra("address"));
    }

    // ---- fault paths ----

    @Test
    public void anExpiredTokenAnswersTheCallerWithAnErrorAndAsksForANewSignIn() throws Exception {
        signedIn();
        // A 401 whose body carries the error message that the caller should receive.
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me", 401,
                "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
        ISnsGooglePlus gp = ISnsGooglePlus.Stub.asInterface(bind(SnsGpService.class, ISnsGooglePlus.class.getName()));
        final AtomicReference<Object[]> got = new AtomicReference<Object[]>();
        gp.getProfile(ISnsGooglePlusCallbackProfile.Stub.asInterface(remote(new ISnsGooglePlusCallbackProfile.Stub() {
            @Override
            public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseProfile r) {
                // The whole reply is packed into one array and set at once, so waitFor never sees
                // half of it.
                got.set(new Object[] { ok, err, b.getString("error_message"), r });
            }
        })));

        Object[] reply = waitFor(got::get);
        assertEquals(false, reply[0]);
        // The failure is reported with error code 2001, the body's message under error_message,
        // and no profile object.
        assertEquals(2001, reply[1]);
        assertEquals("Invalid Credentials", reply[2]);
        assertNull(reply[3]);
        // The stored token's state moves to 1 after the 401.
        assertEquals(1, token().getTokenState());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content intent of notification 5300 is a PendingIntent; its shadow gives back the
        // Intent it wraps.
        Intent retry = shadowOf(shadowOf(nm).getNotification(5300).contentIntent).getSavedIntent();
        assertEquals("com.sec.android.app.sns3.RETRY_SSO_GOOGLEPLUS", retry.getAction());
        // The retry intent resolves to the sign-in activity in this app.
        assertEquals(SnsAccountGpAuthSSOActivity.class.getName(),
                app.getPackageManager().resolveActivity(retry, 0).activityInfo.name);
    }

    @Test
    public void signedOutAccountInfoIsAnsweredWithAnError() throws Exception {
        // signedIn is not called here, so there is no account or token.
        ISnsGooglePlusForAuthToken tokens = ISnsGooglePlusForAuthToken.Stub.asInterface(
                bind(SnsGpServiceForAuthToken.class, ISnsGooglePlusForAuthToken.class.getName()));
        final AtomicReference<Integer> err = new AtomicReference<Integer>();
        tokens.getMyAccountInfo(ISnsGooglePlusCallbackMyAccountInfo.Stub.asInterface(remote(
                new ISnsGooglePlusCallbackMyAccountInfo.Stub() {
                    @Override
                    public void onResponse(int id, boolean ok, int http, int e, Bundle b, SnsGpResponseProfile r) {
                        // A success is stored as -1, so it can never equal the expected error
                        // code.
                        err.set(ok ? -1 : e);
                    }
                })));
        // The holder is read after idling the main looper for 200 ms. If no answer came, err stays
        // null and the int cast below throws.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Without a sign-in, the account-info request is answered with error code 2007.
        assertEquals(2007, (int) err.get());
    }

    @Test
    public void aFailedProfileSyncReportsFailure() throws Exception {
        Account account = signedIn();
        // Both the profile and the visible-people paths fail with 500.
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me", 500, "{\"error\":{\"code\":500,\"message\":\"Backend\"}}");
        SnsTestSupport.put(GP, "GET", "/plus/v1/people/me/people/visible", 500, "{}");

        SyncResult result = sync(SnsGpSyncAdapterProfileService.class, account, "com.sec.android.app.sns3.profiles");

        assertTrue(result.hasError());
        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_GP_PROFILES").getBooleanExtra("SNS_RESULT", true));
        // No profile row is written when the profile fetch fails.
        assertEquals(0, count(SnsGooglePlusDB.UserProfileInfo.CONTENT_URI));
    }

    @Test
    public void anotherAccountsChangeKeepsTheGooglePlusAccount() {
        // The device's Google account stays present for the whole test.
        shadowOf(am).addAccount(new Account(EMAIL, SnsGooglePlus.GOOGLE_ACCOUNT_TYPE));
        signedIn();
        app.sendBroadcast(new Intent("com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT"));
        ShadowLooper.idleMainLooper();

        // Only an unrelated account type is added before the accounts-changed broadcast.
        shadowOf(am).addAccount(new Account("other", "com.example"));
        app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        // The Google+ account survives, because its Google account is still there.
        assertEquals(1, am.getAccountsByType(SnsGooglePlus.ACCOUNT_TYPE).length);
    }

    @Test
    public void aSignInLeftAtTheAccountChooserAddsNoAccount() {
        // Started without an addAccount intent; only the chooser's result matters here.
        Activity activity = Robolectric.buildActivity(SnsAccountGpAuthSSOActivity.class).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser is cancelled with no data intent.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        // The activity finishes and no Google+ account is added.
        assertTrue(activity.isFinishing());
        assertEquals(0, am.getAccountsByType(SnsGooglePlus.ACCOUNT_TYPE).length);
    }

    // ---- Android's part ----

    /** A signed-in Google+ account, as the sign-in leaves it. */
    Account signedIn() {
        Account account = new Account(EMAIL, SnsGooglePlus.ACCOUNT_TYPE);
        // The account is added directly, with no password and no user data.
        am.addAccountExplicitly(account, null, null);
        // The same TOKEN is stored as both values, which the token-service test reads back.
        token().setAccessTokenNExpires(TOKEN, TOKEN);
        // The user_id row 111 matches the id in ME and in the status-stream path.
        ContentValues user = new ContentValues();
        user.put("user_id", "111");
        app.getContentResolver().insert(SnsGooglePlusDB.UserGpBasicInfo.CONTENT_URI, user);
        return account;
    }

    static SnsGpToken token() {
        return SnsTestSupport.token("googleplus");
    }

    /**
     * kind 0 runs a nearby search, 1 a text search and anything else a radar search. The method
     * blocks in waitFor until the callback has set a non-null response.
     */
    static SnsGpResponseNearby places(ISnsGooglePlus gp, Bundle query, int kind) throws Exception {
        final AtomicReference<SnsGpResponseNearby> got = new AtomicReference<SnsGpResponseNearby>();
        ISnsGooglePlusCallbackNearby cb = ISnsGooglePlusCallbackNearby.Stub.asInterface(remote(
                new ISnsGooglePlusCallbackNearby.Stub() {
                    @Override
                    public void onResponse(int id, boolean ok, int http, int err, Bundle b, SnsGpResponseNearby r) {
                        got.set(r);
                    }
                }));
        if (kind == 0) {
            gp.getPlaceByNearbySearch(query, cb);
        } else if (kind == 1) {
            gp.getPlaceByTextSearch(query, cb);
        } else {
            gp.getPlaceByRadarSearch(query, cb);
        }
        return waitFor(got::get);
    }

    // ---- reading results ----

    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // The deadline is 15000 ms from now. The value is checked once before any sleep, so a
        // value already set is returned at once.
        long end = System.currentTimeMillis() + 15000;
        T got = value.get();
        // Polls every 10 ms until the value is non-null or the deadline passes.
        while (got == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            got = value.get();
        }
        // A value still null at the deadline fails with the message timed out.
        assertNotNull("timed out", got);
        return got;
    }
}
