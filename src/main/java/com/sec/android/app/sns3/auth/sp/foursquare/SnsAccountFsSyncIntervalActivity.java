/*
 * Settings screen that lets the user choose how often the Foursquare account syncs two content
 * providers, profile feeds and profiles. onCreate adds one ListPreference for each provider that
 * the feature manager enables. Each preference is wired to stored values only when a Foursquare
 * account exists; otherwise it is shown disabled. When a value is picked, the listener stores it
 * through the matching write method and then adds or removes a periodic sync on the first account.
 * The read methods set up the SharedPreferences fields that the write methods later use, so each
 * read must run before its write.
 */
package com.sec.android.app.sns3.auth.sp.foursquare;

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

/**
 * Settings screen for the Foursquare profile feed and profile sync intervals
 *
 */
public class SnsAccountFsSyncIntervalActivity extends PreferenceActivity
{
	private static final String TAG = "SnsAccountFsAuth";
	private static final String SYNC_INTERVAL_KEY = "sync_interval";
	/**
	 * Used when nothing has been stored yet; 0 means no periodic sync, the same value the
	 * authenticator writes when the account is removed.
	 */
	private static final long DEFAULT_SYNC_INTERVAL = 0;
	
	/**
	 * Stays null unless the matching feature check in onCreate passes.
	 */
	private ListPreference mFeedsIntervalPreference = null;
	private ListPreference mProfilesIntervalPreference = null;
	/**
	 * Assigned only by readFeedsSyncInterval and readProfilesSyncInterval; the write methods
	 * dereference them.
	 */
	private SharedPreferences mProfileFeedSharedPref;
	private SharedPreferences mProfilesSharedPref;
	private Context mAppContext;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		mAppContext = this;
		
		// Set theme from SnsUtil
		setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
		
		// setTheme runs before super.onCreate so the chosen theme is in place before any views are
		// inflated.
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		
		setContentView(R.layout.settings_view);
		setTitle(getString(R.string.set_up_account, getString(R.string.foursquare)));

		addPreferencesFromResource(R.xml.interval_settings_preference);

		// Both interval preferences are added to this screen, which is found by the key defined in
		// the XML resource.
		final PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(SYNC_INTERVAL_KEY);

		// Read once and used for both preferences to decide between a working and a disabled
		// entry.
		Account[] sns3Account = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.foursquare");

		SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();

		if (featureMgr.isSyncAdapterForProfileFeedsNeeded())
		{
			ProviderInfo providerInfo = null;
			CharSequence providerLabel = null;
			providerInfo = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
			if (providerInfo != null)
			{
				providerLabel = providerInfo.loadLabel(getPackageManager());
			}
			// A missing provider or an empty label falls back to a fixed name, so the title format
			// always has text to fill in.
			if (providerLabel == null || providerLabel.length() == 0)
			{
				Log.secW(TAG, "providerLabel is null - " + providerInfo);
				providerLabel = "Life Times";
			}
			mFeedsIntervalPreference = new ListPreference(this);
			mFeedsIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, providerLabel));
			// Not persistent: the value lives in the separate SharedPreferences file handled by
			// readFeedsSyncInterval and writeFeedsInterval, not in the preference's own storage.
			mFeedsIntervalPreference.setPersistent(false);
			mFeedsIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
			mFeedsIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);

			// set layout resource for angle indication
			if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED)
			{
				if (SnsUtil.isLightTheme(getBaseContext()))	// add round icon ui at light theme
				{
					mFeedsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);					
				}
				else
				{
					mFeedsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
				}
			}

			mFeedsIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, providerLabel));

			// readFeedsSyncInterval must run here before the listener can fire, because
			// writeFeedsInterval uses the SharedPreferences it assigns.
			if (sns3Account.length > 0)
			{
				readFeedsSyncInterval();
				mFeedsIntervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
				{
					@Override
					public boolean onPreferenceChange(Preference preference, Object newValue)
					{
						// The value is set by hand because the listener returns false, which stops
						// the framework from applying it.
						mFeedsIntervalPreference.setValue((String) newValue);
						writeFeedsInterval(Long.valueOf((String) newValue));
						if (mFeedsIntervalPreference.getEntry() != null)
						{
							mFeedsIntervalPreference.setSummary(mFeedsIntervalPreference.getEntry().toString());
						}
						Bundle extras = new Bundle();
						Account[] account = AccountManager.get(SnsAccountFsSyncIntervalActivity.this).getAccountsByType("com.sec.android.app.sns3.foursquare");
						if (account.length > 0)
						{
							// The string values are seconds. "0" removes the periodic sync; a
							// value such as "3600" is parsed and registered as a sync every 3600
							// seconds.
							if ("0".equals(newValue))
							{
								ContentResolver.removePeriodicSync(account[0], "com.sec.android.app.sns3.life", extras);
							}
							else
							{
								// The same Bundle instance is used for add and remove, so both
								// address the one periodic sync for this account and provider.
								ContentResolver.addPeriodicSync(account[0], "com.sec.android.app.sns3.life", extras, Integer.valueOf((String) newValue));
							}
							Log.secI(TAG, "mFeedsIntervalPreference spType : Foursquare sec :" + newValue);
						}
						return false;
					}
				});
			}
			else
			{
				// Without an account there is nothing to schedule, so the entry is shown but
				// cannot be changed and has no listener.
				mFeedsIntervalPreference.setEnabled(false);
			}
			preferenceScreen.addPreference(mFeedsIntervalPreference);
		}

		if (featureMgr.isSyncAdapterForProfilesNeeded())
		{
			ProviderInfo providerInfo = null;
			CharSequence providerLabel = null;
			providerInfo = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.profiles", 0);
			if (providerInfo != null)
			{
				providerLabel = providerInfo.loadLabel(getPackageManager());
			}
			if (providerLabel == null || providerLabel.length() == 0)
			{
				Log.secW(TAG, "providerLabel is null - " + providerInfo);
				providerLabel = "Profiles";
			}
			// Built the same way as the feed preference, but backed by the profiles provider and
			// the FS_profile_sync_interval storage.
			mProfilesIntervalPreference = new ListPreference(this);
			mProfilesIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, providerLabel));
			mProfilesIntervalPreference.setPersistent(false);
			mProfilesIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
			mProfilesIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);

			// set layout resource for angle indication
			if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED)
			{
				if (SnsUtil.isLightTheme(getBaseContext()))	// add round icon ui at light theme
				{
					mProfilesIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);					
				}
				else
				{
					mProfilesIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
				}
			}

			mProfilesIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, providerLabel));

			if (sns3Account.length > 0)
			{
				// Must run before the listener so that writeProfilesInterval has
				// mProfilesSharedPref to write to.
				readProfilesSyncInterval();
				mProfilesIntervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
				{
					@Override
					public boolean onPreferenceChange(Preference preference, Object newValue)
					{
						mProfilesIntervalPreference.setValue((String) newValue);
						writeProfilesInterval(Long.valueOf((String) newValue));
						if (mProfilesIntervalPreference.getEntry() != null)
						{
							mProfilesIntervalPreference.setSummary(mProfilesIntervalPreference.getEntry().toString());
						}
						Bundle extras = new Bundle();
						Account[] account = AccountManager.get(SnsAccountFsSyncIntervalActivity.this).getAccountsByType("com.sec.android.app.sns3.foursquare");

						if (account.length > 0)
						{
							if ("0".equals(newValue))
							{
								ContentResolver.removePeriodicSync(account[0], "com.sec.android.app.sns3.profiles", extras);
							}
							else
							{
								ContentResolver.addPeriodicSync(account[0], "com.sec.android.app.sns3.profiles", extras, Integer.valueOf((String) newValue));
							}
							Log.secI(TAG, "mProfilesIntervalPreference spType : Foursquare sec :" + newValue);
						}
						return false;
					}
				});
			}
			else
			{
				mProfilesIntervalPreference.setEnabled(false);
			}
			preferenceScreen.addPreference(mProfilesIntervalPreference);
		}
	}

	/**
	 * True when the screen-size bits of screenLayout report large or xlarge; each size is tested
	 * by masking with its own constant.
	 */
	boolean isTable()
	{
		return ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE) 
			|| ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		// The up button closes the screen; any other item is handled by the framework.
		boolean b = true;
		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * This method will read current Profile feed sync interval
	 * Called when in initializing
	 */
	public void readFeedsSyncInterval()
	{
		// Also keeps the SharedPreferences in a field for writeFeedsInterval.
		mProfileFeedSharedPref = getSharedPreferences("FS_profile_feed_sync_interval", Context.MODE_PRIVATE);	
		// The stored long becomes a string so it can match the string entry values; with nothing
		// stored, 0 becomes "0".
		String savedFeedsInterval = Long.toString(mProfileFeedSharedPref.getLong("FS_profile_feed_sync_interval", DEFAULT_SYNC_INTERVAL));
		mFeedsIntervalPreference.setValue(savedFeedsInterval);
		// getEntry is null when the stored value matches no entry value; the summary is then left
		// unchanged.
		if (mFeedsIntervalPreference.getEntry() != null)
		{
			mFeedsIntervalPreference.setSummary(mFeedsIntervalPreference.getEntry().toString());
		}
	}

	/**
	 * This method will write current Profile feed sync interval
	 * Called when changing profile feed  sync interval 
	 * @param value
	 */
	public void writeFeedsInterval(Long value)
	{
		// commit writes synchronously, so the value is on disk before the periodic sync is
		// changed.
		SharedPreferences.Editor profileFeedEditor = mProfileFeedSharedPref.edit();
		profileFeedEditor.putLong("FS_profile_feed_sync_interval", value);
		profileFeedEditor.commit();
	}
	
	/**
	 * This method will read current Profiles  sync interval
	 * Called when in initializing
	 */
	public void readProfilesSyncInterval()
	{
		// Also keeps the SharedPreferences in a field for writeProfilesInterval.
		mProfilesSharedPref = getSharedPreferences("FS_profile_sync_interval", Context.MODE_PRIVATE);
		String savedProfilesInterval = Long.toString(mProfilesSharedPref.getLong("FS_profile_sync_interval", DEFAULT_SYNC_INTERVAL));
		mProfilesIntervalPreference.setValue(savedProfilesInterval);
		if (mProfilesIntervalPreference.getEntry() != null)
		{
			mProfilesIntervalPreference.setSummary(mProfilesIntervalPreference.getEntry().toString());
		}
	}
	
	/**
	 * This method will write current Profiles sync interval
	 * Called when changing profile sync interval
	 * @param value
	 */
	public void writeProfilesInterval(Long value)
	{
		// Requires readProfilesSyncInterval to have run first, because mProfilesSharedPref is
		// assigned there.
		SharedPreferences.Editor profilesEditor = mProfilesSharedPref.edit();
		profilesEditor.putLong("FS_profile_sync_interval", value);
		profilesEditor.commit();
	}
}
