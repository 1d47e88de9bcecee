/*
 * Handles the profile broadcasts. Per-provider status-stream and me-profile requests go to their
 * helper classes with the "id" extra; the remaining actions drive LinkedIn people lookup and data
 * upkeep. ACTION_CHECK_START_ALARM schedules two repeating RTC alarms: one fires
 * ACTION_CHECK_OLD_DATA daily to delete stale stream rows, and one fires ACTION_CHECK_CONTACTS
 * weekly when a LinkedIn account exists. ACTION_CHECK_CONTACTS collects contact email addresses
 * and rebroadcasts them as ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED. onReceive passes that action
 * to SnsLiGetPeopleLookUp unless SnsUtil reports the throttle limit. Both alarms' PendingIntents
 * are kept in static fields so later broadcasts can cancel and reset them.
 */
package com.sec.android.app.sns3.app.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.app.profile.sp.facebook.SnsFbGetMeProfile;
import com.sec.android.app.sns3.app.profile.sp.facebook.SnsFbGetStatusStream;
import com.sec.android.app.sns3.app.profile.sp.foursquare.SnsFsGetStatusStream;
import com.sec.android.app.sns3.app.profile.sp.googleplus.SnsGpGetMeProfile;
import com.sec.android.app.sns3.app.profile.sp.googleplus.SnsGpGetStatusStream;
import com.sec.android.app.sns3.app.profile.sp.instagram.SnsInGetStatusStream;
import com.sec.android.app.sns3.app.profile.sp.linkedin.SnsLiGetPeopleLookUp;
import com.sec.android.app.sns3.app.profile.sp.linkedin.SnsLiGetStatusStream;
import com.sec.android.app.sns3.app.profile.sp.twitter.SnsTwGetStatusStream;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;

public class SnsStatusStreamBroadcastReceiver extends BroadcastReceiver {

    /**
     * The 1000L keeps the arithmetic in long. Thirty-five days is 3,024,000,000 ms, which is above
     * the int maximum of 2,147,483,647 and would overflow as an int product. The 7-day value below
     * is 604,800,000 ms.
     */
    private static final long UPDATE_STREAM_INTERVAL = 1000L * 60 * 60 * 24 * 35;
    private static final long UPDATE_LINKEDIN_INTERVAL = 1000L * 60 * 60 * 24 * 7;
    private static final long ONE_DAY = 1000L * 60 * 60 * 24;
    private static final long CHECK_OLD_DATA_INTERVAL = ONE_DAY;
    /**
     * Distinct request codes keep the two alarms' PendingIntents apart even though both are
     * broadcasts from the same context.
     */
    private static final int REQUEST_CHECK_OLD_DATA = 1000;
    private static final int REQUEST_CHECK_CONTACTS = 1001;
    /**
     * Read once in the constructor and later sent as the downloadPhoto flag of the people-lookup
     * request.
     */
    private boolean mSnsImageCacheAvailable;

    /**
     * Static, so the same PendingIntent is reused across receiver instances within the process. It
     * is null again in a new process; cancelAlarmToCheckContacts covers that case by looking the
     * intent up with FLAG_NO_CREATE.
     */
    private static PendingIntent
            mPendingIntentForOldData = null;
    private static PendingIntent
            mPendingIntentForContacts = null;

    public SnsStatusStreamBroadcastReceiver() {
        mSnsImageCacheAvailable =
                SnsApplication.getInstance().getFeatureMgr()
                        .isSnsImageCacheAvailable();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // May be null for actions that carry no id extra. It is only passed to the status-stream
        // and me-profile helpers.
        String userId = intent.getStringExtra("id");

        Log.secD("SnsStautsStream", "SnsStatusStreamBroadcastReceiver : " + action);

        if ("com.sec.android.app.sns.profile.ACTION_FACEBOOK_REQUESTED".equals(action)) {
            SnsFbGetStatusStream.updateStatus(context, userId);

        } else if ("com.sec.android.app.sns.profile.ACTION_LINKEDIN_REQUESTED".equals(action)) {
            SnsLiGetStatusStream.updateStatus(context, userId);

        } else if ("com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_REQUESTED".equals(action)) {
            SnsGpGetStatusStream.updateStatus(context, userId);

        } else if ("com.sec.android.app.sns.profile.ACTION_TWITTER_REQUESTED".equals(action)) {
            SnsTwGetStatusStream.updateStatus(context, userId);

        } else if ("com.sec.android.app.sns.profile.ACTION_FOURSQUARE_REQUESTED".equals(action)) {
            SnsFsGetStatusStream.updateStatus(context, userId);

        } else if ("com.sec.android.app.sns.profile.ACTION_INSTAGRAM_REQUESTED".equals(action)) {
            SnsInGetStatusStream.updateStatus(context, userId);

        } else if ("com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED".equals(action)) {
            // The throttle flag is cleared by ACTION_LINKEDIN_CHECK_THROTTLE further down. While
            // the flag is set, lookup requests are dropped rather than kept for later.
            if (!SnsUtil.isLinkedInThrottleLimitReached()) {
                SnsLiGetPeopleLookUp.lookUpPeople(context, intent.getExtras());
            } else {
                Log.secD("SnsStautsStream",
                        "Throttle limit for reqest has reached. Cannot proceed further...");
            }
        } else if ("com.sec.android.app.sns.profile.ACTION_CHECK_START_ALARM".equals(action)) {
            AccountManager am = AccountManager.get(context);
            Account[] account =
                    am.getAccountsByType("com.sec.android.app.sns3.linkedin");
            // The contacts alarm is set only when at least one account of the LinkedIn type
            // exists, and its first run comes after 60,000 ms. The old-data alarm is set either
            // way.
            if (account.length > 0) {
                setAlarmToCheckContacts(context, 60 * 1000);
            }
            // first check of old data after 25 hours
            setAlarmToCheckOldData(context, 1000L * 60 * 60 * 25);
        } else if ("com.sec.android.app.sns.profile.ACTION_CHECK_OLD_DATA".equals(action)) {
            removeOldData();
        } else if ("com.sec.android.app.sns.profile.ACTION_CHECK_CONTACTS".equals(action)) {
            SnsLiGetPeopleLookUp.clearEmailCache();
            getProfileForContacts(context);
        } else if ("com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_IN".equals(action)) {
            // A login schedules the first contacts check one second out and then every seven days.
            // Calling this again replaces the existing alarm.
            setAlarmToCheckContacts(context, 1 * 1000);
        } else if ("com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_OUT".equals(action)) {
            // Logout clears both lookup caches and cancels the weekly contacts alarm; the old-data
            // alarm keeps running.
            SnsLiGetPeopleLookUp.clearEmailCache();
            SnsLiGetPeopleLookUp.clearImageCache(context);
            cancelAlarmToCheckContacts(context);
        } else if ("com.sec.android.app.snsimagecache.action.IMAGE_DOWNLOADED".equals(action)) {
            // Records or removes the link between an image URL and its cache URI in
            // SnsLiGetPeopleLookUp, as the image cache reports downloads and deletions.
            String imageUrl = intent.getStringExtra("imageUrl");
            String cacheUri = intent.getStringExtra("cacheUri");
            SnsLiGetPeopleLookUp.insertPictureCacheUri(imageUrl, cacheUri);
        } else if ("com.sec.android.app.snsimagecache.action.IMAGE_DELETED".equals(action)) {
            String cacheUri = intent.getStringExtra("cacheUri");
            SnsLiGetPeopleLookUp.deletePictureCacheUri(cacheUri);
        } else if ("com.sec.android.app.sns.profile.ACTION_FACEBOOK_ME_PROFILE_REQUESTED".equals(action)) {
            SnsFbGetMeProfile.getMeProfile(context, userId);
        } else if ("com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_ME_PROFILE_REQUESTED".equals(action)) {
            SnsGpGetMeProfile.getMeProfile(context, userId);
        } else if ("com.sec.android.app.sns.profile.ACTION_LINKEDIN_CHECK_THROTTLE".equals(action)) {
            SnsUtil.storeLinkedInThrottleStatus(false);
            Log.secD("SNS", "SnsStatusStreamResource.ACTION_LINKEDIN_CHECK_THROTTLE received");
        }
    }

    private void removeOldData() {
        Log.secD("SnsStautsStream", "removing old data");
        ContentResolver cr =
                SnsApplication.getInstance()
                        .getContentResolver();

        // Example: a row is deleted when its time column, compared as a plain number, is below now
        // minus 604,800,000 for the LinkedIn tables, or below now minus 3,024,000,000 for the
        // others.
        long updatedLinkedInTime =
                System.currentTimeMillis() - UPDATE_LINKEDIN_INTERVAL;
        long updatedTime =
                System.currentTimeMillis() - UPDATE_STREAM_INTERVAL;

        // PEOPLELOOKUP
        String where =
                "last_updated_timestamp < "
                        + updatedLinkedInTime;
        // People-lookup rows and LinkedIn stream rows use the 7-day cutoff. Facebook, Google+,
        // Twitter, Foursquare and Instagram stream rows use the 35-day cutoff.
        cr.delete(SnsLinkedInDB.PeopleLookUp.CONTENT_URI, where, null);

        // FB
        where =
                "updated_time < "
                        + updatedTime;
        cr.delete(SnsFacebookDB.StatusStream.CONTENT_URI, where, null);

        // GP
        where =
                "timestamp_utc < "
                        + updatedTime;
        cr.delete(SnsGooglePlusDB.StatusStream.CONTENT_URI, where, null);

        // LI
        where =
                "timestamp < "
                        + updatedLinkedInTime;
        cr.delete(SnsLinkedInDB.StatusStream.CONTENT_URI, where, null);

        // TW
        where =
                "create_at < "
                        + updatedTime;
        cr.delete(SnsTwitterDB.StatusStream.CONTENT_URI, where, null);

        // FS
        where =
                "timestamp_utc < "
                        + updatedTime;
        cr.delete(SnsFourSquareDB.StatusStream.CONTENT_URI, where, null);

        // IN
        where =
                "timestamp_utc"
                        + " < " + updatedTime;
        cr.delete(SnsInstagramDB.StatusStream.CONTENT_URI, where, null);

        SnsLiGetPeopleLookUp.clearEmailCache();
    }

    private void setAlarmToCheckOldData(Context context,
            long firstTriggerTimeFromCurrent) {
        Log.secD("SnsStautsStream", "alarm for old data calling");
        AlarmManager am =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // On first use the PendingIntent is built with FLAG_CANCEL_CURRENT, which drops any
        // matching one left from before. Later calls cancel the alarm on the kept intent before
        // setting it again.
        if (mPendingIntentForOldData == null) {
            Intent checkOldData = new Intent(
                    "com.sec.android.app.sns.profile.ACTION_CHECK_OLD_DATA");
            mPendingIntentForOldData = PendingIntent.getBroadcast(context,
                    REQUEST_CHECK_OLD_DATA, checkOldData,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            am.cancel(mPendingIntentForOldData);
        }

        long currnetTime = System.currentTimeMillis();
        // Example: from ACTION_CHECK_START_ALARM the first run is now plus 90,000,000 ms (25
        // hours), and later runs follow every 86,400,000 ms.
        long triggerAtTime = currnetTime + firstTriggerTimeFromCurrent;

        // RTC alarms do not wake the device; an alarm that falls due while asleep fires when the
        // device next wakes.
        am.setRepeating(AlarmManager.RTC, triggerAtTime, CHECK_OLD_DATA_INTERVAL,
                mPendingIntentForOldData);
    }

    private void setAlarmToCheckContacts(Context context,
            long firstTriggerTimeFromCurrent) {
        Log.secD("SnsStautsStream", "alarm for contacts calling");
        AlarmManager am =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (mPendingIntentForContacts == null) {
            Intent checkContacts = new Intent(
                    "com.sec.android.app.sns.profile.ACTION_CHECK_CONTACTS");
            mPendingIntentForContacts = PendingIntent.getBroadcast(context,
                    REQUEST_CHECK_CONTACTS, checkContacts,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            am.cancel(mPendingIntentForContacts);
        }

        long currnetTime = System.currentTimeMillis();
        long triggerAtTime = currnetTime + firstTriggerTimeFromCurrent;

        // Repeats every seven days, the same span as the LinkedIn data cutoff in removeOldData.
        am.setRepeating(AlarmManager.RTC, triggerAtTime,
                UPDATE_LINKEDIN_INTERVAL, mPendingIntentForContacts);
    }

    private void cancelAlarmToCheckContacts(Context context) {
        AlarmManager am =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and in that case
        // there is no alarm to cancel.
        if (mPendingIntentForContacts == null) {
            mPendingIntentForContacts = PendingIntent.getBroadcast(context,
                    REQUEST_CHECK_CONTACTS,
                    new Intent("com.sec.android.app.sns.profile.ACTION_CHECK_CONTACTS"),
                    PendingIntent.FLAG_NO_CREATE);
        }
        if (mPendingIntentForContacts != null) {
            am.cancel(mPendingIntentForContacts);
        }
    }

    private void getProfileForContacts(Context context) {
        ArrayList<String> emailList = null;
        Cursor cursor = null;
        try {
            // Selects email rows whose account type is not the LinkedIn one, so addresses from
            // that account type are left out of the list.
            StringBuilder where = new StringBuilder();
            where.append("account_type").append(
                    " != 'com.linkedin.android'");
            where.append(" AND ").append("mimetype").append(
                    " = '" + Email.CONTENT_ITEM_TYPE + "'");
            cursor =
                    SnsApplication.getInstance()
                            .getContentResolver()
                            .query(Email.CONTENT_URI,
                                    new String[] {Email.DATA },
                                    where.toString(), null, null);
            if (cursor != null) {

                // Email.ADDRESS and the projected Email.DATA name the same column, so the index is
                // found in this projection.
                int emailIdx = cursor.getColumnIndex(Email.ADDRESS);
                emailList = new ArrayList<>();
                // On an empty cursor moveToFirst leaves it after the last row, so the loop adds
                // nothing and no broadcast follows.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    emailList.add(cursor.getString(emailIdx));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A failure while reading leaves emailList holding the addresses read so far, or null
            // if the failure came before the list was created. The cursor is still closed in the
            // finally block.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Nothing is sent when the list is null or empty.
        if (emailList != null && emailList.size() != 0) {
            Bundle data = new Bundle();
            data.putStringArrayList("emailList", emailList);
            // Carries the image-cache availability read in the constructor, so the lookup knows
            // whether to fetch photos.
            data.putBoolean("downloadPhoto",
                    mSnsImageCacheAvailable);
            Intent intent =
                    new Intent(
                            "com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED");
            intent.putExtras(data);
            // Only receivers holding the REQUEST_PEOPLE_LOOKUP permission get the list. Its action
            // is one that onReceive above handles, where it passes the throttle check.
            context.sendBroadcast(intent,
                    "com.sec.android.app.sns3.permission.REQUEST_PEOPLE_LOOKUP");
        }
    }
}
