package com.sec.android.app.sns3.sp.facebook;


import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** Shared by the Facebook tests: a signed-in account, syncs run from their binders, broadcasts and rows. */
public abstract class SnsFacebookTestBase {
    static final String G = "graph.facebook.com";
    static final String FB = "content://com.sec.android.app.sns3.sp.facebook/";
    static final Account ACCOUNT = new Account("ann", "com.sec.android.app.sns3.facebook");
    static final String POSTS = "{\"data\":[{\"id\":\"p1\",\"from\":{\"id\":\"u1\",\"name\":\"Ann\"},"
            + "\"message\":\"hello\",\"privacy\":{\"value\":\"EVERYONE\"},\"type\":\"status\","
            + "\"created_time\":\"2014-05-01T10:00:00+0000\",\"updated_time\":\"2014-05-01T10:00:00+0000\"}]}";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SnsTestSupport.resetWebApi();
        assertTrue(SnsTestSupport.await(() -> SnsApplication.getInstance().getAgentMgr()
                .getCommandMgr().getCommandMgrHandle() != null, 5000));
        token().setAccessTokenNExpires("fb-token", String.valueOf(System.currentTimeMillis() + 3600000L));
        AccountManager.get(app).addAccountExplicitly(ACCOUNT, null, null);
    }

    static SnsFbToken token() {
        return (SnsFbToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");
    }

    /**
     * Binds the sync service as the sync manager does and runs one sync; returns its result. The
     * app behind the authority (home, profiles, streams, gallery, calendar) is played by an empty
     * provider, since Android syncs only an authority that has one.
     */
    static SyncResult sync(Class<? extends Service> service, String authority) throws Exception {
        if (!authority.equals("com.sec.android.app.sns3.life")) {
            ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
                public boolean onCreate() {
                    return true;
                }

                public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                    return null;
                }

                public String getType(Uri u) {
                    return null;
                }

                public Uri insert(Uri u, ContentValues v) {
                    return null;
                }

                public int delete(Uri u, String s, String[] a) {
                    return 0;
                }

                public int update(Uri u, ContentValues v, String s, String[] a) {
                    return 0;
                }
            });
        }
        Service s = Robolectric.buildService(service).create().get();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(s.onBind(new Intent("android.content.SyncAdapter")));
        final SyncResult[] done = new SyncResult[1];
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // only the sync manager may start a sync
        adapter.startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult result) {
                done[0] = result;
            }
        }, authority, ACCOUNT, new Bundle());
        assertTrue(SnsTestSupport.await(() -> done[0] != null, 20000));
        return done[0];
    }

    /** The last broadcast the app sent with this action, waiting for it. */
    Intent sent(String action) throws Exception {
        final Intent[] found = new Intent[1];
        SnsTestSupport.await(() -> {
            for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 20000);
        assertNotNull(action, found[0]);
        return found[0];
    }

    List<String> column(String uri, String column) {
        List<String> values = new ArrayList<String>();
        try (Cursor c = app.getContentResolver().query(Uri.parse(uri), new String[] {column}, null, null, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    static String page(String... items) {
        return "{\"data\":[" + String.join(",", items) + "]}";
    }

    static final String FROM = "\"from\":{\"id\":\"u2\",\"name\":\"Bob\"}";
    static final String TIME = "\"created_time\":\"2014-05-01T10:00:00+0000\",\"updated_time\":\"2014-05-01T10:00:00+0000\"";

}
