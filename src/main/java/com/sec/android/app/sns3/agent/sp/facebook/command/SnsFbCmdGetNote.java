/*
 * Fetches one note by ID and replaces the locally stored copy of that note and its comments
 * through the content resolver. The constructor wraps an anonymous request subclass in a single
 * command unit. When the response arrives, its handler deletes stored rows keyed by the returned
 * note ID. On success it writes fresh note and comment rows. It then records URI, success flag and
 * failure details on the enclosing command and calls receive. respond later forwards that stored
 * state to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetNote;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNote;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetNote extends AbstractSnsCommand {

	/**
	 * Note ID given to the constructor, used to build the request and returned by getNoteID; the
	 * database keys below come from the response's own mNoteID instead.
	 */
	private String mNoteID = null;
    
    /**
     * Only builds and queues the request through addCommandUnit; nothing is sent or written here.
     */
    public SnsFbCmdGetNote(SnsSvcMgr svc, Handler cmdHandler, String note_id) {
        super(cmdHandler);
        SnsCommandUnit commandUnit = new SnsCommandUnit();
      
        mNoteID = note_id;
        	
        // An anonymous subclass lets the response handler write to the database and set this
        // command's state through SnsFbCmdGetNote.this.
        AbstractSnsRequest req = new SnsFbReqGetNote(svc, mNoteID) { 
        	
        	
            @Override
            public boolean onReqRespond
                (int reqID, boolean isSuccess, int statusCode, int errorCode, Bundle param, SnsFbResponseNote obj)
            {
                ContentValues value = new ContentValues();
                ContentValues commentvalue = new ContentValues();
                ContentResolver contentResolver = SnsApplication.getInstance().getContentResolver();
                StringBuilder where = new StringBuilder();
                
                // Stored rows are cleared whenever a response object exists, even if the request
                // failed, so a failed call with a non-null obj leaves no cached note or comments
                // for that ID. One single-element argument array serves both deletes: first the
                // note row by note_id, then every comment whose target_id equals the note ID.
                if (obj != null) {
                	String[] whereArgs = new String[] { String.valueOf(obj.mNoteID) };
                	where.append("note_id");
                    where.append(" = ?");
                	
                	contentResolver.delete(SnsFacebookDB.Note.CONTENT_URI, where.toString(), whereArgs);
                	 
                	where.delete(0, where.length());
                    where.append("target_id");
                    where.append(" = ?");

                    contentResolver.delete(SnsFacebookDB.Comments.CONTENT_URI, where.toString(), whereArgs);
                }
                
                if (isSuccess) {
                    if (obj != null) {
                        value.clear();
                        value.put("note_id", obj.mNoteID);
                        // Sender columns are set only when mFrom is present; without it the row
                        // has no from_id, from_name or actor photo URL.
                        if (null != obj.mFrom) {
                            value.put("from_id", obj.mFrom.mFromID);
                            value.put("from_name", obj.mFrom.mFromName);
                            // The picture URL is built from the sender ID alone; for sender 42 it
                            // ends in /42/picture?type=normal.
                            value.put("_actor_photo_url", "https://graph.facebook.com/" + obj.mFrom.mFromID +"/picture?type=normal");
                        }
                        value.put("subject", obj.mSubject);
                        value.put("message", obj.mMessage);
                        // Both times pass through SnsUtil.toTimestamp before storage, while counts
                        // and strings are stored as received.
                        value.put("create_time", SnsUtil.toTimestamp(obj.mCreatedTime));
                        value.put("updated_time", SnsUtil.toTimestamp(obj.mUpdatedTime));
                        value.put("comments_count", obj.mCommentCount);
                        value.put("icon", obj.mIcon);
                    
                        // Comments arrive as a singly linked list through mNext, and each node
                        // becomes one comments row tied to this note by target_id. The shared
                        // ContentValues is cleared on every pass so no column carries over from
                        // the previous comment.
                        if (obj.mCommentList != null) {
                            SnsFbResponseComment tempObj = obj.mCommentList;

                            while (tempObj != null) {
                                commentvalue.clear();
                                commentvalue.put("target_id", obj.mNoteID);
                                commentvalue.put("comments_id", tempObj.mCommentID);
                                commentvalue.put("from_id", tempObj.mFrom.mFromID);
                                commentvalue.put("from_name", tempObj.mFrom.mFromName);
                                commentvalue.put("message", tempObj.mMessage);
                                commentvalue.put("created_time", SnsUtil.toTimestamp(tempObj.mCreatedTime));
                                commentvalue.put("can_remove", tempObj.mCanRemove);
                                commentvalue.put("likes", tempObj.mLikes);
                                commentvalue.put("user_likes", tempObj.mUserLikes);
                                commentvalue.put("_actor_photo_url", "https://graph.facebook.com/" + tempObj.mFrom.mFromID +"/picture?type=normal");

                                contentResolver.insert(SnsFacebookDB.Comments.CONTENT_URI, commentvalue);
                                tempObj = tempObj.mNext;
                            }
                        }

                        
                        // Because the note row was deleted above whenever obj is non-null, this
                        // query normally finds nothing and the insert branch runs; the update
                        // branch applies only if a row with this note_id exists at this point.
                        String[] noteArgs = new String[] { String.valueOf(obj.mNoteID) };
                        where.delete(0, where.length());
                        where.append("note_id");
                        where.append(" = ?");
                        Cursor cursor = contentResolver.query(SnsFacebookDB.Note.CONTENT_URI, null, where.toString(), noteArgs, null);
                        if (cursor != null && cursor.getCount() > 0) {
                        	contentResolver.update(SnsFacebookDB.Note.CONTENT_URI, value, where.toString(), noteArgs);
                        } else {    
                        	contentResolver.insert(SnsFacebookDB.Note.CONTENT_URI, value);
                        } 
                        // The cursor is closed after the existence check on both branches.
                        if (cursor != null) {
                            cursor.close();
                       }
                    }
                    // On success the caller gets the note table URI to re-query, even when obj was
                    // null and nothing was written.
                    SnsFbCmdGetNote.this.setUri(SnsFacebookDB.Note.CONTENT_URI.toString());
                } else {                	
                    // On failure the status and error codes with the request bundle become the
                    // response list, and the URI is cleared so the caller has no table to read.
                    SnsFbCmdGetNote.this.setResponseList(new SnsCommandResponse("facebook", statusCode, errorCode, param));
                    SnsFbCmdGetNote.this.setUri(null);
                }
                
                // Success is recorded before receive(this) hands the finished request back, so the
                // flag is already set when respond later reads it.
                SnsFbCmdGetNote.this.setSuccess(isSuccess);
                SnsFbCmdGetNote.this.receive(this);
                return true;
            }
        };
        
        // One request per unit and one unit per command.
        commandUnit.addRequest(req);
        addCommandUnit(commandUnit);
    }
    
    public String getNoteID() {
        return mNoteID;
    }
    
    /**
     * Reports the state left by the response handler: success flag, URI (null on failure) and
     * response list, which this class fills only in the failure branch.
     */
    @Override
    protected boolean respond() {
        Log.secV("SnsAgent","<SnsFbCmdGetNote> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
