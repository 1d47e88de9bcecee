/*
 * Supplies the LinkedIn app key and secret key. The private constructor reads both from a
 * properties file once. getInstance keeps the single instance in a static field, so later calls
 * reuse those values, and the getters only return what loading left. If the file can't be read, or
 * either entry is missing, both keys fall back to the built-in defaults together.
 */
package com.sec.android.app.sns3.svc.sp.linkedin;

import android.util.secutil.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Lazily created singleton that holds the LinkedIn app key and secret key, read once from
 * PROPERTIES_FILE, with built-in values when the file is missing or incomplete.
 */
public class SnsLiAppIdManager {

    private static final String TAG = "SnsLiAppIdManager";
    private static final String PROPERTIES_FILE = "/etc/snsli.conf";

    private static final String DEFAULT_APP_KEY = "YOUR_APP_KEY";
    private static final String DEFAULT_SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Null until the first call to getInstance.
     */
    private static SnsLiAppIdManager mInstance = null;

    private String mAppKey = null;
    private String mSecretKey = null;

    private SnsLiAppIdManager() {
        loadLiAppKeyAndSecret();
    }

    private void loadLiAppKeyAndSecret() {
        Properties properties = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(PROPERTIES_FILE));
            properties.load(fis);
            // getProperty returns null for a missing entry, and the null check after the try block
            // catches that case.
            mAppKey = properties.getProperty("KEY");
            mSecretKey = properties.getProperty("SECRET");
            Log.secI(TAG, "LI : " + mAppKey);
        } catch (IOException e) {
            // A missing file lands here too, since FileNotFoundException is an IOException. Both
            // keys are still null at this point.
            Log.secE(TAG, "LI configuration file not existed");
        } finally {
            // fis is still null when opening the file failed, so there is nothing to close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both keys are replaced even if only one was missing. For example, with KEY set and
        // SECRET absent, the file's KEY is dropped in favour of the default pair.
        if (mAppKey == null || mSecretKey == null) {
            mAppKey = DEFAULT_APP_KEY;
            mSecretKey = DEFAULT_SECRET_KEY;
        }
    }

    public static SnsLiAppIdManager getInstance() {
        if (mInstance == null) {
            mInstance = new SnsLiAppIdManager();
        }
        return mInstance;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getSecretKey() {
        return mSecretKey;
    }
}
