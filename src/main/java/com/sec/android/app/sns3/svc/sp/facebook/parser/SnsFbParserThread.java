/*
 * Builds an SnsFbResponseThread from one message-thread JSON object: its id, a viewer id taken
 * from the participant list, and a linked chain of messages from "comments.data". While each
 * message is parsed, a profile-picture request is fired for its author. The response callback for
 * that request writes the picture URL into the thread table of SnsFacebookDB, keyed by the message
 * id. Parsing therefore has a side effect: one request per message that names an author.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetProfilePicture;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfilePicture;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserThread {

    /**
     * Always returns a thread object. A missing top-level "id" makes getString throw, so nothing
     * after it is filled in. An error inside the comment loop keeps the messages chained before
     * it.
     */
    public static SnsFbResponseThread parse(String contentObj) {

        SnsFbResponseThread thread = new SnsFbResponseThread();
        SnsFbResponseThread.Message msg = null;

        try {
            SnsFbResponseThread.Message curMsg = null;
            JSONObject jsonObject = new JSONObject(contentObj);
            thread.mThreadId = jsonObject.getString(FacebookThread.ID);
            
            JSONObject toObject = jsonObject.optJSONObject(FacebookThread.TO);
            if (toObject != null) {
            	JSONArray dataArray= toObject.getJSONArray(FacebookThread.DATA);
            	// The viewer is read from index 1 of "to.data"; with fewer than two participants
            	// no viewer id is set and the comments are still parsed.
            	JSONObject o = dataArray.optJSONObject(1);
            	if (o != null) {
            		thread.mViwerId = o.getString("id");
            	}
            }
            
            JSONObject comments = jsonObject.optJSONObject(FacebookThread.COMMENTS);
            if (null != comments) {

                JSONArray commentsArray = comments.optJSONArray(FacebookThread.DATA);
                if (commentsArray != null) {
                    for (int i = 0; i < commentsArray.length(); i++) {
                        JSONObject commentsData = commentsArray.getJSONObject(i);
                        // thread.mMsg briefly holds the new message so it can be appended. The
                        // reset below sets it back to the head, so after the loop it points at the
                        // first message, not the last.
                        thread.mMsg = parseMessage(commentsData);
                        if (msg == null) {
                            msg = thread.mMsg;
                            curMsg = msg;
                        } else {
                            curMsg.mNextMsg = thread.mMsg;
                            curMsg = curMsg.mNextMsg;
                        }
                        thread.mMsg = msg;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return thread;
    }

    /**
     * Errors are caught here, so a malformed comment still yields a Message and the loop in parse
     * goes on to the next one. If "id" is missing, getString throws before the body, time and
     * author are read, and no picture request is made.
     */
    private static SnsFbResponseThread.Message parseMessage(JSONObject commentsData) {

        SnsFbResponseThread.Message message = new SnsFbResponseThread.Message();

        try {
            message.mMessageId = commentsData.getString(FacebookThread.ID);
            message.mBody = commentsData.optString(FacebookThread.MESSAGE);
            message.mCreatedTime = commentsData.optString(FacebookThread.CREATED_TIME);
            JSONObject fromObj = commentsData.optJSONObject(FacebookThread.FROM);
            if (fromObj != null) {
                message.mAuthorId = fromObj.optString(FacebookThread.ID);
                message.mAuthorName = fromObj.optString(FacebookThread.NAME);
                // optString returns "" for an absent author id, so only comments with a non-empty
                // author trigger a picture lookup.
                if (message.mAuthorId != null && !(message.mAuthorId.isEmpty())) {
                    updateAuthorPicture(message.mMessageId, message.mAuthorId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * messageId is final because the anonymous request subclass captures it for its callback.
     * request() only starts the call; the database write happens in onReqRespond when the response
     * is delivered.
     */
    private static void updateAuthorPicture(final String messageId, String mAuthorId) {

        AbstractSnsRequest userReq = new SnsFbReqGetProfilePicture(
                SnsApplication.getInstance().getSvcMgr(), mAuthorId) {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int iHttpStatus,
                    int iServiceStatus, Bundle errorBundle, SnsFbResponseProfilePicture pictureInfo) {
                // A failed request or missing picture info leaves the table unchanged.
                if (bSuccess && pictureInfo != null) {
                    ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put("author_pic", pictureInfo.mUrl);

                    String where = "message_id = ? ";
                    String[] selectionArgs = {
                        messageId
                    };
                    // Updates the existing row first. Only when no row matches is a new row
                    // inserted, and that row holds author_pic with this message_id.
                    int count = cr.update(SnsFacebookDB.Thread.CONTENT_URI, values, where,
                            selectionArgs);
                    if (count == 0) {
                        values.put("message_id", messageId);
                        cr.insert(SnsFacebookDB.Thread.CONTENT_URI, values);
                    }
                }
                return false;
            }
        };
        userReq.request();
    }

    public interface FacebookThread {

        public static final String ID = "id";
        public static final String DATA = "data";
        public static final String COMMENTS = "comments";
        public static final String TO = "to";
        public static final String FROM = "from";
        public static final String MESSAGE = "message";
        public static final String NAME = "name";
        public static final String PIC_SQUARE = "pic";
        public static final String CREATED_TIME = "created_time";
    }
}
