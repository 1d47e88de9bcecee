/*
 * Builds a settings screen with up to three list preferences, each setting the periodic sync
 * interval for one content provider: an external app's provider, and this app's home and life
 * providers. Each list is added under the "sync_interval" screen only when its condition holds:
 * the intent extra and the external accounts for the first, and feature manager flags for the
 * other two. A list's read method must run before a change can be saved, because it assigns the
 * SharedPreferences field that the matching write method uses. On a change, each listener stores
 * the value, updates the summary, and adds or removes a periodic sync for the first matching
 * account.
 */
package com.sec.android.app.sns3.auth.sp.twitter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.secutil.Log;
import android.view.MenuItem;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountTwSyncIntervalActivity extends PreferenceActivity {
    private static final String TAG = "SnsAccountTwAuth";

    private static final String SYNC_INTERVAL_KEY = "sync_interval";
	private static final long DEFAULT_SYNC_INTERVAL = 0L;

	private Context mAppContext = null;

	private SharedPreferences mTwitterAppSharedPref; 
	private SharedPreferences mHomeFeedSharedPref;
	private SharedPreferences mProfileFeedSharedPref;
    private ListPreference mTwitterAppIntervalPreference = null;
    private ListPreference mHomeFeedIntervalPreference = null;
    private ListPreference mProfileFeedIntervalPreference = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	mAppContext = this;
		// The theme is chosen before super.onCreate and setContentView so the inflated views pick
		// it up.
		setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
		super.onCreate(savedInstanceState);
        ActionBar act = getActionBar();
        act.setDisplayHomeAsUpEnabled(true);
        act.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.settings_view);
		
		setTitle(getString(R.string.set_up_account , getString(R.string.twitter)));
		addPreferencesFromResource(com.sec.android.app.sns3.R.xml.interval_settings_preference);
        // All lists created below are added to this screen rather than to the root.
        PreferenceScreen prefScreen = (PreferenceScreen) findPreference(SYNC_INTERVAL_KEY);

        // Both account arrays are read once here and captured by the listeners, so accounts added
        // while the screen is open are not seen until it is recreated.
        final Account[] twitterAppAccounts= AccountManager.get(this).getAccountsByType("com.twitter.android.auth.login");
        final Account[] sns3Accounts = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.twitter");
        // The default is true, so the external app's list appears only when the caller explicitly
        // passes false for "skip_sync_marketapp".
        boolean twitterAppSyncNeeded = getIntent().getBooleanExtra("skip_sync_marketapp", true);

        SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
        
        if (twitterAppSyncNeeded == false && twitterAppAccounts.length > 0){
    		CharSequence label = null;
    		
    		String twitterProviderName = "com.twitter.android.provider.TwitterProvider";
    		// resolveContentProvider gives null when no provider with this authority is installed,
    		// which leaves the label null and triggers the fallback below.
    		ProviderInfo stub = getPackageManager().resolveContentProvider(twitterProviderName, 0);
    		if (stub != null) {
    			label = stub.loadLabel(getPackageManager());
    		}
    		// Covers both a missing provider and a provider whose label is empty, so the title
    		// never shows a blank name.
    		if (label == null || label.length() == 0) {
    			Log.secW(TAG, "providerLabel is null - " + stub);
    			label = "Twitter";  // Use twitter app name alternatively
    		}
    		
    		mTwitterAppIntervalPreference = new ListPreference(this);
    		mTwitterAppIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, label));
        	// Not persistent, so the ListPreference keeps nothing in the default preferences; the
        	// stored value lives in the separate file handled by the read and write methods.
        	mTwitterAppIntervalPreference.setPersistent(false);
 			mTwitterAppIntervalPreference.setEntries(com.sec.android.app.sns3.R.array.sns_sync_interval_entries);
 			// Entry values are numeric strings: they are parsed as longs for storage and as ints
 			// for addPeriodicSync, which takes seconds, and "0" means off.
 			mTwitterAppIntervalPreference.setEntryValues(com.sec.android.app.sns3.R.array.sns_sync_interval_values);
 			// The widget icon is only set when the feature flag allows it, choosing the light or
 			// dark layout to match the theme.
 			if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
 			if (SnsUtil.isLightTheme(getBaseContext())){
 				mTwitterAppIntervalPreference.setWidgetLayoutResource(com.sec.android.app.sns3.R.layout.round_more_icon_light);
 			} else {
 				mTwitterAppIntervalPreference.setWidgetLayoutResource(com.sec.android.app.sns3.R.layout.round_more_icon_dark);
 			}
 			}
 			mTwitterAppIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, label));    		
        	
        	// Runs before the listener is attached, both to show the saved value and to assign
        	// mTwitterAppSharedPref, which writeTwitterAppInterval needs.
        	readTwitterAppSyncInterval();
        	mTwitterAppIntervalPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					boolean retVal = false;
					// The value is applied by hand because the listener returns false, which stops
					// the ListPreference from applying it itself.
					mTwitterAppIntervalPreference.setValue((String)newValue);
					writeTwitterAppInterval(Long.valueOf((String)newValue));
                    // getEntry is null when the value matches no entry value, in which case the
                    // old summary stays.
                    if (mTwitterAppIntervalPreference.getEntry() != null){
                    	mTwitterAppIntervalPreference.setSummary(mTwitterAppIntervalPreference.getEntry().toString());
                    }

                    // Periodic syncs are keyed by account, authority and extras, so passing the
                    // same empty bundle on both add and remove lets a later "0" remove the sync
                    // added here.
                    Bundle extras = new Bundle();
                    
                    if (twitterAppAccounts.length > 0){
                    	// "0" turns periodic sync off
	                	if ("0".equals(newValue)){
	        				ContentResolver.removePeriodicSync(twitterAppAccounts[0], "com.twitter.android.provider.TwitterProvider", extras);
	        			} else {
	        				// Example: a value of "3600" asks the sync manager to sync this
	        				// provider about once an hour for the first account only.
	        				ContentResolver.addPeriodicSync(twitterAppAccounts[0], "com.twitter.android.provider.TwitterProvider", extras, Integer.valueOf((String) newValue));
	        			}
	        			Log.secI(TAG, "mTwitterAppIntervalPreference spType : Twitter sec :" + newValue);
                	}
					// False keeps the ListPreference from setting newValue again; the value and
					// summary were already set above.
					return retVal;
				}});
        	prefScreen.addPreference(mTwitterAppIntervalPreference);
        }           
        
        // The home list is created only when the feature manager asks for a home feed sync
        // adapter.
        if (featureMgr.isSyncAdapterForHomeFeedsNeeded()) { 
			CharSequence label = null;

			String twitterProviderName = "com.sec.android.app.sns3.home";
			ProviderInfo stub = getPackageManager().resolveContentProvider(twitterProviderName, 0);
			if (stub != null) {
				label = stub.loadLabel(getPackageManager());
			}
			if (label == null || label.length() == 0) {
				Log.secW(TAG, "providerLabel is null - " + stub);
				label = "Home"; // Fallback label
			}

			mHomeFeedIntervalPreference = new ListPreference(this);
			mHomeFeedIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, label));
			mHomeFeedIntervalPreference.setPersistent(false);
			mHomeFeedIntervalPreference.setEntries(com.sec.android.app.sns3.R.array.sns_sync_interval_entries);
			mHomeFeedIntervalPreference
					.setEntryValues(com.sec.android.app.sns3.R.array.sns_sync_interval_values);
			if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
			if (SnsUtil.isLightTheme(getBaseContext())) {
				mHomeFeedIntervalPreference
						.setWidgetLayoutResource(com.sec.android.app.sns3.R.layout.round_more_icon_light);
			} else {
				mHomeFeedIntervalPreference
						.setWidgetLayoutResource(com.sec.android.app.sns3.R.layout.round_more_icon_dark);
			}
			}
			mHomeFeedIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, label));
			
        	// With no sns3 account the list is still shown but disabled, and neither the read nor
        	// the listener is set up, so mHomeFeedSharedPref stays null.
        	if (sns3Accounts.length > 0){
				readHomeFeedSyncInterval();
				mHomeFeedIntervalPreference
						.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

							@Override
							public boolean onPreferenceChange(Preference preference, Object newValue) {
								boolean retVal = false;
								mHomeFeedIntervalPreference.setValue((String) newValue);
								writeHomeFeedInterval(Long.valueOf((String) newValue));
								if (mHomeFeedIntervalPreference.getEntry() != null) {
									mHomeFeedIntervalPreference.setSummary(mHomeFeedIntervalPreference.getEntry().toString());
								}

								Bundle extras = new Bundle();

								// Same add or remove rule as the external list, on the sns3
								// account and the home authority.
								if (sns3Accounts.length > 0) {
									if ("0".equals(newValue)){
										ContentResolver.removePeriodicSync(sns3Accounts[0], "com.sec.android.app.sns3.home", extras);
	                    			} else {
										ContentResolver.addPeriodicSync(sns3Accounts[0], "com.sec.android.app.sns3.home", extras, Integer
												.valueOf((String) newValue));
	                    			}
									Log.secI(TAG, "mHomeFeedIntervalPreference spType : Twitter sec :" + newValue);
								}
								return retVal;
							}
						});
			} else {
				mHomeFeedIntervalPreference.setEnabled(false);
			}
            prefScreen.addPreference(mHomeFeedIntervalPreference);
        }
        
        // The profile list mirrors the home list, using the life authority, its own preferences
        // file and its own fallback label.
        if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
			CharSequence label = null;

			String twitterProviderName = "com.sec.android.app.sns3.life";
			ProviderInfo stub = getPackageManager().resolveContentProvider(twitterProviderName, 0);
			if (stub != null) {
				label = stub.loadLabel(getPackageManager());
			}
			if (label == null || label.length() == 0) {
				Log.secW(TAG, "providerLabel is null - " + stub);
				label = "Life Times"; // Fallback label
			}

			mProfileFeedIntervalPreference = new ListPreference(this);
			mProfileFeedIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, label));
			mProfileFeedIntervalPreference.setPersistent(false);
			mProfileFeedIntervalPreference.setEntries(com.sec.android.app.sns3.R.array.sns_sync_interval_entries);
			mProfileFeedIntervalPreference
					.setEntryValues(com.sec.android.app.sns3.R.array.sns_sync_interval_values);
			if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
			if (SnsUtil.isLightTheme(getBaseContext())) {
				mProfileFeedIntervalPreference
						.setWidgetLayoutResource(com.sec.android.app.sns3.R.layout.round_more_icon_light);
			} else {
				mProfileFeedIntervalPreference
						.setWidgetLayoutResource(com.sec.android.app.sns3.R.layout.round_more_icon_dark);
			}
			}
			mProfileFeedIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, label));
			
        	// As with the home list, the saved value is loaded and the listener attached only when
        	// an sns3 account exists; otherwise the list is disabled.
        	if (sns3Accounts.length > 0){
				readProfileFeedSyncInterval();
				mProfileFeedIntervalPreference
						.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

							@Override
							public boolean onPreferenceChange(Preference preference, Object newValue) {
								boolean retVal = false;
								mProfileFeedIntervalPreference.setValue((String) newValue);
								writeProfileFeedInterval(Long.valueOf((String) newValue));
								if (mProfileFeedIntervalPreference.getEntry() != null) {
									mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
								}

								Bundle extras = new Bundle();

								if (sns3Accounts.length > 0) {
									if ("0".equals(newValue)){
										ContentResolver.removePeriodicSync(sns3Accounts[0], "com.sec.android.app.sns3.life", extras);
	                    			} else {
										ContentResolver.addPeriodicSync(sns3Accounts[0], "com.sec.android.app.sns3.life", extras,
												Integer.valueOf((String) newValue));
	                    			}
									Log.secI(TAG, "mProfileFeedIntervalPreference spType : Twitter sec :" + newValue);
								}
								return retVal;
							}
						});
			} else {
				mProfileFeedIntervalPreference.setEnabled(false);
			}
            prefScreen.addPreference(mProfileFeedIntervalPreference);
        }        

    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The action bar's up button closes this screen; any other item goes to the default
		// handling.
		switch (item.getItemId()) {       
		case android.R.id.home: {
			finish();
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	
    @Override
    protected void onResume() { 
        super.onResume();
    }

    
    /**
     * The file name and the key are the same string; a missing key yields 0, which selects the "0"
     * entry, meaning sync off. Example: a stored 1800 becomes "1800" and selects the entry whose
     * value is "1800".
     */
    public void readTwitterAppSyncInterval(){
    	mTwitterAppSharedPref = getSharedPreferences("TW_twitter_app_sync_interval", Context.MODE_PRIVATE);
		String interval = Long.toString(mTwitterAppSharedPref.getLong("TW_twitter_app_sync_interval",
				DEFAULT_SYNC_INTERVAL));
		mTwitterAppIntervalPreference.setValue(interval);
        if (mTwitterAppIntervalPreference.getEntry() != null){
        	mTwitterAppIntervalPreference.setSummary(mTwitterAppIntervalPreference.getEntry().toString());
        }

    }
    
    public void writeTwitterAppInterval(Long interval){
    	// Needs mTwitterAppSharedPref from readTwitterAppSyncInterval; commit writes synchronously
    	// before returning.
    	Editor edit = mTwitterAppSharedPref.edit(); 
    	edit.putLong("TW_twitter_app_sync_interval", interval);
    	edit.commit();
    	
    }
    

    /**
     * Same pattern as the external read, with its own file and key, defaulting to 0.
     */
    public void readHomeFeedSyncInterval(){
    	mHomeFeedSharedPref = getSharedPreferences("TW_home_feed_sync_interval", Context.MODE_PRIVATE);
		String interval = Long.toString(mHomeFeedSharedPref.getLong("TW_home_feed_sync_interval",
				DEFAULT_SYNC_INTERVAL));
		mHomeFeedIntervalPreference.setValue(interval);
        if (mHomeFeedIntervalPreference.getEntry() != null){
        	mHomeFeedIntervalPreference.setSummary(mHomeFeedIntervalPreference.getEntry().toString());
        }
    }
    
    public void writeHomeFeedInterval(Long interval){
    	// Needs mHomeFeedSharedPref, which readHomeFeedSyncInterval assigns only when an sns3
    	// account exists.
    	Editor edit = mHomeFeedSharedPref.edit(); 
    	edit.putLong("TW_home_feed_sync_interval", interval);
    	edit.commit();
    }    

    /**
     * Same pattern again for the life provider's list.
     */
    public void readProfileFeedSyncInterval(){
    	mProfileFeedSharedPref = getSharedPreferences("TW_profile_feed_sync_interval", Context.MODE_PRIVATE);
		String interval = Long.toString(mProfileFeedSharedPref.getLong("TW_profile_feed_sync_interval",
				DEFAULT_SYNC_INTERVAL));
		mProfileFeedIntervalPreference.setValue(interval);
        if (mProfileFeedIntervalPreference.getEntry() != null){
        	mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
        }
    }
    
    public void writeProfileFeedInterval(Long interval){
    	// Needs mProfileFeedSharedPref from readProfileFeedSyncInterval.
    	Editor edit = mProfileFeedSharedPref.edit(); 
    	edit.putLong("TW_profile_feed_sync_interval", interval);
    	edit.commit();
    }

    /**
     * True when the screen size bits are large or extra large. Example: normal is 2, and 2 & 3 is
     * 2 while 2 & 4 is 0, so it gives false; large is 3, and 3 & 3 is 3, so it gives true.
     */
    boolean isTable()
    { 
    	return (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE)
    	 || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE));     
    }

}
