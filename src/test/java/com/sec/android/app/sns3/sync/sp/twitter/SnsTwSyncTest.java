/*
 * Drives each Twitter sync adapter service under Robolectric for one account and authority,
 * against canned Twitter API replies. It then checks the Twitter provider tables, the LifeTimeline
 * table, the returned SyncResult and the broadcast that ends each sync. setUp gives every test a
 * Twitter token whose user id and screen name, 42 and me, are those of the author of TWEETS. Each
 * test puts the reply for the endpoint its adapter calls, syncs, and reads columns ordered by _id,
 * so rows must come out in the reply's order. The last two tests cover failure: a rate-limited
 * reply and an expired token both end with an error in the SyncResult and a false SNS_RESULT.
 */
package com.sec.android.app.sns3.sync.sp.twitter;

import static com.sec.android.app.sns3.SnsTestSupport.column;
import static com.sec.android.app.sns3.SnsTestSupport.lastBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.notified;
import static com.sec.android.app.sns3.SnsTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.content.SyncResult;

import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The sync manager starts each Twitter sync adapter through its service's binder. */
@RunWith(RobolectricTestRunner.class)
public class SnsTwSyncTest {

    static final String API = "api.twitter.com";
    static final Account ACCOUNT = new Account("me", "com.sec.android.app.sns3.twitter");
    /**
     * Two tweets by user 42: the first has one media entity whose media_url is its picture, the
     * second has empty entities, so only the first can give a media_url.
     */
    static final String TWEETS = "[{\"id\":\"11\",\"text\":\"first\",\"created_at\":\"Wed Aug 27 13:08:45 +0000 2008\","
            + "\"user\":{\"id\":\"42\",\"name\":\"Me\",\"screen_name\":\"me\"},"
            + "\"entities\":{\"media\":[{\"media_url\":\"http://pic/1.jpg\",\"expanded_url\":\"http://t/1\"}]}},"
            + "{\"id\":\"12\",\"text\":\"second\",\"created_at\":\"Thu Aug 28 13:08:45 +0000 2008\","
            + "\"user\":{\"id\":\"42\",\"name\":\"Me\",\"screen_name\":\"me\"},\"entities\":{}}]";

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        // The last two arguments, 42 and me, match the id and screen_name of the user in TWEETS.
        SnsTestSupport.<SnsTwToken>token("twitter").setTokenInfo("access-1", "secret-1", "42", "me");
    }

    @Test
    public void homeSyncWritesTheTimelineTable() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 200, TWEETS);
        SyncResult result = sync(SnsTwSyncAdapterHomeTimelineService.class, ACCOUNT, "com.sec.android.app.sns3.home");

        assertFalse(result.hasError());
        // Ordered by _id, the messages come in the reply's order, first and then second.
        assertEquals(List.of("first", "second"), column(SnsTwitterDB.TimeLine.CONTENT_URI, "message", null, "_id"));
        // The IS NOT NULL filter keeps only rows with a picture; the second tweet has none, so one
        // URL remains.
        assertEquals(List.of("http://pic/1.jpg"),
                column(SnsTwitterDB.TimeLine.CONTENT_URI, "media_url", "media_url IS NOT NULL", "_id"));
        Intent done = lastBroadcast(SnsTwSyncResource.UPDATE_HOME_TIMELINE);
        // getBooleanExtra defaults to false here, so this passes only when SNS_RESULT is present
        // and true.
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void userTimelineSyncFillsTheLifeTimeline() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/statuses/user_timeline.json", 200, TWEETS);
        // The life authority runs the user timeline adapter, which fills Twitter's UserTimeLine
        // table and also the shared LifeTimeline.
        sync(SnsTwSyncAdapterUserTimelineService.class, ACCOUNT, "com.sec.android.app.sns3.life");

        assertEquals(List.of("first", "second"), column(SnsTwitterDB.UserTimeLine.CONTENT_URI, "message", null, "_id"));
        // Tweet ids 11 and 12 become the post_id of the twitter rows in LifeTimeline, in reply
        // order.
        assertEquals(List.of("11", "12"),
                column(SnsLifeDB.LifeTimeline.CONTENT_URI, "post_id", "sp_type = 'twitter'", "_id"));
        Intent done = lastBroadcast(SnsTwSyncResource.UPDATE_USER_TIMELINE);
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        // The broadcast also names, as a content URI extra, the table the sync filled.
        assertEquals(SnsTwitterDB.UserTimeLine.CONTENT_URI, done.getParcelableExtra("SNS3_CONTENT_URI_TIMELINE"));
    }

    @Test
    public void profileSyncKeepsTheFollowerIds() throws Exception {
        // The follower ids come as the JSON numbers 7, 8 and 9.
        SnsTestSupport.put(API, "GET", "/1.1/followers/ids.json", 200, "{\"ids\":[7,8,9]}");
        sync(SnsTwSyncAdapterProfileService.class, ACCOUNT, "com.sec.android.app.sns3.profiles");

        // They are kept as the strings "7", "8" and "9" in profile_id, one row each, in reply
        // order.
        assertEquals(List.of("7", "8", "9"),
                column(SnsTwitterDB.FriendsProfileInfo.CONTENT_URI, "profile_id", null, "_id"));
        assertTrue(lastBroadcast(SnsTwSyncResource.UPDATE_PROFILES).getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void timelineSyncOfTheTwitterProviderRunsItsCommand() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 200, TWEETS);
        // This sync runs under the Twitter provider's own authority rather than home or life. It
        // reads the same home timeline reply, writes the same TimeLine table, and broadcasts
        // SYNC_TIMELINE.
        sync(SnsTwSyncAdapterTimelineService.class, ACCOUNT, SnsTwitterDB.AUTHORITY);

        assertEquals(List.of("first", "second"), column(SnsTwitterDB.TimeLine.CONTENT_URI, "message", null, "_id"));
        assertTrue(lastBroadcast("com.sec.android.app.sns3.action.SYNC_TIMELINE").getBooleanExtra("SNS_RESULT", false));

        // the next sync is rate limited: it ends as a failed sync
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 429,
                "{\"errors\":[{\"message\":\"Rate limit exceeded\",\"code\":88}]}");
        SyncResult limited = sync(SnsTwSyncAdapterTimelineService.class, ACCOUNT, SnsTwitterDB.AUTHORITY);

        // The rate limit shows as an error in the returned SyncResult.
        assertTrue(limited.hasError());
        // The default is true here, so this passes only when SNS_RESULT is present and false.
        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_TIMELINE").getBooleanExtra("SNS_RESULT", true));
    }

    @Test
    public void syncWithAnExpiredTokenAsksToLogInAgain() throws Exception {
        // This marks the token set in setUp as expired; no reply is put for home_timeline.json in
        // this test.
        SnsTestSupport.<SnsTwToken>token("twitter").setTokenState(SnsTwToken.STATE_EXPIRED);
        SyncResult result = sync(SnsTwSyncAdapterHomeTimelineService.class, ACCOUNT, "com.sec.android.app.sns3.home");

        assertTrue(result.hasError());
        assertFalse(lastBroadcast(SnsTwSyncResource.UPDATE_HOME_TIMELINE).getBooleanExtra("SNS_RESULT", true));
        // The notification with id 2300 must carry an intent of RETRY_SSO_ACTION with RetryLogin
        // set to true.
        Intent retry = notified(2300);
        assertEquals(SnsTwSyncResource.RETRY_SSO_ACTION, retry.getAction());
        assertTrue(retry.getBooleanExtra("RetryLogin", false));
    }
}
