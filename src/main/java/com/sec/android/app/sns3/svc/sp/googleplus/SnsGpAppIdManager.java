/*
 * Provides the OAuth client id and secret through a lazily created single instance. Creating it
 * reads the Java properties file at PROPERTIES_FILE and takes the "ID" and "SECRET" entries. If
 * the file cannot be read, or either entry is absent, both values fall back to the defaults
 * together.
 */
package com.sec.android.app.sns3.svc.sp.googleplus;

import android.util.secutil.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SnsGpAppIdManager {

	private static SnsGpAppIdManager mInstance;

	private static final String DEFAULT_CLIENT_ID = "YOUR_CLIENT_ID";
	private static final String DEFAULT_CLIENT_SECRET = "YOUR_CLIENT_SECRET";

	private static final String TAG = "SnsGpAppIdManager";

	private static final String PROPERTIES_FILE = "/etc/snsgp.conf";
	/**
	 * Both stay null when loading fails, which triggers the fallback at the end of
	 * loadGpAppIdAndKey.
	 */
	private String mClientId = null;
	private String mClientSecret = null;

	private SnsGpAppIdManager() {
		loadGpAppIdAndKey();
	}

	// Reads the client id and secret from the config file, falling back to the defaults.
	private void loadGpAppIdAndKey() {
		Properties properties = new Properties();
		File propertiesFile = new File(PROPERTIES_FILE);
		FileInputStream inputStream = null;

		try {
			inputStream = new FileInputStream(propertiesFile);
			properties.load(inputStream);

			String gp_server_id = properties.getProperty("ID");
			String gp_server_key = properties.getProperty("SECRET");
			Log.secI(TAG, "GP : " + gp_server_id);
			mClientId = gp_server_id;
			mClientSecret = gp_server_key;
		} catch (IOException e) {
			// Leaves both fields null, so the check below substitutes the defaults.
			Log.secE(TAG, "GP configuration file not existed");
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Both values are replaced as a pair. A file containing only ID still ends up with the
		// default id and the default secret.
		if (mClientId == null || mClientSecret == null) {
			mClientId = DEFAULT_CLIENT_ID;
			mClientSecret = DEFAULT_CLIENT_SECRET;
		}
	}

	/**
	 * Builds the instance on the first call, which reads the file. Later calls return that same
	 * instance.
	 */
	public static SnsGpAppIdManager getInstance() {
		if (mInstance == null) {
			mInstance = new SnsGpAppIdManager();
		}
		return mInstance;
	}

	public String getClientId() {
		return mClientId;
	}

	public String getClientSecret() {
		return mClientSecret;
	}
}
