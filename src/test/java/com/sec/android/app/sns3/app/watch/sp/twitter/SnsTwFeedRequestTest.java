package com.sec.android.app.sns3.app.watch.sp.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Other apps ask for Twitter feeds by broadcast and through the provider. */
@RunWith(RobolectricTestRunner.class)
public class SnsTwFeedRequestTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        assertTrue(SnsTestSupport.await(() -> SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle() != null, 5000));
        mApp = RuntimeEnvironment.getApplication();
        ((SnsTwToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("twitter"))
                .setTokenInfo("access-1", "secret-1", "42", "me");
        AccountManager.get(mApp).addAccountExplicitly(new Account("me", "com.sec.android.app.sns3.twitter"), null, null);
    }

    private Intent sent(String action) {
        Intent found = null;
        for (Intent intent : Shadows.shadowOf(mApp).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    private String first(String uri, String column) {
        try (Cursor c = mApp.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void watchAndHomeRequestsAreAnsweredWithTheHomeTimeline() throws Exception {
        SnsTestSupport.put("api.twitter.com", "GET", "/1.1/statuses/home_timeline.json", 200,
                "[{\"id\":\"11\",\"text\":\"on the watch\",\"user\":{\"id\":\"1\",\"name\":\"Ann\"},\"entities\":{}}]");
        mApp.sendBroadcast(new Intent(SnsTwWatchResource.REQUEST_FEED));

        assertTrue(SnsTestSupport.await(() -> sent(SnsTwWatchResource.UPDATE_FEED) != null, 10000));
        Intent updated = sent(SnsTwWatchResource.UPDATE_FEED);
        assertTrue(updated.getBooleanExtra(SnsTwWatchResource.RESULT, false));
        assertEquals("on the watch", first(updated.getStringExtra(SnsTwWatchResource.CONTENT_URI), "message"));

        mApp.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_TWITTER_FEED_REQUESTED"));
        assertTrue(SnsTestSupport.await(() -> sent("com.sec.android.app.sns.home.ACTION_TWITTER_FEED_UPDATED") != null, 10000));
        Intent home = sent("com.sec.android.app.sns.home.ACTION_TWITTER_FEED_UPDATED");
        assertTrue(home.getBooleanExtra("SNS_RESULT", false));
        assertEquals("on the watch", first(home.getStringExtra("SNS_CONTENT_URI"), "message"));
    }

    @Test
    public void statusStreamQueryWithUpdateFetchesThatUsersTweets() throws Exception {
        SnsTestSupport.put("api.twitter.com", "GET", "/1.1/statuses/user_timeline.json", 200,
                "[{\"id\":\"12\",\"text\":\"mine\",\"created_at\":\"Tue Nov 14 22:13:20 +0000 2023\","
                + "\"user\":{\"id\":\"77\",\"name\":\"Bo\"},\"entities\":{}}]");
        Uri uri = SnsTwitterDB.StatusStream.CONTENT_URI.buildUpon().appendQueryParameter("update", "true").build();
        try (Cursor c = mApp.getContentResolver().query(uri, null, "user_id=?", new String[] { "77" }, null)) {
            assertEquals(0, c.getCount());
        }

        String updated = "com.sec.android.app.sns.profile.ACTION_TWITTER_UPDATED";
        assertTrue(SnsTestSupport.await(() -> sent(updated) != null, 10000));
        assertEquals("77", sent(updated).getStringExtra("id"));
        assertEquals(0, sent(updated).getIntExtra("result", -1));
        assertEquals("mine", first(SnsTwitterDB.StatusStream.CONTENT_URI.toString(), "message"));
        assertEquals("1700000000000", first(SnsTwitterDB.StatusStream.CONTENT_URI.toString(), "create_at")); // millis, as the old-data purge compares
    }
}
