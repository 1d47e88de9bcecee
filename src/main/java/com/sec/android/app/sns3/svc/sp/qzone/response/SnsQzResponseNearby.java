/*
 * Holds one nearby entry: the poster's name, picture, sex and IDs, the place and coordinates, and
 * the post's message. It travels between processes as a Parcelable. Entries chain through mNext,
 * and writeToParcel sends the whole chain as nested Parcelables.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponseNearby extends SnsSpResponse implements Parcelable {

    // For SnsQzResponseNearby

	public String mAuthorUID;
    /**
     * mID and mPostId are separate fields, each written and read on its own.
     */
    public String mID;
    public String mPageID;
	public String mTimestamp;
    public String mPlaceName;
	public String mLatitude;
	public String mLongitude;
	public String mUserName;
	public String mUserPicUrl;
	public String mType;
	public String mPostId;
    public String mMessage; // content
	public String mSex;
	public String mHostOpenID;
    public String mDetailParam;

    /**
     * Null ends the chain, and readFromParcel gets null back for the last entry.
     */
    public SnsQzResponseNearby mNext = null;

    public SnsQzResponseNearby(){};

    private SnsQzResponseNearby(Parcel source) {
       readFromParcel(source);
    }

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

       // The fifteen strings go in declaration order, and readFromParcel reads them in that same
       // order. A new field must be added at one matching spot in both methods.
       dest.writeString(mAuthorUID);
       dest.writeString(mID);
       dest.writeString(mPageID);
       dest.writeString(mTimestamp);
       dest.writeString(mPlaceName);
       dest.writeString(mLatitude);
       dest.writeString(mLongitude);
       dest.writeString(mUserName);
       dest.writeString(mUserPicUrl);
       dest.writeString(mType);
       dest.writeString(mPostId);
       dest.writeString(mMessage);
       dest.writeString(mSex);
       dest.writeString(mHostOpenID);
       dest.writeString(mDetailParam);

       dest.writeParcelable(mNext, flag);

    }

    public void readFromParcel(Parcel source) {

       mAuthorUID= source.readString();
       mID = source.readString();
       mPageID = source.readString();
       mTimestamp = source.readString();
       mPlaceName = source.readString();
       mLatitude = source.readString();
       mLongitude = source.readString();
       mUserName = source.readString();
       mUserPicUrl = source.readString();
       mType = source.readString();
       mPostId = source.readString();
       mMessage = source.readString();
       mSex = source.readString();
       mHostOpenID = source.readString();
       mDetailParam = source.readString();

       // The class's own loader lets readParcelable resolve the stored class name and rebuild the
       // next entry through CREATOR.
       mNext = source.readParcelable(SnsQzResponseNearby.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsQzResponseNearby> CREATOR =
        new Parcelable.Creator<SnsQzResponseNearby>() {
            @Override
            public SnsQzResponseNearby createFromParcel(Parcel source) {
                return new SnsQzResponseNearby(source);
            }

            @Override
            public SnsQzResponseNearby[] newArray(int size) {
                return new SnsQzResponseNearby[size];
            }
        };
}
