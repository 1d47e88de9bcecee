/*
 * Reads the stored user of each social provider from its content provider and broadcasts the IDs
 * it finds as one HashMap, keyed by provider name, under the extra "userIds". Chinese models query
 * only Qzone and SinaWeibo; other models query Facebook, Twitter, Google+, Foursquare, Instagram
 * and LinkedIn. Each provider whose user table has a first row adds one map entry and posts one
 * MSG_CHECK_RESPOND_COUNT message to the static handler. The handler counts these messages in
 * mRespondCount, and checkRespondCount sends the map once the count reaches the map's size. The
 * map, the count and the handler are static and shared between requests.
 */
package com.sec.android.app.sns3.app.life;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.agent.sp.sinaweibo.db.SnsSinaweiboDB;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.HashMap;

public class SnsLifeGetUserID {

    /**
     * Replaced with a new map in each request and read by both the handler path and
     * invokeBroadcast. It holds at most one ID per provider key.
     */
    private static HashMap<String, String> userDetails = null;
    /**
     * Counts providers found so far; reset to zero at each request and when the broadcast goes out.
     */
    private static int mRespondCount = 0;

    protected static final int MSG_CHECK_RESPOND_COUNT = 1;

    /**
     * Created with the no-argument constructor when the class loads, so it is bound to that
     * thread's Looper. Messages posted during a request are handled later from its queue, one at a
     * time.
     */
    private static Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.secD(SnsLifeResource.TAG, "handleMessage() : " + msg.what);

            switch (msg.what) {

                case MSG_CHECK_RESPOND_COUNT:
                    // The count is raised before the check, so the first message makes it 1 and
                    // the last of N messages makes it N.
                    mRespondCount++;
                    checkRespondCount(SnsApplication.getInstance());
                    break;

                default:
                    Log.secE(SnsLifeResource.TAG,
                            "handleMessage() : unknown message - " + msg.what);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Runs every query on the calling thread and closes each cursor before the next query reuses
     * the variable.
     */
    public static void loadSnsLifeCmdGetUserID(Context context) {

        Cursor userCursor = null;
        // Resetting here drops any count left over from an earlier request that had not yet
        // broadcast.
        mRespondCount = 0;

        // On this branch only Qzone and SinaWeibo are queried; the else branch queries six
        // providers.
        if (SnsFeatureManager.isChineseModel()) {
            SnsUtil.checkAvailableSPChina();
            userDetails = new HashMap<String, String>();

            // Qzone User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsQzoneDB.User.CONTENT_URI, null, null, null, null);

            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    userDetails
                            .put("qzone", userCursor.getString(userCursor
                                    .getColumnIndex("user_id")));
                    // The put comes before the post, so each posted message has a matching entry.
                    // A cursor with no rows adds neither, and a null cursor is skipped without a
                    // close.
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }

            // SinaWeibo User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsSinaweiboDB.User.CONTENT_URI, null, null, null,
                            null);
            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    userDetails
                            .put("sinaweibo", userCursor.getString(userCursor
                                    .getColumnIndex("user_id")));
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }
        } else {
            SnsUtil.checkAvailableSP();
            userDetails = new HashMap<String, String>();

            // Facebook User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsFacebookDB.User.CONTENT_URI, null, null, null,
                            null);
            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    userDetails.put("facebook", userCursor.getString(userCursor
                            .getColumnIndex("user_id")));
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }

            // Twitter User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsTwitterDB.UserTwBasicInfo.CONTENT_URI, null,
                            null, null, null);
            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    // Twitter's entry comes from the user_name column and LinkedIn's below comes
                    // from id; the other providers read user_id.
                    userDetails.put("twitter", userCursor.getString(userCursor
                            .getColumnIndex("user_name")));
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }

            // GooglePlus User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsGooglePlusDB.UserGpBasicInfo.CONTENT_URI, null,
                            null, null, null);
            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    userDetails
                            .put("googleplus",
                                    userCursor.getString(userCursor
                                            .getColumnIndex("user_id")));
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }

            // FourSquare User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsFourSquareDB.UserFsBasicInfo.CONTENT_URI, null,
                            null, null, null);
            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    userDetails.put("foursquare",
                            userCursor.getString(userCursor
                            .getColumnIndex("user_id")));
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }

            // Instagram User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsInstagramDB.UserInBasicInfo.CONTENT_URI, null,
                            null, null, null);
            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    userDetails.put("instagram",
                            userCursor.getString(userCursor
                            .getColumnIndex("user_id")));
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }

            // Linkedin User ID
            userCursor =
                    context.getContentResolver().query(
                            SnsLinkedInDB.UserBasicInfo.CONTENT_URI, null,
                            null, null, null);
            if (userCursor != null) {
                if (userCursor.moveToFirst()) {
                    userDetails.put("linkedin", userCursor.getString(userCursor
                            .getColumnIndex("id")));
                    mMainHandler.sendEmptyMessage(MSG_CHECK_RESPOND_COUNT);
                }
                userCursor.close();
            }
        }

        // With no user row at all nothing is posted, so the empty map is sent here.
        if (userDetails.isEmpty() && SnsUtil.mAvailableSPCount > 0) {
            invokeBroadcast(context);
        }
    }

    /**
     * Fires the broadcast once the found count reaches the number of user rows found, which is
     * fewer than the available provider count when a provider has no stored user row.
     */
    private static void checkRespondCount(Context context) {
        Log.secD(SnsLifeResource.TAG, "mRespondCount=" + mRespondCount
                + ",mAvailableSPCount="
                + SnsUtil.mAvailableSPCount);
        // Each user row found posts one message, so the last of them sends the broadcast.
        if (mRespondCount >= userDetails.size()) {
            mRespondCount = 0;
            invokeBroadcast(context);
            Log.secD(SnsLifeResource.TAG, "Invoked loggedIn user broadcast");
        }
    }

    /**
     * This method sends the broadcast.
     * 
     * @param context Pass the context fetched from BroadcastReceiver.
     */
    private static void invokeBroadcast(Context context) {
        String action = SnsLifeResource.UPDATE_LOGGEDIN_USERID;
        Intent intent = new Intent(action);
        // HashMap is Serializable, so the whole map travels as one extra, and only receivers
        // holding SNS_BROADCAST_PERMISSION get it.
        intent.putExtra("userIds", userDetails);
        context.sendBroadcast(intent, SnsLifeResource.SNS_BROADCAST_PERMISSION);
    }

}
