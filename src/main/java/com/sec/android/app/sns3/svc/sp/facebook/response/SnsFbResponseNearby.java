/*
 * Represents one nearby item with author, page and place data, coordinates, user name and picture,
 * a type, a message, a post id and a sex value, linked to the next entry through mNext, and
 * flattens it into an Android Parcel. Coordinates and the timestamp are carried as strings, so no
 * numeric conversion happens here. The parcel holds thirteen strings and then the next entry.
 * Unlike the field declarations, that order puts the post id before the message, and
 * readFromParcel follows the same order. The private Parcel constructor is used through CREATOR,
 * and the public no-arg constructor at the end of the class gives an empty instance.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseNearby.
 */
public final class SnsFbResponseNearby extends SnsSpResponse implements Parcelable
{

    public String                   mAuthorUID;

    public String                   mID;

    public String                   mPageID;

    public String                   mTimestamp;

    public String                   mPlaceName;

    /**
     * Kept as text, like the longitude; any conversion to a number is left to callers.
     */
    public String                   mLatitude;

    public String                   mLongitude;

    public String                   mUserName;

    // Profile picture URL.
    public String                   mUserPicUrl;

    public String                   mType;

    public String                   mMessage;

    public String                   mPostId;

    public String                   mSex;

    /**
     * Null marks the end of the list and is what an entry with no successor writes.
     */
    public SnsFbResponseNearby      mNext = null;

    /**
     * Instantiates a new sns fb response nearby.
     * 
     * @param in the in
     */
    private SnsFbResponseNearby(Parcel in) {
        // Delegates to readFromParcel so the thirteen-string layout is defined in one place.
        readFromParcel(in);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */

    public int describeContents()
    {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */

    public void writeToParcel(Parcel out, int flag)
    {
        out.writeString(mAuthorUID);
        out.writeString(mID);
        out.writeString(mPageID);
        out.writeString(mTimestamp);
        out.writeString(mPlaceName);
        out.writeString(mLatitude);
        out.writeString(mLongitude);
        out.writeString(mUserName);
        out.writeString(mUserPicUrl);

        out.writeString(mType);
        // Post id is written before the message, not in declaration order; readFromParcel must
        // read them in this same order.
        out.writeString(mPostId);
        out.writeString(mMessage);
        out.writeString(mSex);
        // Nests the rest of the list inside this entry; null writes a marker that reads back as
        // null.
        out.writeParcelable(mNext, flag);

    }

    public static final Parcelable.Creator<SnsFbResponseNearby> CREATOR = new Parcelable.Creator<SnsFbResponseNearby>()
                                                                {
                                                                    public SnsFbResponseNearby createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseNearby(in);
                                                                    }

                                                                    public SnsFbResponseNearby[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseNearby[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */

    public void readFromParcel(Parcel in)
    {
        mAuthorUID = in.readString();
        mID = in.readString();
        mPageID = in.readString();
        mTimestamp = in.readString();
        mPlaceName = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        mUserName = in.readString();
        mUserPicUrl = in.readString();

        mType = in.readString();
        // Mirrors the write order: post id, then message, then sex.
        mPostId = in.readString();
        mMessage = in.readString();
        mSex = in.readString();
        // Uses this class's loader so the Parcel can find CREATOR for each nested entry down the
        // chain.
        mNext = in.readParcelable(SnsFbResponseNearby.class.getClassLoader());

    }

    /**
     * Instantiates a new sns fb response nearby.
     */
    public SnsFbResponseNearby(){

    }
}
