/*
 * Drives the Foursquare service, auth-token service and sync adapters through their Android entry
 * points (bound AIDL interfaces, sync runs, broadcasts and provider queries) and checks what they
 * return or write. Each test signs in or sets up an account, registers JSON replies for API paths
 * with SnsTestSupport.put, then triggers the job. Remote callbacks store their result in a shared
 * array, and SnsTestSupport.await polls until the slots are filled or the timeout passes. Results
 * are then checked on the callback objects, the provider rows (through single and count) and the
 * last broadcast intents.
 */
package com.sec.android.app.sns3.sp.foursquare;

import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.bind;
import static com.sec.android.app.sns3.SnsTestSupport.count;
import static com.sec.android.app.sns3.SnsTestSupport.json;
import static com.sec.android.app.sns3.SnsTestSupport.lastBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.remote;
import static com.sec.android.app.sns3.SnsTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsService;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsServiceForAuthToken;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquare;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackCategory;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackFeeds;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackRecommendedVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackSuggestCompletion;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackUser;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackVenuesPhotos;
import com.sec.android.app.sns3.svc.sp.foursquare.auth.api.ISnsFourSquareCallbackMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.foursquare.auth.api.ISnsFourSquareForAuthToken;
import com.sec.android.app.sns3.svc.sp.foursquare.response.Category;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFeed;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseRecommendedVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenuesPhotos;
import com.sec.android.app.sns3.sync.sp.foursquare.SnsFsSyncAdapterProfileFeedService;
import com.sec.android.app.sns3.sync.sp.foursquare.SnsFsSyncAdapterProfileService;

import org.junit.Test;

import java.util.Map;

/** The Foursquare service and sync jobs, each started where Android starts it, on data in the web stand-in. */
public class SnsFourSquareJobsTest extends SnsFourSquareTestBase {
    @Test
    public void anotherAppGetsTheUserAndProfileFromSnsFsService() throws Exception {
        // The reply for /v2/users/self is registered after binding but before any call, because
        // both getUser and getProfile read that same path.
        signIn();
        ISnsFourSquare fs = bindFs();
        SnsTestSupport.put(API, "GET", "/v2/users/self", 200, json(OK + "{'user':{'id':'u1','firstName':'Ann',"
                + "'lastName':'Lee','bio':'Hi','contact':{'email':'ann@example.com'}," + PHOTO + ","
                + "'checkins':{'count':1,'items':[" + CHECKIN + "]}}}}"));

        // Slot 0 receives the getUser answer and slot 1 the getProfile answer; null means the
        // callback has not run yet, so one await can cover both calls.
        final Object[] got = new Object[2];
        // The stub is passed through remote and then Stub.asInterface, so the service receives a
        // binder proxy rather than the local object.
        fs.getUser(ISnsFourSquareCallbackUser.Stub.asInterface(remote(new ISnsFourSquareCallbackUser.Stub() {
            public void onResponse(int id, boolean ok, int http, int err, Bundle reason, SnsFsResponseUser user) {
                got[0] = user;
            }
        })));
        fs.getProfile(ISnsFourSquareCallbackUser.Stub.asInterface(remote(new ISnsFourSquareCallbackUser.Stub() {
            public void onResponse(int id, boolean ok, int http, int err, Bundle reason, SnsFsResponseUser user) {
                got[1] = user;
            }
        })));
        // The callbacks may run on another thread, so the test polls for up to 20000 ms instead of
        // reading the array right away.
        assertTrue(SnsTestSupport.await(() -> got[0] != null && got[1] != null, 20000));

        SnsFsResponseUser user = (SnsFsResponseUser) got[0];
        assertEquals("u1", user.mUserID);
        // The formatted name is expected to join firstName and lastName with one space.
        assertEquals("Ann Lee", user.mFormattedName);
        assertEquals("https://img.example.com/100x100/p.jpg", user.mPhotoUrl);
        assertEquals("ann@example.com", user.mContact.mEmail);
        // The profile answer carries the JSON bio field as mAboutMe.
        assertEquals("Hi", ((SnsFsResponseUser) got[1]).mAboutMe);
        // getApplicationInfo answers synchronously with a map, with no callback or API reply
        // needed.
        Map<?, ?> info = fs.getApplicationInfo();
        assertEquals("x-oauthflow-foursquare://callback", info.get("redirect_uri"));
    }

    @Test
    public void aUserWhoseCheckinsAreCountedButNotListedIsStillAnswered() throws Exception {
        signIn();
        ISnsFourSquare fs = bindFs();
        // The checkins object has a count but no items array, so parsing must tolerate a missing
        // list.
        SnsTestSupport.put(API, "GET", "/v2/users/self", 200, json(OK + "{'user':{'id':'u1','firstName':'Ann',"
                + "'lastName':'Lee'," + PHOTO + ",'checkins':{'count':1}}}}"));

        final Object[] got = new Object[2];
        fs.getUser(ISnsFourSquareCallbackUser.Stub.asInterface(remote(new ISnsFourSquareCallbackUser.Stub() {
            public void onResponse(int id, boolean ok, int http, int err, Bundle reason, SnsFsResponseUser user) {
                // The user is stored before the ok flag because await only watches slot 0; if the
                // order were reversed, the wait could end while slot 1 was still null.
                got[1] = user;
                got[0] = ok;
            }
        })));
        assertTrue(SnsTestSupport.await(() -> got[0] != null, 20000));

        // got[0] holds a boxed Boolean, so it is compared with true through assertEquals rather
        // than assertTrue.
        assertEquals(true, got[0]);
        assertEquals("u1", ((SnsFsResponseUser) got[1]).mUserID);
    }

    @Test
    public void anotherAppGetsTheCheckinFeedAndVenuesFromSnsFsService() throws Exception {
        signIn();
        ISnsFourSquare fs = bindFs();
        SnsTestSupport.put(API, "GET", "/v2/users/self/checkins", 200,
                json(OK + "{'checkins':{'count':1,'items':[" + CHECKIN + "]}}}"));
        SnsTestSupport.put(API, "GET", "/v2/venues/search", 200, json(OK + "{'venues':[" + VENUE + "]}}"));
        SnsTestSupport.put(API, "GET", "/v2/venues/trending", 200, json(OK + "{'venues':[" + VENUE + "]}}"));
        SnsTestSupport.put(API, "GET", "/v2/venues/suggestcompletion", 200, json(OK + "{'minivenues':[" + VENUE + "]}}"));
        SnsTestSupport.put(API, "GET", "/v2/venues/explore", 200, json(OK + "{'headerLocation':'Seoul',"
                + "'headerFullLocation':'Seoul','headerLocationGranularity':'city','totalResults':1,'groups':[{"
                + "'type':'Recommended Places','name':'recommended','items':[{'venue':" + VENUE + ","
                + "'tips':[{'text':'Try the latte','canonicalUrl':'https://example.com/t'}]}]}]}}"));
        SnsTestSupport.put(API, "GET", "/v2/venues/v1/photos", 200, json(OK + "{'photos':{'count':1,'items':[{"
                + "'id':'ph1','createdAt':1700000000,'prefix':'https://img.example.com/','suffix':'/v.jpg',"
                + "'width':640,'height':480,'visibility':'public'}]}}}"));

        // Slot 0 holds the feed, slots 1 to 3 the search, trending and suggest-completion venue
        // lists, slot 4 the explore answer and slot 5 the venue photos.
        final Object[] got = new Object[6];
        fs.getFeed(ISnsFourSquareCallbackFeeds.Stub.asInterface(remote(new ISnsFourSquareCallbackFeeds.Stub() {
            public void onResponse(int id, boolean ok, int http, int err, Bundle reason, SnsFsResponseFeed feed) {
                got[0] = feed;
            }
        })));
        // The "near" place and the "query" text, which contains an ampersand, are checked below
        // against the parameters the API actually received.
        Bundle search = near("Busan, KR");
        search.putString("query", "books & tea");
        fs.getVenues(search, venues(got, 1));
        // at builds the latitude and longitude Bundle that trending and suggest-completion take
        // instead of a "near" place.
        fs.getTrendingVenues(at(37.5, 127.0), venues(got, 2));
        Bundle query = at(37.5, 127.0);
        query.putString("query", "Blue");
        fs.getSuggestCompletion(query, ISnsFourSquareCallbackSuggestCompletion.Stub.asInterface(remote(
                new ISnsFourSquareCallbackSuggestCompletion.Stub() {
                    public void onResponse(int id, boolean ok, int http, int err, Bundle r, SnsFsResponseVenues v) {
                        got[3] = v;
                    }
                })));
        fs.getRecommendedVenues(near("Seoul"), ISnsFourSquareCallbackRecommendedVenues.Stub.asInterface(remote(
                new ISnsFourSquareCallbackRecommendedVenues.Stub() {
                    public void onResponse(int id, boolean ok, int http, int err, Bundle r,
                            SnsFsResponseRecommendedVenues v) {
                        got[4] = v;
                    }
                })));
        Bundle venue = new Bundle();
        venue.putString("venueId", "v1");
        fs.getVenuesPhotos(venue, ISnsFourSquareCallbackVenuesPhotos.Stub.asInterface(remote(
                new ISnsFourSquareCallbackVenuesPhotos.Stub() {
                    public void onResponse(int id, boolean ok, int http, int err, Bundle r, SnsFsResponseVenuesPhotos p) {
                        got[5] = p;
                    }
                })));
        // All six calls run concurrently, so a single wait covers them; any slot left null after
        // 20000 ms fails the test.
        assertTrue(SnsTestSupport.await(() -> got[0] != null && got[1] != null && got[2] != null
                && got[3] != null && got[4] != null && got[5] != null, 20000));

        SnsFsResponseFeed feed = (SnsFsResponseFeed) got[0];
        assertEquals("k1", feed.mCheckIn_Id);
        // The feed's venue text only has to start with the venue name, which allows extra text
        // after it.
        assertTrue(feed.mVenue.startsWith("Blue Cup"));
        // Slots 1 to 3 all hold SnsFsResponseVenues, even though suggest-completion reads a
        // "minivenues" array instead of "venues".
        for (int i = 1; i <= 3; i++) {
            assertEquals("Blue Cup", ((SnsFsResponseVenues) got[i]).mVenues.get(0).mName);
        }
        // queried returns the parameters of each request to the path; index 0 is the first search
        // request.
        Map<String, String> sent = SnsTestSupport.queried(API, "/v2/venues/search").get(0);
        assertEquals("Busan, KR", sent.get("near"));
        // The value comes back whole, so the ampersand was not taken as a parameter separator.
        assertEquals("books & tea", sent.get("query"));
        SnsFsResponseRecommendedVenues explore = (SnsFsResponseRecommendedVenues) got[4];
        // The explore answer flattens group items, and their first tip text lands on the first
        // explore value.
        assertEquals("Try the latte", explore.mExploreValues.get(0).mTipsText);
        assertEquals("ph1", ((SnsFsResponseVenuesPhotos) got[5]).mVenuePhotos.get(0).mItemId);
    }

    @Test
    public void categoriesAreFetchedOnceAndThenServedFromTheProvider() throws Exception {
        signIn();
        ISnsFourSquare fs = bindFs();
        SnsTestSupport.put(API, "GET", "/v2/venues/categories", 200, json(OK + "{'categories':[" + CATEGORY + "]}}"));

        // The first lookup can only be answered from the registered /v2/venues/categories reply.
        assertEquals("Cafes", category(fs, "c1").mPluralName);
        // The provider write may finish after the callback, so the row count is polled for up to
        // 5000 ms.
        assertTrue(SnsTestSupport.await(() -> count(Uri.parse(PROVIDER + "venues_categories")) == 1, 5000));

        // Clearing the registered replies means the second lookup can only succeed from the
        // venues_categories rows written above.
        SnsTestSupport.resetWebApi();
        Category cached = category(fs, "c1");
        assertEquals("https://img.example.com/cafe_bg_88.png", cached.mIconUrl);
    }

    @Test
    public void anotherAppGetsTheTokenAndAccountFromSnsFsServiceForAuthToken() throws Exception {
        signIn();
        // The auth-token service is bound by its interface name, the same way bindFs binds the
        // main service.
        ISnsFourSquareForAuthToken auth = ISnsFourSquareForAuthToken.Stub.asInterface(
                bind(SnsFsServiceForAuthToken.class, ISnsFourSquareForAuthToken.class.getName()));
        SnsTestSupport.put(API, "GET", "/v2/users/self", 200, json(OK + "{'user':{'id':'u1','firstName':'Ann',"
                + "'lastName':'Lee','contact':{'email':'ann@example.com'}," + PHOTO + ",'checkins':{'count':0}}}}"));

        // getAuthTokenInfo answers synchronously, while getMyAccountInfo answers through its
        // callback after the /v2/users/self request.
        assertEquals("tok", auth.getAuthTokenInfo().get("access_token"));
        final SnsFsResponseMyAccountInfo[] got = new SnsFsResponseMyAccountInfo[1];
        auth.getMyAccountInfo(ISnsFourSquareCallbackMyAccountInfo.Stub.asInterface(remote(
                new ISnsFourSquareCallbackMyAccountInfo.Stub() {
                    public void onResponse(int id, boolean ok, int http, int err, Bundle r, SnsFsResponseMyAccountInfo i) {
                        got[0] = i;
                    }
                })));
        assertTrue(SnsTestSupport.await(() -> got[0] != null, 20000));
        assertEquals("ann@example.com", got[0].mEmail);
        assertEquals("Lee", got[0].mUserLastName);
    }

    @Test
    public void profileSyncWritesTheProfileAndFriendsAndBroadcasts() throws Exception {
        // The returned Account is passed to each sync run below.
        Account account = signIn();
        SnsTestSupport.put(API, "GET", "/v2/users/self", 200, json(OK + "{'user':{'id':'u1','firstName':'Ann',"
                + "'lastName':'Lee','bio':'Hi'," + PHOTO + ",'checkins':{'count':0}}}}"));
        SnsTestSupport.put(API, "GET", "/v2/users/self/friends", 200, json(OK + "{'friends':{'count':1,'items':[{"
                + "'id':'u2','firstName':'Bo','lastName':'Kim','relationship':'friend'," + PHOTO + "}]}}}"));

        // sync runs the adapter service for this account and the PROFILES authority; its replies
        // come from the two paths registered above.
        sync(SnsFsSyncAdapterProfileService.class, account, PROFILES);

        assertEquals("Ann Lee", single("user_profile_info", "formatted_name"));
        assertEquals("Bo Kim", single("friends_profile_info", "formatted_name"));
        assertEquals("https://img.example.com/100x100/p.jpg", single("friends_profile_info", "image_url"));
        Intent done = lastBroadcast("com.sec.android.app.sns3.action.SYNC_FS_PROFILES");
        // The default is false, so a broadcast missing SNS_RESULT also fails the check.
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        assertEquals(Uri.parse(PROVIDER + "user_profile_info"), done.getParcelableExtra("SNS3_CONTENT_URI_PROFILE"));

        // A second run with an empty friends list must leave no friend rows, so the sync replaces
        // earlier rows rather than keeping them.
        SnsTestSupport.put(API, "GET", "/v2/users/self/friends", 200, json(OK + "{'friends':{'count':0,'items':[]}}}"));
        sync(SnsFsSyncAdapterProfileService.class, account, PROFILES);
        assertEquals(0, count(Uri.parse(PROVIDER + "friends_profile_info")));
    }

    @Test
    public void profileFeedSyncCopiesTheCheckinsToTheLifeTimeline() throws Exception {
        Account account = signIn();
        SnsTestSupport.put(API, "GET", "/v2/users/self/checkins", 200,
                json(OK + "{'checkins':{'count':1,'items':[" + CHECKIN + "]}}}"));

        // The profile-feed adapter is synced under the LIFE authority, and its rows are read back
        // from that authority's timeline.
        sync(SnsFsSyncAdapterProfileFeedService.class, account, LIFE);

        Uri timeline = Uri.parse("content://" + LIFE + "/timeline");
        assertEquals("k1", single(timeline, "post_id"));
        // Each copied checkin is tagged with the service type, alongside its id and category name.
        assertEquals("foursquare", single(timeline, "sp_type"));
        assertEquals("Cafe", single(timeline, "category_name"));
        assertTrue(lastBroadcast("com.sec.android.app.sns3.action.SYNC_FS_PROFILE_FEEDS").getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void homeFeedAnswersItsBroadcastWithTheFriendsCheckins() throws Exception {
        signIn();
        SnsTestSupport.put(API, "GET", "/v2/checkins/recent", 200, json(OK + "{'recent':[" + CHECKIN + "]}}"));

        // The home feed job is started only by this broadcast, and its answer is awaited as a
        // separate broadcast.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_FOURSQUARE_FEED_REQUESTED"));

        Intent done = awaitBroadcast("com.sec.android.app.sns.home.ACTION_FOURSQUARE_FEED_UPDATED");
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        // The answer names its timeline as a string extra, which is parsed before rows are read.
        Uri timeline = Uri.parse(done.getStringExtra("SNS_CONTENT_URI"));
        assertEquals("Coffee", single(timeline, "message"));
        assertEquals("https://img.example.com/100x100/p.jpg", single(timeline, "image_url"));
    }

    @Test
    public void statusStreamAnswersItsBroadcastWithTheUsersLastCheckin() throws Exception {
        signIn();
        SnsTestSupport.put(API, "GET", "/v2/users/u2", 200, json(OK + "{'user':{'id':'u2','firstName':'Bo',"
                + "'lastName':'Kim'," + PHOTO + ",'checkins':{'count':1,'items':[" + CHECKIN + "]}}}}"));

        // Querying status_stream with update=true and a user_id selection makes the provider fetch
        // /v2/users/u2; the cursor is closed at once because the result is checked through the
        // broadcast and a later read.
        app.getContentResolver().query(Uri.parse(PROVIDER + "status_stream?update=true"), null, "user_id = ?",
                new String[] { "u2" }, null).close();

        Intent done = awaitBroadcast("com.sec.android.app.sns.profile.ACTION_FOURSQUARE_UPDATED");
        // The default of -1 separates a missing extra from the expected 0, and the id extra echoes
        // the selection argument.
        assertEquals(0, done.getIntExtra("result", -1));
        assertEquals("u2", done.getStringExtra("id"));
        assertEquals("k1", single("status_stream", "checkin_id"));
        assertEquals("Blue Cup", single("status_stream", "location_name"));
        assertEquals("1700000000000", single("status_stream", "timestamp_utc")); // millis, as the old-data purge compares
    }

    @Test
    public void aRejectedTokenFailsTheCallAndAsksToSignInAgain() throws Exception {
        signIn();
        ISnsFourSquare fs = bindFs();
        // The 401 reply carries an invalid_auth meta block, which must fail the call and also mark
        // the stored token.
        SnsTestSupport.put(API, "GET", "/v2/users/self", 401, json("{'meta':{'code':401,"
                + "'errorType':'invalid_auth','errorDetail':'OAuth token invalid or revoked.'},'response':{}}"));

        final Object[] got = new Object[2];
        fs.getUser(ISnsFourSquareCallbackUser.Stub.asInterface(remote(new ISnsFourSquareCallbackUser.Stub() {
            public void onResponse(int id, boolean ok, int http, int err, Bundle reason, SnsFsResponseUser user) {
                // ok is boxed into slot 0, so await can tell "not answered" (null) from a false
                // answer.
                got[0] = ok;
                got[1] = err;
            }
        })));
        assertTrue(SnsTestSupport.await(() -> got[0] != null, 20000));

        assertEquals(false, got[0]);
        assertEquals(2001, got[1]);
        // Besides the callback error, the rejected token changes the stored token state and raises
        // the retry action checked next.
        assertEquals(1, token().getTokenState());
        assertEquals("com.sec.android.app.sns3.RETRY_SSO_FOURSQUARE", retryAction());
    }

    @Test
    public void venueSearchWithoutASignInUsesTheAppsClientPair() throws Exception {
        // An account exists, but removeAll leaves no token, so the search must succeed without a
        // signed-in token.
        shadowOf(am).addAccount(new Account("ann@example.com", TYPE));
        token().removeAll();
        ISnsFourSquare fs = bindFs();
        SnsTestSupport.put(API, "GET", "/v2/venues/search", 200, json(OK + "{'venues':[" + VENUE + "]}}"));

        final Object[] got = new Object[1];
        // venues writes into slot 0 of this one-element array.
        fs.getVenues(near("Seoul"), venues(got, 0));
        assertTrue(SnsTestSupport.await(() -> got[0] != null, 20000));
        assertEquals("v1", ((SnsFsResponseVenues) got[0]).mVenues.get(0).mId);
    }

    @Test
    public void aFailedProfileStepSkipsFriendsAndStillBroadcastsTheFailure() throws Exception {
        Account account = signIn();
        // The user request fails with 500, while a valid friends reply stays registered so the
        // test can show it is not written.
        SnsTestSupport.put(API, "GET", "/v2/users/self", 500, "{}");
        SnsTestSupport.put(API, "GET", "/v2/users/self/friends", 200, json(OK + "{'friends':{'count':1,'items':[{"
                + "'id':'u2','firstName':'Bo','lastName':'Kim'," + PHOTO + "}]}}}"));

        SyncResult result = sync(SnsFsSyncAdapterProfileService.class, account, PROFILES);

        // The failed step is reported in the SyncResult stats, and the broadcast is still sent.
        assertTrue(result.stats.numConflictDetectedExceptions > 0);
        // The default is true here, so only an explicit false passes.
        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_FS_PROFILES").getBooleanExtra("SNS_RESULT", true));
        assertEquals(0, count(Uri.parse(PROVIDER + "friends_profile_info")));
    }

    /** Another app binding SnsFsService by its action. */
    ISnsFourSquare bindFs() {
        // The interface's class name serves as the bind action, and the returned binder is wrapped
        // as the client proxy.
        return ISnsFourSquare.Stub.asInterface(bind(SnsFsService.class, ISnsFourSquare.class.getName()));
    }

    /**
     * Builds the "near" Bundle used by venue search and recommended venues.
     */
    static Bundle near(String place) {
        Bundle b = new Bundle();
        b.putString("near", place);
        return b;
    }

    /**
     * Builds the latitude and longitude Bundle used by trending venues and suggest completion.
     */
    static Bundle at(double latitude, double longitude) {
        Bundle b = new Bundle();
        b.putDouble("latitude", latitude);
        b.putDouble("longitude", longitude);
        return b;
    }

    /**
     * Several calls can share one result array, each writing its own slot, so a single await can
     * watch all of them.
     */
    static ISnsFourSquareCallbackVenues venues(final Object[] got, final int slot) {
        return ISnsFourSquareCallbackVenues.Stub.asInterface(remote(new ISnsFourSquareCallbackVenues.Stub() {
            public void onResponse(int id, boolean ok, int http, int err, Bundle reason, SnsFsResponseVenues v) {
                got[slot] = v;
            }
        }));
    }

    /**
     * Blocks until the category callback answers (up to 20000 ms) and returns the Category; an
     * unanswered lookup fails the assert instead of returning null.
     */
    static Category category(ISnsFourSquare fs, String id) throws Exception {
        final Category[] got = new Category[1];
        fs.getCategory(id, ISnsFourSquareCallbackCategory.Stub.asInterface(remote(new ISnsFourSquareCallbackCategory.Stub() {
            public void onResponse(int reqID, boolean ok, int http, int err, Bundle reason, Category c) {
                got[0] = c;
            }
        })));
        assertTrue(SnsTestSupport.await(() -> got[0] != null, 20000));
        return got[0];
    }
}
