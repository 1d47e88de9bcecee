/*
 * Checks two ways other apps get Twitter feeds. Watch and home broadcasts are answered with a
 * content URI pointing at the stored home timeline. A provider query on the status stream with
 * update=true starts a fetch of that user's tweets. setUp sets the Twitter token, adds the account
 * and starts the command manager, and each test stubs the web reply it needs before making its
 * request.
 */
package com.sec.android.app.sns3.app.watch.sp.twitter;

import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static com.sec.android.app.sns3.SnsTestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other apps ask for Twitter feeds by broadcast and through the provider. */
@RunWith(RobolectricTestRunner.class)
public class SnsTwFeedRequestTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        mApp = RuntimeEnvironment.getApplication();
        SnsTestSupport.<SnsTwToken>token("twitter").setTokenInfo("access-1", "secret-1", "42", "me");
        AccountManager.get(mApp).addAccountExplicitly(new Account("me", "com.sec.android.app.sns3.twitter"), null, null);
    }

    @Test
    public void watchAndHomeRequestsAreAnsweredWithTheHomeTimeline() throws Exception {
        SnsTestSupport.put("api.twitter.com", "GET", "/1.1/statuses/home_timeline.json", 200,
                "[{\"id\":\"11\",\"text\":\"on the watch\",\"user\":{\"id\":\"1\",\"name\":\"Ann\"},\"entities\":{}}]");
        // Only home_timeline is stubbed, and both the watch request and the home request are
        // answered from it.
        mApp.sendBroadcast(new Intent(SnsTwWatchResource.REQUEST_FEED));

        Intent updated = awaitBroadcast(SnsTwWatchResource.UPDATE_FEED);
        assertTrue(updated.getBooleanExtra(SnsTwWatchResource.RESULT, false));
        // first reads one column of the first row under the URI handed back in the update intent.
        assertEquals("on the watch", first(Uri.parse(updated.getStringExtra(SnsTwWatchResource.CONTENT_URI)), "message"));

        // The home request goes out only after the watch answer has arrived, and it returns the
        // same message.
        mApp.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_TWITTER_FEED_REQUESTED"));
        Intent home = awaitBroadcast("com.sec.android.app.sns.home.ACTION_TWITTER_FEED_UPDATED");
        assertTrue(home.getBooleanExtra("SNS_RESULT", false));
        assertEquals("on the watch", first(Uri.parse(home.getStringExtra("SNS_CONTENT_URI")), "message"));
    }

    @Test
    public void statusStreamQueryWithUpdateFetchesThatUsersTweets() throws Exception {
        SnsTestSupport.put("api.twitter.com", "GET", "/1.1/statuses/user_timeline.json", 200,
                "[{\"id\":\"12\",\"text\":\"mine\",\"created_at\":\"Tue Nov 14 22:13:20 +0000 2023\","
                + "\"user\":{\"id\":\"77\",\"name\":\"Bo\"},\"entities\":{}}]");
        // The update query parameter makes the query also ask for a fetch for the user named in
        // the selection.
        Uri uri = SnsTwitterDB.StatusStream.CONTENT_URI.buildUpon().appendQueryParameter("update", "true").build();
        // The query returns at once with no rows; the fetched tweets are stored later, as the
        // broadcast awaited below signals.
        try (Cursor c = mApp.getContentResolver().query(uri, null, "user_id=?", new String[] { "77" }, null)) {
            assertEquals(0, c.getCount());
        }

        Intent updated = awaitBroadcast("com.sec.android.app.sns.profile.ACTION_TWITTER_UPDATED");
        // The broadcast carries the id from the selection argument, 77, and result 0 when the
        // fetch succeeds.
        assertEquals("77", updated.getStringExtra("id"));
        assertEquals(0, updated.getIntExtra("result", -1));
        assertEquals("mine", first(SnsTwitterDB.StatusStream.CONTENT_URI, "message"));
        // create_at is read back as a string, and the stub's created_at text parses to exactly
        // 1700000000000.
        assertEquals("1700000000000", first(SnsTwitterDB.StatusStream.CONTENT_URI, "create_at")); // millis, as the old-data purge compares
    }
}
