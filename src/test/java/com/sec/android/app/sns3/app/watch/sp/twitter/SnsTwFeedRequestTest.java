package com.sec.android.app.sns3.app.watch.sp.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void watchRequestIsAnsweredWithTheHomeTimeline() throws Exception {
        SnsTestSupport.put("api.twitter.com", "GET", "/1.1/statuses/home_timeline.json", 200,
                "[{\"id\":\"11\",\"text\":\"on the watch\",\"user\":{\"id\":\"1\",\"name\":\"Ann\"},\"entities\":{}}]");
        mApp.sendBroadcast(new Intent(SnsTwWatchResource.REQUEST_FEED));

        assertTrue(SnsTestSupport.await(() -> sent(SnsTwWatchResource.UPDATE_FEED) != null, 10000));
        Intent updated = sent(SnsTwWatchResource.UPDATE_FEED);
        assertTrue(updated.getBooleanExtra(SnsTwWatchResource.RESULT, false));
        try (Cursor c = mApp.getContentResolver().query(Uri.parse(updated.getStringExtra(SnsTwWatchResource.CONTENT_URI)),
                null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("on the watch", c.getString(c.getColumnIndexOrThrow("message")));
        }
    }

    @Test
    public void statusStreamQueryWithUpdateAsksForThatUsersTweets() {
        Uri uri = SnsTwitterDB.StatusStream.CONTENT_URI.buildUpon().appendQueryParameter("update", "true").build();
        try (Cursor c = mApp.getContentResolver().query(uri, null, "user_id=?", new String[] { "77" }, null)) {
            assertEquals(0, c.getCount());
        }
        Intent requested = sent("com.sec.android.app.sns.profile.ACTION_TWITTER_REQUESTED");
        assertEquals("77", requested.getStringExtra("id"));
    }
}
