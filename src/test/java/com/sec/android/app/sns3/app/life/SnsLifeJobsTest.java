/*
 * Drives the Life app's broadcast requests end to end. Each test sends a request intent, waits
 * with SnsTestSupport.awaitBroadcast for the matching update intent, and then reads the
 * LifeTimeline rows through the content provider. setUp signs in Facebook and Twitter by adding
 * accounts and setting their tokens, so every test starts with those two networks. Single tests
 * add more networks, stub web replies with SnsTestSupport.put, or seed provider rows directly.
 * lifeRows flattens the timeline into sorted text lines so each outcome is a single list
 * comparison.
 */
package com.sec.android.app.sns3.app.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpToken;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzServiceTest;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Life app asks through broadcasts; Facebook and Twitter are signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public class SnsLifeJobsTest {

    /**
     * Kept as a field so the logout test removes the very account setUp added.
     */
    static final Account TWITTER = new Account("ann", "com.sec.android.app.sns3.twitter");

    private SnsApplication app;

    @Before
    public void setUp() throws Exception {
        // The web API is reset before the test registers any replies of its own with put.
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        app = (SnsApplication) RuntimeEnvironment.getApplication();
        AccountManager am = AccountManager.get(app);
        // Facebook and Twitter each get an account of their type and then a token; tests that add
        // a network repeat both steps for it.
        am.addAccountExplicitly(new Account("Ann Lee", "com.sec.android.app.sns3.facebook"), null, null);
        am.addAccountExplicitly(TWITTER, null, null);
        SnsTestSupport.<SnsFbToken>token("facebook").setAccessTokenNExpires("fb-1", "5184000");
        SnsTestSupport.<SnsTwToken>token("twitter").setTokenInfo("tw-1", "secret-1", "42", "ann");
    }

    @Test
    public void timelineRequestFillsRowsFromBothNetworksAndAnswers() throws Exception {
        // This row is gone afterwards, so a successful refresh replaces Facebook's earlier rows
        // instead of adding to them.
        life("facebook", "stale");
        SnsTestSupport.put("graph.facebook.com", "GET", "/v2.1/me/feed", 200, "{\"data\":[{\"id\":\"4_1\","
                + "\"from\":{\"id\":\"4\",\"name\":\"Ann Lee\"},\"message\":\"hello\",\"type\":\"status\","
                + "\"created_time\":\"2014-05-01T10:00:00+0000\",\"updated_time\":\"2014-05-02T10:00:00+0000\"}]}");
        SnsTestSupport.put("api.twitter.com", "GET", "/1.1/statuses/user_timeline.json", 200, "[{\"id\":\"11\","
                + "\"text\":\"tweet\",\"created_at\":\"Wed Aug 27 13:08:45 +0000 2008\","
                + "\"user\":{\"id\":\"42\",\"name\":\"Ann\",\"screen_name\":\"ann\"},\"entities\":{}}]");

        // The work runs asynchronously after this broadcast, so the test waits for the update
        // intent rather than idling a looper.
        app.sendBroadcast(new Intent(SnsLifeResource.REQUEST_PROFILE_FEED));

        Intent done = SnsTestSupport.awaitBroadcast(SnsLifeResource.UPDATE_PROFILE_FEED);
        // RESULT defaults to false here, so a missing extra fails the test.
        assertTrue(done.getBooleanExtra(SnsLifeResource.RESULT, false));
        // Rows come from the two stubbed replies: Facebook feed id 4_1 with message hello, and
        // Twitter status 11 with text tweet.
        assertEquals(List.of("facebook 4_1 hello", "twitter 11 tweet"), lifeRows());
    }

    /**
     * With the zh-rCN qualifier the same request fills the timeline from Qzone and Sina Weibo; the
     * Facebook and Twitter accounts from setUp are still present but add no rows.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void onAChineseModelTheTimelineComesFromQzoneAndSinaWeibo() throws Exception {
        AccountManager am = AccountManager.get(app);
        am.addAccountExplicitly(new Account("me", "com.sec.android.app.sns3.qzone"), null, null);
        am.addAccountExplicitly(new Account("me", "com.sec.android.app.sns3.sinaweibo"), null, null);
        SnsTestSupport.<SnsQzToken>token("qzone").setTokenInfo("qz-1", "7776000", "OPENID7");
        SnsTestSupport.<SnsSwToken>token("sinaweibo").setTokenInfo("sw-1", "7776000", "1904178193");
        SnsTestSupport.put("openmobile.qq.com", "GET", "/qzone/mobile/get_friends_feeds", 200, SnsQzServiceTest.FEEDS);
        SnsTestSupport.put("api.weibo.com", "GET", "/2/statuses/user_timeline.json", 200, "{\"statuses\":[{\"id\":\"3571\","
                + "\"text\":\"hello weibo\",\"created_at\":\"Wed May 01 12:00:00 +0800 2013\",\"user\":{\"id\":\"1904178193\"}}]}");

        app.sendBroadcast(new Intent(SnsLifeResource.REQUEST_PROFILE_FEED));

        assertTrue(SnsTestSupport.awaitBroadcast(SnsLifeResource.UPDATE_PROFILE_FEED).getBooleanExtra(SnsLifeResource.RESULT, false));
        // The Qzone row f1 with message mine comes from the shared SnsQzServiceTest.FEEDS reply.
        assertEquals(List.of("qzone f1 mine", "sinaweibo 3571 hello weibo"), lifeRows());
    }

    @Test
    public void aNetworkThatFailsLeavesTheOthersRowsAndTheAnswer() throws Exception {
        // Facebook answers 500 with an error body while Twitter succeeds.
        SnsTestSupport.put("graph.facebook.com", "GET", "/v2.1/me/feed", 500, "{\"error\":{\"message\":\"down\",\"code\":2}}");
        SnsTestSupport.put("api.twitter.com", "GET", "/1.1/statuses/user_timeline.json", 200, "[{\"id\":\"11\","
                + "\"text\":\"tweet\",\"created_at\":\"Wed Aug 27 13:08:45 +0000 2008\","
                + "\"user\":{\"id\":\"42\",\"name\":\"Ann\",\"screen_name\":\"ann\"},\"entities\":{}}]");

        app.sendBroadcast(new Intent(SnsLifeResource.REQUEST_PROFILE_FEED));

        // One failing network still yields RESULT true, and only the Twitter row is stored.
        assertTrue(SnsTestSupport.awaitBroadcast(SnsLifeResource.UPDATE_PROFILE_FEED).getBooleanExtra(SnsLifeResource.RESULT, false));
        assertEquals(List.of("twitter 11 tweet"), lifeRows());
    }

    @Test
    public void aCachedGooglePlusPostWithoutATypeStillReachesTheTimeline() throws Exception {
        // The Google+ web reply below holds no items, so the expected timeline row can only come
        // from the cached UserGpFeedInfo row.
        AccountManager.get(app).addAccountExplicitly(new Account("me@example.com", "com.sec.android.app.sns3.googleplus"), null, null);
        SnsTestSupport.<SnsGpToken>token("googleplus").setAccessTokenNExpires("gp-1", "gp-1");
        // The cached row sets post_id, message and timestamp_utc but no post type.
        ContentValues cached = new ContentValues();
        cached.put("post_id", "g1");
        cached.put("message", "older post");
        cached.put("timestamp_utc", "2015-03-01T10:00:00.000Z");
        app.getContentResolver().insert(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI, cached);
        SnsTestSupport.put("www.googleapis.com", "GET", "/plus/v1/people/me/activities/public", 200, "{\"items\":[]}");

        app.sendBroadcast(new Intent(SnsLifeResource.REQUEST_PROFILE_FEED));

        assertTrue(SnsTestSupport.awaitBroadcast(SnsLifeResource.UPDATE_PROFILE_FEED).getBooleanExtra(SnsLifeResource.RESULT, false));
        assertEquals(List.of("googleplus g1 older post"), lifeRows());
    }

    @Test
    public void loggedInUserRequestAnswersTheUserIds() throws Exception {
        // Facebook's id is read from user_id in its User table and Twitter's from user_name in
        // UserTwBasicInfo; the answer maps each network name to that value.
        ContentValues fb = new ContentValues();
        fb.put("user_id", "4");
        app.getContentResolver().insert(SnsFacebookDB.User.CONTENT_URI, fb);
        ContentValues tw = new ContentValues();
        tw.put("user_name", "ann");
        app.getContentResolver().insert(SnsTwitterDB.UserTwBasicInfo.CONTENT_URI, tw);

        app.sendBroadcast(new Intent(SnsLifeResource.REQUEST_LOGGEDIN_USERID));

        Intent done = SnsTestSupport.awaitBroadcast(SnsLifeResource.UPDATE_LOGGEDIN_USERID);
        // The extra is compared with Map.equals, so entry order does not matter.
        assertEquals(Map.of("facebook", "4", "twitter", "ann"), done.getSerializableExtra("userIds"));
    }

    @Test
    public void loggedInUserRequestAnswersWhenASignedInNetworkHasNoUserRow() throws Exception {
        // Twitter is signed in from setUp but has no basic info row; the answer still arrives and
        // simply leaves Twitter out.
        ContentValues fb = new ContentValues();
        fb.put("user_id", "4");
        app.getContentResolver().insert(SnsFacebookDB.User.CONTENT_URI, fb);

        app.sendBroadcast(new Intent(SnsLifeResource.REQUEST_LOGGEDIN_USERID));

        Intent done = SnsTestSupport.awaitBroadcast(SnsLifeResource.UPDATE_LOGGEDIN_USERID);
        assertEquals(Map.of("facebook", "4"), done.getSerializableExtra("userIds"));
    }

    @Test
    public void oneNetworksLogoutKeepsTheOthersLifeRows() throws Exception {
        // Rows go straight into the provider, so neither network needs a web reply.
        life("facebook", "f1");
        life("twitter", "t1");

        // Removal runs without a callback or handler, and the cleanup of Twitter's rows happens
        // asynchronously.
        AccountManager.get(app).removeAccount(TWITTER, null, null);

        // Polls for up to 5000 ms until a row has gone. The facebook row keeps a null message
        // because life inserts none.
        assertTrue(SnsTestSupport.await(() -> lifeRows().size() < 2, 5000));
        assertEquals(List.of("facebook f1 null"), lifeRows());
    }

    /**
     * Inserts a bare LifeTimeline row with only sp_type and post_id, leaving message null.
     */
    private void life(String sp, String postId) {
        ContentValues row = new ContentValues();
        row.put("sp_type", sp);
        row.put("post_id", postId);
        app.getContentResolver().insert(SnsLifeDB.LifeTimeline.CONTENT_URI, row);
    }

    private List<String> lifeRows() {
        List<String> rows = new ArrayList<String>();
        // Ordering by sp_type then post_id makes the list independent of insertion order, for
        // example facebook before twitter and f1 before stale.
        try (Cursor c = app.getContentResolver().query(SnsLifeDB.LifeTimeline.CONTENT_URI, null, null, null, "sp_type, post_id")) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndexOrThrow("sp_type")) + " " + c.getString(c.getColumnIndexOrThrow("post_id"))
                        + " " + c.getString(c.getColumnIndexOrThrow("message")));
            }
        }
        return rows;
    }
}
