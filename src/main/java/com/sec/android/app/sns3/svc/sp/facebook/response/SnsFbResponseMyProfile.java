/*
 * Holds a user profile as twenty string fields, covering ids, names, picture references, contact,
 * status, location, locale, interests and work, and flattens it into an Android Parcel. There is
 * no next link; one instance is the whole result. Numeric-looking values such as the status
 * comment count stay strings, so nothing is parsed here and null passes through unchanged.
 * writeToParcel and readFromParcel list the twenty strings in the same order. That order differs
 * from the field declarations: interests come before locale and update time.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseMyProfile.
 */
public final class SnsFbResponseMyProfile extends SnsSpResponse implements Parcelable
{

    public String mId;

    public String mName;

    public String mPic;

    public String mPic_big;

    public String mUserName;

    public String mEmail;

    public String mBirthdayDate;

    public String mOnlinePresence;

    public String mRelationShipStatus;

    public String mRelationShip;

    public String mCurrentStatus;

    public String mCurrentStatusTime;

    /**
     * Kept as a string, so it crosses the parcel unparsed and may be null.
     */
    public String mCurrentStatusCommentCount;

    public String mGender;

    public String mCurrentLocation;

    public String mHomeTownLocation;

    public String mLocale;

    public String mUpdateTime;

    public String mInterests;

    public String mWork;

    /**
     * Instantiates a new sns fb response my profile.
     */
    public SnsFbResponseMyProfile()
    {

    }

    /**
     * Instantiates a new sns fb response my profile.
     * 
     * @param in the in
     */
    private SnsFbResponseMyProfile(Parcel in) {
        // CREATOR calls this, and every field is filled from the parcel in the order writeToParcel
        // used.
        readFromParcel(in);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */

    public int describeContents()
    {
        // Zero because the layout is strings only, with no file descriptors.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */

    public void writeToParcel(Parcel out, int flag)
    {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mPic);
        out.writeString(mPic_big);
        out.writeString(mUserName);
        out.writeString(mEmail);
        out.writeString(mBirthdayDate);
        out.writeString(mOnlinePresence);
        out.writeString(mRelationShipStatus);
        out.writeString(mRelationShip);
        out.writeString(mCurrentStatus);
        out.writeString(mCurrentStatusTime);
        out.writeString(mCurrentStatusCommentCount);
        out.writeString(mGender);
        out.writeString(mCurrentLocation);
        out.writeString(mHomeTownLocation);
        // Interests are written before locale and update time, unlike the declaration order.
        // readFromParcel reads them at the same position, and the two methods must change together
        // or every later field shifts by one.
        out.writeString(mInterests);
        out.writeString(mLocale);
        out.writeString(mUpdateTime);
        out.writeString(mWork);
    }

    public static final Parcelable.Creator<SnsFbResponseMyProfile> CREATOR = new Parcelable.Creator<SnsFbResponseMyProfile>()
                                                                {
                                                                    public SnsFbResponseMyProfile createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseMyProfile(in);
                                                                    }

                                                                    public SnsFbResponseMyProfile[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseMyProfile[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */

    public void readFromParcel(Parcel in)
    {
        mId = in.readString();
        mName = in.readString();
        mPic = in.readString();
        mPic_big = in.readString();
        mUserName = in.readString();
        mEmail = in.readString();
        mBirthdayDate = in.readString();
        mOnlinePresence = in.readString();
        mRelationShipStatus = in.readString();
        mRelationShip = in.readString();
        mCurrentStatus = in.readString();
        mCurrentStatusTime = in.readString();
        mCurrentStatusCommentCount = in.readString();
        mGender = in.readString();
        mCurrentLocation = in.readString();
        mHomeTownLocation = in.readString();
        // Matches the write order above: interests, then locale, then update time, then work.
        mInterests = in.readString();
        mLocale = in.readString();
        mUpdateTime = in.readString();
        mWork = in.readString();
    }
}
