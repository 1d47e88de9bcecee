/*
 * Builds a screen of sync-interval rows, one for each kind of synced data: contacts, calendar,
 * gallery, home feed, profile feed, profiles and streams. onCreate adds a row only when its
 * feature check allows it. For contacts, the caller's intent extra decides instead. Each row is
 * titled with the label of its content provider and gets its saved choice from a read method,
 * which also opens that row's SharedPreferences file. When the user picks a value, the row's
 * listener saves it through the paired write method, then adds or removes a periodic sync on that
 * provider's authority for the first matching account.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.net.Uri;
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
 * Rows are built in code rather than declared in XML, so each one can be left out, titled by its
 * provider label or disabled. Every row is non-persistent, so the preference framework never
 * stores its value; the class keeps values in its own per-row SharedPreferences files instead.
 */
public class SnsAccountFbSyncIntervalActivity extends PreferenceActivity {
    private static final String TAG = "SnsAccountFbAuth";
    /**
     * Key of the PreferenceScreen in interval_settings_preference. Every row built in onCreate is
     * appended to that screen.
     */
    private static final String SYNC_INTERVAL_KEY = "sync_interval";
    /**
     * Read methods fall back to this when nothing has been saved, so a fresh row starts at value
     * "0". The listeners treat "0" as removing the periodic sync rather than scheduling one.
     */
    private static final long DEFAULT_SYNC_INTERVAL = 0;
    /**
     * One SharedPreferences handle per row. Each stays null until its read method assigns it, and
     * the matching write method dereferences it, so a read must always come first.
     */
    private SharedPreferences mCalendarSharedPref;
    private SharedPreferences mProfileFeedSharedPref;
    private SharedPreferences mProfilesSharedPref;
    private SharedPreferences mHomeFeedSharedPref;
    private SharedPreferences mStreamsSharedPref;
    private SharedPreferences mGallerySharedPref;
    private SharedPreferences mContactSharedPref;
    /**
     * Set to the activity itself so the theme check can run before super.onCreate.
     */
    private Context mAppContext;

    /**
     * Row widgets. A row's field stays null when its feature check fails, and its read and write
     * methods dereference it, so those methods may only run for rows that were built.
     */
    private ListPreference mCalendarIntervalPreference = null;
    private ListPreference mGalleryIntervalPreference = null;
	private ListPreference mContactIntervalPreference = null;
    private ListPreference mProfileFeedIntervalPreference = null;
    private ListPreference mHomeFeedIntervalPreference = null;
    private ListPreference mProfilesIntervalPreference = null;
    private ListPreference mStreamsIntervalPreference = null;

    /**
     * Builds all rows in one pass. The two account arrays are read once here and captured by the
     * listeners, so accounts added or removed while the screen is open are not seen until the
     * activity is recreated.
     */
    public void onCreate(Bundle savedInstanceState) {
        mAppContext = this;

        // The theme must be applied before super.onCreate and setContentView create the window and
        // views, or it would not take effect on them.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light
                : android.R.style.Theme_DeviceDefault);

        super.onCreate(savedInstanceState);

        // Shows the up arrow without the app icon; pressing it reaches onOptionsItemSelected as
        // android.R.id.home.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.settings_view);

        // The title fills the set_up_account format string with the service-name resource.
        this.setTitle(this.getString(R.string.set_up_account, this.getString(R.string.facebook)));

        // The XML supplies only the container screen; rows are added to it below in a fixed order,
        // contacts first and streams last.
        addPreferencesFromResource(R.xml.interval_settings_preference);
        // All later addPreference calls go to this screen, so the XML must define a
        // PreferenceScreen under SYNC_INTERVAL_KEY.
        PreferenceScreen prefscr = (PreferenceScreen) findPreference(SYNC_INTERVAL_KEY);
        // Contacts sync is registered on accounts of this type. Every other provider uses the
        // snsFacebookAccounts below.
        Account facebookAppAccounts[] = AccountManager.get(this).getAccountsByType("com.facebook.auth.login");
        // Every row except contacts uses this array, and only its first element is ever synced.
        Account snsFacebookAccounts[] = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.facebook");
        // The extra defaults to true, so the contacts row appears only when the caller explicitly
        // passes false.
        boolean skipMarketApp = getIntent().getBooleanExtra("skip_sync_marketapp", true);
        SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();

        //Contacts
		if (skipMarketApp != true) {
			// Unlike the other rows, the contacts row is left out entirely rather than shown
			// disabled when no account of this type exists.
			if (facebookAppAccounts.length > 0) {
			    CharSequence providerLabel = null;
			    // The provider label becomes part of the row title. If the provider cannot be
			    // resolved, providerInfo is null, the label stays null, the log line ends in
			    // "null", and the title falls back to "Contacts".
			    ProviderInfo providerInfo = getPackageManager().resolveContentProvider("com.android.contacts",
			            0);
			    if (providerInfo != null) {
			        providerLabel = providerInfo.loadLabel(getPackageManager());
			    }
			    if (providerLabel == null || providerLabel.length() == 0) {
			        Log.secW(TAG, "providerLabel is null - " + providerInfo);
			        providerLabel = "Contacts";
			    }

			    mContactIntervalPreference = new ListPreference(this);
			    mContactIntervalPreference.setTitle(getString(R.string.adapter_sync_interval,
			            providerLabel));
			    // Non-persistent, so the framework writes nothing under the row's own key; the
			    // value lives in the FB_contact_sync_interval file instead.
			    mContactIntervalPreference.setPersistent(false);
			    // Entries are the labels shown to the user; entry values are the numeric strings
			    // parsed by the listener. The two arrays are matched by index.
			    mContactIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
			    mContactIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
			    // When angle indication is supported, the trailing icon layout is picked to match
			    // the light or dark theme.
			    if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
			        if (SnsUtil.isLightTheme(getBaseContext()) == true)
			            mContactIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
			        else
			            mContactIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
			    }
			    mContactIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval,
			            providerLabel));
			    
			    // Called before the listener is attached. It sets the initial value and summary,
			    // and opens mContactSharedPref, which writeContactInterval needs.
			    readContactSyncInterval();
			    mContactIntervalPreference
			            .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			                @Override
			                public boolean onPreferenceChange(Preference pref, Object newValue) {
			                    // The value is applied here by hand because the listener returns
			                    // false, which stops the framework from applying it.
			                    mContactIntervalPreference.setValue((String) newValue);
			                    // Long.valueOf needs a numeric string, which holds as long as the
			                    // values array contains only digits.
			                    writeContactInterval(Long.valueOf((String) newValue));
			                    // getEntry returns the label whose index matches the current
			                    // value, or null when the value is not in the values array. In
			                    // that case the old summary is kept.
			                    if (mContactIntervalPreference.getEntry() != null) {
			                        mContactIntervalPreference.setSummary(mContactIntervalPreference
			                                .getEntry().toString());
			                    }
			                    // Periodic syncs are keyed by account, authority and extras. Using
			                    // the same empty bundle for add and remove means both calls target
			                    // the same entry, and a second add replaces its period instead of
			                    // creating another.
			                    Bundle options = new Bundle();
			                    if (facebookAppAccounts.length > 0) {
			                        // "0" turns the periodic sync off. Any other value is the poll
			                        // period in seconds: for example, "3600" calls addPeriodicSync
			                        // with 3600, and the system reschedules that same entry
			                        // hourly.
			                        if ("0".equals(newValue)) {
			                            ContentResolver.removePeriodicSync(facebookAppAccounts[0],
			                                    "com.android.contacts", options);
			                        } else {
			                            // The value must also fit in an int, since it is parsed
			                            // again with Integer.valueOf for the period argument.
			                            ContentResolver.addPeriodicSync(facebookAppAccounts[0],
			                                    "com.android.contacts", options,
			                                    Integer.valueOf((String) newValue));
			                        }
			                        Log.secI(TAG, "mContactIntervalPreference spType : Facebook sec :"
			                                + newValue);
			                    }
			                    // Returning false tells the framework not to apply the change
			                    // itself; the value, summary, saved setting and sync schedule were
			                    // all updated above.
			                    return false;
			                }
			            });
			    prefscr.addPreference(mContactIntervalPreference);
			}
		} //marketapp

        // The calendar row is built only when the feature manager asks for a calendar sync
        // adapter. Its label falls back to "Calendar" the same way the contacts label does.
        if (featureMgr.isSyncAdapterForCalendarNeeded()) {
            CharSequence providerLabel = null;
            ProviderInfo providerInfo =
                    getPackageManager().resolveContentProvider("com.android.calendar", 0);
            if (providerInfo != null) {
                providerLabel = providerInfo.loadLabel(getPackageManager());
            }
            if (providerLabel == null || providerLabel.length() == 0) {
                Log.secW(TAG, "providerLabel is null - " + providerInfo);
                providerLabel = "Calendar";
            }

            mCalendarIntervalPreference = new ListPreference(this);
            mCalendarIntervalPreference.setTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));
            mCalendarIntervalPreference.setPersistent(false);
            mCalendarIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mCalendarIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                if (SnsUtil.isLightTheme(getBaseContext()) == true)
                    mCalendarIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                else
                    mCalendarIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }
            mCalendarIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));

            // Without an account, the row is shown disabled, with no saved value loaded and no
            // listener attached. This keeps writeCalendarInterval from ever running while
            // mCalendarSharedPref is null.
            if (snsFacebookAccounts.length > 0) {
                readCalendarSyncInterval();

                mCalendarIntervalPreference
                        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference pref, Object newValue) {
                                mCalendarIntervalPreference.setValue((String) newValue);
                                writeCalendarInterval(Long.valueOf((String) newValue));
                                if (mCalendarIntervalPreference.getEntry() != null) {
                                    mCalendarIntervalPreference.setSummary(mCalendarIntervalPreference
                                            .getEntry().toString());
                                }
                                Bundle options = new Bundle();
                                if (snsFacebookAccounts.length > 0) {
                                    if ("0".equals(newValue)) {
                                        // Both the add and the remove calls target the calendar
                                        // provider authority on the first account of the second
                                        // type.
                                        ContentResolver.removePeriodicSync(snsFacebookAccounts[0],
                                                "com.android.calendar", options);
                                    } else {
                                        ContentResolver.addPeriodicSync(snsFacebookAccounts[0],
                                                "com.android.calendar", options,
                                                Integer.valueOf((String) newValue));
                                    }
                                    Log.secI(TAG,
                                            "mCalendarIntervalPreference spType : Facebook sec :"
                                                    + newValue);
                                }
                                return false;
                            }
                        });
                
            } else
                mCalendarIntervalPreference.setEnabled(false);
            prefscr.addPreference(mCalendarIntervalPreference);
        }

        if (featureMgr.isSyncAdapterForGalleryNeeded()) {
            // getType on this URI works as a capability probe. The gallery provider is expected to
            // answer "true"; a missing provider yields null, and any other answer also leaves the
            // row out.
            String isGallerySync =
                    this.getContentResolver()
                            .getType(
                                    Uri.parse("content://com.sec.android.gallery3d.sns.contentprovider/support_sns"));
            if ("true".equals(isGallerySync)) {

                CharSequence providerLabel = null;
                // The label is resolved from the same authority the probe used, with "Gallery" as
                // the fallback.
                ProviderInfo providerInfo = getPackageManager().resolveContentProvider(
                        "com.sec.android.gallery3d.sns.contentprovider", 0);
                if (providerInfo != null) {
                    providerLabel = providerInfo.loadLabel(getPackageManager());
                }
                if (providerLabel == null || providerLabel.length() == 0) {
                    Log.secW(TAG, "providerLabel is null - " + providerInfo);
                    providerLabel = "Gallery";
                }

                mGalleryIntervalPreference = new ListPreference(this);
                mGalleryIntervalPreference.setTitle(getString(R.string.adapter_sync_interval,
                        providerLabel));
                mGalleryIntervalPreference.setPersistent(false);
                mGalleryIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
                mGalleryIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
                if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                    if (SnsUtil.isLightTheme(getBaseContext()) == true)
                        mGalleryIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                    else
                        mGalleryIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
                }
                mGalleryIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval,
                        providerLabel));

                // As with calendar, having no account gives a disabled row with no listener, so
                // mGallerySharedPref is only used after readGallerySyncInterval has opened it.
                if (snsFacebookAccounts.length > 0) {
                    readGallerySyncInterval();

                    mGalleryIntervalPreference
                            .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                @Override
                                public boolean onPreferenceChange(Preference pref, Object newValue) {
                                    mGalleryIntervalPreference.setValue((String) newValue);
                                    writeGalleryInterval(Long.valueOf((String) newValue));
                                    if (mGalleryIntervalPreference.getEntry() != null) {
                                        mGalleryIntervalPreference.setSummary(mGalleryIntervalPreference
                                                .getEntry().toString());
                                    }
                                    Bundle options = new Bundle();
                                    if (snsFacebookAccounts.length > 0) {
                                        if ("0".equals(newValue)) {
                                            // Here the sync authority is the gallery provider
                                            // itself, the same one probed above.
                                            ContentResolver.removePeriodicSync(snsFacebookAccounts[0],
                                                    "com.sec.android.gallery3d.sns.contentprovider",
                                                    options);
                                        } else {
                                            ContentResolver.addPeriodicSync(snsFacebookAccounts[0],
                                                    "com.sec.android.gallery3d.sns.contentprovider",
                                                    options,
                                                    Integer.valueOf((String) newValue));
                                        }
                                        Log.secI(TAG,
                                                "mGalleryIntervalPreference spType : Facebook sec :"
                                                        + newValue);
                                    }
                                    return false;
                                }
                            });
                } else
                    mGalleryIntervalPreference.setEnabled(false);
                prefscr.addPreference(mGalleryIntervalPreference);
            }
        }

        // The home-feed row follows the calendar pattern on the sns3.home authority, with "Home"
        // as the fallback label.
        if (featureMgr.isSyncAdapterForHomeFeedsNeeded()) {
            CharSequence providerLabel = null;
            ProviderInfo providerInfo =
                    getPackageManager().resolveContentProvider("com.sec.android.app.sns3.home", 0);
            if (providerInfo != null) {
                providerLabel = providerInfo.loadLabel(getPackageManager());
            }
            if (providerLabel == null || providerLabel.length() == 0) {
                Log.secW(TAG, "providerLabel is null - " + providerInfo);
                providerLabel = "Home";
            }

            mHomeFeedIntervalPreference = new ListPreference(this);
            mHomeFeedIntervalPreference.setTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));
            mHomeFeedIntervalPreference.setPersistent(false);
            mHomeFeedIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mHomeFeedIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                if (SnsUtil.isLightTheme(getBaseContext()) == true)
                    mHomeFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                else
                    mHomeFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }            
            mHomeFeedIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));

            // The read runs only when an account exists. It opens mHomeFeedSharedPref before the
            // listener can call writeHomeFeedInterval.
            if (snsFacebookAccounts.length > 0) {
                readHomeFeedSyncInterval();

                mHomeFeedIntervalPreference
                        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference pref, Object newValue) {
                                mHomeFeedIntervalPreference.setValue((String) newValue);
                                writeHomeFeedInterval(Long.valueOf((String) newValue));
                                if (mHomeFeedIntervalPreference.getEntry() != null) {
                                    mHomeFeedIntervalPreference.setSummary(mHomeFeedIntervalPreference
                                            .getEntry().toString());
                                }
                                Bundle options = new Bundle();
                                if (snsFacebookAccounts.length > 0) {
                                    if ("0".equals(newValue)) {
                                        // A choice of "0" removes the periodic home-feed sync for
                                        // the first account; other values reschedule it at that
                                        // many seconds.
                                        ContentResolver.removePeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.home", options);
                                    } else {
                                        ContentResolver.addPeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.home", options,
                                                Integer.valueOf((String) newValue));
                                    }
                                    Log.secI(TAG, "mHomeFeedIntervalPreference spType : Facebook sec :"
                                            + newValue);
                                }
                                return false;
                            }
                        });
            } else
                mHomeFeedIntervalPreference.setEnabled(false);
            prefscr.addPreference(mHomeFeedIntervalPreference);
        }

        // The profile-feed row uses the sns3.life authority, and its fallback label is "Life
        // Times".
        if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
            CharSequence providerLabel = null;
            ProviderInfo providerInfo =
                    getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
            if (providerInfo != null) {
                providerLabel = providerInfo.loadLabel(getPackageManager());
            }
            if (providerLabel == null || providerLabel.length() == 0) {
                Log.secW(TAG, "providerLabel is null - " + providerInfo);
                providerLabel = "Life Times";
            }

            mProfileFeedIntervalPreference = new ListPreference(this);
            mProfileFeedIntervalPreference.setTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));
            mProfileFeedIntervalPreference.setPersistent(false);
            mProfileFeedIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mProfileFeedIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                if (SnsUtil.isLightTheme(getBaseContext()) == true)
                    mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                else
                    mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }            
            mProfileFeedIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));

            if (snsFacebookAccounts.length > 0) {
                // This read loads the saved profile-feed choice, defaulting to "0", and opens the
                // file that writeProfileFeedInterval writes to.
                readProfileFeedSyncInterval();

                mProfileFeedIntervalPreference
                        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference pref, Object newValue) {
                                mProfileFeedIntervalPreference.setValue((String) newValue);
                                writeProfileFeedInterval(Long.valueOf((String) newValue));
                                if (mProfileFeedIntervalPreference.getEntry() != null) {
                                    mProfileFeedIntervalPreference
                                            .setSummary(mProfileFeedIntervalPreference.getEntry()
                                                    .toString());
                                }
                                Bundle options = new Bundle();
                                if (snsFacebookAccounts.length > 0) {
                                    if ("0".equals(newValue)) {
                                        // Add and remove both use the sns3.life authority,
                                        // matching the provider resolved for the label.
                                        ContentResolver.removePeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.life", options);
                                    } else {
                                        ContentResolver.addPeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.life", options,
                                                Integer.valueOf((String) newValue));
                                    }
                                    Log.secI(TAG,
                                            "mProfileFeedIntervalPreference spType : Facebook sec :"
                                                    + newValue);
                                }
                                return false;
                            }
                        });
            } else
                mProfileFeedIntervalPreference.setEnabled(false);
            prefscr.addPreference(mProfileFeedIntervalPreference);
        }

        // The profiles row uses the sns3.profiles authority, with "Profiles" as the fallback
        // label.
        if (featureMgr.isSyncAdapterForProfilesNeeded()) {
            CharSequence providerLabel = null;
            ProviderInfo providerInfo =
                    getPackageManager().resolveContentProvider("com.sec.android.app.sns3.profiles",
                            0);
            if (providerInfo != null) {
                providerLabel = providerInfo.loadLabel(getPackageManager());
            }
            if (providerLabel == null || providerLabel.length() == 0) {
                Log.secW(TAG, "providerLabel is null - " + providerInfo);
                providerLabel = "Profiles";
            }

            mProfilesIntervalPreference = new ListPreference(this);
            mProfilesIntervalPreference.setTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));
            mProfilesIntervalPreference.setPersistent(false);
            mProfilesIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mProfilesIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                if (SnsUtil.isLightTheme(getBaseContext()) == true)
                    mProfilesIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                else
                    mProfilesIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }            
            mProfilesIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));

            if (snsFacebookAccounts.length > 0) {
                // Loads the saved profiles choice and opens mProfilesSharedPref; with no account
                // this is skipped and the row stays disabled.
                readProfilesSyncInterval();

                mProfilesIntervalPreference
                        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference pref, Object newValue) {
                                mProfilesIntervalPreference.setValue((String) newValue);
                                writeProfilesInterval(Long.valueOf((String) newValue));
                                if (mProfilesIntervalPreference.getEntry() != null) {
                                    mProfilesIntervalPreference.setSummary(mProfilesIntervalPreference
                                            .getEntry().toString());
                                }
                                Bundle options = new Bundle();
                                if (snsFacebookAccounts.length > 0) {
                                    if ("0".equals(newValue)) {
                                        // The schedule is keyed by the first account, the
                                        // sns3.profiles authority and the empty bundle, so add and
                                        // remove always hit the same entry.
                                        ContentResolver.removePeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.profiles", options);
                                    } else {
                                        ContentResolver.addPeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.profiles", options,
                                                Integer.valueOf((String) newValue));
                                    }
                                    Log.secI(TAG,
                                            "mProfilesIntervalPreference spType : Facebook sec :"
                                                    + newValue);
                                }
                                return false;
                            }
                        });
            } else
                mProfilesIntervalPreference.setEnabled(false);
            prefscr.addPreference(mProfilesIntervalPreference);
        }

        // The streams row is last, so it appears at the bottom of the screen. Its fallback label
        // is "Streams".
        if (featureMgr.isSyncAdapterForStreamsNeeded()) {
            CharSequence providerLabel = null;
            ProviderInfo providerInfo =
                    getPackageManager().resolveContentProvider("com.sec.android.app.sns3.streams", 0);
            if (providerInfo != null) {
                providerLabel = providerInfo.loadLabel(getPackageManager());
            }
            if (providerLabel == null || providerLabel.length() == 0) {
                Log.secW(TAG, "providerLabel is null - " + providerInfo);
                providerLabel = "Streams";
            }

            mStreamsIntervalPreference = new ListPreference(this);
            mStreamsIntervalPreference.setTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));
            mStreamsIntervalPreference.setPersistent(false);
            mStreamsIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mStreamsIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                if (SnsUtil.isLightTheme(getBaseContext()) == true)
                    mStreamsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                else
                    mStreamsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }            
            mStreamsIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval,
                    providerLabel));

            if (snsFacebookAccounts.length > 0) {
                // Loads the saved streams choice and opens mStreamsSharedPref before the listener
                // that writes to it is attached.
                readStreamsSyncInterval();

                mStreamsIntervalPreference
                        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference pref, Object newValue) {
                                mStreamsIntervalPreference.setValue((String) newValue);
                                writeStreamsInterval(Long.valueOf((String) newValue));
                                if (mStreamsIntervalPreference.getEntry() != null) {
                                    mStreamsIntervalPreference.setSummary(mStreamsIntervalPreference
                                            .getEntry().toString());
                                }
                                Bundle options = new Bundle();
                                if (snsFacebookAccounts.length > 0) {
                                    if ("0".equals(newValue)) {
                                        // A choice of "0" removes the periodic streams sync; any
                                        // other value sets its period in seconds.
                                        ContentResolver.removePeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.streams", options);
                                    } else {
                                        ContentResolver.addPeriodicSync(snsFacebookAccounts[0],
                                                "com.sec.android.app.sns3.streams", options,
                                                Integer.valueOf((String) newValue));
                                    }
                                    Log.secI(TAG,
                                            "mStreamsIntervalPreference spType : Facebook sec :"
                                                    + newValue);
                                }
                                return false;
                            }
                        });
            } else
                mStreamsIntervalPreference.setEnabled(false);
            prefscr.addPreference(mStreamsIntervalPreference);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The up arrow closes this screen and returns to whatever started it; every other menu item
     * gets the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


	/**
	 * Opens a private file (mode 0 is MODE_PRIVATE) whose name matches the key inside it. The
	 * stored long becomes a string because ListPreference values are strings: a first run finds
	 * nothing, reads 0L and selects "0".
	 */
	public void readContactSyncInterval() {
	    mContactSharedPref = this.getSharedPreferences("FB_contact_sync_interval", 0);
	    String savedContactInterval =
	            Long.toString(mContactSharedPref.getLong("FB_contact_sync_interval", DEFAULT_SYNC_INTERVAL));
	    // The row is non-persistent, so setValue only changes the in-memory selection. It is
	    // called before getEntry so the summary matches the loaded value.
	    mContactIntervalPreference.setValue(savedContactInterval);
	    if (mContactIntervalPreference.getEntry() != null) {
	        mContactIntervalPreference.setSummary(mContactIntervalPreference.getEntry().toString());
	    }
	}

    /**
     * Depends on readContactSyncInterval having assigned mContactSharedPref. commit writes
     * synchronously, and its boolean result is not checked.
     */
    public void writeContactInterval(Long value) {
	    SharedPreferences.Editor contactEditor = mContactSharedPref.edit();
	    contactEditor.putLong("FB_contact_sync_interval", value);
	    contactEditor.commit();
	}

    /**
     * Same load pattern as contacts, but for the calendar file. onCreate calls it only when a
     * second-type account exists.
     */
    public void readCalendarSyncInterval() {
        mCalendarSharedPref = this.getSharedPreferences("FB_calendar_sync_interval", 0);
        String savedCalendarInterval =
                Long.toString(mCalendarSharedPref.getLong("FB_calendar_sync_interval",
                        DEFAULT_SYNC_INTERVAL));
        // If the stored number is not one of the entry values, getEntry is null and the row shows
        // no summary.
        mCalendarIntervalPreference.setValue(savedCalendarInterval);
        if (mCalendarIntervalPreference.getEntry() != null) {
            mCalendarIntervalPreference.setSummary(mCalendarIntervalPreference.getEntry()
                    .toString());
        }
    }

    /**
     * Stores the calendar interval as a long, so the next read can turn it back into the matching
     * entry-value string.
     */
    public void writeCalendarInterval(Long value) {
        SharedPreferences.Editor calendarEditor = mCalendarSharedPref.edit();
        calendarEditor.putLong("FB_calendar_sync_interval", value);
        calendarEditor.commit();
    }

    /**
     * Runs only after the gallery probe answered "true" and an account exists, so
     * mGalleryIntervalPreference is never null here.
     */
    public void readGallerySyncInterval() {
        mGallerySharedPref = this.getSharedPreferences("FB_gallery_sync_interval", 0);
        String savedGalleryInterval =
                Long.toString(mGallerySharedPref.getLong("FB_gallery_sync_interval", DEFAULT_SYNC_INTERVAL));
        mGalleryIntervalPreference.setValue(savedGalleryInterval);
        if (mGalleryIntervalPreference.getEntry() != null) {
            mGalleryIntervalPreference.setSummary(mGalleryIntervalPreference.getEntry().toString());
        }
    }

    /**
     * Saves the gallery choice synchronously in the file that readGallerySyncInterval opened.
     */
    public void writeGalleryInterval(Long value) {
        SharedPreferences.Editor galleryEditor = mGallerySharedPref.edit();
        galleryEditor.putLong("FB_gallery_sync_interval", value);
        galleryEditor.commit();
    }

    /**
     * Opens the home-feed file and selects the saved value, or "0" when nothing was saved.
     */
    public void readHomeFeedSyncInterval() {
        mHomeFeedSharedPref = this.getSharedPreferences("FB_home_feed_sync_interval", 0);
        String savedHomeFeedInterval =
                Long.toString(mHomeFeedSharedPref.getLong("FB_home_feed_sync_interval", DEFAULT_SYNC_INTERVAL));
        mHomeFeedIntervalPreference.setValue(savedHomeFeedInterval);
        if (mHomeFeedIntervalPreference.getEntry() != null) {
            mHomeFeedIntervalPreference.setSummary(mHomeFeedIntervalPreference.getEntry().toString());
        }
    }

    /**
     * Writes the home-feed interval under the same name used for both the file and the key.
     */
    public void writeHomeFeedInterval(Long value) {
        SharedPreferences.Editor homeFeedEditor = mHomeFeedSharedPref.edit();
        homeFeedEditor.putLong("FB_home_feed_sync_interval", value);
        homeFeedEditor.commit();
    }

    /**
     * Loads the profile-feed choice; the string form must equal an entry value exactly, since
     * getEntry matches whole strings.
     */
    public void readProfileFeedSyncInterval() {
        mProfileFeedSharedPref = this.getSharedPreferences("FB_profile_feed_sync_interval", 0);
        String savedProfileFeedInterval =
                Long.toString(mProfileFeedSharedPref.getLong("FB_profile_feed_sync_interval",
                        DEFAULT_SYNC_INTERVAL));

        mProfileFeedIntervalPreference.setValue(savedProfileFeedInterval);
        if (mProfileFeedIntervalPreference.getEntry() != null) {
            mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry()
                    .toString());
        }
    }

    /**
     * Persists the profile-feed choice; the listener calls this before rescheduling the sync.
     */
    public void writeProfileFeedInterval(Long value) {
        SharedPreferences.Editor profileFeedEditor = mProfileFeedSharedPref.edit();
        profileFeedEditor.putLong("FB_profile_feed_sync_interval", value);
        profileFeedEditor.commit();
    }

    /**
     * Loads the profiles choice into the row and opens the file the paired write method uses.
     */
    public void readProfilesSyncInterval() {
        mProfilesSharedPref = this.getSharedPreferences("FB_profiles_sync_interval", 0);
        String savedProfilesInterval =
                Long.toString(mProfilesSharedPref.getLong("FB_profiles_sync_interval",
                        DEFAULT_SYNC_INTERVAL));
        mProfilesIntervalPreference.setValue(savedProfilesInterval);
        if (mProfilesIntervalPreference.getEntry() != null) {
            mProfilesIntervalPreference.setSummary(mProfilesIntervalPreference.getEntry().toString());
        }
    }

    /**
     * Stores the profiles interval; it must run after readProfilesSyncInterval, or
     * mProfilesSharedPref is still null.
     */
    public void writeProfilesInterval(Long value) {
        SharedPreferences.Editor profilesEditor = mProfilesSharedPref.edit();
        profilesEditor.putLong("FB_profiles_sync_interval", value);
        profilesEditor.commit();
    }

    /**
     * Loads the streams choice; the summary is updated only when the value maps to a known entry.
     */
    public void readStreamsSyncInterval() {
        mStreamsSharedPref = this.getSharedPreferences("FB_streams_sync_interval", 0);
        String savedStreamsInterval =
                Long.toString(mStreamsSharedPref.getLong("FB_streams_sync_interval",
                        DEFAULT_SYNC_INTERVAL));
        mStreamsIntervalPreference.setValue(savedStreamsInterval);
        if (mStreamsIntervalPreference.getEntry() != null) {
            mStreamsIntervalPreference.setSummary(mStreamsIntervalPreference.getEntry().toString());
        }
    }

    /**
     * Saves the streams interval in its own file; no other row shares it.
     */
    public void writeStreamsInterval(Long value) {
        SharedPreferences.Editor streamsEditor = mStreamsSharedPref.edit();
        streamsEditor.putLong("FB_streams_sync_interval", value);
        streamsEditor.commit();
    }

    /**
     * Returns true when the size bits of the current configuration's screenLayout match either the
     * large or the extra-large size constant.
     */
    boolean isTable() {
        return ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }
}
