package com.sec.android.app.sns3.sync.sp.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.app.NotificationManager;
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
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

/** The sync manager starts each Twitter sync adapter through its service's binder. */
@RunWith(RobolectricTestRunner.class)
public class SnsTwSyncTest {

    static final String API = "api.twitter.com";
    static final Account ACCOUNT = new Account("me", "com.sec.android.app.sns3.twitter");
    static final String TWEETS = "[{\"id\":\"11\",\"text\":\"first\",\"created_at\":\"Wed Aug 27 13:08:45 +0000 2008\","
            + "\"user\":{\"id\":\"42\",\"name\":\"Me\",\"screen_name\":\"me\"},"
            + "\"entities\":{\"media\":[{\"media_url\":\"http://pic/1.jpg\",\"expanded_url\":\"http://t/1\"}]}},"
            + "{\"id\":\"12\",\"text\":\"second\",\"created_at\":\"Thu Aug 28 13:08:45 +0000 2008\","
            + "\"user\":{\"id\":\"42\",\"name\":\"Me\",\"screen_name\":\"me\"},\"entities\":{}}]";

    private Application mApp;

    /** The home and profiles providers belong to other apps on a device; the sync manager needs one to be there. */
    public static class OtherAppProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        SnsTestSupport.resetWebApi();
        // the app has been up a while: its command manager thread is running
        assertTrue(SnsTestSupport.await(() -> SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle() != null, 5000));
        mApp = RuntimeEnvironment.getApplication();
        token().setTokenInfo("access-1", "secret-1", "42", "me");
        Robolectric.setupContentProvider(OtherAppProvider.class, "com.sec.android.app.sns3.home");
        Robolectric.setupContentProvider(OtherAppProvider.class, "com.sec.android.app.sns3.profiles");
    }

    static SnsTwToken token() {
        return (SnsTwToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("twitter");
    }

    /** Runs one sync as the sync manager does: bind the service, startSync, wait for onFinished. */
    static SyncResult sync(Class<? extends Service> service, String authority) throws Exception {
        final SyncResult[] finished = new SyncResult[1];
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(service).create().get()
                .onBind(new Intent("android.content.SyncAdapter")));
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the sync manager runs as system
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished[0] = result;
            }
        }, authority, ACCOUNT, new Bundle());
        ShadowBinder.reset();
        assertTrue(SnsTestSupport.await(() -> finished[0] != null, 15000));
        return finished[0];
    }

    static Intent lastBroadcast(Application app, String action) {
        Intent found = null;
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                found = sent;
            }
        }
        assertNotNull(action, found);
        return found;
    }

    static List<String> column(Application app, Uri uri, String column, String where) {
        List<String> values = new ArrayList<String>();
        try (Cursor c = app.getContentResolver().query(uri, null, where, null, "_id")) {
            while (c.moveToNext()) {
                values.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    @Test
    public void homeSyncWritesTheTimelineTable() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 200, TWEETS);
        SyncResult result = sync(SnsTwSyncAdapterHomeTimelineService.class, "com.sec.android.app.sns3.home");

        assertFalse(result.hasError());
        assertEquals(List.of("first", "second"), column(mApp, SnsTwitterDB.TimeLine.CONTENT_URI, "message", null));
        assertEquals(List.of("http://pic/1.jpg"),
                column(mApp, SnsTwitterDB.TimeLine.CONTENT_URI, "media_url", "media_url IS NOT NULL"));
        Intent done = lastBroadcast(mApp, SnsTwSyncResource.UPDATE_HOME_TIMELINE);
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void userTimelineSyncFillsTheLifeTimeline() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/statuses/user_timeline.json", 200, TWEETS);
        sync(SnsTwSyncAdapterUserTimelineService.class, "com.sec.android.app.sns3.life");

        assertEquals(List.of("first", "second"), column(mApp, SnsTwitterDB.UserTimeLine.CONTENT_URI, "message", null));
        assertEquals(List.of("11", "12"),
                column(mApp, SnsLifeDB.LifeTimeline.CONTENT_URI, "post_id", "sp_type = 'twitter'"));
        Intent done = lastBroadcast(mApp, SnsTwSyncResource.UPDATE_USER_TIMELINE);
        assertTrue(done.getBooleanExtra("SNS_RESULT", false));
        assertEquals(SnsTwitterDB.UserTimeLine.CONTENT_URI, done.getParcelableExtra("SNS3_CONTENT_URI_TIMELINE"));
    }

    @Test
    public void profileSyncKeepsTheFollowerIds() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/followers/ids.json", 200, "{\"ids\":[7,8,9]}");
        sync(SnsTwSyncAdapterProfileService.class, "com.sec.android.app.sns3.profiles");

        assertEquals(List.of("7", "8", "9"),
                column(mApp, SnsTwitterDB.FriendsProfileInfo.CONTENT_URI, "profile_id", null));
        assertTrue(lastBroadcast(mApp, SnsTwSyncResource.UPDATE_PROFILES).getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void timelineSyncOfTheTwitterProviderRunsItsCommand() throws Exception {
        SnsTestSupport.put(API, "GET", "/1.1/statuses/home_timeline.json", 200, TWEETS);
        sync(SnsTwSyncAdapterTimelineService.class, SnsTwitterDB.AUTHORITY);

        assertEquals(List.of("first", "second"), column(mApp, SnsTwitterDB.TimeLine.CONTENT_URI, "message", null));
        assertTrue(lastBroadcast(mApp, "com.sec.android.app.sns3.action.SYNC_TIMELINE").getBooleanExtra("SNS_RESULT", false));
    }

    @Test
    public void syncWithAnExpiredTokenAsksToLogInAgain() throws Exception {
        token().setTokenState(1);
        SyncResult result = sync(SnsTwSyncAdapterHomeTimelineService.class, "com.sec.android.app.sns3.home");

        assertTrue(result.hasError());
        assertFalse(lastBroadcast(mApp, SnsTwSyncResource.UPDATE_HOME_TIMELINE).getBooleanExtra("SNS_RESULT", true));
        NotificationManager nm = (NotificationManager) mApp.getSystemService(NotificationManager.class);
        assertNotNull(Shadows.shadowOf(nm).getNotification(2300));
        Intent retry = Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(2300).contentIntent).getSavedIntent();
        assertEquals(SnsTwSyncResource.RETRY_SSO_ACTION, retry.getAction());
        assertTrue(retry.getBooleanExtra("RetryLogin", false));
    }
}
