/*
 * Holds one location post, with its place name, coordinates, image, caption and post identifiers,
 * and passes it between processes as a Parcelable. Posts chain through mNext, and each post's own
 * fields are written before the rest of the chain, which is nested inside it.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponseLocationPost extends SnsSpResponse implements Parcelable {

    // For SnsQzResponseLocationPost

	public String mAuthorUID;
	public String mPostID;
	public String mPageID;
	public String mTimestamp;
    public String mType;
	public String mPlaceName;
	/**
	 * Coordinates stay as strings, and no number parsing happens in this class.
	 */
	public String mLatitude;
	public String mLongitude;
	public String mImageSrc;
	public String mCaption;
	public String mDetailParam;

    /**
     * Null marks the last post. writeParcelable writes a null marker for it, which readParcelable
     * returns as null.
     */
    public SnsQzResponseLocationPost mNext = null;

    public SnsQzResponseLocationPost(){};

    private SnsQzResponseLocationPost(Parcel source) {
       readFromParcel(source);
    }

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

       dest.writeString(mAuthorUID);
       dest.writeString(mPostID);
       dest.writeString(mPageID);
       dest.writeString(mTimestamp);
       dest.writeString(mType);
       dest.writeString(mPlaceName);
       dest.writeString(mLatitude);
       dest.writeString(mLongitude);
       dest.writeString(mImageSrc);
       dest.writeString(mCaption);
       dest.writeString(mDetailParam);

       dest.writeParcelable(mNext, flag);

    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel wrote them. A new field must be
     * inserted at the same spot in both methods.
     */
    public void readFromParcel(Parcel source) {

       mAuthorUID= source.readString();
       mPostID = source.readString();
       mPageID = source.readString();
       mTimestamp = source.readString();
       mType = source.readString();
       mPlaceName = source.readString();
       mLatitude = source.readString();
       mLongitude = source.readString();
       mImageSrc = source.readString();
       mCaption = source.readString();
       mDetailParam = source.readString();

       mNext = source.readParcelable(SnsQzResponseLocationPost.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsQzResponseLocationPost> CREATOR =
        new Parcelable.Creator<SnsQzResponseLocationPost>() {
            @Override
            public SnsQzResponseLocationPost createFromParcel(Parcel source) {
                return new SnsQzResponseLocationPost(source);
            }

            @Override
            public SnsQzResponseLocationPost[] newArray(int size) {
                return new SnsQzResponseLocationPost[size];
            }
        };
}
