/*
 * Mutable bean holding one feed row. Every field is private, with a plain getter and setter that
 * store and return the value unchanged, without validation or copying. Reference fields start as
 * null, and the timestamp and counts start at 0, until set.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdate.UpdateType;

/**
 * One display row of a LinkedIn feed (status_stream, feed_list, home_feed, profile_feed_list),
 * built from an update: its fields are the columns of those tables.
 */
public class SnsLiFeedItem {

    private String mUpdateKey;
    /**
     * One of the UpdateType values declared in SnsLiResponseUpdate; null until set.
     */
    private UpdateType mUpdateType;
    /**
     * A long whose unit is whatever the caller passed to setTimestamp; nothing here converts it.
     */
    private long mTimestamp;
    private String mFromId;
    private String mFromName;
    private String mFromIconUrl;
    private String mTitle;
    private String mMessage;
    private String mSubmittedUrl;
    private String mThumbnailUrl;
    private String mComment;
    /**
     * The counts have no bounds; a negative value passed to a setter is stored as given.
     */
    private int mLikesCount;
    private int mCommentsCount;

    public String getUpdateKey() {
        return mUpdateKey;
    }

    /**
     * Setters overwrite without any check, so passing null clears a field.
     */
    public void setUpdateKey(String updateKey) {
        mUpdateKey = updateKey;
    }

    public UpdateType getUpdateType() {
        return mUpdateType;
    }

    public void setUpdateType(UpdateType updateType) {
        mUpdateType = updateType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getFromId() {
        return mFromId;
    }

    public void setFromId(String fromId) {
        mFromId = fromId;
    }

    public String getFromName() {
        return mFromName;
    }

    public void setFromName(String fromName) {
        mFromName = fromName;
    }

    public String getFromIconUrl() {
        return mFromIconUrl;
    }

    public void setFromIconUrl(String fromIconUrl) {
        mFromIconUrl = fromIconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getSubmittedUrl() {
        return mSubmittedUrl;
    }

    public void setSubmittedUrl(String submittedUrl) {
        mSubmittedUrl = submittedUrl;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public int getLikesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsCount = commentsCount;
    }
}
