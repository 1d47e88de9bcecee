/*
 * Exercises the lock screen ticker's broadcast interface on a zh-rCN configuration. Feed requests
 * for Qzone and Sina Weibo are answered with update intents that carry a success flag and a
 * content URI, and the tests read that URI back to check the stored rows. qzoneFeeds and
 * sinaweiboFeeds sign a network in and stub its web reply, so they must run before the request or
 * alarm that starts the fetch. The settings test follows the chain from a refresh rate change to a
 * repeating alarm, then to both reloads, then to a cancelled alarm when the ticker is switched
 * off.
 */
package com.sec.android.app.sns3.app.ticker.sp;

import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzServiceTest;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The lock screen ticker asks for Qzone and Sina Weibo feeds, and its settings set the refresh alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SnsQzSwTickerTest {
    /**
     * Common prefix; tests append a suffix such as QZONE_DATE_REQUESTED to build each request and
     * update action.
     */
    private static final String ACTION = "com.android.internal.policy.impl.intent.action.ACTION_";

    private SnsApplication mApp;

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        mApp = (SnsApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void qzoneFeedRequestIsAnsweredWithFeedRows() throws Exception {
        qzoneFeeds();
        // The request asks for five feeds, but the stubbed reply holds only two, and two rows are
        // expected.
        mApp.sendBroadcast(new Intent(ACTION + "QZONE_DATE_REQUESTED").putExtra("qzone_feed_count", 5));
        assertQzoneRows();
    }

    @Test
    public void sinaweiboFeedRequestIsAnsweredWithFriendTimelineRows() throws Exception {
        sinaweiboFeeds();
        mApp.sendBroadcast(new Intent(ACTION + "SINAWEIBO_DATE_REQUESTED"));
        assertSinaweiboRows();
    }

    @Test
    public void tickerSettingsSetTheRefreshAlarmThatReloadsBothFeedsAndStopIt() throws Exception {
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
        // A RefreshRate of 2 is expected to give a repeating alarm with an interval of one hour,
        // 3,600,000 ms.
        mApp.sendBroadcast(new Intent("com.android.settings.QzoneRefreshRateChanged").putExtra("RefreshRate", 2));
        // The receiver sets the alarm asynchronously, so the test polls for up to 10000 ms.
        assertTrue(SnsTestSupport.await(() -> alarms.peekNextScheduledAlarm() != null, 10000));
        assertEquals(60 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());

        // the alarm goes off: Qzone and Sina Weibo reload their feeds
        qzoneFeeds();
        sinaweiboFeeds();
        // Both stubs are in place before the alarm's PendingIntent is sent, because firing it
        // starts both fetches.
        alarms.peekNextScheduledAlarm().operation.send();
        assertQzoneRows();
        assertSinaweiboRows();

        // the ticker is switched off: the alarm goes
        Settings.System.putInt(mApp.getContentResolver(), "information_ticker", 0);
        mApp.sendBroadcast(new Intent("com.sec.android.daemonapp.qzone.action.SERVICE_ON_OFF"));
        assertTrue(SnsTestSupport.await(() -> alarms.peekNextScheduledAlarm() == null, 10000));
    }

    /** Signed in to Qzone, whose web API holds two feeds. */
    private static void qzoneFeeds() {
        // The third argument is the openid that assertQzoneRows later expects as the first row's
        // author_openid.
        SnsTestSupport.<SnsQzToken>token("qzone").setTokenInfo("tok", "7776000", "OPENID7");
        SnsTestSupport.put("openmobile.qq.com", "GET", "/qzone/mobile/get_friends_feeds", 200, SnsQzServiceTest.FEEDS);
    }

    /** Signed in to Sina Weibo, whose web API holds a friend's status. */
    private static void sinaweiboFeeds() {
        SnsTestSupport.<SnsSwToken>token("sinaweibo").setTokenInfo("tok", "7776000", "1904178193");
        // The ticker reads the friends timeline, so that path is the one stubbed; its single
        // status gives one row.
        SnsTestSupport.put("api.weibo.com", "GET", "/2/statuses/friends_timeline.json", 200, "{\"statuses\":["
                + "{\"id\":\"41\",\"text\":\"from a friend\",\"created_at\":\"Wed May 01 12:00:00 +0800 2013\","
                + "\"user\":{\"id\":\"2\",\"name\":\"Friend\"}}]}");
    }

    private void assertQzoneRows() throws Exception {
        // Waits for the update intent; SNS_RESULT defaults to false, so a missing extra fails the
        // test.
        Intent updated = awaitBroadcast(ACTION + "QZONE_DATE_UPDATED");
        assertTrue(updated.getBooleanExtra("SNS_RESULT", false));
        // The provider URI comes from the update intent itself. Sorting by feed_id makes the first
        // row the one with message mine.
        try (Cursor c = mApp.getContentResolver().query(Uri.parse(updated.getStringExtra("SNS_CONTENT_URI")),
                null, null, null, "feed_id")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("mine", c.getString(c.getColumnIndex("message")));
            assertEquals("OPENID7", c.getString(c.getColumnIndex("author_openid")));
        }
    }

    private void assertSinaweiboRows() throws Exception {
        Intent updated = awaitBroadcast(ACTION + "SINAWEIBO_DATE_UPDATED");
        assertTrue(updated.getBooleanExtra("SNS_RESULT", false));
        // No sort order is needed, since exactly one row is expected.
        try (Cursor c = mApp.getContentResolver().query(Uri.parse(updated.getStringExtra("SNS_CONTENT_URI")),
                null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("from a friend", c.getString(c.getColumnIndex("message")));
            assertEquals("Friend", c.getString(c.getColumnIndex("from_name")));
        }
    }
}
