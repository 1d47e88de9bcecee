package com.sec.android.app.sns3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncAdapterType;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;

import com.sec.android.app.sns3.svc.token.SnsTokenBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the networks' web API stand-in (stubs/webapi), waits for the app's worker
 * threads, and Android's part around the jobs (the sync manager, other apps' providers and
 * binders, the broadcasts and notifications the app sends, the rows it keeps).
 */
public final class SnsTestSupport {

    private SnsTestSupport() {
    }

    /** Starts the web API stand-in, once per JVM, and empties it. */
    public static void resetWebApi() {
        // Calling both every time lets each test begin from an empty store, whichever test started
        // the server.
        webApi("start");
        webApi("clear");
    }

    /** Stores what the stand-in answers a request of this method to https://host/path. */
    public static void put(String host, String method, String path, int status, String body) {
        webApi("put", host, method, path, status, body);
    }

    /** The raw bodies that reached the stand-in as POSTs to https://host/path, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> posted(String host, String path) {
        return (List<String>) webApi("posted", host, path);
    }

    /** The decoded queries of the requests that reached the stand-in for https://host/path, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> queried(String host, String path) {
        return (List<Map<String, String>>) webApi("queried", host, path);
    }

    /** JSON written with single quotes, as double-quoted JSON. */
    public static String json(String text) {
        // For example, {'id':'1'} becomes {"id":"1"}; an apostrophe inside a value is turned into
        // a double quote too.
        return text.replace('\'', '"');
    }

    /**
     * Idles the main looper while the app's worker threads run, until done holds or timeoutMs
     * pass; returns whether done holds.
     */
    public static boolean await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        // done is checked before the deadline, so a condition that already holds returns true
        // without idling. Once the deadline has passed, the next false check returns false.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Idling runs what the worker threads posted to the main looper, and the short sleep
            // gives those threads time between checks.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return true;
    }

    /** The command manager's handler, once the app's command manager thread has started it. */
    public static Handler commandMgrHandle() throws InterruptedException {
        // The handler is created on the command manager's own thread, so it may still be null just
        // after startup; the assertion fails after five seconds.
        assertTrue(await(() -> SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle() != null, 5000));
        return SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
    }

    /** The app's token of a network ("facebook", "twitter", ...). */
    @SuppressWarnings("unchecked")
    public static <T extends SnsTokenBase> T token(String sp) {
        // The cast is unchecked, so the caller's type must match the token class that the manager
        // holds for sp, or a ClassCastException surfaces at the caller's assignment.
        return (T) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken(sp);
    }

    /** Android's sync adapters of the account type, one for each authority. */
    public static void syncAdapters(String type, String... authorities) {
        SyncAdapterType[] types = new SyncAdapterType[authorities.length];
        for (int i = 0; i < authorities.length; i++) {
            // Both booleans are true, making each adapter user-visible and able to upload.
            types[i] = new SyncAdapterType(authorities[i], type, true, true);
        }
        ShadowContentResolver.setSyncAdapterTypes(types);
    }

    /** What Settings gets when it adds an account of the type: the intent of the sign-in screen. */
    public static Intent addAccountIntent(String type) throws Exception {
        // This goes through ShadowAccountManagerService.addAccount. getResult throws
        // OperationCanceledException when the authenticator answered with an error or not at all,
        // and the intent is null if the Bundle has no KEY_INTENT.
        return AccountManager.get(RuntimeEnvironment.getApplication()).addAccount(type, null, null, null, null, null,
                null).getResult().getParcelable(AccountManager.KEY_INTENT);
    }

    /**
     * Waits for the app's authenticator to answer the sign-in screen's addAccount with an added
     * account of the type, then lets the screen's callback run; the one account of the type.
     */
    public static Account addedAccount(String type) throws InterruptedException {
        final Bundle[] added = new Bundle[1];
        // Every answer is scanned on each round and the last Bundle of the type is kept, since the
        // list also holds error codes and answers for other types.
        assertTrue(type, await(() -> {
            for (Object answer : ShadowAccountManagerService.answers()) {
                if (answer instanceof Bundle && type.equals(((Bundle) answer).getString(AccountManager.KEY_ACCOUNT_TYPE))) {
                    added[0] = (Bundle) answer;
                }
            }
            return added[0] != null;
        }, 20000));
        // The account list is read only after this idle. Exactly one account of the type must be
        // there, with the name the answer gave.
        ShadowLooper.idleMainLooper();
        Account[] accounts = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(type);
        assertEquals(1, accounts.length);
        assertEquals(added[0].getString(AccountManager.KEY_ACCOUNT_NAME), accounts[0].name);
        return accounts[0];
    }

    /**
     * Runs one sync as Android's sync manager does: an authority that no provider serves here
     * (home, profiles, streams, gallery, calendar, call belong to other apps) gets an empty
     * provider, as Android syncs only an authority that has one; then, in the system process,
     * binds the sync service by its action, starts the sync on its binder and waits for the result.
     */
    public static SyncResult sync(Class<? extends Service> service, Account account, String authority)
            throws Exception {
        // Acquiring a client only tests whether some provider serves the authority, so the client
        // is released at once.
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(authority);
        if (client != null) {
            client.release();
        } else {
            // Registers a stub so that the sync finds a provider for the authority.
            ShadowContentResolver.registerProviderInternal(authority, new OtherAppsProvider());
        }
        Intent bind = new Intent("android.content.SyncAdapter");
        // The sync service is built fresh and bound with the sync adapter action, and its binder
        // is taken as the ISyncAdapter.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(service, bind).create().get().onBind(bind));
        final SyncResult[] done = new SyncResult[1];
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // sync adapters take calls only from the system
        // The context stores the result in done[0] from whichever thread the adapter finishes on;
        // heartbeats are ignored.
        adapter.startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult result) {
                done[0] = result;
            }
        }, authority, account, new Bundle());
        // The calling uid goes back to the test's own once startSync returns, so later binder
        // calls are not seen as the system's.
        ShadowBinder.setCallingUid(Process.myUid());
        // Waits up to twenty seconds for onFinished, and fails naming the authority that did not
        // finish.
        assertTrue(authority, await(() -> done[0] != null, 20000));
        return done[0];
    }

    /** Stands for another app's provider of a sync authority. */
    static class OtherAppsProvider extends ContentProvider {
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
    }

    /**
     * A binder as another process holds it: it has no local interface, so each call goes through
     * transact, its arguments and results through parcels.
     */
    public static IBinder remote(final IBinder local) {
        // Every IBinder method except queryLocalInterface is forwarded by reflection to the real
        // binder. Returning null there makes Stub.asInterface build its proxy, which marshals each
        // call through transact.
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                new Class<?>[] { IBinder.class }, (proxy, method, args) -> {
                    if (method.getName().equals("queryLocalInterface")) {
                        return null;
                    }
                    try {
                        return method.invoke(local, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the binder's own exception rather than the reflection wrapper.
                        throw e.getCause();
                    }
                });
    }

    /** Another app binding the service by the action that the manifest declares for it. */
    public static IBinder bind(Class<? extends Service> service, String action) {
        Intent intent = new Intent(action);
        // Fails unless the service that the action resolves to is this class, which shows that the
        // manifest's intent filter, and not only the class, routes the binding.
        assertEquals(service.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(intent, 0).serviceInfo.name);
        // The service is built and created fresh, and its onBind binder is returned behind
        // remote(), so callers go through parcels.
        return remote(Robolectric.buildService(service, intent).create().get().onBind(intent));
    }

    /** The actions that the app has broadcast, oldest first. */
    public static List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent sent : sent()) {
            actions.add(sent.getAction());
        }
        return actions;
    }

    /** The last broadcast that the app has sent with this action; fails if there is none. */
    public static Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent sent : sent()) {
            // last is overwritten at each match, so the latest matching broadcast remains.
            last = action.equals(sent.getAction()) ? sent : last;
        }
        assertNotNull(action, last);
        return last;
    }

    /** A copy of the broadcasts that the app has sent, as the app's threads add to them meanwhile. */
    private static List<Intent> sent() {
        // The copy lets callers iterate while the app's threads keep adding broadcasts to the
        // underlying list.
        return new ArrayList<Intent>(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
    }

    /** Waits for the app to broadcast this action; the last such broadcast. */
    public static Intent awaitBroadcast(String action) throws InterruptedException {
        // All broadcasts are searched, so one sent before this call counts too, and the method
        // returns at once.
        assertTrue(action, await(() -> broadcasts().contains(action), 20000));
        return lastBroadcast(action);
    }

    /** The intent that the app's notification with this id opens; fails if it is not posted. */
    public static Intent notified(int id) {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = Shadows.shadowOf(nm).getNotification(id);
        assertNotNull("notification " + id, notification);
        // The saved intent is the one the notification's PendingIntent was built from, so tests
        // can check its target and extras.
        return Shadows.shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The number of rows at the uri. */
    public static int count(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            // With no projection and no selection, every row is counted.
            return c.getCount();
        }
    }

    /** The column of the one row at the uri that the selection picks. */
    public static String single(Uri uri, String column, String where) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] { column },
                where, null, null)) {
            // Exactly one row must match; zero rows or several fail, with the uri as the message.
            assertEquals(uri.toString(), 1, c.getCount());
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** The column of the first row at the uri; fails if there is none. */
    public static String first(Uri uri, String column) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(uri.toString(), c.moveToFirst());
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no such
            // column.
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }

    /** The column of every row at the uri that the selection picks, in this order (null: the provider's). */
    public static List<String> column(Uri uri, String column, String where, String order) {
        List<String> values = new ArrayList<String>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] { column },
                where, null, order)) {
            // moveToNext starts before the first row and walks every row; an empty result gives an
            // empty list.
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /**
     * Calls the stand-in through the system class loader, so that every Robolectric sandbox in
     * the JVM shares one server and one store.
     */
    private static Object webApi(String name, Object... args) {
        try {
            for (Method m : ClassLoader.getSystemClassLoader().loadClass("webapi.WebApiServer")
                    .getMethods()) {
                if (m.getName().equals(name)) {
                    return m.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
