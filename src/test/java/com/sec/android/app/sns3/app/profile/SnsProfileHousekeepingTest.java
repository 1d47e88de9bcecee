/*
 * Tests the alarms the status stream receiver keeps for itself: scheduling at boot, purging old
 * status rows across five networks, and lifting the LinkedIn throttle. Alarms are read and fired
 * through Robolectric's ShadowAlarmManager. Broadcasts handled on the main thread are run by
 * idling the main looper before asserting. setUp adds a LinkedIn account, and only the throttle
 * test also gives it a token and a 403 reply.
 */
package com.sec.android.app.sns3.app.profile;

import static com.sec.android.app.sns3.SnsTestSupport.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The status stream receiver's own alarms: started at boot, purging old rows, ending the LinkedIn throttle. */
@RunWith(RobolectricTestRunner.class)
public class SnsProfileHousekeepingTest {

    /**
     * One day in milliseconds, used both for row ages and to turn alarm intervals into days.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    private SnsApplication app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        app = (SnsApplication) RuntimeEnvironment.getApplication();
        // Kept so tests can list, peek and fire the scheduled alarms.
        alarms = Shadows.shadowOf(app.getSystemService(AlarmManager.class));
        AccountManager.get(app).addAccountExplicitly(new Account("ann", "com.sec.android.app.sns3.linkedin"), null, null);
    }

    @Test
    public void bootBroadcastLeadsToTheOldDataAndContactsAlarms() {
        long now = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot receiver runs on the main looper, so idling it lets the alarms be set before
        // they are read.
        ShadowLooper.idleMainLooper();

        List<String> set = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            String action = Shadows.shadowOf(alarm.operation).getSavedIntent().getAction();
            // Minutes from now to the trigger time, rounded: a trigger 90,000,000 ms ahead gives
            // 1500 min, and 60,000 ms gives 1 min.
            long after = Math.round((alarm.getTriggerAtMs() - now) / 60000.0);
            // Only the last dot-separated segment of the action is kept, and the interval is
            // turned into whole days, so 7 * DAY gives 7 d.
            set.add(action.substring(action.lastIndexOf('.') + 1) + " in " + after + " min every " + alarm.getIntervalMs() / DAY + " d");
        }
        // Sorting makes the comparison independent of the order in which the alarms were set.
        set.sort(null);
        assertEquals(List.of("ACTION_CHECK_CONTACTS in 1 min every 7 d", "ACTION_CHECK_OLD_DATA in 1500 min every 1 d"), set);
    }

    @Test
    public void oldDataAlarmPurgesTheOldStatusRows() {
        long now = System.currentTimeMillis();
        // Rows 36 and 40 days old sit beside rows 1 and 34 days old, and only the younger ones
        // should stay; the purge cut-off therefore lies between 34 and 36 days back.
        status(SnsFacebookDB.StatusStream.CONTENT_URI, "updated_time", "old", now - 36 * DAY);
        status(SnsFacebookDB.StatusStream.CONTENT_URI, "updated_time", "new", now - DAY);
        status(SnsGooglePlusDB.StatusStream.CONTENT_URI, "timestamp_utc", "old", now - 40 * DAY);
        status(SnsGooglePlusDB.StatusStream.CONTENT_URI, "timestamp_utc", "new", now - 34 * DAY);
        // the status stream commands store these in millis too
        Uri[] others = { SnsTwitterDB.StatusStream.CONTENT_URI, SnsFourSquareDB.StatusStream.CONTENT_URI,
                SnsInstagramDB.StatusStream.CONTENT_URI };
        for (Uri uri : others) {
            // Identity comparison picks Twitter's create_at column for the first URI; the other
            // two use timestamp_utc.
            String column = uri == others[0] ? "create_at" : "timestamp_utc";
            status(uri, column, "old", now - 36 * DAY);
            status(uri, column, "new", now - 34 * DAY);
        }

        // The alarm's action is broadcast directly instead of waiting for the alarm to fire.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.profile.ACTION_CHECK_OLD_DATA"));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("new"), column(SnsFacebookDB.StatusStream.CONTENT_URI, "message", null, null));
        assertEquals(List.of("new"), column(SnsGooglePlusDB.StatusStream.CONTENT_URI, "message", null, null));
        for (Uri uri : others) {
            assertEquals(uri.toString(), List.of("new"), column(uri, "message", null, null));
        }
    }

    @Test
    public void throttleAlarmAfterA403ClearsTheLinkedInThrottle() throws Exception {
        SnsTestSupport.<SnsLiToken>token("linkedin").setAccessTokenNExpires("tok", "5184000");
        // The LinkedIn update request is answered with a 403 whose message reports the throttle
        // limit.
        SnsTestSupport.put("api.linkedin.com", "GET", "/v1/people/~/network/updates", 403,
                "{\"errorCode\":0,\"message\":\"Throttle limit for calls to this resource is reached.\",\"status\":403}");
        app.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_LINKEDIN_FEED_REQUESTED"));
        // Handling is asynchronous, so the test polls up to 15000 ms for the alarm that ends the
        // throttle; the flag must already be set by then.
        assertTrue(SnsTestSupport.await(() -> alarms.peekNextScheduledAlarm() != null, 15000));
        assertTrue(SnsUtil.isLinkedInThrottleLimitReached());

        // Sending the alarm's PendingIntent and idling the main looper runs the receiver that
        // clears the flag.
        alarms.peekNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();

        assertFalse(SnsUtil.isLinkedInThrottleLimitReached());
    }

    /**
     * Stores the time as a long in the given column, the millisecond form the purge compares
     * against.
     */
    private void status(Uri uri, String timeColumn, String message, long time) {
        ContentValues row = new ContentValues();
        row.put("message", message);
        row.put(timeColumn, time);
        app.getContentResolver().insert(uri, row);
    }
}
