/*
 * Covers the zh-rCN Qzone and Sina Weibo accounts from sign-in to removal. signIn builds the SSO
 * activity from the intent an add-account request resolves to, and waits until the activity
 * finishes or starts the sync setup activity. The tests then check the token, the account, its
 * sync flag for the Life authority and the logged-in broadcast. Removal comes from account
 * removal, the Qzone logout broadcast, package removal and Weibo's user switch, and deliver hands
 * package broadcasts to manifest receivers directly. The other app's signed-in user is simulated
 * by adding a com.qzone.account or com.sina.weibo account to the shadow account manager before
 * sign-in.
 */
package com.sec.android.app.sns3.auth.sp;

import static com.sec.android.app.sns3.SnsTestSupport.broadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncAdapterType;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sec.android.app.sns3.ShadowAccountManagerService;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsTestSupport;
import com.sec.android.app.sns3.auth.sp.qzone.SnsAccountQzAuthSSOActivity;
import com.sec.android.app.sns3.auth.sp.qzone.SnsAccountQzSyncSetupActivity;
import com.sec.android.app.sns3.auth.sp.sinaweibo.SnsAccountSwAuthSSOActivity;
import com.sec.android.app.sns3.auth.sp.sinaweibo.SnsAccountSwSyncSetupActivity;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Adding and removing the Chinese model's Qzone and Sina Weibo accounts, and their SSO receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", shadows = ShadowAccountManagerService.class)
public class SnsQzSwAccountTest {
    /**
     * Account types of the two networks, as checked with getAccountsByType.
     */
    private static final String QZ = "com.sec.android.app.sns3.qzone";
    private static final String SW = "com.sec.android.app.sns3.sinaweibo";
    /**
     * Sync authority that setUp registers for both account types.
     */
    private static final String LIFE = "com.sec.android.app.sns3.life";

    private SnsApplication mApp;
    private AccountManager mAm;

    @Before
    public void setUp() throws Exception {
        mApp = (SnsApplication) RuntimeEnvironment.getApplication();
        mAm = AccountManager.get(mApp);
        // Registering the Life sync adapter for both account types lets sign-in mark the new
        // account syncable for LIFE, which getIsSyncable checks.
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[] {
                new SyncAdapterType(LIFE, QZ, true, true), new SyncAdapterType(LIFE, SW, true, true) });
        SnsTestSupport.commandMgrHandle();
    }

    @Test
    public void qzoneAccountIsAddedThroughTheQzoneAppAndRemoved() throws Exception {
        // The Qzone app's user; its name becomes the token's user id and the new account's name.
        Shadows.shadowOf(mAm).addAccount(new Account("OPENID7", "com.qzone.account"));
        ActivityController<?> sso = signIn(QZ, SnsAccountQzAuthSSOActivity.class);

        SnsQzToken token = SnsTestSupport.<SnsQzToken>token("qzone");
        assertEquals("OPENID7", token.getUserID());
        assertNotNull(token.getAccessToken());
        Account account = mAm.getAccountsByType(QZ)[0];
        assertEquals("OPENID7", account.name);
        // 1 means sign-in made the account syncable for the Life authority.
        assertEquals(1, ContentResolver.getIsSyncable(account, LIFE));
        assertTrue(broadcasts().contains("com.sec.android.app.sns.ACTION_SNS_QZONE_LOGGED_IN"));
        // After storing the token, the SSO activity starts the sync setup activity for a result.
        assertEquals(SnsAccountQzSyncSetupActivity.class.getName(), Shadows.shadowOf(sso.get())
                .getNextStartedActivityForResult().intent.getComponent().getClassName());

        // getResult blocks until removal completes, and a true KEY_BOOLEAN_RESULT means the
        // account was removed. After that the token is cleared and the logged-out broadcast sent.
        assertTrue(mAm.removeAccount(account, null, null, null).getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertEquals(0, mAm.getAccountsByType(QZ).length);
        assertNull(token.getAccessToken());
        assertTrue(broadcasts().contains("com.sec.android.app.sns.ACTION_SNS_QZONE_LOGGED_OUT"));
    }

    @Test
    public void sinaweiboAccountIsAddedThroughTheWeiboAppAndRemoved() throws Exception {
        Shadows.shadowOf(mAm).addAccount(new Account("1904178193", "com.sina.weibo"));
        ActivityController<?> sso = signIn(SW, SnsAccountSwAuthSSOActivity.class);

        SnsSwToken token = SnsTestSupport.<SnsSwToken>token("sinaweibo");
        assertEquals("1904178193", token.getUserID());
        assertNotNull(token.getAccessToken());
        Account account = mAm.getAccountsByType(SW)[0];
        assertEquals(1, ContentResolver.getIsSyncable(account, LIFE));
        assertTrue(broadcasts().contains("com.sec.android.app.sns.ACTION_SNS_SINAWEIBO_LOGGED_IN"));
        assertEquals(SnsAccountSwSyncSetupActivity.class.getName(), Shadows.shadowOf(sso.get())
                .getNextStartedActivityForResult().intent.getComponent().getClassName());

        assertTrue(mAm.removeAccount(account, null, null, null).getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertEquals(0, mAm.getAccountsByType(SW).length);
        assertNull(token.getAccessToken());
        assertTrue(broadcasts().contains("com.sec.android.app.sns.ACTION_SNS_SINAWEIBO_LOGGED_OUT"));
    }

    @Test
    public void qzoneAppLogoutRemovesTheAccountAndToken() throws Exception {
        Account account = givenAccount(QZ);
        SnsQzToken token = SnsTestSupport.<SnsQzToken>token("qzone");
        token.setTokenInfo("tok", "7776000", "OPENID7");

        // The logout broadcast is handled asynchronously, so the test polls for up to 10000 ms
        // until the account is gone.
        mApp.sendBroadcast(new Intent("com.sec.android.app.sns3.auth.sp.qzone.SNS_QZ_LOGOUT"));

        assertTrue(SnsTestSupport.await(() -> !java.util.Arrays.asList(mAm.getAccountsByType(QZ)).contains(account), 10000));
        assertNull(token.getAccessToken());
        assertTrue(broadcasts().contains("com.sec.android.app.sns.ACTION_SNS_QZONE_LOGGED_OUT"));
    }

    @Test
    public void weiboAppRemovedRemovesTheAccountAndToken() throws Exception {
        givenAccount(SW);
        SnsSwToken token = SnsTestSupport.<SnsSwToken>token("sinaweibo");
        token.setTokenInfo("tok", "7776000", "1904178193");

        // deliver returns true only if some manifest receiver matched the package: data URI.
        assertTrue(deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.sina.weibo"))));

        assertTrue(SnsTestSupport.await(() -> mAm.getAccountsByType(SW).length == 0, 10000));
        assertNull(token.getAccessToken());
    }

    @Test
    public void anUpdateOfTheQzoneOrWeiboAppKeepsTheAccountAndToken() throws Exception {
        givenAccount(QZ);
        givenAccount(SW);
        SnsQzToken qz = SnsTestSupport.<SnsQzToken>token("qzone");
        qz.setTokenInfo("tok", "7776000", "OPENID7");
        SnsSwToken sw = SnsTestSupport.<SnsSwToken>token("sinaweibo");
        sw.setTokenInfo("tok", "7776000", "1904178193");

        // an update removes the old package, flagged as replaced, and installs the new one
        for (String app : new String[] { "com.qzone", "com.sina.weibo" }) {
            // EXTRA_REPLACING marks the removal as part of an update, which must leave both
            // accounts and both tokens in place.
            assertTrue(deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app))
                    .putExtra(Intent.EXTRA_REPLACING, true)));
        }
        // Idling the main looper lets any work the receivers posted run before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("tok", qz.getAccessToken());
        assertEquals("tok", sw.getAccessToken());
        assertEquals(1, mAm.getAccountsByType(QZ).length);
        assertEquals(1, mAm.getAccountsByType(SW).length);
    }

    @Test
    public void signInWithoutTheAppsUserOrWithAnAccountAlreadyAddsNothing() throws Exception {
        // nobody signed in to the Qzone app: no token, no account
        Intent intent = SnsTestSupport.addAccountIntent(QZ);
        // No com.qzone.account account exists, so the activity should finish by itself without
        // setting a token or adding an account.
        ActivityController<SnsAccountQzAuthSSOActivity> first =
                Robolectric.buildActivity(SnsAccountQzAuthSSOActivity.class, intent).create();
        assertTrue(SnsTestSupport.await(() -> first.get().isFinishing(), 5000));
        assertNull(SnsTestSupport.<SnsQzToken>token("qzone").getAccessToken());
        assertEquals(0, mAm.getAccountsByType(QZ).length);

        // one Sina Weibo account is there already: the activity ends without signing in again
        givenAccount(SW);
        // The Weibo app does have a user here, so the refusal must come from the sinaweibo account
        // already present, not from a missing user.
        Shadows.shadowOf(mAm).addAccount(new Account("other", "com.sina.weibo"));
        SnsAccountSwAuthSSOActivity second =
                Robolectric.buildActivity(SnsAccountSwAuthSSOActivity.class, SnsTestSupport.addAccountIntent(SW)).create().get();
        // The count stays at 1: the existing account is kept and no new one is added.
        assertTrue(SnsTestSupport.await(() -> second.isFinishing(), 5000));
        assertNull(SnsTestSupport.<SnsSwToken>token("sinaweibo").getAccessToken());
        assertEquals(1, mAm.getAccountsByType(SW).length);
    }

    @Test
    public void ssoReceiversKeepTheAccountForOtherPackagesAndAskForLoginWhenTheUserSwitches() throws Exception {
        NotificationManager nm = (NotificationManager) mApp.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        givenAccount(QZ);
        // Removing an unrelated package must leave the Qzone account in place.
        assertTrue(deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other"))));
        // With a Qzone account present, the login notification broadcast posts nothing under id
        // 11100.
        mApp.sendBroadcast(new Intent("com.sec.android.app.sns3.auth.sp.qzone.SNS_LOGIN_QZONE_NOTIFICATION"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, mAm.getAccountsByType(QZ).length);
        assertNull(Shadows.shadowOf(nm).getNotification(11100));

        givenAccount(SW);
        // Weibo's user switch removes the sinaweibo account and posts a login notification under
        // 12100.
        mApp.sendBroadcast(new Intent("sina.weibo.action.SWITCHUSERDONE"));
        assertTrue(SnsTestSupport.await(() -> mAm.getAccountsByType(SW).length == 0, 10000));
        assertNotNull(Shadows.shadowOf(nm).getNotification(12100));
    }

    /** Another app (Settings) adds an account of the type; the SSO activity it is handed runs to its end. */
    private ActivityController<?> signIn(String type, Class<? extends Activity> ssoClass) throws Exception {
        // The add-account intent must resolve to the expected SSO activity class before that class
        // is built.
        Intent intent = SnsTestSupport.addAccountIntent(type);
        assertEquals(ssoClass.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> sso = Robolectric.buildActivity(ssoClass, intent).create();
        // Either end counts: a started-for-result activity means the sign-in went through, and
        // finishing covers every other outcome.
        assertTrue(SnsTestSupport.await(() -> sso.get().isFinishing()
                || Shadows.shadowOf(sso.get()).peekNextStartedActivityForResult() != null, 5000));
        return sso;
    }

    /**
     * Hands a broadcast with data to each manifest receiver whose filter matches it, as Android
     * does; Robolectric's sendBroadcast leaves the manifest's data schemes out.
     */
    private boolean deliver(Intent intent) throws Exception {
        // queryBroadcastReceivers matches both the intent's action and its data against the
        // manifest filters.
        List<ResolveInfo> receivers = mApp.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Each receiver is created by reflection through its no-argument constructor, and
        // onReceive runs on the calling thread, so its synchronous part is done when deliver
        // returns.
        for (ResolveInfo ri : receivers) {
            ((BroadcastReceiver) Class.forName(ri.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(mApp, intent);
        }
        return !receivers.isEmpty();
    }

    /**
     * Adds an account named me of the given type without going through sign-in, so no token is
     * set.
     */
    private Account givenAccount(String type) {
        Account account = new Account("me", type);
        mAm.addAccountExplicitly(account, null, null);
        return account;
    }
}
