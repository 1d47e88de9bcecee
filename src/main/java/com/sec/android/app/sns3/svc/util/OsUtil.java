/*
 * Reports which Android API level the device runs and whether the app holds given runtime
 * permissions. Each version flag is computed once, when the class is loaded, by comparing
 * Build.VERSION.SDK_INT with a fixed level, and the isAtLeast getters just return it. Every
 * permission check goes through hasPermission, which only asks the system on API 23 and later. The
 * single-permission helpers, the all-of check and both missing-permission builders rely on it, so
 * below API 23 every permission reads as held and the missing lists come back empty.
 */
package com.sec.android.app.sns3.svc.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 *  Reference utility for checking API version and permission value.
 *
 */

public class OsUtil {

    /**
     * Evaluated once at class load; on API level 22, for example, the flags from ICS_MR1 through
     * L_MR1 are true and M is false.
     */
    private static boolean sIsAtLeastICS_MR1 = getApiVersion() >= 15;
    private static boolean sIsAtLeastJB = getApiVersion() >= 16;
    private static boolean sIsAtLeastJB_MR1 = getApiVersion() >= 17;
    private static boolean sIsAtLeastJB_MR2 = getApiVersion() >= 18;
    private static boolean sIsAtLeastKLP = getApiVersion() >= 19;
    private static boolean sIsAtLeastL = getApiVersion() >= 21;
    private static boolean sIsAtLeastL_MR1 = getApiVersion() >= 22;
    private static boolean sIsAtLeastM = getApiVersion() >= 23;

    private static Hashtable<String, Integer> sPermissions = new Hashtable<String, Integer>();

    /**
     * Fixed set that hasTwitterAccountPermissions and getMissingPermissions check, in this order:
     * account access, then the Twitter app's auth permission.
     */
    private static String[] sRequiredTwitterPermissions = {
            android.Manifest.permission.GET_ACCOUNTS,
            "com.twitter.android.permission.AUTH_APP"
    };

    public static final String PACKAGE_URI_PREFIX = "package:";

    public static final int TO_USE_SNS_STRING = 0;
    public static final int TO_OPEN_SNS_STRING = 1;

    // Permission Request Code
    public static final int REQUEST_CODE_NONE = 0;
    public static final int REQUEST_CODE_SNS_SYNC_ACCOUNT = 1;
    public static final int REQUEST_CODE_SNS_SYNC_CALENDAR = 2;
    public static final int REQUEST_CODE_SNS_SYNC_TWITTER = 3;

    public static boolean isAtLeastICS_MR1() {
        return sIsAtLeastICS_MR1;
    }

    public static boolean isAtLeastJB() {
        return sIsAtLeastJB;
    }

    public static boolean isAtLeastJB_MR1() {
        return sIsAtLeastJB_MR1;
    }

    public static boolean isAtLeastJB_MR2() {
        return sIsAtLeastJB_MR2;
    }

    public static boolean isAtLeastKLP() {
        return sIsAtLeastKLP;
    }

    public static boolean isAtLeastL() {
        return sIsAtLeastL;
    }

    public static boolean isAtLeastL_MR1() {
        return sIsAtLeastL_MR1;
    }

    public static boolean isAtLeastM() {
        return sIsAtLeastM;
    }

    // Get the current API version
    public static int getApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = true;

        // Before API 23 permissions are granted at install time and checkSelfPermission does not
        // exist, so the result stays true without asking the system.
        if (isAtLeastM()) {
            int flag = context.checkSelfPermission(permission);
            if (flag != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                Log.d("SNS", "App does not have " + permission + " Permission!");
            }
        }

        return hasPermission;
    }

    /**
     * Stops at the first permission that is not held; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasTwitterPermission(Context context) {
        return OsUtil.hasPermission(context, "com.twitter.android.permission.AUTH_APP");
    }

    public static boolean hasCalendarPermission(Context context) {
        return OsUtil.hasPermission(context, android.Manifest.permission.WRITE_CALENDAR);
    }

    public static boolean hasContactPermission(Context context) {
        return OsUtil.hasPermission(context, android.Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasContactGetAccountsPermission(Context context) {
        return OsUtil.hasPermission(context, android.Manifest.permission.GET_ACCOUNTS);
    }

    public static boolean hasTwitterAccountPermissions(Context context) {
        return hasPermissions(context, sRequiredTwitterPermissions);
    }

    /**
     * Returns the Twitter permissions not yet held, in the order of sRequiredTwitterPermissions,
     * as an array sized exactly to that count; if both are held the array is empty.
     */
    public static String[] getMissingPermissions(Context context) {
        ArrayList<String> permissionsNeeded = new ArrayList<String>();

        for (String permission : sRequiredTwitterPermissions) {
            if (!OsUtil.hasPermission(context, permission)) {
                permissionsNeeded.add(permission);
            }
        }

        String[] permissionsArray = new String[permissionsNeeded.size()];
        permissionsNeeded.toArray(permissionsArray);

        return permissionsArray;
    }

    /**
     * Works like getMissingPermissions but for any given array and returns a list; a permission
     * listed twice and not held appears twice in the result.
     */
    public static ArrayList<String> getMissingPermissionsList(Context context, String[] permissions) {
        ArrayList<String> permissionsNeeded = new ArrayList<String>();

        for (String permission : permissions) {
            if (!OsUtil.hasPermission(context, permission)) {
                permissionsNeeded.add(permission);
            }
        }

        return permissionsNeeded;
    }
}
