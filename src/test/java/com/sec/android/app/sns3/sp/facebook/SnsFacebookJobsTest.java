/*
 * Tests for the Facebook sync adapters, request receivers, ticker alarm and content provider, each
 * started the way Android would start it. sync runs an adapter service for an account and
 * authority, while broadcasts reach the receivers and the provider is used through a
 * ContentResolver. Every test stubs Graph replies on G, then waits with awaitBroadcast for the
 * completion broadcast. It then checks SNS_RESULT and reads the stored rows with column. The
 * fixtures ACCOUNT, POSTS, FROM, TIME, page, token and app come from SnsFacebookTestBase. The
 * fault tests check the failure flag, the conflict count in SyncResult, the re-login notification,
 * and that stored rows survive a failed refresh.
 */
package com.sec.android.app.sns3.sp.facebook;


import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.notified;
import static com.sec.android.app.sns3.SnsTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.sync.sp.facebook.SnsFbSyncAdapterEventService;
import com.sec.android.app.sns3.sync.sp.facebook.SnsFbSyncAdapterGalleryService;
import com.sec.android.app.sns3.sync.sp.facebook.SnsFbSyncAdapterHomeFeedService;
import com.sec.android.app.sns3.sync.sp.facebook.SnsFbSyncAdapterProfileFeedService;
import com.sec.android.app.sns3.sync.sp.facebook.SnsFbSyncAdapterProfileService;
import com.sec.android.app.sns3.sync.sp.facebook.SnsFbSyncAdapterStreamsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** Facebook's syncs, receivers and provider, each started where Android would start it. */
@RunWith(RobolectricTestRunner.class)
public class SnsFacebookJobsTest extends SnsFacebookTestBase {

    @Test
    public void homeFeedSyncStoresThePostsAndAnnouncesThem() throws Exception {
        // POSTS is the home reply whose one post has the message "hello".
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 200, POSTS);
        // The returned SyncResult holds the adapter's statistics; a failure shows up as a conflict
        // count.
        SyncResult result = sync(SnsFbSyncAdapterHomeFeedService.class, ACCOUNT, "com.sec.android.app.sns3.home");
        assertTrue(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_HOME_FEEDS").getBooleanExtra("SNS_RESULT", false));
        // Zero conflicts is how the adapter marks a successful sync.
        assertEquals(0, result.stats.numConflictDetectedExceptions);
        assertEquals(List.of("hello"), column(FB + "post", "message"));
    }

    @Test
    public void profileFeedSyncCopiesTheFeedIntoTheLifeTimeline() throws Exception {
        // One status post on the user's own feed.
        SnsTestSupport.put(G, "GET", "/v2.1/me/feed", 200, page("{\"id\":\"f1\"," + FROM + ",\"message\":\"my day\",\"type\":\"status\"," + TIME + "}"));
        sync(SnsFbSyncAdapterProfileFeedService.class, ACCOUNT, "com.sec.android.app.sns3.life");
        Intent done = awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_PROFILE_FEEDS");
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        // The completion broadcast points readers at the feed_list table.
        assertEquals(Uri.parse(FB + "feed_list"), done.getParcelableExtra("SNS3_CONTENT_URI_HOME"));
        assertEquals(List.of("my day"), column(FB + "feed_list", "message"));
        // The same post is also copied into the shared life timeline, tagged as facebook.
        assertEquals(List.of("facebook"), column("content://com.sec.android.app.sns3.life/timeline", "sp_type"));
    }

    @Test
    public void profileSyncStoresTheUserAndRefillsTheFriends() throws Exception {
        // /me gives the signed-in user, which is stored in the friends table too.
        SnsTestSupport.put(G, "GET", "/v2.1/me", 200, "{\"id\":\"u1\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}");
        // The multiquery answers a friend query listing u2 and a user query holding u2's name,
        // work and education.
        SnsTestSupport.put("api.facebook.com", "GET", "/method/fql.multiquery", 200,
                "[{\"name\":\"friend_query\",\"fql_result_set\":[{\"uid1\":\"u2\"}]},{\"name\":\"user_query\",\"fql_result_set\":"
                + "[{\"uid\":\"u2\",\"name\":\"Bob\",\"work\":[{\"employer\":{\"id\":\"e1\",\"name\":\"Acme\"}}],"
                + "\"education\":[{\"school\":{\"id\":\"s1\",\"name\":\"Uni\"},\"type\":\"College\"}]}]}]");
        SnsTestSupport.put(G, "GET", "/v2.1/me/friendlists", 200, page("{\"id\":\"l1\",\"name\":\"Close\",\"list_type\":\"close_friends\"}"));
        // Members of friend list l1 are fetched by its id, with no version prefix in the path.
        SnsTestSupport.put(G, "GET", "/l1", 200, "{\"id\":\"l1\",\"name\":\"Close\",\"members\":" + page("{\"id\":\"u2\",\"name\":\"Bob\"}") + "}");
        SnsTestSupport.put(G, "GET", "/v2.1/me/family", 200, page("{\"id\":\"u2\",\"name\":\"Bob\",\"relationship\":\"brother\"}"));
        sync(SnsFbSyncAdapterProfileService.class, ACCOUNT, "com.sec.android.app.sns3.profiles");
        assertTrue(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_PROFILES").getBooleanExtra("SNS_RESULT", false));
        // The user comes first, then the friend.
        assertEquals(List.of("Ann", "Bob"), column(FB + "friends", "friend_name"));
        // The family relationship is merged into the friend's row.
        assertTrue(column(FB + "friends", "friend_relationship").contains("brother"));
        assertEquals(List.of("Acme"), column(FB + "work", "employer_name"));
        assertEquals(List.of("Uni"), column(FB + "education", "school_name"));
        // The member row comes from the list's members page.
        assertEquals(List.of("Bob"), column(FB + "friendlist_group_members", "mem_name"));

        // an account with no friend lists still gets its family, and the sync succeeds
        Shadows.shadowOf(app).clearBroadcastIntents();
        // An empty list of friend lists, to show that family is still fetched without any.
        SnsTestSupport.put(G, "GET", "/v2.1/me/friendlists", 200, page());
        SnsTestSupport.put(G, "GET", "/v2.1/me/family", 200, page("{\"id\":\"u2\",\"name\":\"Bob\",\"relationship\":\"cousin\"}"));
        sync(SnsFbSyncAdapterProfileService.class, ACCOUNT, "com.sec.android.app.sns3.profiles");
        assertTrue(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_PROFILES").getBooleanExtra("SNS_RESULT", false));
        // The new relationship replaced the old one in the friend's row.
        assertTrue(column(FB + "friends", "friend_relationship").contains("cousin"));
    }

    @Test
    public void streamsSyncStoresPostsCommentsFeedsGroupsAndPhotos() throws Exception {
        // The post carries a comment list, which leads to its own comments request below.
        SnsTestSupport.put(G, "GET", "/v2.1/me/posts", 200, page("{\"id\":\"p1\"," + FROM + ",\"message\":\"hi\",\"privacy\":{\"value\":\"\"},"
                + "\"comments\":" + page("{\"id\":\"c1\"}") + "," + TIME + "}"));
        // Comments for p1 come from this separate request, not from the list inside the post.
        SnsTestSupport.put(G, "GET", "/v2.1/p1/comments", 200, page("{\"id\":\"c1\"," + FROM + ",\"message\":\"nice\"," + TIME + "}"));
        // a place without a location object
        SnsTestSupport.put(G, "GET", "/v2.1/me/feed", 200, page("{\"id\":\"f1\"," + FROM + ",\"message\":\"my day\",\"place\":{\"name\":\"Cafe\"}," + TIME + "}",
                "{\"id\":\"f0\"," + FROM + ",\"message\":\"my evening\"," + TIME + "}"));
        // The album reports one photo, so its photos are requested by album id.
        SnsTestSupport.put(G, "GET", "/v2.1/me/groups", 200, page("{\"id\":\"g1\",\"name\":\"Hikers\"}"));
        SnsTestSupport.put(G, "GET", "/v2.1/me/albums", 200, page("{\"id\":\"a1\",\"name\":\"Trip\",\"count\":1," + FROM + "}"));
        SnsTestSupport.put(G, "GET", "/v2.1/a1/photos", 200, page("{\"id\":\"ph1\"," + FROM + ",\"source\":\"https://x/1.jpg\"," + TIME + "}"));
        SnsTestSupport.put(G, "GET", "/v2.1/me/photos", 200, page("{\"id\":\"ph2\"," + FROM + ",\"source\":\"https://x/2.jpg\"," + TIME + "}"));
        sync(SnsFbSyncAdapterStreamsService.class, ACCOUNT, "com.sec.android.app.sns3.streams");
        assertTrue(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_STREAMS").getBooleanExtra("SNS_RESULT", false));
        assertEquals(List.of("hi"), column(FB + "post", "message"));
        assertEquals(List.of("nice"), column(FB + "comments", "message"));
        // Both feed entries are stored, including the one whose place has no location object.
        assertEquals(List.of("my day", "my evening"), column(FB + "feed_list", "message"));
        assertEquals(List.of("Hikers"), column(FB + "groups", "name"));
        // The photos table holds the album photo, then the user's own photo.
        assertEquals(List.of("ph1", "ph2"), column(FB + "photos_of_user", "id"));

        // a post with no privacy object keeps its other fields; with no post with comments the sync goes on
        Shadows.shadowOf(app).clearBroadcastIntents();
        // This post has neither message nor privacy, and no post has comments.
        SnsTestSupport.put(G, "GET", "/v2.1/me/posts", 200, page("{\"id\":\"p2\"," + FROM + ",\"type\":\"status\"," + TIME + "}"));
        SnsTestSupport.put(G, "GET", "/v2.1/me/feed", 200, page("{\"id\":\"f2\"," + FROM + ",\"message\":\"my night\"," + TIME + "}"));
        sync(SnsFbSyncAdapterStreamsService.class, ACCOUNT, "com.sec.android.app.sns3.streams");
        assertTrue(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_STREAMS").getBooleanExtra("SNS_RESULT", false));
        // The type is kept even without privacy data.
        assertEquals(List.of("status"), column(FB + "post", "type"));
        // The new feed replaced the earlier rows.
        assertEquals(List.of("my night"), column(FB + "feed_list", "message"));
    }

    @Test
    public void gallerySyncStoresAlbumsAndTheirPhotos() throws Exception {
        SnsTestSupport.put(G, "GET", "/v2.1/me/albums", 200, page("{\"id\":\"a1\",\"name\":\"Trip\",\"count\":1," + FROM + "," + TIME + "}"));
        SnsTestSupport.put(G, "GET", "/v2.1/a1/photos", 200, page("{\"id\":\"ph1\"," + FROM + ",\"source\":\"https://x/1.jpg\"," + TIME + "}"));
        // The gallery provider's authority runs the gallery adapter.
        sync(SnsFbSyncAdapterGalleryService.class, ACCOUNT, "com.sec.android.gallery3d.sns.contentprovider");
        Intent done = awaitBroadcast("com.sec.android.app.sns3.action.SYNC_GALLERY");
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        assertEquals(List.of("Trip"), column(FB + "sync_album", "name"));
        // Each stored photo points to its album through target_id.
        assertEquals(List.of("a1"), column(FB + "sync_photo", "target_id"));
    }

    @Test
    public void eventSyncStoresEachTypeWithinItsLimitAndTheBirthdays() throws Exception {
        // Sixty "maybe" events, more than the limit.
        String[] maybe = new String[60];
        for (int i = 0; i < maybe.length; i++) {
            maybe[i] = event("m" + i);
        }
        SnsTestSupport.put(G, "GET", "/v2.1/me/events/attending", 200, page(event("e1")));
        SnsTestSupport.put(G, "GET", "/v2.1/me/events/maybe", 200, page(maybe));
        SnsTestSupport.put(G, "GET", "/v2.1/me/events/not_replied", 200, page(event("e2")));
        SnsTestSupport.put(G, "GET", "/v2.1/me/friends", 200, page("{\"id\":\"u2\",\"name\":\"Bob\",\"birthday\":\"06/01/1990\"}"));
        // Event sync is run with calendar sync turned on for the account.
        ContentResolver.setSyncAutomatically(ACCOUNT, "com.android.calendar", true);
        sync(SnsFbSyncAdapterEventService.class, ACCOUNT, "com.android.calendar");
        assertTrue(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_EVENT").getBooleanExtra("SNS_RESULT", false));
        List<String> names = column(FB + "sync_event", "name");
        // "maybe" is asked with the same limit of 50 as the first type
        assertEquals(53, names.size());
        assertTrue(names.contains("e2") && names.contains("Bob Birthday"));
    }

    /**
     * Builds an event JSON whose name equals its id, owned by u2, with fixed start and end times.
     */
    static String event(String id) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"owner\":{\"id\":\"u2\",\"name\":\"Bob\"},"
                + "\"start_time\":\"2014-06-01T10:00:00+0000\",\"end_time\":\"2014-06-01T12:00:00+0000\"}";
    }

    @Test
    public void lifeWatchAndWidgetRequestsAreAnsweredWithTheirRows() throws Exception {
        SnsTestSupport.put(G, "GET", "/v2.1/me/feed", 200, page("{\"id\":\"f1\"," + FROM + ",\"message\":\"my day\"," + TIME + "}"));
        // The life request is answered with a profile feed refresh.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.life.ACTION_FACEBOOK_PROFILE_FEED_REQUESTED"));
        Intent life = awaitBroadcast("com.sec.android.app.sns.life.ACTION_FACEBOOK_PROFILE_FEED_UPDATED");
        assertTrue(life.getBooleanExtra("SNS_RESULT", false));
        // The reply names the table to read in SNS_CONTENT_URI.
        assertEquals(List.of("my day"), column(life.getStringExtra("SNS_CONTENT_URI"), "message"));

        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 200, POSTS);
        // The watch request uses the home feed.
        app.sendBroadcast(new Intent("com.sec.android.app.sns.watch.ACTION_FACEBOOK_FEED_REQUESTED"));
        Intent watch = awaitBroadcast("com.sec.android.app.sns.watch.ACTION_FACEBOOK_FEED_UPDATED");
        assertTrue(watch.getBooleanExtra("SNS_RESULT", false));
        assertEquals(List.of("hello"), column(watch.getStringExtra("SNS_CONTENT_URI"), "message"));

        // The widget's photo stream is also built from the home feed.
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 200, PHOTO_STREAM);
        app.sendBroadcast(new Intent("com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_REQUESTED"));
        Intent widget = awaitBroadcast("com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_UPDATED");
        assertTrue(widget.getBooleanExtra("SNS_RESULT", false));
        // The photo URL comes from the attachment's media image source.
        assertEquals(List.of("https://x/1.jpg"), column(widget.getStringExtra("SNS_CONTENT_URI"), "photo_url"));
    }

    /**
     * One home post with a photo attachment that targets ph1.
     */
    static final String PHOTO_STREAM = page("{\"id\":\"p3\"," + FROM + "," + TIME + ",\"attachments\":"
            + page("{\"type\":\"photo\",\"target\":{\"id\":\"ph1\"},\"media\":{\"image\":{\"src\":\"https://x/1.jpg\"}}}") + "}");

    @Test
    public void tickerSetsItsAlarmAfterLoginAndTheAlarmRefreshesTheFeed() throws Exception {
        ContentResolver cr = app.getContentResolver();
        // Ticker switched on, with these content and auto-refresh settings.
        Settings.System.putInt(cr, "information_ticker", 1);
        Settings.System.putInt(cr, "contents_type", 2);
        Settings.System.putInt(cr, "information_ticker_auto_refresh", 1);
        // read_stream is granted, as the permissions call reports it.
        SnsTestSupport.put(G, "GET", "/v2.1/me/permissions", 200, page("{\"permission\":\"read_stream\",\"status\":\"granted\"}"));
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 200, POSTS);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        app.sendBroadcast(new Intent("com.sec.android.app.sns.ACTION_SNS_FACEBOOK_LOGGED_IN"));
        // The alarm is set on another thread after the login broadcast, so this polls for up to 20
        // seconds.
        assertTrue(SnsTestSupport.await(() -> Shadows.shadowOf(alarms).peekNextScheduledAlarm() != null, 20000));
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarms).getNextScheduledAlarm();
        // 30 * 60 * 1000 = 1,800,000 ms, a repeat every 30 minutes.
        assertEquals(30 * 60 * 1000L, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent runs the same refresh that a real alarm would.
        alarm.operation.send();
        Intent ticker = awaitBroadcast("com.android.internal.policy.impl.intent.action.ACTION_FACEBOOK_DATE_UPDATED");
        assertTrue(ticker.getBooleanExtra("SNS_RESULT", false));
        assertEquals(List.of("hello"), column(ticker.getStringExtra("SNS_CONTENT_URI"), "message"));
    }

    @Test
    public void anotherAppReadsTheTablesAndAsksForAStatusRefresh() throws Exception {
        SnsTestSupport.put(G, "GET", "/v2.1/u2/posts", 200, page("{\"id\":\"s2\"," + FROM
                + ",\"message\":\"fetched\",\"type\":\"status\",\"privacy\":{\"value\":\"\"}," + TIME + "}"));
        ContentResolver other = app.getContentResolver();
        ContentValues row = new ContentValues();
        row.put("post_id", "s1");
        row.put("from_id", "u2");
        row.put("message", "status");
        // A stored status row, inserted the way another app would do it.
        other.insert(Uri.parse(FB + "status_stream"), row);
        // The MIME type for a list of status_stream rows.
        assertEquals("vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.status_stream",
                other.getType(Uri.parse(FB + "status_stream")));
        // With update=true the query returns the stored row at once, still the inserted one, and
        // starts a fetch of u2's posts.
        try (Cursor c = other.query(Uri.parse(FB + "status_stream?update=true"), null, "from_id = ?", new String[] {"u2"}, null)) {
            assertEquals(1, c.getCount());
        }
        Intent done = awaitBroadcast("com.sec.android.app.sns.profile.ACTION_FACEBOOK_UPDATED");
        // The reply carries the user id and 0 as its success result.
        assertEquals("u2", done.getStringExtra("id"));
        assertEquals(0, done.getIntExtra("result", -1));
        // After the refresh only the fetched status is left.
        assertEquals(List.of("fetched"), column(FB + "status_stream", "message"));

        // Deleting on wipe_fb_data empties the Facebook tables.
        other.delete(Uri.parse(FB + "wipe_fb_data"), null, null);
        assertEquals(List.of(), column(FB + "status_stream", "message"));
    }

    // ---- fault paths ----

    @Test
    public void expiredTokenPostsTheReloginNotificationAndTheSyncFails() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Graph error 190 with status 400 is the expired-session reply.
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 400, "{\"error\":{\"message\":\"Session has expired\",\"code\":190}}");
        SyncResult result = sync(SnsFbSyncAdapterHomeFeedService.class, ACCOUNT, "com.sec.android.app.sns3.home");
        assertFalse(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_HOME_FEEDS").getBooleanExtra("SNS_RESULT", true));
        // The failure counts as one conflict.
        assertEquals(1, result.stats.numConflictDetectedExceptions);
        // Notification 1300 is the re-login notice, with an intent to open.
        assertTrue(Shadows.shadowOf(nm).getNotification(1300).contentIntent != null);
        assertEquals(1, token().getTokenState()); // expired: the next sync stops before asking

        // Cleared, so the second run is judged on its own notification and broadcast.
        nm.cancelAll();
        Shadows.shadowOf(app).clearBroadcastIntents();
        // The server would now answer, but the sync is still expected to fail.
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 200, POSTS);
        result = sync(SnsFbSyncAdapterHomeFeedService.class, ACCOUNT, "com.sec.android.app.sns3.home");
        assertFalse(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_HOME_FEEDS").getBooleanExtra("SNS_RESULT", true));
        assertEquals(1, result.stats.numConflictDetectedExceptions);
        // The notification is posted again with the retry action that opens the SSO activity.
        assertEquals("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK",
                notified(1300).getAction());
        // Nothing was stored, since the expired state stops the sync before the request.
        assertEquals(List.of(), column(FB + "post", "message"));
    }

    @Test
    public void profileSyncReportsFailureWhenTheFriendsCannotBeFetched() throws Exception {
        SnsTestSupport.put(G, "GET", "/v2.1/me", 200, "{\"id\":\"u1\",\"name\":\"Ann\"}");
        // The friend query fails with status 500.
        SnsTestSupport.put("api.facebook.com", "GET", "/method/fql.multiquery", 500, "{\"error_code\":1,\"error_msg\":\"unknown\"}");
        SyncResult result = sync(SnsFbSyncAdapterProfileService.class, ACCOUNT, "com.sec.android.app.sns3.profiles");
        assertFalse(awaitBroadcast("com.sec.android.app.sns3.action.SYNC_FB_PROFILES").getBooleanExtra("SNS_RESULT", true));
        // Any conflict count above zero marks the failure.
        assertTrue(result.stats.numConflictDetectedExceptions > 0);
        // The user row from /me was stored before the friend query failed.
        assertEquals(List.of("Ann"), column(FB + "friends", "friend_name"));
    }

    @Test
    public void failedPhotoStreamRefreshKeepsTheStoredPhotos() throws Exception {
        // A first, successful refresh stores the photo.
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 200, PHOTO_STREAM);
        app.sendBroadcast(new Intent("com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_REQUESTED"));
        awaitBroadcast("com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_UPDATED");
        // Cleared so the next awaitBroadcast sees only the failing refresh's reply.
        Shadows.shadowOf(app).clearBroadcastIntents();

        // A 400 reply makes the refresh fail.
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 400, "{\"error\":{\"message\":\"rate limit\",\"code\":4}}");
        app.sendBroadcast(new Intent("com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_REQUESTED"));
        Intent widget = awaitBroadcast("com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_UPDATED");
        assertFalse(widget.getBooleanExtra("SNS_RESULT", true));
        // A failed reply carries no content URI.
        assertEquals(null, widget.getStringExtra("SNS_CONTENT_URI"));
        // The photo stored before is still there.
        assertEquals(List.of("https://x/1.jpg"), column(FB + "photo_stream", "photo_url"));
    }
}
