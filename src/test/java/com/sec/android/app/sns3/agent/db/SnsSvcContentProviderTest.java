package com.sec.android.app.sns3.agent.db;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SnsSvcContentProviderTest.ShadowAuthenticators.class)
public class SnsSvcContentProviderTest {

    /** Android's account service knows the authenticators that the enabled services of the manifest declare. */
    @Implements(AccountManager.class)
    public static class ShadowAuthenticators extends ShadowAccountManager {
        @Implementation
        @Override
        protected AuthenticatorDescription[] getAuthenticatorTypes() {
            Context app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            List<AuthenticatorDescription> types = new ArrayList<AuthenticatorDescription>();
            for (ResolveInfo ri : pm.queryIntentServices(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT),
                    PackageManager.GET_META_DATA)) {
                try (XmlResourceParser xml = ri.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME)) {
                    while (xml.next() != XmlPullParser.START_TAG) {
                    }
                    types.add(new AuthenticatorDescription(xml.getAttributeValue("http://schemas.android.com/apk/res/android",
                            "accountType"), app.getPackageName(), 0, 0, 0, 0));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return types.toArray(new AuthenticatorDescription[0]);
        }
    }

    @Test
    public void anotherAppReadsTheSsoAccountsOfTheRegisteredAuthenticators() {
        List<String> rows = new ArrayList<String>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.sec.android.app.sns3/sso_account"), null, null, null, "account_type")) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndexOrThrow("account_type")) + " " + c.getString(c.getColumnIndexOrThrow("sso_account_type"))
                        + " " + c.getString(c.getColumnIndexOrThrow("sso_account_label")) + " " + c.getString(c.getColumnIndexOrThrow("service_app_name")));
            }
        }
        assertEquals(List.of("com.sec.android.app.sns3.facebook com.facebook.auth.login Facebook Device apps",
                "com.sec.android.app.sns3.linkedin com.linkedin.android LinkedIn null",
                "com.sec.android.app.sns3.twitter com.twitter.android.auth.login Twitter null"), rows);
    }
}
