/*
 * Plain holder for one post, with public fields and no behaviour. Sizes and coordinates are kept
 * as strings; only the two counts are numeric.
 */
package com.sec.android.app.sns3.svc.sp.instagram.response;

/**
 * One post (media item) with its standard-resolution image, author, caption, place and counts.
 */
public class SnsInResponseFeed {

	public String mPostId;
	public String mCreatedTime;
	public String mType;
	public String mLink;
	public String mUrl;
	public String mWidth;
	public String mHeight;
	public String mThumbnailUrl;
	public String mUserName;
	public String mUserId;
	public String mCaption;
	public String mLocName;
	public String mLatitude;
	public String mLongitude;
	/**
	 * Both counts start at 0 until assigned, so an unset count reads the same as a real zero.
	 */
	public int mLikesCount;
	public int mCommentsCount;

	public SnsInResponseFeed() {
	}
}
