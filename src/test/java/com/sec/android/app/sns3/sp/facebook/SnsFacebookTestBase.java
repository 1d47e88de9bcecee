/*
 * Prepares every Facebook test in a fixed order: it takes the Robolectric application, resets the
 * stubbed web answers, calls the command-manager helper, gives the Facebook token a value valid
 * for one hour, and then adds the account. The constants and helpers build Graph API pages and
 * read provider rows back by URI.
 */
package com.sec.android.app.sns3.sp.facebook;


import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.net.Uri;

import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Shared by the Facebook tests: a signed-in account, syncs run from their binders, broadcasts and rows. */
public abstract class SnsFacebookTestBase {
    /**
     * Host under which the tests register their stubbed answers.
     */
    static final String G = "graph.facebook.com";
    static final String FB = "content://com.sec.android.app.sns3.sp.facebook/";
    static final Account ACCOUNT = new Account("ann", "com.sec.android.app.sns3.facebook");
    /**
     * A page with one post; the home-feed test expects its message column.
     */
    static final String POSTS = "{\"data\":[{\"id\":\"p1\",\"from\":{\"id\":\"u1\",\"name\":\"Ann\"},"
            + "\"message\":\"hello\",\"privacy\":{\"value\":\"EVERYONE\"},\"type\":\"status\","
            + "\"created_time\":\"2014-05-01T10:00:00+0000\",\"updated_time\":\"2014-05-01T10:00:00+0000\"}]}";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SnsTestSupport.resetWebApi();
        SnsTestSupport.commandMgrHandle();
        // The expiry is now plus 3,600,000 ms (one hour), passed as a string of epoch
        // milliseconds.
        token().setAccessTokenNExpires("fb-token", String.valueOf(System.currentTimeMillis() + 3600000L));
        // Tests that need no account remove this one themselves.
        AccountManager.get(app).addAccountExplicitly(ACCOUNT, null, null);
    }

    static SnsFbToken token() {
        return SnsTestSupport.token("facebook");
    }

    List<String> column(String uri, String column) {
        return SnsTestSupport.column(Uri.parse(uri), column, null, null);
    }

    /**
     * Joins the items into a data array, so page("{}", "{}") gives {"data":[{},{}]}.
     */
    static String page(String... items) {
        return "{\"data\":[" + String.join(",", items) + "]}";
    }

    /**
     * JSON fragments for building page items.
     */
    static final String FROM = "\"from\":{\"id\":\"u2\",\"name\":\"Bob\"}";
    static final String TIME = "\"created_time\":\"2014-05-01T10:00:00+0000\",\"updated_time\":\"2014-05-01T10:00:00+0000\"";

}
