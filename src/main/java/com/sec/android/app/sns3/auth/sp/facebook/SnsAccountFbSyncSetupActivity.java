/*
 * Builds the sync setup screen shown for a Facebook-type account, where the user picks which
 * content providers should sync. onCreate adds one checkbox for each of calendar, gallery, home,
 * life feeds, profiles and streams, but only when the feature manager asks for that sync adapter.
 * It also adds an entry that opens the sync interval screen. Choosing done in the options menu
 * runs onClickDone, which turns on syncing for each checked provider on the first account of the
 * type. Calendar first needs the runtime WRITE_CALENDAR permission, requested with code 2 and
 * finished in onRequestPermissionsResult. Checkbox states are saved and restored across
 * recreation, with the gallery key only when the gallery provider reports support.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;

public class SnsAccountFbSyncSetupActivity extends PreferenceActivity {

    private static final String TAG = "SnsAccountFbAuth";
    private Context mAppContext = null;
    
	/* for preference screen */
    private CheckBoxPreference mCalendarCheckBox = null;
	private CheckBoxPreference mHomeCheckBox = null;
	private CheckBoxPreference mLifeFeedsCheckBox = null;
	private CheckBoxPreference mGalleryCheckBox = null;
	private CheckBoxPreference mProfilesCheckBox = null;
	private CheckBoxPreference mStreamsCheckBox = null;
	private PreferenceScreen mSyncIntervalSetting = null;
    
    /* state */
	private String mIsGallerySync = null;
	/**
	 * Dialog sending the user to app settings after calendar permission is refused; built by
	 * showRequestDialog.
	 */
	private AlertDialog mRequestDialog = null;
	private LinearLayout mPermissionView = null;
	private TextView mPermissionBody = null;
	private ListView mPermissionList = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The activity itself serves as the context for preference creation, account lookups and
        // permission checks.
        mAppContext = this;

        // The theme is applied before super.onCreate so the views created afterwards pick it up.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? 
                android.R.style.Theme_DeviceDefault_Light :  
                    android.R.style.Theme_DeviceDefault);

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.auth_sync_setup);

        addPreferencesFromResource(R.xml.auth_sync_setup_preference);
        
        /* title set */
        setTitle(getString(R.string.set_up_account, getString(R.string.facebook)));
        
        // The interval entry is created in code and added before any checkbox, so it always counts
        // toward the preference total checked at the end of onCreate.
        mSyncIntervalSetting = this.getPreferenceManager().createPreferenceScreen(mAppContext);
        mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);
        this.getPreferenceScreen().addPreference(mSyncIntervalSetting);
        
        // getType yields null when no provider serves this authority, and "true".equals(null) is
        // false, so a missing gallery app counts as unsupported.
        mIsGallerySync = getContentResolver().
                getType(Uri.parse("content://com.sec.android.gallery3d.sns.contentprovider/support_sns"));
        
        // Accounts are read here only to turn gallery sync off when the gallery is unsupported.
        // onClickDone queries them again.
        Account[] account = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.facebook");
        
        SnsFeatureManager _sAppFeatureMgr = SnsApplication.getInstance().getFeatureMgr();
        
        /* get label for Calendar */
        CharSequence calLabel = null;
        // resolveContentProvider looks the provider up by authority and gives null when none is
        // installed. Its label becomes part of the checkbox title.
        ProviderInfo cInfo = getPackageManager().
                               resolveContentProvider("com.android.calendar", 0);

        if (null != cInfo) {
            calLabel = cInfo.loadLabel(getPackageManager());
        }

        // Falls back to a fixed English label when the provider is missing or has an empty label.
        // The same pattern repeats for each provider below.
        if (calLabel==null || calLabel.length()==0) {
            Log.secW(TAG, "providerLabel is null - " + cInfo);
            calLabel = "Calendar";
        }
        
        /* Calendar check box */
        mCalendarCheckBox = new CheckBoxPreference(mAppContext);
        mCalendarCheckBox.setTitle(getString(R.string.sync_provider, calLabel));
        mCalendarCheckBox.setSummary(getString(R.string.sync_calendar_summary));
        mCalendarCheckBox.setKey("snsaccount_sync_calendar");
        
        // A box not added to the screen keeps whatever checked state it has, and onClickDone still
        // reads it.
        if (_sAppFeatureMgr.isSyncAdapterForCalendarNeeded())
        {
            getPreferenceScreen().addPreference(mCalendarCheckBox);
            // Visible boxes start checked, so by default every offered provider gets sync enabled
            // on done.
            mCalendarCheckBox.setChecked(true);
        }
        
        if ( "true".equals(mIsGallerySync) == true) {
            CharSequence galleryLabel = null;
            ProviderInfo gInfo = getPackageManager().
                       resolveContentProvider("com.sec.android.gallery3d.sns.contentprovider", 0);

            if (null != gInfo) {            
                galleryLabel = gInfo.loadLabel(getPackageManager());
            }

            if (galleryLabel==null || galleryLabel.length()==0) {
                Log.secW(TAG, "providerLabel is null - " + gInfo);
                galleryLabel = "Gallery";
            }
             /* Gallery check box */
             mGalleryCheckBox = new CheckBoxPreference(mAppContext);
             mGalleryCheckBox.setTitle(getString(R.string.sync_provider, galleryLabel));
             mGalleryCheckBox.setSummary(getString(R.string.sync_gallay_summary));
             mGalleryCheckBox.setKey("snsaccount_sync_gallery");
             
             if (_sAppFeatureMgr.isSyncAdapterForGalleryNeeded())
             {
                 getPreferenceScreen().addPreference(mGalleryCheckBox);
                 mGalleryCheckBox.setChecked(true);
             }
        } else {
            // Without gallery support, the gallery provider is marked not syncable (0) for the
            // first account, so the sync framework skips it. With no account, nothing changes.
            if (account.length > 0) {
                ContentResolver.setIsSyncable(account[0],
                        "com.sec.android.gallery3d.sns.contentprovider", 0);
            }
        }
        
        CharSequence homeLabel = null;
        ProviderInfo hInfo = getPackageManager().
                               resolveContentProvider("com.sec.android.app.sns3.home", 0);
        if (null != hInfo) {
            homeLabel = hInfo.loadLabel(getPackageManager());
        }

        if (homeLabel==null || homeLabel.length()==0) {
            Log.secW(TAG, "providerLabel is null - " + hInfo);
            homeLabel = "Home";
        }
        
        /* Home check box */
        mHomeCheckBox = new CheckBoxPreference(mAppContext);
        mHomeCheckBox.setTitle(getString(R.string.sync_provider, homeLabel));
        mHomeCheckBox.setSummary(getString(R.string.sync_home_summary, getString(R.string.facebook)));
        mHomeCheckBox.setKey("snsaccount_sync_home");
        
        if (_sAppFeatureMgr.isSyncAdapterForHomeFeedsNeeded())
        {
            getPreferenceScreen().addPreference(mHomeCheckBox);
            mHomeCheckBox.setChecked(true);
        }
        
        CharSequence timeLabel = null;
        ProviderInfo tInfo = getPackageManager().
                               resolveContentProvider("com.sec.android.app.sns3.life", 0);
        if (null != tInfo) {
            timeLabel = tInfo.loadLabel(getPackageManager());
        }
        
        if (timeLabel==null || timeLabel.length()==0) {
            Log.secW(TAG, "providerLabel is null - " + tInfo);
            timeLabel = "Life Times";
        }
        
        /* Life Feeds check box */
        mLifeFeedsCheckBox = new CheckBoxPreference(mAppContext);
        mLifeFeedsCheckBox.setTitle(getString(R.string.sync_provider, timeLabel));
        mLifeFeedsCheckBox.setSummary(getString(R.string.sync_timeline_summary, getString(R.string.facebook)));
        mLifeFeedsCheckBox.setKey("snsaccount_sync_life_feeds");
        
        if (_sAppFeatureMgr.isSyncAdapterForProfileFeedsNeeded())
        {
            getPreferenceScreen().addPreference(mLifeFeedsCheckBox);
            mLifeFeedsCheckBox.setChecked(true);
        }
        
        CharSequence pLabel = null;
        ProviderInfo pInfo = getPackageManager().
                               resolveContentProvider("com.sec.android.app.sns3.profiles", 0);

        if (null != pInfo) {
        	pLabel = pInfo.loadLabel(getPackageManager());
        }

        if (pLabel==null || pLabel.length()==0) {
        	Log.secW(TAG, "providerLabel is null - " + pInfo);
        	pLabel = "Profiles";
        }

        /* Profiles check box */
        mProfilesCheckBox = new CheckBoxPreference(mAppContext);
        mProfilesCheckBox.setTitle(getString(R.string.sync_provider, pLabel));
        mProfilesCheckBox.setSummary(getString(R.string.sync_profiles_summary, getString(R.string.facebook)));
        mProfilesCheckBox.setKey("snsaccount_sync_profiles");

        if (_sAppFeatureMgr.isSyncAdapterForProfilesNeeded())
        {
        	getPreferenceScreen().addPreference(mProfilesCheckBox);
        	mProfilesCheckBox.setChecked(true);
        }

        CharSequence sLabel = null;
        ProviderInfo sInfo = getPackageManager().
                               resolveContentProvider("com.sec.android.app.sns3.streams", 0);

        if (null != sInfo) {
        	sLabel = sInfo.loadLabel(getPackageManager());
        }

        if (sLabel==null || sLabel.length()==0) {
        	Log.secW(TAG, "providerLabel is null - " + sInfo);
        	sLabel = "Streams";
        }

        /* Streams check box */
        mStreamsCheckBox = new CheckBoxPreference(mAppContext);
        mStreamsCheckBox.setTitle(getString(R.string.sync_provider, sLabel));
        mStreamsCheckBox.setSummary(getString(R.string.sync_streams_summary, getString(R.string.facebook)));
        mStreamsCheckBox.setKey("snsaccount_sync_streams");

        if (_sAppFeatureMgr.isSyncAdapterForStreamsNeeded())
        {
        	getPreferenceScreen().addPreference(mStreamsCheckBox);
        	mStreamsCheckBox.setChecked(true);
        }

        // Starts the interval screen by action string with the skip_sync_marketapp extra.
        // Returning true marks the click as handled.
        mSyncIntervalSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent();
                intent.setAction("com.sec.android.app.sns3.facebook.SyncInterval");
                intent.putExtra("skip_sync_marketapp", true);
                startActivity(intent);
                return true;
            }
        });

        // only the sync interval entry is left, nothing to set up
        if (getPreferenceScreen().getPreferenceCount() <= 1 ) {
            // The return stops onCreate from doing more work after finish has been requested.
            finish();
            return;
        }
    }

	/**
	 * Runs after onCreate, so all checkboxes already exist. Saved values override the default
	 * checked state set in onCreate.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) { 
		super.onRestoreInstanceState(savedInstanceState);
        mCalendarCheckBox.setChecked(savedInstanceState.getBoolean("calendar"));
		mHomeCheckBox.setChecked(savedInstanceState.getBoolean("home")); 
		mLifeFeedsCheckBox.setChecked(savedInstanceState.getBoolean("feeds")); 
		// Same guard as in onSaveInstanceState: the gallery key is written and read only when the
		// gallery box exists.
		if ( "true".equals(mIsGallerySync) == true) {
		mGalleryCheckBox.setChecked(savedInstanceState.getBoolean("gallery")); 
		}
		mProfilesCheckBox.setChecked(savedInstanceState.getBoolean("profiles")); 
		mStreamsCheckBox.setChecked(savedInstanceState.getBoolean("streams")); 
	} 

	@Override
	protected void onSaveInstanceState(Bundle outState) { 
		super.onSaveInstanceState(outState); 
		// Keys here must match those read in onRestoreInstanceState. A key not found there reads
		// back as false.
		outState.putBoolean("calendar", mCalendarCheckBox.isChecked());
		outState.putBoolean("home", mHomeCheckBox.isChecked()); 
		outState.putBoolean("feeds", mLifeFeedsCheckBox.isChecked()); 
		if ( "true".equals(mIsGallerySync) == true) {
		outState.putBoolean("gallery", mGalleryCheckBox.isChecked()); 
		}
		outState.putBoolean("profiles", mProfilesCheckBox.isChecked()); 
		outState.putBoolean("streams", mStreamsCheckBox.isChecked()); 
	} 
	
    /**
     * Only account[0] of the Facebook type is configured. With no account, nothing is changed, but
     * the screen still finishes. For each checked provider it sets syncable to 1 and enables
     * automatic sync. Unchecked providers keep their current settings, since nothing is turned off
     * here.
     */
    public void onClickDone() {
        Account[] account = AccountManager.get(mAppContext).getAccountsByType(
                "com.sec.android.app.sns3.facebook");
        boolean askedPermission = false;
        if (account.length > 0) {
            // The gallery box is read only when gallery support was reported, because otherwise it
            // was never created.
            if ( "true".equals(mIsGallerySync) == true) {
              if (mGalleryCheckBox.isChecked()) {
                  ContentResolver.setIsSyncable(account[0],
                          "com.sec.android.gallery3d.sns.contentprovider",
                          1);
                    ContentResolver.setSyncAutomatically(account[0],
                            "com.sec.android.gallery3d.sns.contentprovider", true);
                }
            }

            if (mCalendarCheckBox.isChecked()) {
                // check calendar permission and set syncable if it has.
                if(OsUtil.hasCalendarPermission(mAppContext))
                {
                    ContentResolver.setIsSyncable(account[0],
                            "com.android.calendar",
                            1);
                    ContentResolver.setSyncAutomatically(account[0],
                            "com.android.calendar", true);
                }
                else
                {
                    // check runtime permission.
                    String[] RequiredPermissions = {"android.permission.WRITE_CALENDAR"};
                    // Request code 2 is the one handled in onRequestPermissionsResult, which turns
                    // calendar sync on if the user grants the permission, then finishes.
                    requestPermissions(RequiredPermissions, 2);
                    // Marks that the permission callback, not this method, will close the screen.
                    // The other providers below are still enabled now.
                    askedPermission = true;
                }
            }

            if (mHomeCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0],
                        "com.sec.android.app.sns3.home",
                        1);
                ContentResolver.setSyncAutomatically(account[0],
                        "com.sec.android.app.sns3.home", true);
            }

            if (mLifeFeedsCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0],
                        "com.sec.android.app.sns3.life",
                        1);
                ContentResolver.setSyncAutomatically(account[0],
                        "com.sec.android.app.sns3.life", true);
            }

            if (mProfilesCheckBox.isChecked()) {
            	ContentResolver.setIsSyncable(account[0],
                        "com.sec.android.app.sns3.profiles",
                        1);
            	ContentResolver.setSyncAutomatically(account[0],
            			"com.sec.android.app.sns3.profiles", true);
            }

            if (mStreamsCheckBox.isChecked()) {
            	ContentResolver.setIsSyncable(account[0],
                        "com.sec.android.app.sns3.streams",
                        1);
            	ContentResolver.setSyncAutomatically(account[0],
            			"com.sec.android.app.sns3.streams", true);
            }
        }
        // With the calendar permission asked for, its result finishes the screen.
        if (!askedPermission) finish();
    }

    /**
     * typeOfBody 0 selects the "go to settings to get permission" text. Any other value selects
     * the "to open, go to settings" variant. The list shows only those permissions from
     * permissionList that OsUtil reports as still missing.
     */
    private void showRequestDialog(int typeOfBody, String[] permissionList){
        AlertDialog.Builder builder = new AlertDialog.Builder(SnsAccountFbSyncSetupActivity.this);
        ArrayList<String> missingPermissionList = OsUtil.getMissingPermissionsList(this, permissionList);
        PermissionListAdapter permissionListAdapter = new PermissionListAdapter(SnsAccountFbSyncSetupActivity.this,
                R.layout.permission_list_item, missingPermissionList);

        LayoutInflater inflate = LayoutInflater.from(SnsAccountFbSyncSetupActivity.this);
        // The inflated view is kept in fields so the body text and list can be filled before the
        // dialog is built.
        mPermissionView = (LinearLayout) inflate.inflate(R.layout.permission_list_body, null);
        mPermissionBody = (TextView) mPermissionView.findViewById(R.id.permission_body);
        mPermissionList = (ListView) mPermissionView.findViewById(R.id.permission_list);

        String bodyString = "";

        if(typeOfBody == 0){
            bodyString = getResources().getString(R.string.go_to_setting_to_get_permission,getResources().getString(R.string.app_name));
        }
        else{
            bodyString = getResources().getString(R.string.to_open_go_to_setting_to_get_permission,getResources().getString(R.string.app_name));
        }
        mPermissionBody.setText(bodyString);
        mPermissionList.setAdapter(permissionListAdapter);
        builder.setView(mPermissionView);

        // The positive button opens this package's app details settings page. It only dismisses
        // the dialog, so the activity stays open behind the settings screen.
        builder.setPositiveButton(R.string.menu_preferences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        , Uri.parse("package:" + SnsAccountFbSyncSetupActivity.this.getPackageName())
                        );
                SnsAccountFbSyncSetupActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });

        // Negative and cancel both close the activity, leaving calendar sync not enabled.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });

        mRequestDialog = builder.create();

        // show is called only when the dialog was created and is not already visible.
        if( mRequestDialog != null && !(mRequestDialog.isShowing()) ) {
            mRequestDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode ,
                                           String permissions[],
                                           int[] grantResults) {
        // The intent is read and logged context is set up, but only the grant results decide what
        // happens next.
        Intent intent = getIntent();
        Log.d(TAG, "onRequestPermissionsResult requestCode="+requestCode);
        // An empty result array, which the platform delivers when a request is interrupted, is
        // only logged. The screen then stays open.
        if(grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                // Code 2 matches the request made in onClickDone. Only the first result is read
                // because exactly one permission was requested.
                case 2: // calendar permission requested in onClickDone()
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        //Permission Granted
                        Account[] account = AccountManager.get(mAppContext)
                                .getAccountsByType("com.sec.android.app.sns3.facebook");
                        // Accounts are fetched again because none are kept from onClickDone. The
                        // checkbox is re-read so calendar is enabled only if it is still selected.
                        if (account.length > 0)
                        {
                            if (mCalendarCheckBox.isChecked()) {
                                ContentResolver.setIsSyncable(account[0],
                                        "com.android.calendar",
                                        1);
                                ContentResolver.setSyncAutomatically(account[0],
                                        "com.android.calendar", true);
                            }
                        }
                        // The screen closes after a grant even when no account exists or the box
                        // is unchecked.
                        finish();
                    }
                    else
                    {
                            Log.e(TAG,"App does not have Calendar Permission!!");
                            // A true rationale means the user refused but can still be asked again
                            // later, so the screen just closes without calendar sync. The
                            // providers enabled in onClickDone stay enabled.
                            if (shouldShowRequestPermissionRationale(permissions[0]))
                            {
                                finish();
                                break;
                            }
                            // When no rationale is to be shown, the platform will not prompt
                            // again, so the dialog points the user to the app settings page
                            // instead.
                            showRequestDialog(0, permissions);
                    }
                    break;
                }
                default:
                    // don't care, only care about permission requested by this activity
                    break;
            }
        }
        else
        {
            Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
        }
    }

    /* to make option menu */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Chooses the menu resource whose look matches the action bar theme.
        if (SnsUtil.isActionbarLightTheme(getBaseContext())) {
            getMenuInflater().inflate(R.menu.sync_settings_option_light, menu);
        } else {
            getMenuInflater().inflate(R.menu.sync_settings_option, menu);
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel closes the screen without changing any sync setting. Done applies the choices
        // through onClickDone, which decides itself whether to finish.
        switch(item.getItemId()) {
        case R.id.cancel_button:
            finish();
            break;

        case R.id.done_button:
        	onClickDone();
        	break;

        default:
            // Items not handled here go to the default handling, and its result is returned
            // unchanged.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Returns true when the screenLayout bits, masked with the large or extra-large size constant,
     * equal that same constant.
     */
    boolean isTable() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) ==
            Configuration.SCREENLAYOUT_SIZE_LARGE ||
            (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) ==
             Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
