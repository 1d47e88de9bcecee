/*
 * Drives the Facebook branches of the shared home-feed and profile receivers end to end. Each test
 * stubs a Graph API answer, sends the request broadcast from the application, waits for the
 * matching "updated" broadcast and checks its extras. The feed answer carries a content URI whose
 * rows are read back through the base class's column helper. Without an account, every request is
 * still answered, but with failure values instead of data.
 */
package com.sec.android.app.sns3.sp.facebook;

import static com.sec.android.app.sns3.SnsTestSupport.awaitBroadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.AccountManager;
import android.content.Intent;

import com.sec.android.app.sns3.SnsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Facebook's branches of the shared home and profile receivers. */
@RunWith(RobolectricTestRunner.class)
public class SnsFacebookSharedReceiversTest extends SnsFacebookTestBase {
    /**
     * Prefix shared by the profile request and answer actions; each action is this prefix plus a
     * suffix.
     */
    static final String PROFILE = "com.sec.android.app.sns.profile.";

    @Test
    public void homeRequestIsAnsweredWithTheHomeFeed() throws Exception {
        // The stub returns the base class's one-post page, so the URI in the answer must hold
        // exactly one row, with message "hello".
        SnsTestSupport.put(G, "GET", "/v2.1/me/home", 200, POSTS);
        app.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_FACEBOOK_FEED_REQUESTED"));
        Intent home = awaitBroadcast("com.sec.android.app.sns.home.ACTION_FACEBOOK_FEED_UPDATED");
        assertEquals(true, home.getBooleanExtra("SNS_RESULT", false));
        assertEquals(List.of("hello"), column(home.getStringExtra("SNS_CONTENT_URI"), "message"));
    }

    @Test
    public void meProfileRequestIsAnsweredWithTheProfile() throws Exception {
        SnsTestSupport.put(G, "GET", "/v2.1/me", 200, "{\"id\":\"u1\",\"name\":\"Ann\",\"email\":\"ann@example.com\","
                + "\"birthday\":\"06/01/1990\",\"location\":{\"name\":\"Paris\"}}");
        app.sendBroadcast(new Intent(PROFILE + "ACTION_FACEBOOK_ME_PROFILE_REQUESTED"));
        Intent me = awaitBroadcast(PROFILE + "ACTION_FACEBOOK_ME_PROFILE_UPDATED");
        // The default of -1 keeps a missing extra from passing; the no-account test expects -1 on
        // the friend-profile answer.
        assertEquals(0, me.getIntExtra("result", -1));
        assertEquals("Ann", me.getStringExtra("name"));
        // The address comes from the nested location name in the stubbed JSON.
        assertEquals("Paris", me.getStringExtra("address"));
    }

    @Test
    public void withoutAnAccountTheRequestsFailAtOnce() throws Exception {
        // Only the account added in setUp is removed; the token set there stays in place.
        AccountManager.get(app).removeAccountExplicitly(ACCOUNT);
        app.sendBroadcast(new Intent("com.sec.android.app.sns.home.ACTION_FACEBOOK_FEED_REQUESTED"));
        app.sendBroadcast(new Intent(PROFILE + "ACTION_FACEBOOK_REQUESTED").putExtra("id", "u2"));
        app.sendBroadcast(new Intent(PROFILE + "ACTION_FACEBOOK_ME_PROFILE_REQUESTED"));
        // Each default is the opposite of the expected value, so an answer without the extra
        // fails.
        assertEquals(false, awaitBroadcast("com.sec.android.app.sns.home.ACTION_FACEBOOK_FEED_UPDATED").getBooleanExtra("SNS_RESULT", true));
        assertEquals(-1, awaitBroadcast(PROFILE + "ACTION_FACEBOOK_UPDATED").getIntExtra("result", 0));
        assertNull(awaitBroadcast(PROFILE + "ACTION_FACEBOOK_ME_PROFILE_UPDATED").getStringExtra("name"));
    }
}
