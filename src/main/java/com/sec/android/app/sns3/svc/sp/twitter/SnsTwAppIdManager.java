/*
 * Supplies the app's consumer key and secret for Twitter requests from a lazily created single
 * instance. The constructor reads both values from a properties file on the device. If either
 * value is absent, or the file cannot be read, both are replaced together by the built-in
 * defaults, so the getters never return null.
 */
package com.sec.android.app.sns3.svc.sp.twitter;

import android.util.secutil.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SnsTwAppIdManager {

    private static final String TAG = "SnsTwAppIdManager";
    private static final String PROPERTIES_FILE = "/etc/snstw.conf";

    /**
     * Created on the first getInstance call; later calls reuse it without reading the file again.
     */
    private static SnsTwAppIdManager mInstance = null;

    private String mConsumerKey = null;
    private String mConsumerSecret = null;

    private static final String DEFAULT_CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    private static final String DEFAULT_CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

    private SnsTwAppIdManager() {

        loadTwAppIdAndKey();
    }

    private void loadTwAppIdAndKey() {
        Properties properties = new Properties();
        File configFile = new File(PROPERTIES_FILE);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configFile);
            properties.load(fis);
            // getProperty returns null for a missing key, so a file that lacks KEY or SECRET
            // reaches the same fallback as a missing file.
            String consumerKey = properties.getProperty("KEY");
            String consumerSecret = properties.getProperty("SECRET");

            Log.secI(TAG, "TW : " + consumerKey);

            mConsumerKey = consumerKey;
            mConsumerSecret = consumerSecret;
        } catch (IOException e) {
            Log.secE(TAG, "TW configuration file not existed");
        } finally {
            // fis is still null when the file could not be opened, so only a stream that was
            // opened gets closed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // fall back to the built-in credentials when the config file is missing or incomplete
        if (mConsumerKey == null || mConsumerSecret == null) {
            mConsumerKey = DEFAULT_CONSUMER_KEY;
            mConsumerSecret = DEFAULT_CONSUMER_SECRET;
        }
    }

    public static SnsTwAppIdManager getInstance() {
        if (mInstance == null) {
            mInstance = new SnsTwAppIdManager();
        }
        return mInstance;
    }

    public String getConsumerKey() {
        return mConsumerKey;
    }

    public String getConsumerSecret() {
        return mConsumerSecret;
    }
}
