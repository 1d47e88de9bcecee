/*
 * Holds one feed post with its author, counters, media and location, and carries it across a
 * Parcel. Posts can form a singly linked chain through mNext. writeToParcel and readFromParcel
 * walk that chain recursively: each node handles its own fields and then nests the next one, so a
 * whole list travels as one parcelable. Both sequences must stay in the same order, because a
 * Parcel carries no field names.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsGpResponseFeed extends SnsSpResponse implements Parcelable {

	public String mPostId;
	public String mTitle;
	public String mUpdateTime;
	public String mFromId;
	public String mFromName;
	public String mFromUrl;
	public String mFromProfilePic;
	public String mCommentsCount;
	public String mCommentsUrl;
	public String mLikesCount;
	public String mLikesUrl;
	public String mResharesCount;
	public String mResharesUrl;
	public String mObjectType;
	public String mContentUrl;
	public String mWidth;
	public String mHeight;
	public String mMediaUrl;
	public SnsGpResponseFeed mNext;
	public String mLocationName;
	public Double mLatitude;
	public Double mLongitude;

	public SnsGpResponseFeed() {
		super();
		// Only default-built posts start with an empty media URL; posts rebuilt from a Parcel take
		// the written value, which may be null.
		mMediaUrl = "";
	}

	public static final Parcelable.Creator<SnsGpResponseFeed> CREATOR = new Parcelable.Creator<SnsGpResponseFeed>() {
		public SnsGpResponseFeed createFromParcel(Parcel in) {
			return new SnsGpResponseFeed(in);
		}

		public SnsGpResponseFeed[] newArray(int size) {
			return new SnsGpResponseFeed[size];
		}
	};

	private SnsGpResponseFeed(Parcel in) {
		super();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order differs from the declaration order: the object type comes before the counters, and
	 * the coordinates come near the end. readFromParcel must mirror it field for field.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mPostId);
		out.writeString(mTitle);
		out.writeString(mUpdateTime);
		out.writeString(mFromId);
		out.writeString(mFromName);
		out.writeString(mFromUrl);
		out.writeString(mFromProfilePic);
		out.writeString(mObjectType);
		out.writeString(mCommentsCount);
		out.writeString(mCommentsUrl);
		out.writeString(mLikesCount);
		out.writeString(mLikesUrl);
		out.writeString(mResharesCount);
		out.writeString(mResharesUrl);
		out.writeString(mMediaUrl);
		out.writeString(mContentUrl);
		out.writeString(mWidth);
		out.writeString(mHeight);
		out.writeString(mLocationName);
		// Boxed coordinates go through writeValue, so a missing location stays null after the
		// round trip instead of turning into 0.
		out.writeValue(mLatitude);
		out.writeValue(mLongitude);
		// A null mNext ends the chain; otherwise the next post is written with its class name and
		// all its fields, recursively.
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in) {
		mPostId = in.readString();
		mTitle = in.readString();
		mUpdateTime = in.readString();
		mFromId = in.readString();
		mFromName = in.readString();
		mFromUrl = in.readString();
		mFromProfilePic = in.readString();
		mObjectType = in.readString();
		mCommentsCount = in.readString();
		mCommentsUrl = in.readString();
		mLikesCount = in.readString();
		mLikesUrl = in.readString();
		mResharesCount = in.readString();
		mResharesUrl = in.readString();
		mMediaUrl = in.readString();
		mContentUrl = in.readString();
		mWidth = in.readString();
		mHeight = in.readString();
		mLocationName = in.readString();
		mLatitude = (Double) in.readValue(null);
		mLongitude = (Double) in.readValue(null);
		mNext = in.readParcelable(SnsGpResponseFeed.class.getClassLoader());
	}
}
