package com.sec.android.app.sns3.sp.foursquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SyncAdapterType;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

/** What the Foursquare job tests share: the device state before a job, and what they read after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SnsFourSquareTestBase {
    static final String API = "api.foursquare.com";
    static final String TYPE = "com.sec.android.app.sns3.foursquare";
    static final String LIFE = "com.sec.android.app.sns3.life";
    static final String PROFILES = "com.sec.android.app.sns3.profiles";
    static final String PROVIDER = "content://com.sec.android.app.sns3.sp.foursquare/";
    static final String OK = "{'meta':{'code':200},'response':";
    static final String PHOTO = "'photo':{'prefix':'https://img.example.com/','suffix':'/p.jpg'}";
    static final String CATEGORY = "{'id':'c1','name':'Cafe','pluralName':'Cafes','primary':true,"
            + "'icon':{'prefix':'https://img.example.com/cafe_','suffix':'.png'}}";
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
    public void setUp() {
        SnsTestSupport.resetWebApi();
        app = (SnsApplication) RuntimeEnvironment.getApplication();
        am = AccountManager.get(app);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Android knows the app's authenticator from its manifest.
        shadowOf(am).addAuthenticator(TYPE);
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[] {
                new SyncAdapterType(LIFE, TYPE, true, true), new SyncAdapterType(PROFILES, TYPE, true, true) });
        // The profiles authority's provider is the device's, not this app's: any provider lets its sync run.
        ShadowContentResolver.registerProviderInternal(PROFILES, new SearchRecentSuggestionsProvider());
    }

    /** The action of the activity that the sign-in-again notification opens. */
    String retryAction() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(nm).getNotification(4300).contentIntent).getSavedIntent().getAction();
    }

    static String json(String text) {
        return text.replace('\'', '"');
    }

    SnsFsToken token() {
        return (SnsFsToken) app.getSvcMgr().getTokenMgr().getToken("foursquare");
    }

    /** The state after a sign-in: the account and its token. */
    Account signIn() {
        Account account = new Account("ann@example.com", TYPE);
        shadowOf(am).addAccount(account);
        token().setAccessToken("tok");
        return account;
    }

    /** The sync manager running the sync adapter that the service serves. */
    SyncResult sync(Class<? extends Service> service, Account account, String authority) throws Exception {
        final SyncResult[] done = new SyncResult[1];
        // The sync manager runs in the system process, and sync adapters take calls only from it.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        ISyncAdapter.Stub.asInterface(Robolectric.buildService(service).create().get()
                .onBind(new Intent("android.content.SyncAdapter"))).startSync(new ISyncContext.Stub() {
                    public void sendHeartbeat() {
                    }

                    public void onFinished(SyncResult result) {
                        done[0] = result;
                    }
                }, authority, account, new Bundle());
        assertTrue(SnsTestSupport.await(() -> done[0] != null, 20000));
        return done[0];
    }

    Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            last = action.equals(sent.getAction()) ? sent : last;
        }
        assertNotNull(action, last);
        return last;
    }

    int count(Uri uri) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    String single(String table, String column) {
        return single(Uri.parse(PROVIDER + table), column);
    }

    String single(Uri uri, String column) {
        Cursor c = app.getContentResolver().query(uri, new String[] { column }, null, null, null);
        try {
            assertEquals(uri.toString(), 1, c.getCount());
            c.moveToFirst();
            return c.getString(0);
        } finally {
            c.close();
        }
    }
}
