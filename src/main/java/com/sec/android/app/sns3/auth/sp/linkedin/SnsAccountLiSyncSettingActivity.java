package com.sec.android.app.sns3.auth.sp.linkedin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.secutil.Log;

/**
 * Redirects to the LinkedIn app's sync settings, or to its store page when the
 * app is not installed.
 */
public class SnsAccountLiSyncSettingActivity extends Activity {
    private static final String TAG = "SnsAccountLiSyncSettingActivity";
    private static final String LINKEDIN_PACKAGE_NAME = "com.linkedin.android";
    private static final String LINKEDIN_SYNC_SETTING_URI = "linkedin://contactsyncconsent/settings?referrer_from=os_settings";
    private static final String LINKEDIN_MARKET_URI = "market://details?id="
            + LINKEDIN_PACKAGE_NAME + "&referrer=utm_source%3Doem_device";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NEW_TASK opens the target in its own task, and EXCLUDE_FROM_RECENTS keeps that launch
        // out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The deep link is tried only when the package exists. Otherwise the store page is opened
        // so the app can be installed.
        if (isLinkedinAppInstalled()) {
            intent.setData(Uri.parse(LINKEDIN_SYNC_SETTING_URI));
        } else {
            intent.setData(Uri.parse(LINKEDIN_MARKET_URI));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.secE(TAG, "ActivityNotFoundException occurred");
            // Fall back to the account sync settings
            gotoAccountSyncSettings(false);
        }
        // Always finishes whatever was launched, so this activity never shows UI of its own.
        finish();
    }

    /**
     * Checks if the LinkedIn app is installed on the device.
     *
     * @return true if the app is installed.
     */
    private boolean isLinkedinAppInstalled() {
        boolean installed = false;
        try {
            // Only the lookup's success matters. NameNotFoundException means the package is not
            // installed.
            getPackageManager().getPackageInfo(LINKEDIN_PACKAGE_NAME,
                    PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    /**
     * Opens the system account sync settings for the first LinkedIn account.
     *
     * @param useApplicationAccount true for the SNS account type, false for the
     *            LinkedIn app account type
     */
    private void gotoAccountSyncSettings(boolean useApplicationAccount) {
        String accountType;
        if (useApplicationAccount) {
            accountType = "com.sec.android.app.sns3.linkedin";
        } else {
            accountType = "com.linkedin.android";
        }
        final Account[] accounts = AccountManager.get(this).getAccountsByType(
                accountType);
        // With no account of the type, nothing is opened, and the user just returns to the
        // previous screen.
        if (accounts.length > 0) {
            final Intent intent = new Intent();
            intent.setAction("android.settings.ACCOUNT_SYNC_SETTINGS");
            // The settings screen takes the account under the "account" extra. Only the first
            // account of the type is passed.
            intent.putExtra("account", accounts[0]);
            startActivity(intent);
        }
    }
}
