/*
 * Answers questions about which optional parts the device has, and keeps the account
 * authenticators in step with the region. Every sync-adapter check goes through
 * isSyncAdapterRegistered. That method scans the system's registered sync adapter types for one
 * with the given authority whose account type begins with this package's name. checkAccounts reads
 * the default locale's country, enables one list of authenticator services and disables the other.
 * isSnsImageCacheAvailable asks the package manager whether any receiver takes the image cache's
 * download broadcast.
 */
package com.sec.android.app.sns3;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncAdapterType;
import android.content.pm.PackageManager;
import android.util.secutil.Log;

import java.util.Locale;

/**
 * Tells which optional parts this device has: the sync adapters registered for the app's account
 * types, the image cache app, and the region, which decides between the Chinese networks
 * (Qzone, Sina Weibo) and the global ones.
 */
public class SnsFeatureManager {

    private static final String TAG = "SnsFeatureManager";

    /** Whether the device theme draws an angle indication on entries that open more; none here. */
    public static boolean ANGLE_INDICATION_SUPPORTED = false;

    /**
     * Suffixes of the authenticator service class names: setAuthenticatorsEnabled turns
     * "facebook.SnsAccountFb" into
     * com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuthenticatorService.
     */
    private static final String[] GLOBAL_SP = {
            "facebook.SnsAccountFb", "twitter.SnsAccountTw", "linkedin.SnsAccountLi",
            "googleplus.SnsAccountGp", "foursquare.SnsAccountFs", "instagram.SnsAccountIn" };
    private static final String[] CHINESE_SP = { "qzone.SnsAccountQz", "sinaweibo.SnsAccountSw" };

    private final Context mContext;

    public SnsFeatureManager(Context context) {
        mContext = context;
    }

    /** The model sold in China, told by the device's region. */
    public static boolean isChineseModel() {
        // Follows Locale.getDefault() at the moment of the call, so the answer changes when the
        // device locale changes; checkAccounts acts on it only when it runs.
        return "CN".equals(Locale.getDefault().getCountry());
    }

    /** The stock contacts app, which the device's customisation may replace. */
    public static String getContactsPackageName() {
        return "com.android.contacts";
    }

    public boolean isSyncAdapterForProfileFeedsNeeded() {
        return isSyncAdapterRegistered("com.sec.android.app.sns3.life");
    }

    public boolean isSyncAdapterForProfilesNeeded() {
        return isSyncAdapterRegistered("com.sec.android.app.sns3.profiles");
    }

    public boolean isSyncAdapterForHomeFeedsNeeded() {
        return isSyncAdapterRegistered("com.sec.android.app.sns3.home");
    }

    public boolean isSyncAdapterForStreamsNeeded() {
        return isSyncAdapterRegistered("com.sec.android.app.sns3.streams");
    }

    public boolean isSyncAdapterForGalleryNeeded() {
        return isSyncAdapterRegistered("com.sec.android.gallery3d.sns.contentprovider");
    }

    public boolean isSyncAdapterForCalendarNeeded() {
        return isSyncAdapterRegistered("com.android.calendar");
    }

    public boolean isSyncAdapterForCallNeeded() {
        return isSyncAdapterRegistered("com.sec.android.app.sns3.call");
    }

    /** The image cache app is there when something receives its download requests. */
    public boolean isSnsImageCacheAvailable() {
        Intent intent = new Intent("com.sec.android.app.snsimagecache.action.DOWNLOAD_IMAGE");
        // With flags 0 every receiver registered for the action is listed; an empty list means
        // nothing would pick up a download request.
        return !mContext.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    /**
     * Offers the accounts of the region's networks only: their authenticators are enabled and the
     * others' disabled, so AccountManager lists the types this model supports.
     */
    public void checkAccounts() {
        boolean chinese = isChineseModel();
        Log.secD(TAG, "checkAccounts : chinese model = " + chinese);
        // Both lists are written on every call, so a change of region flips each authenticator to
        // the other state instead of leaving earlier ones enabled.
        setAuthenticatorsEnabled(GLOBAL_SP, !chinese);
        setAuthenticatorsEnabled(CHINESE_SP, chinese);
    }

    private void setAuthenticatorsEnabled(String[] sps, boolean enabled) {
        PackageManager pm = mContext.getPackageManager();
        for (String sp : sps) {
            ComponentName name = new ComponentName(mContext,
                    "com.sec.android.app.sns3.auth.sp." + sp + "AuthenticatorService");
            // Enabling sets COMPONENT_ENABLED_STATE_DEFAULT, so the manifest's own enabled flag
            // decides; DONT_KILL_APP keeps the running process alive while its own components
            // change.
            pm.setComponentEnabledSetting(name, enabled ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /** A sync adapter is needed when the device registers one for the authority and an app account. */
    private boolean isSyncAdapterRegistered(String authority) {
        // With package name P the prefix is "P.", so an account type "P.something" matches, while
        // the bare "P" or another app's account type for the same authority does not.
        String accountTypePrefix = mContext.getPackageName() + ".";
        // The list is fetched again on every call and nothing is cached, so the answer reflects
        // the adapters registered at call time.
        for (SyncAdapterType type : ContentResolver.getSyncAdapterTypes()) {
            if (authority.equals(type.authority) && type.accountType.startsWith(accountTypePrefix)) {
                return true;
            }
        }
        return false;
    }
}
