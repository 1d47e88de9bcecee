/*
 * Fetches notifications for a user ID and mirrors three result lists into separate local tables:
 * general notifications, message notifications and friend requests. The constructor queues one
 * request inside one command unit. On success the response handler clears and refills each table
 * whose list is present, leaving the others untouched. It then reports the notifications table
 * URI, the success flag and, on failure, the response list before calling receive. respond
 * forwards that state to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetNotification;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFreqQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMsgQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotiQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotification;

public class SnsFbCmdGetNotifications extends AbstractSnsCommand {

	/**
	 * User ID from the constructor, passed to the request and exposed through getUserID.
	 */
	private String mUserID = null;
    
    /**
     * Only builds and queues the request; nothing is sent or stored until the request runs and its
     * handler fires.
     */
    public SnsFbCmdGetNotifications(SnsSvcMgr svc, Handler cmdHandler, String uid) {
        super(cmdHandler);
        SnsCommandUnit commandUnit = new SnsCommandUnit();
        mUserID = uid;
        AbstractSnsRequest req = new SnsFbReqGetNotification(svc, mUserID) {
             @Override
            public boolean onReqRespond
                (int reqID, boolean isSuccess, int statusCode, int errorCode, Bundle param, SnsFbResponseNotification obj)
            {
                
            	// Three ContentValues, one per target table, are each reused across rows of their
            	// own list.
            	ContentValues value = new ContentValues();
                ContentValues messageValue = new ContentValues();
                ContentValues friendrequestsValue = new ContentValues();
                ContentResolver contentResolver = SnsApplication.getInstance().getContentResolver();
                
                // Unlike the note commands, nothing is deleted on failure, so a failed fetch
                // leaves all three tables as they were.
                if(isSuccess) { 
                    if(obj != null) { 
                        // The notifications table is emptied only when this list is non-null; the
                        // null selection and arguments remove every row, not just the given
                        // user's. For a list of three nodes, the table ends with exactly those
                        // three rows, one per node, walked through mNext.
                        if(obj.mNoti != null) { 	
                            contentResolver.delete(SnsFacebookDB.Notifications.CONTENT_URI, null, null);
                        	SnsFbResponseNotiQueryResult tempNotiObj = obj.mNoti;
                            while(tempNotiObj != null) {
                            	// Clearing the values each pass keeps a field from one
                            	// notification from leaking into the next row.
                            	value.clear(); 
                                value.put("notification_id", tempNotiObj.mNotificationId);
                                value.put("sender_id", tempNotiObj.mSenderId);
                                value.put("recipient_id", tempNotiObj.mRecipientID);
                                value.put("object_id" , tempNotiObj.mObjectID);
                                value.put("object_type" , tempNotiObj.mObjectType);
                                // Times and flags are stored as received, with no timestamp
                                // conversion.
                                value.put("created_time" , tempNotiObj.mCreatedTime);
                                value.put("updated_time", tempNotiObj.mUpdatedTime);
                                value.put("title_html", tempNotiObj.mTitleHtml);
                                value.put("title_text", tempNotiObj.mTitleText);
                                value.put("body_html", tempNotiObj.mBodyHtml);
                                value.put("body_text" , tempNotiObj.mBodyText);
                                value.put("href" , tempNotiObj.mHref);
                                value.put("app_id" , tempNotiObj.mAppId);
                                value.put("is_unread", tempNotiObj.mIsUnread);
                                value.put("is_hidden", tempNotiObj.mIsHidden);
                                value.put("icon_url", tempNotiObj.mIconUrl);

                                contentResolver.insert(SnsFacebookDB.Notifications.CONTENT_URI, value);
                                tempNotiObj = tempNotiObj.mNext;
                            }
                        }
                        // A missing message list keeps the old message rows; a present list, even
                        // one node long, replaces the whole message table.
                        if (obj.mMsg != null) {
                        	contentResolver.delete(SnsFacebookDB.MessageNotifications.CONTENT_URI, null, null);
                            SnsFbResponseMsgQueryResult tempMessageObj = obj.mMsg;
                            while (tempMessageObj != null) {
                                messageValue.clear();
                                messageValue.put("message_id", tempMessageObj.mMessageId);
                                messageValue.put("thread_id", tempMessageObj.mThreadId);
                                messageValue.put("author_id", tempMessageObj.mAuthorId);
                                messageValue.put("body", tempMessageObj.mBody);
                                messageValue.put("created_time", tempMessageObj.mCreatedTime);
                                messageValue.put("viewer_id", tempMessageObj.mViwerId);

                                contentResolver.insert(SnsFacebookDB.MessageNotifications.CONTENT_URI, messageValue);
                                tempMessageObj = tempMessageObj.mNext;
                            }
                            
                        } 
                        // Friend requests follow the same rule: the table is wiped and rebuilt
                        // only when mFreq is non-null, with one row per node.
                        if (obj.mFreq != null) {
                        	contentResolver.delete(SnsFacebookDB.FriendRequestNotifications.CONTENT_URI, null, null);
                            SnsFbResponseFreqQueryResult tempFreqObj = obj.mFreq;
                            while (tempFreqObj != null) {
                            	friendrequestsValue.clear();
                            	friendrequestsValue.put("user_id_from", tempFreqObj.mUserIdFrom);
                            	friendrequestsValue.put("user_id_to", tempFreqObj.mUserIdTo);
                            	friendrequestsValue.put("message", tempFreqObj.mMessage);
                            	friendrequestsValue.put("time", tempFreqObj.mTime);
                            	friendrequestsValue.put("unread", tempFreqObj.mUnread);
                                contentResolver.insert(SnsFacebookDB.FriendRequestNotifications.CONTENT_URI, friendrequestsValue);
                                tempFreqObj = tempFreqObj.mNext;
                            }
                            
                        } 
                    }
                    // Only the notifications table URI is reported, although the message and
                    // friend request tables may also have changed; it is also reported when obj
                    // was null and no table was touched.
                    SnsFbCmdGetNotifications.this.setUri(SnsFacebookDB.Notifications.CONTENT_URI.toString());
                } else {                	
                    // On failure the status code, error code and request bundle are kept as the
                    // response list, and the URI is cleared.
                    SnsFbCmdGetNotifications.this.setResponseList(new SnsCommandResponse("facebook", statusCode, errorCode, param));
                    SnsFbCmdGetNotifications.this.setUri(null);
                }
                
                // The success flag is set before receive(this) returns the request, so respond
                // later sees the final outcome.
                SnsFbCmdGetNotifications.this.setSuccess(isSuccess);
                SnsFbCmdGetNotifications.this.receive(this);
                return true;
            }
        };
        
        commandUnit.addRequest(req);
        addCommandUnit(commandUnit);
    }
    
    public String getUserID() {
        return mUserID;
    }
    
    /**
     * Sends the stored success flag, URI and response list to the command callback; the response
     * list is set only by the failure branch.
     */
    @Override
    protected boolean respond() {
        Log.secV("SnsAgent","<SnsFbCmdGetFeed> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
