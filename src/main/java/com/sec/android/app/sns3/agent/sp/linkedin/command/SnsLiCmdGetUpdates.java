/*
 * Fetches the LinkedIn update stream for the given user id with the caller's parameters and
 * rebuilds that user's rows in the status stream table from it. The single request's callback
 * first deletes the rows whose from_id matches the user. It then turns each returned update into a
 * feed item with a localized title chosen by update type, and writes it through insertFeed, which
 * updates the row with the same update key or inserts a new one. The outcome is recorded before
 * receive() hands the request back: a URI on success, an error response on failure. respond()
 * later passes success, URI and response list to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiFeedItem;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;

import java.util.Iterator;

public class SnsLiCmdGetUpdates extends AbstractSnsCommand
{
    private static final String TAG = "SnsLiCmdGetUpdates";

    
    private String mUserID = null;
    
    public SnsLiCmdGetUpdates(SnsSvcMgr mServiceMgr, Handler mCmdHandler, String userId, Bundle params)
    {
        super(mCmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userId; 
        AbstractSnsRequest req = new SnsLiReqGetUpdates(mServiceMgr, mUserID, params, SnsLiReqGetUpdates.UPDATE_TYPES_STREAM) {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason, SnsLiResponseUpdates statusStream)
            {
                ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if(bSuccess) {
                    if(statusStream != null && statusStream.mUpdates != null) {
                        // Old rows for this user are removed before inserting, so updates no
                        // longer returned do not remain. This runs whenever the response has an
                        // update map, so an empty map leaves the user with no rows.
                        cr.delete(SnsLinkedInDB.StatusStream.CONTENT_URI, "from_id=?", new String[]{mUserID});
                        Resources mResources = SnsApplication.getInstance().getResources(); 
                        Iterator<SnsLiResponseUpdate> iter = statusStream.mUpdates.values().iterator();
                        while(iter.hasNext()){
                            SnsLiResponseUpdate update = iter.next();
                            SnsLiFeedItem feed = new SnsLiFeedItem();
                            feed.setUpdateKey(update.mUpdateKey);
                            feed.setUpdateType(update.mUpdateType);
                            feed.setTimestamp(update.mTimeStamp);
                            // Without a connection the from id, name and icon stay unset, and the
                            // SHAR and PROF titles are built from whatever name the item then
                            // holds.
                            if ( update.mConnection != null ) {
                                feed.setFromId(update.mConnection.mId);
                                feed.setFromName(update.mConnection.getFormattedName());
                                feed.setFromIconUrl(update.mConnection.mPictureUrl);
                            }
                            switch(update.mUpdateType) {
                                case SHAR :
                                    // The title says whether the connection shared its own post (or
                                    // one with no author) or one written by another author.
                                    if(update.mCurrentShare.mAuthor == null || (update.mConnection != null && update.mConnection.mId.equals(update.mCurrentShare.mAuthor.mId)))
                                        feed.setTitle(mResources.getString(R.string.title_shar, feed.getFromName()));
                                    else
                                        feed.setTitle(mResources.getString(R.string.title_shar_other, feed.getFromName(), update.mCurrentShare.mAuthor.getFormattedName()));
                                    feed.setMessage(update.mCurrentShare.mTitle);
                                    feed.setSubmittedUrl(update.mCurrentShare.mSubmittedUrl);
                                    feed.setThumbnailUrl(update.mCurrentShare.mThumbnailUrl);
                                    feed.setComment(update.mCurrentShare.mComment);
                                    break;
                                case STAT :
                                    // A status update gets a fixed title with no name argument.
                                    feed.setTitle(mResources.getString(R.string.title_stat));
                                    break;
                                case PROF :
                                    feed.setTitle(mResources.getString(R.string.title_prof, feed.getFromName()));
                                    // Only a non-null list of changed fields becomes the message;
                                    // otherwise the message stays unset.
                                    if(update.mUpdatedFields != null)
                                        feed.setMessage(update.mUpdatedFields);
                                    break;
                                default : 
                                    // Other types get no title or message but are still stored
                                    // below.
                                    Log.e(TAG, "[SnsLiCmdGetUpdates] insertFeed Invalid update type: " + update.mUpdateType);
                                    break;
                            }
                            // The count comes from mNumComments, not from the list size, and is
                            // set only when the update is commentable and the fetched list holds
                            // at least one comment. For example, mNumComments 7 with 2 fetched
                            // comments stores 7.
                            if(update.isCommentable && update.mComments != null)
                                if(update.mComments.size() > 0)
                                    feed.setCommentsCount(update.mNumComments);
                          
                            // Likes are stored only for likable updates with a positive count, so
                            // zero likes leaves the item's default value.
                            if(update.isLikable && update.mNumLikes > 0)
                                feed.setLikesCount(update.mNumLikes);
                            insertFeed(feed);
                        }
                        
                        // The URI is set only when updates were returned.
                        setUri(SnsLinkedInDB.StatusStream.CONTENT_URI.toString());
                    } else {
                        // Here no rows change and no URI is set, yet setSuccess below still
                        // reports success.
                        Log.secW(TAG, "no records fetched");
                    }
                } else {
                    setResponseList(new SnsCommandResponse("linkedin", httpStatus, errorCode, reason));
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

    public String getUserID() {
        return mUserID;
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsLiCmdGetUpdates> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(),
                getResponseList());

        return true;
    }
    
    /**
     * Upserts one row keyed by update key: the number of rows changed by the update decides, and 0
     * means no row had this key, so a new row is inserted. Two updates with the same key in one
     * response end as one row holding the later values.
     */
    private static void insertFeed(SnsLiFeedItem feed){
        
        ContentValues feedValues = new ContentValues();
        feedValues.put("comment", feed.getComment());
        feedValues.put("from_id", feed.getFromId());
        feedValues.put("from_name", feed.getFromName());
        feedValues.put("from_icon_url", feed.getFromIconUrl());
        feedValues.put("message", feed.getMessage());
        feedValues.put("submitted_url", feed.getSubmittedUrl());
        feedValues.put("thumbnail_url", feed.getThumbnailUrl());
        feedValues.put("title", feed.getTitle());
        feedValues.put("timestamp", feed.getTimestamp());
        feedValues.put("update_type", feed.getUpdateType().toString());
        feedValues.put("update_key", feed.getUpdateKey());
        feedValues.put("likes_count", feed.getLikesCount());
        feedValues.put("comments_count", feed.getCommentsCount());
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        int update = cr.update(SnsLinkedInDB.StatusStream.CONTENT_URI, feedValues, 
                   "update_key = ?", new String[]{String.valueOf(feed.getUpdateKey())});
        if(update == 0) {
            cr.insert(SnsLinkedInDB.StatusStream.CONTENT_URI, feedValues);                     
        }
    }
}
