/*
 * Fetches the photos for a feed ID and writes each one into the life timeline table, keyed by post
 * ID. The single request's handler walks the reply as a linked list through mNext. For each photo
 * it updates the matching timeline row, or inserts one when none matches. It then stores success,
 * a URI and any failure response and calls receive, and respond forwards these to the command
 * callback.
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
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqAllPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAllPhotos;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetAllPhotos extends AbstractSnsCommand {
    private String mFeedID;


    public SnsFbCmdGetAllPhotos(final SnsSvcMgr svcMgr, final Handler cmdHandler, final String feedID) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();
        mFeedID = feedID;
        AbstractSnsRequest req = new SnsFbReqAllPhotos(svcMgr, mFeedID) {
			@Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int statusCode, int reason, Bundle data, SnsFbResponseAllPhotos photos) {
					ContentValues values  = new ContentValues();
					ContentResolver cr = SnsApplication.getInstance().getContentResolver();
					if (bSuccess) {
	             
	                    if (photos != null) {
	                        SnsFbResponseAllPhotos currentPhoto = photos;
	                        // Each node is one photo; the loop ends when mNext is null, and a null
	                        // reply skips it entirely.
	                        while (currentPhoto != null) {
				String whereStr = "post_id = ?";
                            	// Clearing per node keeps columns from the previous photo out of
                            	// this row.
                            	values.clear();
	                            values.put("post_id",   currentPhoto.mPid );
	                            values.put("width",     currentPhoto.mWidth );
	                            values.put("height",    currentPhoto.mHeight );
							values.put("updated_time" , SnsUtil.toTimestamp(currentPhoto.mCreated));
							values.put("album_contents", currentPhoto.mSrc);
							// getType returns null when no provider serves the timeline URI; that
							// photo is then only logged, and the loop moves to the next one.
							if (cr.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
								// update the timeline entry, insert it if none exists yet
								int count = cr.update(SnsLifeDB.LifeTimeline.CONTENT_URI, values, whereStr,
										new String[] { String.valueOf(currentPhoto.mPid) });
								// The update found no row for this post ID, so the same values,
								// including post_id, are inserted as a new row; for example, a
								// first fetch inserts every photo while a repeat fetch only
								// updates.
								if(count == 0)
									cr.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, values);
							}
							else {
								Log.d(SnsLifeResource.TAG, "Content URI FBALBUM not available");
						}
	                            currentPhoto = currentPhoto.mNext;
	                        }
	                    }
	                    // On success the photo table URI is reported, whether or not any rows were
	                    // written.
	                    setUri(SnsFacebookDB.Photo.CONTENT_URI.toString());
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

        unit.addRequest(req);
        addCommandUnit(unit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdGetPhoto> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
