/*
 * Robolectric tests that start the app from its manifest. The first checks that SnsApplication is
 * the running instance and that its service and command managers come up. The second checks that
 * BOOT_COMPLETED makes the app send its alarm-check and account-check broadcasts. The third checks
 * that a Facebook token written through one token manager is read back by a fresh one.
 */
package com.sec.android.app.sns3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.token.SnsTokenMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnsApplicationTest {

    @Test
    public void appStartsFromTheManifestWithItsManagersRunning() throws Exception {
        SnsApplication app = (SnsApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SnsApplication.getInstance());
        assertNotNull(app.getSvcMgr().getRequestMgrHandler());
        // Waits up to five seconds for the command manager thread to create its handler before the
        // active list is read.
        SnsTestSupport.commandMgrHandle();
        assertEquals(8, app.getSvcMgr().getTokenMgr().getActiveSp().size());
    }

    @Test
    public void bootCompletedAsksForTheAlarmAndAccountChecks() {
        SnsApplication app = (SnsApplication) RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot receiver runs on the main looper, so the looper must be idled before the sent
        // broadcasts are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        List<String> actions = SnsTestSupport.broadcasts();
        assertTrue(actions.contains("com.sec.android.app.sns.profile.ACTION_CHECK_START_ALARM"));
        assertTrue(actions.contains("com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT"));
    }

    @Test
    public void tokenKeepsWhatIsSetAcrossANewInstance() {
        SnsFbToken token = (SnsFbToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");
        assertEquals(SnsTokenBase.STATE_INVALID, token.getTokenState());
        // The token and expiry must be persisted, because the checks below read them through a new
        // SnsTokenMgr and not through this object.
        token.setAccessTokenNExpires("token-1", "1700000000000");

        SnsTokenMgr restarted = new SnsTokenMgr();
        restarted.initialize();
        SnsFbToken read = (SnsFbToken) restarted.getToken("facebook");
        assertEquals("token-1", read.getAccessToken());
        assertEquals(SnsTokenBase.STATE_VALID, read.getTokenState());
        assertTrue(restarted.getSignedInSp().contains("facebook"));

        // Clears what was stored, which turns the token back to the invalid state.
        read.removeAll();
        assertEquals(SnsTokenBase.STATE_INVALID, read.getTokenState());
    }
}
