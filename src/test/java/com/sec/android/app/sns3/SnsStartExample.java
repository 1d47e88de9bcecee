/*
 * Prints the app's class and the networks it has signed in, then sends BOOT_COMPLETED. It idles
 * the main looper so the receivers run, and prints the action of every broadcast sent so far; it
 * asserts nothing.
 */
package com.sec.android.app.sns3;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's run example: Robolectric plays Android, builds the app from its manifest (which
 * creates SnsApplication and its managers) and delivers BOOT_COMPLETED; this prints what the app
 * broadcast in answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsStartExample {

    @Test
    public void start() {
        SnsApplication app = (SnsApplication) RuntimeEnvironment.getApplication();
        System.out.println("started: " + app.getClass().getName() + ", signed in: "
                + app.getSvcMgr().getTokenMgr().getSignedInSp());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Without idling, the boot receiver would not have run yet and the printed list would lack
        // its broadcasts.
        ShadowLooper.idleMainLooper();
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + sent.getAction());
        }
    }
}
