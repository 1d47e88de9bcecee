/*
 * Picks the Foursquare client ID and secret once per process. It reads the ID from a properties
 * file under /etc and maps that ID to its secret through a fixed table of known IDs. If the file
 * is missing or unreadable, lacks an "ID" key, or names an unknown ID, both values fall back to
 * the default pair. A lazily built singleton holds the result, so every caller sees the same pair
 * for the process's lifetime.
 */
package com.sec.android.app.sns3.svc.sp.foursquare;

import android.util.secutil.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SnsFsAppIdManager {
    private static final String TAG = "SnsFsAppIdManager";

    private static final String DEFAULT_CLIENT_ID = "YOUR_DEFAULT_CLIENT_ID";
    private static final String DEFAULT_CLIENT_SECRET = "YOUR_DEFAULT_CLIENT_SECRET";

    private static final String NOTE4_CLIENT_ID = "YOUR_NOTE4_CLIENT_ID";
    private static final String NOTE4_CLIENT_SECRET = "YOUR_NOTE4_CLIENT_SECRET";

    private static final String S6_CLIENT_ID = "YOUR_S6_CLIENT_ID";
    private static final String S6_CLIENT_SECRET = "YOUR_S6_CLIENT_SECRET";

    /**
     * Read with java.util.Properties, so the file uses key=value lines; only the "ID" key is
     * consulted.
     */
    private static final String PROPERTIES_FILE = "/etc/snsfs.conf";

    /**
     * Built on the first getInstance() call; the constructor runs the file load, so the load
     * happens once per process.
     */
    private static SnsFsAppIdManager mInstance = null;

    private String mAppId = null;
    private String mSecretKey = null;
    private SnsFsAppIdManager(){
        loadFsAppIdAndKey();
    }
    /**
     * Fills mAppId and mSecretKey, and on return neither is ever null. The fields are only set
     * when the whole try block succeeds, so an IOException leaves both null and the fallback below
     * applies.
     */
    private void loadFsAppIdAndKey() {

        String appId = null;
        String secretKey = null;

        Properties properties = new Properties();
        File pfile = new File(PROPERTIES_FILE);
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(pfile);
            properties.load(fis);
            appId = properties.getProperty("ID");
            // getProperty returns null when the key is absent, and findSecretKey maps null or
            // unrecognized IDs to null.
            secretKey = findSecretKey(appId);
            Log.secI(TAG, "FS : " + appId);
            this.mAppId = appId;
            this.mSecretKey = secretKey;
        } catch (IOException e) {
            Log.secE(TAG, "FS configuration file not existed");
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Replaces both values, not only the missing one, so an ID is never paired with a secret
        // from another entry. Example: ID "X" not in the table gives a null secret, so both become
        // the default pair.
        if (this.mAppId == null || this.mSecretKey == null) {
            // set default.
            this.mAppId = DEFAULT_CLIENT_ID;
            this.mSecretKey = DEFAULT_CLIENT_SECRET;
        }
    }

    /**
     * Uses constant.equals(appId), so a null appId simply matches nothing and yields null instead
     * of throwing.
     */
    private String findSecretKey(String appId) {
        String secretKey = null;
        if (DEFAULT_CLIENT_ID.equals(appId)) {
            secretKey = DEFAULT_CLIENT_SECRET;
        } else if (NOTE4_CLIENT_ID.equals(appId)) {
            secretKey = NOTE4_CLIENT_SECRET;
        } else if (S6_CLIENT_ID.equals(appId)) {
            secretKey = S6_CLIENT_SECRET;
        }
        return secretKey;
    }

    public static SnsFsAppIdManager getInstance() {

        if (mInstance == null) {
            mInstance = new SnsFsAppIdManager();
        }
        return mInstance;
    }

    public String getClientId() {
        return this.mAppId;
    }

    public String getClientSecret() {
        return this.mSecretKey;
    }
}
