/*
 * Fetches one Facebook album and caches it in the album table together with whether the user has
 * liked it. The single command unit carries two requests: a like-state lookup and the album fetch.
 * The two handlers share mLikeDone: the like handler writes it and also updates an existing album
 * row, and the album handler replaces the row and copies mLikeDone into it. Each handler sets the
 * success flag and calls receive, and respond sends the stored success, URI and response list to
 * the command callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetAlbum;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLikeDone;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbum;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetAlbum extends AbstractSnsCommand {
    /**
     * Album ID passed in; both requests and every row lookup and delete use it.
     */
    private String mAlbumID;
    /**
     * Like state shared between the two handlers; it stays null until the like request succeeds.
     */
    private String mLikeDone;
    /**
     * Passed as the like request's bundle; it is still null when that request is built, since
     * nothing assigns it.
     */
    private Bundle mBundle = null;
    

    public SnsFbCmdGetAlbum(final SnsSvcMgr svcMgr,
            final Handler cmdHandler, final String aID) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();
        mAlbumID = aID;
        // The like request is added to the unit first; its result is written to an existing
        // album row if any, and kept in mLikeDone until the album row is inserted.
        AbstractSnsRequest likeDoneRequest = new SnsFbReqGetLikeDone(SnsApplication.getInstance().getSvcMgr(), mAlbumID,mBundle) {
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int statusCode, int reason, Bundle data,
					SnsFbResponseBoolean response) {
				if (bSuccess) {
	             
	             ContentResolver cr = SnsApplication.getInstance().getContentResolver();
	             ContentValues values  = new ContentValues();
	             String whereStr = "id= ?";
	             String[] whereArgs = new String[] { String.valueOf(mAlbumID) };
	             // Checks whether the album is already cached; a row count above zero selects the
	             // update path.
	             Cursor c = cr.query(SnsFacebookDB.Album.CONTENT_URI, null, whereStr, whereArgs, null);
	             if(c!=null && c.getCount() > 0) {
		             // album already cached: update its like state
		             values.put("like_done", response.mBeSuccess);                            
		             cr.update(SnsFacebookDB.Album.CONTENT_URI, values, whereStr, whereArgs);
		             mLikeDone = response.mBeSuccess;
	             }
	             else {
	            	 // kept until the album itself is stored
	            	 mLikeDone = response.mBeSuccess;
	             }
	             // The cursor is closed on both paths; query may return null, hence the check.
	             if(c!=null){
	            	 c.close();
	             }
	        } else {
	             // Only failures add a response entry; a successful like lookup adds nothing to
	             // the response list and leaves the URI untouched.
	             setResponseList(new SnsCommandResponse("facebook", statusCode, reason,
								data));
	             setUri(null);
	        }

			// Both handlers set the success flag, so the value respond reports is the one stored
			// by whichever handler ran last.
			setSuccess(bSuccess);
			receive(this);
			return true;
		}
        };
        unit.addRequest(likeDoneRequest);
        
        AbstractSnsRequest albumRequest = new SnsFbReqGetAlbum(SnsApplication.getInstance().getSvcMgr(), mAlbumID) {
			@Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int statusCode, int reason, Bundle data, SnsFbResponseAlbum album) {
					ContentValues values  = new ContentValues();
					ContentResolver cr = SnsApplication.getInstance().getContentResolver();
					if (bSuccess) {
	             
	                    if (album != null) {
	                        String whereStr = "id= ?";
	                        // The old row with this ID is deleted before inserting, so a refetch
	                        // replaces the album instead of duplicating it; like state on the old
	                        // row is lost unless mLikeDone holds it.
	                        cr.delete(SnsFacebookDB.Album.CONTENT_URI, whereStr,
	                                new String[] { String.valueOf(album.mAlbumID) });
	                        values.clear();
	                        values.put("id", album.mAlbumID);
	                        // The owner columns are written only when the reply names an owner;
	                        // otherwise they are left out of the insert.
	                        if(album.mFrom!=null){
	                        values.put("from_id", album.mFrom.mFromID);
	                        values.put("from_name", album.mFrom.mFromName);
	                        }
	                        values.put("name", album.mAlbumName);
	                        values.put("description", album.mDescription );
	                        values.put("location", album.mLocation );
	                        values.put("link", album.mLink );
	                        values.put("cover_photo", album.mCoverPhoto );
	                        values.put("privacy", album.mPrivacy );
	                        values.put("count", album.mCount );
	                        values.put("created_time", SnsUtil.toTimestamp(album.mCreatedTime));
	                        values.put("updated_time", SnsUtil.toTimestamp(album.mUpdatedTime) );
	                        values.put("type", album.mType );
	                        // Holds the like state if the like request already answered; otherwise
	                        // null.
	                        values.put("like_done",mLikeDone);

	                        cr.insert(SnsFacebookDB.Album.CONTENT_URI, values);
	                    }
	                    // The album table URI is reported even when the reply held no album and
	                    // nothing was inserted.
	                    setUri(SnsFacebookDB.Album.CONTENT_URI.toString());
					} else {
	                    setResponseList(new SnsCommandResponse("facebook", statusCode, reason,
										data));
	                    setUri(null);
					}

					setSuccess(bSuccess);
					receive(this);
					return true;
				}
		};

        unit.addRequest(albumRequest);
        addCommandUnit(unit);
    }

    public String getAlbumID() {
        return mAlbumID;
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdGetAlbum> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
