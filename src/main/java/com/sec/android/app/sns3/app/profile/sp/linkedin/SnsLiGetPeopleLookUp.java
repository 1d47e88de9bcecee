/*
 * Resolves email addresses to people records and requests only those not looked up recently,
 * announcing results by broadcast. lookUpPeople validates each address and queries the
 * PeopleLookUp table for a row updated within the last day. Addresses with no fresh row that are
 * not already in the static in-flight list are batched, up to 50 per batch, into
 * requestPeopleLookUpAPI. That method records the batch and sends a lookup command. On success it
 * optionally starts photo downloads, and on failure it empties the list. The picture-cache methods
 * keep picture_cache_uri in step with the image cache.
 */
package com.sec.android.app.sns3.app.profile.sp.linkedin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdGetPeopleLookUp;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnsLiGetPeopleLookUp {

    protected static final String TAG = "SnsLiGetEmailLookUp";
    private static SnsSvcMgr mServiceMgr;
    private static Handler mCmdHandler;
    /**
     * Once the in-flight list holds more than this many addresses, requestPeopleLookUpAPI clears
     * it before adding the next batch.
     */
    private static final int EMAIL_CACHE_SIZE = 1000;
    /**
     * A batch is sent as soon as 50 addresses are collected. For example, 120 new addresses give
     * batches of 50 and 50 inside the loop, then a final 20 after it.
     */
    private static final int MAX_EMAIL_REQUEST = 50;
    /**
     * Freshness window: a stored row is reused while last_updated_timestamp + 86400000 is greater
     * than the current time.
     */
    private static final long ONE_DAY = 86400000L; /* 1 day in ms */

    /**
     * Addresses already sent for lookup; this stops a second call made before the table is updated
     * from requesting the same address again. The list is static, so it is shared by every caller
     * in the process, and it is only ever cleared whole.
     */
    private static ArrayList<String> mEmailCacheList = new ArrayList<String>();

    /**
     * Matches case-insensitively: a local part of letters, digits and ._%+-, then an @, a domain,
     * and a final dot with a 2 to 6 letter suffix. It is anchored at both ends.
     */
    public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public static void lookUpPeople(final Context context, final Bundle bundle) {

        mServiceMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle();

        if (mServiceMgr == null) {
            Log.secE(TAG, "[SNS] mSvcMgr is null !!");
            return;
        }
        if (mCmdHandler == null) {
            Log.secE(TAG, "[SNS] mCmdHandler is null !!");
            return;
        }

        final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ArrayList<String> requestEmailList = null;
        final boolean downloadPhoto;
        ArrayList<String> originalEmailList;

        // With no bundle, or a bundle holding neither emailList nor email, the method returns
        // without broadcasting.
        if (bundle != null) {
            downloadPhoto = bundle.getBoolean("downloadPhoto", false);
            originalEmailList = bundle.getStringArrayList("emailList");
            // emailList takes precedence; the single email key is read only when the list is
            // absent.
            if (originalEmailList == null) {
                String email = bundle.getString("email");
                if (email != null) {
                    originalEmailList = new ArrayList<String>();
                    originalEmailList.add(email);
                } else {
                    return;
                }
            }
        } else {
            return;
        }

        for (String email : originalEmailList) {

            // Validate email address input
            if (!validateEmail(email)) {
                continue;
            }

            // Check if we have valid response which was stored in SnsDB
            String[] projection = new String[] {
                "_id"
            };

            String selection = "email" + "='" + email + "'"
                    + " AND " + "last_updated_timestamp"
                    + " + " + ONE_DAY + " > " + System.currentTimeMillis();
            Cursor c = null;
            // A failing query leaves c null, which is then treated like "no fresh row", so the
            // address is requested again.
            try {
                c = cr.query(SnsLinkedInDB.PeopleLookUp.CONTENT_URI, projection, selection, null,
                        null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // No fresh row means the address needs a lookup unless it is already in flight.
            if (c == null || !c.moveToFirst()) {
                // It is possible that the same filter criteria is used for
                // query as it takes time for DB update.
                // So we make note of email address into List.
                if (!mEmailCacheList.contains(email)) {
                    if (requestEmailList == null) {
                        requestEmailList = new ArrayList<String>();
                    }
                    requestEmailList.add(email);
                    // The throttle is checked after the address is added, so the current address
                    // stays collected but the loop stops. The check after the loop then keeps that
                    // batch from being sent. The cursor is closed here because break skips the
                    // close at the end of the loop body.
                    if (SnsUtil.isLinkedInThrottleLimitReached()) {
                        if (c != null) {
                            c.close();
                        }
                        break;
                    }
                    // Handing the full list off and setting the field to null starts a new batch,
                    // and the next address allocates a fresh list.
                    if (requestEmailList.size() >= MAX_EMAIL_REQUEST) {
                        requestPeopleLookUpAPI(context, requestEmailList, downloadPhoto);
                        requestEmailList = null;
                    }
                }
            }
            if (c != null) {
                c.close();
            }
        }

        // The tail batch is sent only if it is non-empty and the throttle is not reached.
        // Otherwise result 0 is broadcast, including when every address had a fresh row, or when
        // full batches were already sent and the tail is empty.
        if (requestEmailList != null && !requestEmailList.isEmpty() && !SnsUtil.isLinkedInThrottleLimitReached()) {
            requestPeopleLookUpAPI(context, requestEmailList, downloadPhoto);
        } else {
            invokeBroadcast(context, 0);
            return;
        }
    }

    /**
     * The size check runs before the batch is added, so the list can exceed the limit by up to one
     * batch. For example, 1000 entries plus a batch of 50 gives 1050, and the list is cleared only
     * on a later call.
     */
    private static void requestPeopleLookUpAPI(final Context context,
            final ArrayList<String> emailListToQuery, final boolean downloadPhoto) {

        // clear LinkedIn People Lookup Cache list
        if (mEmailCacheList.size() > EMAIL_CACHE_SIZE) {
            mEmailCacheList.clear();
        }

        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager
                .getAccountsByType("com.sec.android.app.sns3.linkedin");
        // Without an account nothing is recorded and -1 is broadcast.
        if (accounts.length > 0) {

            // Recorded before sending, so a later lookUpPeople call skips these addresses while
            // this request is pending.
            mEmailCacheList.addAll(emailListToQuery);

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("emailList", emailListToQuery);
            AbstractSnsCommand cmd = new SnsLiCmdGetPeopleLookUp(mServiceMgr, mCmdHandler, bundle);
            cmd.setCommandCallback(new ISnsCommandCallback() {

                int resultCode = -1;

                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                        List<SnsCommandResponse> response) {

                    if (bSuccess) {
                        resultCode = 0;
                        if (downloadPhoto) {
                            // downloadPhotoImage reads picture_url only for this batch's
                            // addresses.
                            downloadPhotoImage(context, emailListToQuery);
                        }
                    } else {
                        resultCode = -1;
                        // Clears the whole list, not just this batch, so every pending address can
                        // be requested again.
                        clearEmailCache();
                    }
                    invokeBroadcast(context, resultCode);
                }
            });
            cmd.send();
        } else {
            invokeBroadcast(context, -1);
        }
    }

    private static void invokeBroadcast(Context context, int resultCode) {
        Log.secD(TAG, "invokeBroadcast() : resultCode = " + resultCode);
        Intent intent = new Intent(
                "com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED");
        intent.putExtra("result", resultCode);
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }

    /**
     * Empties the in-flight list, so the next lookUpPeople call requests every valid address that
     * lacks a fresh row.
     */
    public static void clearEmailCache() {
        if (mEmailCacheList.size() != 0) {
            mEmailCacheList.clear();
        }
    }

    /**
     * Asks the image cache to delete everything; picture_cache_uri values in the table are left
     * unchanged here.
     */
    public static void clearImageCache(final Context context) {
        Intent intent = new Intent("com.sec.android.app.snsimagecache.action.DELETE_ALL_DATA");
        context.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }

    /**
     * Returns false for null or empty input without using the pattern; because the pattern is
     * anchored, find() needs the whole string to match.
     */
    private static boolean validateEmail(final String emailStr) {
        boolean validated = false;
        if (emailStr != null && !emailStr.isEmpty()) {
            Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
            validated = matcher.find();
        }
        return validated;
    }

    private static void downloadPhotoImage(final Context context, final ArrayList<String> emailList) {
        final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        String[] projection = new String[] {
                "picture_url"
        };
        String emailsToDownload = null;
        for (String email : emailList) {
            if (emailsToDownload == null) {
                emailsToDownload = "";
            } else {
                emailsToDownload += ",";
            }
            emailsToDownload += "'" + email + "'";
        }

        String selection = "picture_url" + " IS NOT NULL AND "
                + "email" + " IN (" + emailsToDownload + ")";

        Cursor cursor = cr.query(SnsLinkedInDB.PeopleLookUp.CONTENT_URI, projection, selection,
                null, null);
        // A null cursor means no download broadcast is sent.
        if (cursor != null) {
            Log.secD(TAG, "downloadPhotoImage() : count = " + cursor.getCount());
            ArrayList<String> urlList = new ArrayList<String>();
            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(0);
                    if (url != null) {
                        urlList.add(url);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // The download broadcast is sent only when at least one URL was found.
            if (urlList.size() > 0) {
                Intent intent = new Intent("com.sec.android.app.snsimagecache.action.DOWNLOAD_IMAGE");
                intent.putExtra("imageUrlList", urlList);
                context.sendBroadcast(intent,
                        "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
            }
        }
    }

    /**
     * Every row with this picture_url gets cacheUri, so people sharing one URL share the cached
     * file. A null pictureUrl becomes the text "null" through String.valueOf.
     */
    public static void insertPictureCacheUri(final String pictureUrl, final String cacheUri) {
        final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        String selection = "picture_url" + " = ?";
        ContentValues updateValues = new ContentValues();
        updateValues.put("picture_cache_uri", cacheUri);
        int result = cr.update(SnsLinkedInDB.PeopleLookUp.CONTENT_URI, updateValues, selection,
                new String[] { String.valueOf(pictureUrl) });
        Log.secD(TAG, "insertPictureCacheUri() : " + result + " item updated");
    }

    /**
     * Reverses insertPictureCacheUri by setting the column to NULL on every row that points at
     * cacheUri.
     */
    public static void deletePictureCacheUri(final String cacheUri) {
        final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        String selection = "picture_cache_uri" + " = ?";
        ContentValues updateValues = new ContentValues();
        updateValues.putNull("picture_cache_uri");
        int result = cr.update(SnsLinkedInDB.PeopleLookUp.CONTENT_URI, updateValues, selection,
                new String[] { String.valueOf(cacheUri) });
        Log.secD(TAG, "deletePictureCacheUri() : " + result + " item updated");
    }

}
