/*
 * Settings screen for choosing how often two sync adapters run for the Google+ SNS account. One is
 * a profile-feed adapter, shown only when a feature flag asks for it; the other is a call adapter,
 * which is always shown. Each choice is a non-persistent list preference whose value is kept in
 * its own private preferences file. The choice is applied by adding or removing a periodic sync on
 * the first account of that type. With no such account, the entries are shown disabled and nothing
 * is read or written.
 */
package com.sec.android.app.sns3.auth.sp.googleplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.secutil.Log;
import android.view.MenuItem;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountGpSyncIntervalActivity extends PreferenceActivity{
	private static final String TAG = "SnsAccountInAuth";
	private static final String SYNC_INTERVAL_KEY = "sync_interval";
	/**
	 * Used when nothing has been saved; "0" is also the choice that removes the periodic sync.
	 */
	private static final long DEFAULT_SYNC_INTERVAL = 0;

	/**
	 * Holds this activity itself; used for the theme check before super.onCreate.
	 */
	private Context mAppContext;
	/**
	 * Set by readFeedsSyncInterval and used by writeFeedsInterval, so the read must run first;
	 * onCreate registers the change listener only after calling it.
	 */
	private SharedPreferences mProfileFeedSharedPref;
	private SharedPreferences mCallSharedPref;
	private ListPreference mFeedsIntervalPreference = null;
	private ListPreference mCallIntervalPreference = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mAppContext = this;
		// The theme has to be set before super.onCreate and setContentView for the views to pick
		// it up.
		setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		setContentView(R.layout.settings_view);
		setTitle(getString(R.string.set_up_account, getString(R.string.googleplus)));
		addPreferencesFromResource(R.xml.interval_settings_preference);
		
                // Both list entries are added to the screen found under the "sync_interval" key.
                PreferenceScreen prefScreen = (PreferenceScreen) findPreference(SYNC_INTERVAL_KEY);
		/* Add preference only if Sync Adapter for Profile Feed is required */
		Account[] sns3Account = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.googleplus");
		String syncAdapterAuthority;
		CharSequence providerLabel;

		if (SnsApplication.getInstance().getFeatureMgr().isSyncAdapterForProfileFeedsNeeded()) {
			syncAdapterAuthority = "com.sec.android.app.sns3.life";
			providerLabel = null;
	
			// Uses the content provider's label in the title when the authority resolves; a
			// missing provider or an empty label falls back to a fixed English name.
			ProviderInfo pinfo = getPackageManager().resolveContentProvider(
					syncAdapterAuthority, 0);
	
			if (pinfo != null) {
				providerLabel = pinfo.loadLabel(getPackageManager());
			}
	
			if (providerLabel == null || providerLabel.length() == 0) {
				Log.secW(TAG, "providerLabel is null - " + pinfo);
				providerLabel = "Life Times";
			}
	
			mFeedsIntervalPreference = new ListPreference(this);
			mFeedsIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, providerLabel));
			// Not persistent, so the preference framework stores nothing itself; the value lives
			// only in the separate file written by writeFeedsInterval.
			mFeedsIntervalPreference.setPersistent(false);
			mFeedsIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
			mFeedsIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
			if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
				if(SnsUtil.isLightTheme(getBaseContext())) {
					mFeedsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
				} else {
					mFeedsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
				}
			}
			mFeedsIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, providerLabel));
			// Without an account, the entry is disabled and its saved value is never loaded, so no
			// summary is set.
			if (sns3Account.length < 1) {
				mFeedsIntervalPreference.setEnabled(false);
			} else {
				readFeedsSyncInterval();
				mFeedsIntervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(final Preference preference, final Object newValue) {
						// Sets the value by hand, saves it, refreshes the summary from the chosen
						// entry and then changes the periodic sync. A value such as "3600" would
						// schedule a sync every 3600 seconds, while "0" removes the periodic sync.
						mFeedsIntervalPreference.setValue((String) newValue);
						writeFeedsInterval(Long.valueOf((String) newValue));
						if(mFeedsIntervalPreference.getEntry() != null) {
							mFeedsIntervalPreference.setSummary(mFeedsIntervalPreference.getEntry().toString());
						}	
						Bundle extras = new Bundle();
						Account[] account = AccountManager.get(SnsAccountGpSyncIntervalActivity.this).getAccountsByType("com.sec.android.app.sns3.googleplus");
						// If the account is gone since onCreate, the value is still saved but no
						// sync is changed.
						if (account.length > 0) {
							if("0".equals(newValue)) {
								ContentResolver.removePeriodicSync(account[0], "com.sec.android.app.sns3.life", extras);
							} else {
								ContentResolver.addPeriodicSync(account[0], "com.sec.android.app.sns3.life", extras,Integer.valueOf((String) newValue));
							}
							Log.secI(TAG, "mFeedsIntervalPreference spType : " + "GooglePlus" + " sec :" +newValue);
						}
						// Returning false stops the framework from applying the change a second
						// time, since setValue has already done so.
						return false;
					}
				});
			}
			prefScreen.addPreference(mFeedsIntervalPreference);
		}
		// The call entry is built the same way as the feed entry, but it is added whatever the
		// feature flag says; it reuses the two locals from the feed branch.
		syncAdapterAuthority = "com.sec.android.app.sns3.call";
		providerLabel = null;

		ProviderInfo pinfo = getPackageManager().resolveContentProvider(
				syncAdapterAuthority, 0);

		if (pinfo != null) {
			providerLabel = pinfo.loadLabel(getPackageManager());
		}

		if (providerLabel == null || providerLabel.length() == 0) {
			Log.secW(TAG, "providerLabel is null - " + pinfo);
			providerLabel = "Call";
		}

		mCallIntervalPreference = new ListPreference(this);
		mCallIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, providerLabel));
		mCallIntervalPreference.setPersistent(false);
		mCallIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
		mCallIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
		if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
			if(SnsUtil.isLightTheme(getBaseContext())) {
				mCallIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
			} else {
				mCallIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
			}
		}
		mCallIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, providerLabel));
		if (sns3Account.length < 1) {
			mCallIntervalPreference.setEnabled(false);
		} else {
			readCallSyncInterval();
			mCallIntervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(final Preference preference, final Object newValue) {
					mCallIntervalPreference.setValue((String) newValue);
					writeCallInterval(Long.valueOf((String) newValue));
					if(mCallIntervalPreference.getEntry() != null) {
						mCallIntervalPreference.setSummary(mCallIntervalPreference.getEntry().toString());
					}
					Bundle extras = new Bundle();
					Account[] account = AccountManager.get(SnsAccountGpSyncIntervalActivity.this).getAccountsByType("com.sec.android.app.sns3.googleplus");
					if (account.length > 0) {
						if("0".equals(newValue)) {
							ContentResolver.removePeriodicSync(account[0], "com.sec.android.app.sns3.call", extras);
						} else {
							// Same rule as the feed entry: the string value becomes the poll
							// period in seconds, here for the call authority.
							ContentResolver.addPeriodicSync(account[0], "com.sec.android.app.sns3.call", extras,Integer.valueOf((String) newValue));
						}
						Log.secI(TAG, "mCallIntervalPreference spType : " + "GooglePlus" + " sec :" +newValue);
					}
					return false;
				}
			});
		}
		prefScreen.addPreference(mCallIntervalPreference);
	}
	
        @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		// The up button enabled in onCreate simply finishes the screen.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void readFeedsSyncInterval() {
		mProfileFeedSharedPref = getSharedPreferences("GP_profile_feed_sync_interval", Context.MODE_PRIVATE);
		// A missing key reads as DEFAULT_SYNC_INTERVAL, giving "0". The entry text becomes the
		// summary only when the value is found in the values array.
		String savedFeedsInterval = Long.toString(mProfileFeedSharedPref.getLong("GP_profile_feed_sync_interval",DEFAULT_SYNC_INTERVAL));
		mFeedsIntervalPreference.setValue(savedFeedsInterval);
		if(mFeedsIntervalPreference.getEntry() != null) {
			mFeedsIntervalPreference.setSummary(mFeedsIntervalPreference.getEntry().toString());
		}
	}

	public void writeFeedsInterval(Long value) {
		// commit writes synchronously. The authenticator resets this same file and key to 0 when
		// the account is removed.
		SharedPreferences.Editor profileFeedEditor = mProfileFeedSharedPref.edit();
		profileFeedEditor.putLong("GP_profile_feed_sync_interval", value);
		profileFeedEditor.commit();
	}

	public void readCallSyncInterval() {
		// Mirrors readFeedsSyncInterval for the call interval, and also sets the field that
		// writeCallInterval needs.
		mCallSharedPref = getSharedPreferences("GP_call_sync_interval", Context.MODE_PRIVATE);
		String savedFeedsInterval = Long.toString(mCallSharedPref.getLong("GP_call_sync_interval",DEFAULT_SYNC_INTERVAL));
		mCallIntervalPreference.setValue(savedFeedsInterval);
		if(mCallIntervalPreference.getEntry() != null) {
			mCallIntervalPreference.setSummary(mCallIntervalPreference.getEntry().toString());
		}
	}

	public void writeCallInterval(Long value) {
		SharedPreferences.Editor profileFeedEditor = mCallSharedPref.edit();
		profileFeedEditor.putLong("GP_call_sync_interval", value);
		profileFeedEditor.commit();
	}

	boolean isTable(){
		// True when both low bits of screenLayout are set, which equals SCREENLAYOUT_SIZE_LARGE,
		// or when bit 0x4 is set, which equals SCREENLAYOUT_SIZE_XLARGE.
		return (getResources().getConfiguration().screenLayout & 0x0003) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
		(getResources().getConfiguration().screenLayout & 0x0004) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

}
