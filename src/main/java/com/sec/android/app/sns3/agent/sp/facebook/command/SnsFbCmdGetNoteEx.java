/*
 * Fetches one note by ID and refreshes the stored note and its comments, reading the response's
 * own field set. The constructor builds a single request inside one command unit. The response
 * handler deletes stored rows for the returned note ID whenever a response object exists. On
 * success it writes a note row with times scaled to milliseconds, an optional like flag and the
 * comment rows. It then sets the command's URI, success flag and, on failure, the response list
 * before calling receive. respond forwards that state to the command callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetNoteEx;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCommentQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNoteEx;

public class SnsFbCmdGetNoteEx extends AbstractSnsCommand {

	/**
	 * Note ID from the constructor, used for the request and by getNoteID; stored rows are keyed
	 * by the response's mNoteID.
	 */
	private String mNoteID = null;
    
    public SnsFbCmdGetNoteEx(SnsSvcMgr svc, Handler cmdHandler, String note_id) {
        super(cmdHandler);
        SnsCommandUnit commandUnit = new SnsCommandUnit();
      
        mNoteID = note_id;
        	
        // The anonymous request subclass writes results straight to the database and sets this
        // command's state through SnsFbCmdGetNoteEx.this.
        AbstractSnsRequest req = new SnsFbReqGetNoteEx(svc, mNoteID) { 
        	
        	
            @Override
            public boolean onReqRespond
                (int reqID, boolean isSuccess, int statusCode, int errorCode, Bundle param, SnsFbResponseNoteEx obj)
            {
                ContentValues value = new ContentValues();
                ContentValues commentvalue = new ContentValues();
                ContentResolver contentResolver = SnsApplication.getInstance().getContentResolver();
                StringBuilder where = new StringBuilder();
                
                // Runs even when isSuccess is false, so any non-null response clears the note row
                // and every comment whose target_id matches the note ID, through one shared
                // argument array.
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
                        // The author column is filled from mUId, and the title and HTML content
                        // are stored as subject and message.
                        value.put("from_id", obj.mUId);
                        value.put("note_id", obj.mNoteID);
                        // Times are multiplied by 1000 before storage; a created time of 1,500
                        // becomes 1,500,000, matching a seconds-to-milliseconds conversion.
                        value.put("create_time", obj.mCreatedTime*1000);
                        value.put("updated_time", obj.mUpdatedTime*1000);
                        value.put("comments_count", obj.mCommentsCount);
                        value.put("message", obj.mContentHTML);
                        value.put("subject", obj.mTitle);

                        // like_done is written only when mLikeDone equals this note's ID;
                        // otherwise the column is left out of the row.
                        if(obj.mLikeDone.equals(obj.mNoteID)) {
                            /* the user already liked this note */
                            value.put("like_done", "true");
                        }

                    
                        // Walks the comment linked list through mNext, one row per node, clearing
                        // the shared ContentValues each pass. Each row's target_id comes from the
                        // comment's own mTargetID, not from the note, and created_time gets the
                        // same 1000 scaling as the note times.
                        if (obj.mComment != null) {
                            SnsFbResponseCommentQueryResult tempObj = obj.mComment;

                            while (tempObj != null) {
                                commentvalue.clear();
                                commentvalue.put("target_id", tempObj.mTargetID);
                                commentvalue.put("comments_id", tempObj.mCommentID);
                                commentvalue.put("from_id", tempObj.mFromID);
                                commentvalue.put("from_name", tempObj.mFromName);
                                commentvalue.put("message", tempObj.mMessage);
                                commentvalue.put("created_time", tempObj.mCreatedTime*1000);
                                commentvalue.put("likes", tempObj.mLikes);
                                commentvalue.put("user_likes", tempObj.mUserLikes);

                                contentResolver.insert(SnsFacebookDB.Comments.CONTENT_URI, commentvalue);
                                tempObj = tempObj.mNext;
                            }
                        }

                        
                        // The note row was deleted above whenever obj is non-null, so this query
                        // normally finds nothing and the insert branch runs; update applies only
                        // if a matching row already exists at this point.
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
                        // The cursor is closed once the existence check is over, whichever branch
                        // ran.
                        if (cursor != null) {
                            cursor.close();
                       }
                    }
                    // The note table URI is reported on success, even if obj was null and no rows
                    // were written.
                    SnsFbCmdGetNoteEx.this.setUri(SnsFacebookDB.Note.CONTENT_URI.toString());
                } else {                	
                    // On failure the status code, error code and request bundle become the
                    // response list, and the URI is cleared.
                    SnsFbCmdGetNoteEx.this.setResponseList(new SnsCommandResponse("facebook", statusCode, errorCode, param));
                    SnsFbCmdGetNoteEx.this.setUri(null);
                }
                
                // The flag is set before receive(this) returns the request, so respond later reads
                // the final outcome.
                SnsFbCmdGetNoteEx.this.setSuccess(isSuccess);
                SnsFbCmdGetNoteEx.this.receive(this);
                return true;
            }
        };
        
        commandUnit.addRequest(req);
        addCommandUnit(commandUnit);
    }
    
    public String getNoteID() {
        return mNoteID;
    }
    
    /**
     * Passes the stored success flag, URI and response list to the command callback; this class
     * sets the response list only on failure.
     */
    @Override
    protected boolean respond() {
        Log.secV("SnsAgent","<SnsFbCmdGetNoteEx> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
