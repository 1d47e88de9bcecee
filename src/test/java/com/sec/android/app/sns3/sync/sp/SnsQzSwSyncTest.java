/*
 * Runs the Qzone and Sina Weibo user timeline sync adapter services under Robolectric against
 * canned web replies, and checks what lands in the provider tables and in the result broadcast.
 * Each test sets the network's token and puts a reply for that network's timeline request. It then
 * calls sync with the account and the life authority. Finally it reads the network's own
 * UserTimeLine table, the shared LifeTimeline table filtered by sp_type, and the SNS_RESULT extra
 * of the last broadcast of that sync's action. setUp calls resetWebApi and starts the command
 * manager thread before each test, ahead of any token or reply the test sets.
 */
package com.sec.android.app.sns3.sync.sp;

import static com.sec.android.app.sns3.SnsTestSupport.count;
import static com.sec.android.app.sns3.SnsTestSupport.lastBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.agent.sp.sinaweibo.db.SnsSinaweiboDB;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;
import com.sec.android.app.sns3.sync.sp.qzone.SnsQzSyncAdapterUserTimelineService;
import com.sec.android.app.sns3.sync.sp.sinaweibo.SnsSwSyncAdapterUserTimelineService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The life (user timeline) syncs of Qzone and Sina Weibo, run as the sync manager runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SnsQzSwSyncTest {
    /**
     * Every sync here is started with this authority, and both networks' rows end up in the one
     * LifeTimeline table, told apart by sp_type.
     */
    private static final String LIFE = "com.sec.android.app.sns3.life";
    /**
     * The account type names the network whose adapter runs; both accounts share the name "me".
     */
    private static final Account QZ = new Account("me", "com.sec.android.app.sns3.qzone");
    private static final Account SW = new Account("me", "com.sec.android.app.sns3.sinaweibo");
    private static final String WEIBO = "api.weibo.com";
    /**
     * One Weibo status, id 3571, whose user id 1904178193 is the one the Weibo tests give the
     * token; its bmiddle_pic value is what the life row's media_url must hold.
     */
    private static final String SW_STATUSES = "{\"statuses\":[{\"id\":\"3571\",\"text\":\"hello weibo\","
            + "\"created_at\":\"Wed May 01 12:00:00 +0800 2013\",\"bmiddle_pic\":\"http://w/p.jpg\","
            + "\"user\":{\"id\":\"1904178193\",\"name\":\"Me\"}}]}";

    private SnsApplication mApp;
    private ContentResolver mCr;

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        // The cast needs Robolectric's application to be an SnsApplication; its content resolver
        // reads the tables the syncs write.
        mApp = (SnsApplication) RuntimeEnvironment.getApplication();
        mCr = mApp.getContentResolver();
    }

    @Test
    public void qzoneSyncKeepsOwnFeedsAndCopiesThemToTheLifeTimeline() throws Exception {
        SnsTestSupport.<SnsQzToken>token("qzone").setTokenInfo("tok", "7776000", "OPENID7");
        // The reply body is the feeds document of SnsQzServiceTest, so this sync parses the same
        // feeds as that service test.
        SnsTestSupport.put("openmobile.qq.com", "GET", "/qzone/mobile/get_friends_feeds", 200,
                com.sec.android.app.sns3.svc.sp.qzone.SnsQzServiceTest.FEEDS);

        sync(SnsQzSyncAdapterUserTimelineService.class, QZ, LIFE);

        // The feeds reply must leave exactly one row in Qzone's own user timeline table.
        assertEquals(1, count(SnsQzoneDB.UserTimeLine.CONTENT_URI));
        // The sp_type filter keeps out other networks' rows, so the count of 1 is Qzone's copy
        // only.
        try (Cursor c = mCr.query(SnsLifeDB.LifeTimeline.CONTENT_URI, null, "sp_type = ?", new String[] { "qzone" }, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The life row keeps the feed key as post_id, and the feed's picture and detail link
            // as media_url and link.
            assertEquals("f1", c.getString(c.getColumnIndex("post_id")));
            assertEquals("http://q/p1.jpg", c.getString(c.getColumnIndex("media_url")));
            assertEquals("http://q/d1", c.getString(c.getColumnIndex("link")));
            // timestamp_utc is in milliseconds: 1367380800000 is 1367380800 seconds, the form of
            // the time field in the Qzone feeds shown here, times 1000.
            assertEquals(1367380800000L, c.getLong(c.getColumnIndex("timestamp_utc")));
        }
        // getBooleanExtra defaults to false here, so this passes only when the broadcast carries
        // SNS_RESULT as true.
        assertTrue(lastBroadcast("com.sec.android.app.sns3.action.SYNC_QZ_USER_TIMELINE").getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void qzoneSyncKeepsAFeedWithoutCountsAndTheShareAfterIt() throws Exception {
        SnsTestSupport.<SnsQzToken>token("qzone").setTokenInfo("tok", "7776000", "OPENID7");
        // f1 has no likecount or commentcount, and f2 carries an original block, the share of a
        // friend's post; the sync has to keep both feeds.
        SnsTestSupport.put("openmobile.qq.com", "GET", "/qzone/mobile/get_friends_feeds", 200,
                "{\"data\":{\"hostopenid\":\"OPENID7\",\"feeds\":["
                + "{\"feedkey\":\"f1\",\"summary\":\"no counts\",\"time\":\"1367380800\",\"openid\":\"OPENID7\","
                + "\"nickname\":\"Me\",\"detailparam\":\"http://q/d1\"},"
                + "{\"feedkey\":\"f2\",\"summary\":\"shared\",\"time\":\"1367384400\",\"likecount\":\"2\","
                + "\"commentcount\":\"0\",\"openid\":\"OPENID7\",\"nickname\":\"Me\",\"detailparam\":\"http://q/d2\","
                + "\"original\":{\"originalnickname\":\"Friend\",\"originalsummary\":\"theirs\"}}]}}");

        sync(SnsQzSyncAdapterUserTimelineService.class, QZ, LIFE);

        // Two rows each: neither the missing counts nor the original block drops a feed. The
        // LifeTimeline count is not filtered by sp_type, so it holds only while this test's sync
        // is its sole writer.
        assertEquals(2, count(SnsQzoneDB.UserTimeLine.CONTENT_URI));
        assertEquals(2, count(SnsLifeDB.LifeTimeline.CONTENT_URI));
    }

    @Test
    public void sinaweiboSyncWritesTheUserTimelineAndTheLifeTimeline() throws Exception {
        // The third argument, 1904178193, is the user id that the status in SW_STATUSES carries.
        SnsTestSupport.<SnsSwToken>token("sinaweibo").setTokenInfo("tok", "7776000", "1904178193");
        SnsTestSupport.put(WEIBO, "GET", "/2/statuses/user_timeline.json", 200, SW_STATUSES);

        sync(SnsSwSyncAdapterUserTimelineService.class, SW, LIFE);

        assertEquals(1, count(SnsSinaweiboDB.UserTimeLine.CONTENT_URI));
        try (Cursor c = mCr.query(SnsLifeDB.LifeTimeline.CONTENT_URI, null, "sp_type = ?", new String[] { "sinaweibo" }, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // post_id takes the status id and message its text, while media_url comes from
            // bmiddle_pic.
            assertEquals("3571", c.getString(c.getColumnIndex("post_id")));
            assertEquals("hello weibo", c.getString(c.getColumnIndex("message")));
            assertEquals("http://w/p.jpg", c.getString(c.getColumnIndex("media_url")));
        }
        // Weibo reports under its own action, SYNC_SW_USER_TIMELINE, not Qzone's
        // SYNC_QZ_USER_TIMELINE.
        assertTrue(lastBroadcast("com.sec.android.app.sns3.action.SYNC_SW_USER_TIMELINE").getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void weiboErrorReplyFailsTheSyncAndAnExpiredTokenAsksForLogin() throws Exception {
        SnsTestSupport.<SnsSwToken>token("sinaweibo").setTokenInfo("tok", "7776000", "1904178193");
        SnsTestSupport.put(WEIBO, "GET", "/2/statuses/user_timeline.json", 200, SW_STATUSES);
        // A first, successful sync leaves one row, so the checks below can show that the failed
        // sync leaves it in place.
        sync(SnsSwSyncAdapterUserTimelineService.class, SW, LIFE);
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

        // The same path now answers HTTP 400 with an error body naming expired_token.
        SnsTestSupport.put(WEIBO, "GET", "/2/statuses/user_timeline.json", 400,
                "{\"error\":\"expired_token\",\"error_code\":21327,\"request\":\"/2/statuses/user_timeline.json\"}");
        sync(SnsSwSyncAdapterUserTimelineService.class, SW, LIFE);

        // The default here is false, so this assertion holds both for SNS_RESULT false and for a
        // broadcast without the extra.
        assertFalse(lastBroadcast("com.sec.android.app.sns3.action.SYNC_SW_USER_TIMELINE").getBooleanExtra("SNS_RESULT", false));
        // The failed sync keeps the row written by the first one: the count is still 1.
        assertEquals(1, count(SnsSinaweiboDB.UserTimeLine.CONTENT_URI));
        // The notification is looked up by its id, 12200, only; its content is not checked.
        assertNotNull(Shadows.shadowOf(nm).getNotification(12200));
    }
}
