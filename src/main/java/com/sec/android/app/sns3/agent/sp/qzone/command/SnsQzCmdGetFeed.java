/*
 * Fetches a feed list for a host openID and a requested count, stores each item in the local
 * FeedList table, and fills in the author's phone number from the device contacts. The constructor
 * puts a single request into one command unit. Its onReqRespond callback does all the work when
 * the reply arrives. On success it replaces the table with the linked list of feeds, converting
 * each creation time from seconds into a formatted timestamp and looking up a phone number for the
 * author's openID. On failure it records the HTTP and error codes and clears the uri. It then sets
 * the success flag and calls receive(this), and respond() passes the result to the command
 * callback.
 */
package com.sec.android.app.sns3.agent.sp.qzone.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetFeed;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class SnsQzCmdGetFeed extends AbstractSnsCommand {

    /** openID of Host */
    private String mUserID;

    /** feed count */
    private int mFeedCount;

    /**
     * Contact data rows synced from qzone are found by this account type together with the
     * author's openID in the sourceid column.
     */
    private static final String QZONE_ACCOUNT_TYPE = "com.qzone.account";

    private static final String MIME_TYPE_PHONE_V2 = "vnd.android.cursor.item/phone_v2";
    /**
     * The pattern gives local time with a numeric zone offset such as +0800. One formatter belongs
     * to each command instance.
     */
    private SimpleDateFormat timeStampformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    public SnsQzCmdGetFeed(SnsSvcMgr svcMgr, Handler cmdHandler, String userid, int feedCount) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userid;
        mFeedCount = feedCount;
        AbstractSnsRequest req = new SnsQzReqGetFeed(svcMgr, mUserID, mFeedCount) {

            @Override
            public boolean onReqRespond(int reqId, boolean success,
                    int httpStatusCode, int errorCode, Bundle errorDetail,
                    SnsQzResponseFeed resp) {

                ContentValues values = new ContentValues();
                final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                // kept across feeds: a feed whose time can't be formatted reuses the last value
                String postDate = null;
                if (success == true) {

                    SnsQzResponseFeed curFeed = resp;

                    if (curFeed != null) {
                        // Old feeds are deleted only when the reply holds at least one item, so an
                        // empty successful reply keeps the previous list.
                        cr.delete(SnsQzoneDB.FeedList.CONTENT_URI, null, null);
                    }

                    while (curFeed != null) {
                        values.clear();
                        values.put("feed_id", curFeed.mFeedID);
                        values.put("profile_url", curFeed.mProfileUrl);
                        values.put("title", curFeed.mTitle);
                        values.put("message", curFeed.mMessage);
                        values.put("picture", curFeed.mPicture);
                        values.put("picture_count", curFeed.mPictureCount);
                        values.put("author_name", curFeed.mAuthorName);
                        // This value from the response is overwritten further down whenever a
                        // matching contact is found, even with an empty string if that contact has
                        // no phone row.
                        values.put("author_phonenumber", curFeed.mAuthorPhonenumber);
                        values.put("host_openid", curFeed.mHostOpenID);
                        values.put("link_uri", curFeed.mLinkUri);
                        values.put("author_openid", curFeed.mOpenID);
                        values.put("like_count", curFeed.mLikeCount);
                        values.put("comment_count", curFeed.mCommentCount);
                        values.put("type", curFeed.mType);
                        values.put("original_title", curFeed.mOriginalTitle);
                        values.put("original_message", curFeed.mOriginalMessage);
                        values.put("original_author_name",
                                curFeed.mOriginalAuthorName);
                        values.put("original_picture", curFeed.mOriginalPicture);
                        values.put("original_picture_count",
                                curFeed.mOriginalPictureCount);

                        try{
                        // mCreatedTime holds seconds, and Date expects milliseconds, so "1000"
                        // becomes 1,000,000 ms. A missing or non-numeric value throws and is
                        // caught below.
                        Date qzoneDate = new Date(Long.parseLong(curFeed.mCreatedTime) * 1000);
                        postDate = SnsQzCmdGetFeed.this.timeStampformat.format(qzoneDate);
                         } catch (Exception e) {
                            Log.secE("SnsAgent",
                                    "exception while making CreateTime format");
                        }
                        values.put("create_time", postDate);
                        Cursor rawCursor = null;
                        Cursor cursor = null;

                        String phoneNumber = "";
                        String contact_id = null;

                        // The phone lookup takes two steps: find the contact ID linked to the
                        // author's openID, then read that contact's phone rows.
                        try {
                            rawCursor = cr.query(ContactsContract.Data.CONTENT_URI,
                                    new String[] { ContactsContract.Data.CONTACT_ID },
                                    "sourceid = ? and account_type = ?",
                                    new String[] { curFeed.mOpenID, QZONE_ACCOUNT_TYPE }, null);

                            // Only the first matching row's contact ID is used when several rows
                            // match.
                            if (rawCursor != null && rawCursor.moveToFirst()) {
                                contact_id = rawCursor.getString(0);
                            }

                            if (rawCursor != null) {
                                // The raw cursor is closed before the second query and set to null
                                // so the finally block does not close it again.
                                rawCursor.close();
                                rawCursor = null;
                            }

                            // With no linked contact, author_phonenumber keeps the value taken
                            // from the response.
                            if (contact_id != null) {
                                cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
                                        ContactsContract.CommonDataKinds.Phone.DATA1,
                                        ContactsContract.CommonDataKinds.Phone.IS_PRIMARY },
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = ? and "
                                                + ContactsContract.CommonDataKinds.Phone.MIMETYPE
                                                + " = ?", new String[] {
                                                contact_id,
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE },
                                        null);

                                // An empty phone cursor leaves phoneNumber as "", which is still
                                // written below.
                                if (cursor != null && cursor.moveToFirst()) {
                                    int cnt = cursor.getCount();
                                    // With several phone rows, the first row is the default, and
                                    // any later row flagged primary replaces it. For rows A (not
                                    // primary), B (primary) and C (not primary) the result is B.
                                    // If several later rows are primary, the last one wins.
                                    if (cnt > 1) {
                                        for (int i = 0; i < cnt; i++) {
                                            if (i == 0) {
                                                phoneNumber = cursor.getString(0);
                                            } else if (cursor.getInt(1) == 1) {
                                                phoneNumber = cursor.getString(0);
                                            }
                                            cursor.moveToNext();
                                        }
                                    } else {
                                        phoneNumber = cursor.getString(0);
                                    }
                                }
                                values.put("author_phonenumber", phoneNumber);
                                if (cursor != null) {
                                    cursor.close();
                                    cursor = null;
                                }
                            }
                        } catch (Exception e) {
                            Log.secE("SnsAgent", "exception while insert phone number");
                        } finally {
                            if (rawCursor != null) {
                                rawCursor.close();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        // One row is inserted per feed, in the order the linked list gives.
                        cr.insert(SnsQzoneDB.FeedList.CONTENT_URI, values);
                        curFeed = curFeed.mNext;
                    }

                    // The uri is set on every success, including an empty reply that left the
                    // table unchanged.
                    SnsQzCmdGetFeed.this.setUri(SnsQzoneDB.FeedList.CONTENT_URI.toString());
                } else {
                    SnsQzCmdGetFeed.this.setResponseList(new SnsCommandResponse("qzone",
                            httpStatusCode, errorCode, errorDetail));
                    SnsQzCmdGetFeed.this.setUri(null);
                }
                SnsQzCmdGetFeed.this.setSuccess(success);
                // Success and uri are set first because respond(), reached through receive(this),
                // reads them.
                SnsQzCmdGetFeed.this.receive(this);
                return true;
            }
        };
        unit.addRequest(req);

        this.addCommandUnit(unit);
    }

    public String getUserID() {
        return mUserID;
    }

    private Long getCurrentTime() {
        GregorianCalendar calendar = new GregorianCalendar();

        return calendar.getTimeInMillis();
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsQzCmdGetFeed> respond()");
        this.getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(),
                this.getUri(), this.getResponseList());
        return true;
    }

}
