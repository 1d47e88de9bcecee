/*
 * Holds what the Foursquare job tests share: constants for the web API host, account type and
 * authorities, JSON fragments spliced into response bodies, and helpers for sign-in and provider
 * reads. setUp runs before each test; it clears web API responses, starts the command manager
 * thread and registers the sync adapters. Tests then call signIn before starting a job.
 */
package com.sec.android.app.sns3.sp.foursquare;

import static com.sec.android.app.sns3.SnsTestSupport.notified;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.net.Uri;

import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the Foursquare job tests share: the device state before a job, and what they read after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public abstract class SnsFourSquareTestBase {
    /**
     * The host under which tests register Foursquare responses with SnsTestSupport.put.
     */
    static final String API = "api.foursquare.com";
    static final String TYPE = "com.sec.android.app.sns3.foursquare";
    static final String LIFE = "com.sec.android.app.sns3.life";
    static final String PROFILES = "com.sec.android.app.sns3.profiles";
    static final String PROVIDER = "content://com.sec.android.app.sns3.sp.foursquare/";
    /**
     * Opening of every success body: meta code 200, then response. Each caller appends the
     * response object and the braces that close response and the whole body.
     */
    static final String OK = "{'meta':{'code':200},'response':";
    /**
     * The app builds photo URLs from this fragment as prefix, then 100x100, then suffix.
     */
    static final String PHOTO = "'photo':{'prefix':'https://img.example.com/','suffix':'/p.jpg'}";
    static final String CATEGORY = "{'id':'c1','name':'Cafe','pluralName':'Cafes','primary':true,"
            + "'icon':{'prefix':'https://img.example.com/cafe_','suffix':'.png'}}";
    /**
     * createdAt is in seconds; the status stream stores it multiplied by 1000.
     */
    static final String CHECKIN = "{'id':'k1','createdAt':1700000000,'shout':'Coffee','timeZoneOffset':540,"
            + "'type':'checkin','likes':{'count':2},'comments':{'count':1},"
            + "'user':{'id':'u2','firstName':'Bo','lastName':'Kim','relationship':'friend'," + PHOTO + "},"
            + "'venue':{'id':'v1','name':'Blue Cup','location':{'lat':37.5,'lng':127.0,'city':'Seoul'},"
            + "'categories':[" + CATEGORY + "]}}";
    static final String VENUE = "{'id':'v1','name':'Blue Cup','location':{'lat':37.5,'lng':127.0,'city':'Seoul'},"
            + "'categories':[" + CATEGORY + "]}";

    SnsApplication app;
    AccountManager am;

    @Before
    public void setUp() throws Exception {
        // Clears responses left by an earlier test before anything else runs.
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        SnsTestSupport.commandMgrHandle();
        app = (SnsApplication) RuntimeEnvironment.getApplication();
        am = AccountManager.get(app);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Registers sync adapters for the account type and the life and profiles authorities,
        // which the sync tests run against.
        SnsTestSupport.syncAdapters(TYPE, LIFE, PROFILES);
    }

    /** The action of the activity that the sign-in-again notification opens. */
    String retryAction() {
        // The sign-in-again notification is read under id 4300.
        return notified(4300).getAction();
    }

    SnsFsToken token() {
        return SnsTestSupport.token("foursquare");
    }

    /** The state after a sign-in: the account and its token. */
    Account signIn() {
        Account account = new Account("ann@example.com", TYPE);
        shadowOf(am).addAccount(account);
        // The stored access token is tok; the token-service test reads it back.
        token().setAccessToken("tok");
        return account;
    }

    String single(String table, String column) {
        return single(Uri.parse(PROVIDER + table), column);
    }

    String single(Uri uri, String column) {
        return SnsTestSupport.single(uri, column, null);
    }
}
