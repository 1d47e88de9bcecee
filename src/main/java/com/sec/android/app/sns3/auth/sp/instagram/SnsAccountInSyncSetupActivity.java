/*
 * Builds the Instagram sync setup screen shown after sign-in. The screen offers a gallery sync
 * checkbox, a feeds sync checkbox and an entry that opens the sync interval screen. onCreate
 * decides which checkboxes appear: the gallery one only when the gallery content provider answers
 * "true" to a type query, and the feeds one only when the feature manager asks for it. Checkbox
 * states survive recreation through the saved-instance bundle. The Done menu item hands them to
 * onClickDone, which turns on syncing for the first Instagram account, while Cancel closes without
 * changes.
 */
package com.sec.android.app.sns3.auth.sp.instagram;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.secutil.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountInSyncSetupActivity extends PreferenceActivity {

	private static final String TAG = "SnsAccountInAuth";
	private Context mAppContext = null;
	/**
	 * Holds the result of the gallery provider type query. Only the exact string "true" enables
	 * the gallery checkbox, and later methods re-check it before touching mGalleryCheckBox, which
	 * stays null otherwise.
	 */
	private String mIsGallerySync;

	private CheckBoxPreference mGalleryCheckBox;
	private CheckBoxPreference mFeedsCheckBox;
	private PreferenceScreen mSyncIntervalSetting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mAppContext = this;
		// The theme is set before super.onCreate so the window and preferences are built with it.
		setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
		super.onCreate(savedInstanceState);
		ActionBar ab = getActionBar();
		ab.setDisplayShowHomeEnabled(false);
		setContentView(R.layout.auth_sync_setup);

		addPreferencesFromResource(R.xml.auth_sync_setup_preference);
		setTitle(getString(R.string.set_up_account, getString(R.string.instagram)));

		mSyncIntervalSetting = getPreferenceManager().createPreferenceScreen(
				mAppContext);
		mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);
		getPreferenceScreen().addPreference(mSyncIntervalSetting);
		
		// getType serves as a capability probe here; a null result or any string other than "true"
		// takes the else branch below.
		mIsGallerySync = getContentResolver().getType(Uri.parse(
				"content://com.sec.android.gallery3d.instagram.contentprovider/support_instagram"));
		Account[] accounts = AccountManager.get(mAppContext)
				.getAccountsByType("com.sec.android.app.sns3.instagram");
		SnsFeatureManager mFeatureMgr = SnsApplication.getInstance().getFeatureMgr();

		if ("true".equals(mIsGallerySync)) {
			// Gallery 
			CharSequence providerLabel = null;

			ProviderInfo pi = getPackageManager().resolveContentProvider(
					"com.sec.android.gallery3d.instagram.contentprovider", 0/* flags */);
			if (pi != null) {
				providerLabel = pi.loadLabel(getPackageManager());
			}
			// Falls back to a fixed label when the provider can't be resolved or has an empty
			// label, so the checkbox title still reads sensibly.
			if (providerLabel == null || providerLabel.length() == 0) {
				Log.secW(TAG, "providerLabel is null - " + pi);
				providerLabel = "Gallery"; 
			}

			mGalleryCheckBox = new CheckBoxPreference(mAppContext);
			mGalleryCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
			mGalleryCheckBox.setSummary(getString(R.string.sync_gallery_summary_instagram));
			mGalleryCheckBox.setKey("snsaccount_sync_gallery");
			getPreferenceScreen().addPreference(mGalleryCheckBox);
			// Checked by default, so the user opts out rather than in.
			mGalleryCheckBox.setChecked(true);
		} else {
			// Gallery doesn't support Instagram, so its sync adapter is turned off.
			if (accounts.length > 0) {
				// Syncable 0 turns off the gallery adapter for the first Instagram account only;
				// with no account nothing changes.
				ContentResolver.setIsSyncable(accounts[0], "com.sec.android.gallery3d.instagram.contentprovider", 0);
			}
		}

		CharSequence providerLabel = null;

		ProviderInfo pi = getPackageManager().resolveContentProvider(
				"com.sec.android.app.sns3.life", 0/* flags */);
		if (pi != null) {
			providerLabel = pi.loadLabel(getPackageManager());
		}
		if (providerLabel == null || providerLabel.length() == 0) {
			Log.secW(TAG, "providerLabel is null - " + pi);
			providerLabel = "Life Times";
		}

		mFeedsCheckBox = new CheckBoxPreference(mAppContext);
		mFeedsCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
		mFeedsCheckBox.setSummary(getString(
				R.string.sync_timeline_summary, getString(R.string.instagram)));
		mFeedsCheckBox.setKey("snsaccount_sync_feeds");
		// The feeds checkbox is always built so the state methods can read it, but it is only
		// shown and pre-checked when this feature is needed. Otherwise it stays unchecked, so
		// onClickDone skips the life provider.
		if(mFeatureMgr.isSyncAdapterForProfileFeedsNeeded()) {
			getPreferenceScreen().addPreference(mFeedsCheckBox);
			mFeedsCheckBox.setChecked(true);
		}

		mSyncIntervalSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent();
				intent.setAction("com.sec.android.app.sns3.instagram.SyncInterval");
				startActivity(intent);
				return true;
			}
		});
		
		// The count includes the interval entry added above; when nothing beyond it is on the
		// screen there is nothing to choose, so the activity closes at once.
		if (getPreferenceScreen().getPreferenceCount() <= 1) {
			finish();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Runs after onCreate has rebuilt the checkboxes as checked and overrides them with the
		// saved states; the gallery key is read only when that checkbox exists.
		mFeedsCheckBox.setChecked(savedState.getBoolean("feeds"));
		if ("true".equals(mIsGallerySync)) {
			mGalleryCheckBox.setChecked(savedState.getBoolean("gallery"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("feeds", mFeedsCheckBox.isChecked());
		if ("true".equals(mIsGallerySync)) {
			outState.putBoolean("gallery", mGalleryCheckBox.isChecked());
		}
	}
	
	/**
	 * Only enables syncing. Each chosen provider is marked syncable and set to sync automatically
	 * for the first Instagram account. An unchecked box leaves that provider's settings as they
	 * were, and with no account the screen just closes.
	 */
	public void onClickDone() {
		Account[] accounts = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.instagram");
		if (accounts.length > 0) {
			if ("true".equals(mIsGallerySync) && mGalleryCheckBox.isChecked()) {
				ContentResolver.setIsSyncable(accounts[0], "com.sec.android.gallery3d.instagram.contentprovider", 1);
				ContentResolver.setSyncAutomatically(
						accounts[0], "com.sec.android.gallery3d.instagram.contentprovider", true);
			}
			if (mFeedsCheckBox.isChecked()) {
				ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 1);
				ContentResolver.setSyncAutomatically(accounts[0], "com.sec.android.app.sns3.life", true);
			}
		}
		
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Both menu variants are expected to define done_button and cancel_button, the ids handled
		// in onOptionsItemSelected.
		if (SnsUtil.isActionbarLightTheme(getBaseContext())) {
			getMenuInflater().inflate(R.menu.sync_settings_option_light, menu);
		} else {
			getMenuInflater().inflate(R.menu.sync_settings_option, menu);
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.done_button:
			onClickDone();
			break;
		case R.id.cancel_button:
			finish();
			break;
		default:
			// Items other than Done and Cancel go to the default handling.
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	

	boolean isTable() {
		// Tests the screenLayout bits against the large and xlarge size constants.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE
				|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}		

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
