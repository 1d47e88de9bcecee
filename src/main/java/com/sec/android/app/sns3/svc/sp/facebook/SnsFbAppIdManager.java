/*
 * Reads the Facebook app id and secret from a properties file on the first getInstance call. It
 * serves both from memory afterwards, and the file is not read again while the process lives.
 */
package com.sec.android.app.sns3.svc.sp.facebook;

import android.util.secutil.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Lazily created singleton that holds the Facebook app id and secret key. The values are loaded
 * once, in the constructor, from the ID and SECRET properties of PROPERTIES_FILE.
 */
public class SnsFbAppIdManager {

    private static final String TAG = "SnsFbAppIdManager";
    private static final String PROPERTIES_FILE = "/etc/snsfb.conf";

    private static final String DEFAULT_APP_ID = "YOUR_APP_ID";
    private static final String DEFAULT_SECRET_KEY = "YOUR_SECRET_KEY";

    private static SnsFbAppIdManager mInstance = null;

    private String mAppId = null;
    private String mSecretKey = null;

    private SnsFbAppIdManager() {
        loadFbAppIdAndKey();
    }

    private void loadFbAppIdAndKey() {
        Properties properties = new Properties();
        File configFile = new File(PROPERTIES_FILE);
        FileInputStream fis = null;
        try {
            // A missing or unreadable file throws IOException here; it is logged and both values
            // stay null for the fallback below.
            fis = new FileInputStream(configFile);
            properties.load(fis);
            mAppId = properties.getProperty("ID");
            // getProperty returns null for an absent key, so a file lacking either key also
            // reaches the fallback.
            mSecretKey = properties.getProperty("SECRET");
            Log.secI(TAG, "FB : " + mAppId);
        } catch (IOException e) {
            Log.secE(TAG, "FB configuration file not existed");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // fall back to the built-in values when the config file is missing or incomplete
        if (mAppId == null || mSecretKey == null) {
            mAppId = DEFAULT_APP_ID;
            mSecretKey = DEFAULT_SECRET_KEY;
        }
    }

    public static SnsFbAppIdManager getInstance() {
        // Created on the first call; every later call returns this same instance with the values
        // loaded then.
        if (mInstance == null) {
            mInstance = new SnsFbAppIdManager();
        }
        return mInstance;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getSecretKey() {
        return mSecretKey;
    }
}
