/*
 * Checks that another app querying the provider's sso_account table by URI gets one row per
 * registered authenticator. Each row gives the authenticator's account type, its SSO account type,
 * a label and a service app name. The class runs with ShadowAccountManagerService as a Robolectric
 * shadow, so the authenticators listed are the ones that shadow reports.
 */
package com.sec.android.app.sns3.agent.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.sec.android.app.sns3.ShadowAccountManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAccountManagerService.class)
public class SnsSvcContentProviderTest {

    @Test
    public void anotherAppReadsTheSsoAccountsOfTheRegisteredAuthenticators() {
        List<String> rows = new ArrayList<String>();
        // Sorting by account_type fixes the row order the assertion expects, and
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.sec.android.app.sns3/sso_account"), null, null, null, "account_type")) {
            while (c.moveToNext()) {
                // getColumnIndexOrThrow fails the test on a missing column. A null column value is
                // joined as the text null, as in the LinkedIn and Twitter rows.
                rows.add(c.getString(c.getColumnIndexOrThrow("account_type")) + " " + c.getString(c.getColumnIndexOrThrow("sso_account_type"))
                        + " " + c.getString(c.getColumnIndexOrThrow("sso_account_label")) + " " + c.getString(c.getColumnIndexOrThrow("service_app_name")));
            }
        }
        assertEquals(List.of("com.sec.android.app.sns3.facebook com.facebook.auth.login Facebook Device apps",
                "com.sec.android.app.sns3.linkedin com.linkedin.android LinkedIn null",
                "com.sec.android.app.sns3.twitter com.twitter.android.auth.login Twitter null"), rows);
    }
}
