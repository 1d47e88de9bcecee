/*
 * Holds one work entry of a friend and links to the next entry through mNext. It has ids and names
 * for the employer, location and position, start and end dates, and a from id and name. Every
 * field except the link is a string; writeToParcel writes them in declaration order, and
 * readFromParcel, which the private constructor runs for CREATOR, reads them in the same order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One work entry of a friend: employer, location, position and dates; entries chain through mNext.
 */
public final class SnsFbResponseFriendWorkDetails extends SnsSpResponse implements Parcelable
{

    public String                          mFriendID;

    public String                          mName;

    /**
     * Ids and names come in pairs, but each half is a separate string and either may be null
     * without affecting the other.
     */
    public String                          mEmployerID;

    public String                          mEmployerName;

    public String                          mLocationId;

    public String                          mLocationName;

    public String                          mPositionId;

    public String                          mPositionName;

    /**
     * Dates are plain strings; no date parsing takes place in this class.
     */
    public String                          mStartDate;

    public String                          mEndDate;

    public String                          mFromId;

    public String                          mFromName;

    public SnsFbResponseFriendWorkDetails  mNext;

    public SnsFbResponseFriendWorkDetails(){

    }

    private SnsFbResponseFriendWorkDetails(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // Twelve strings go out in a fixed sequence, and readString only takes whatever value
        // comes next. Moving one line here without moving its partner in readFromParcel would
        // shift every later field by one.
        out.writeString(mFriendID);
        out.writeString(mName);
        out.writeString(mEmployerID);
        out.writeString(mEmployerName);
        out.writeString(mLocationId);
        out.writeString(mLocationName);
        out.writeString(mPositionId);
        out.writeString(mPositionName);
        out.writeString(mStartDate);
        out.writeString(mEndDate);
        out.writeString(mFromId);
        out.writeString(mFromName);
        // The rest of the list is written inside this call; a null link ends it.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseFriendWorkDetails> CREATOR = new Parcelable.Creator<SnsFbResponseFriendWorkDetails>()
    {
        public SnsFbResponseFriendWorkDetails createFromParcel(Parcel in)
        {
            return new SnsFbResponseFriendWorkDetails(in);
        }

        public SnsFbResponseFriendWorkDetails[] newArray(int size)
        {
            return new SnsFbResponseFriendWorkDetails[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mFriendID = in.readString();
        mName = in.readString();
        mEmployerID = in.readString();
        mEmployerName = in.readString();
        mLocationId = in.readString();
        mLocationName = in.readString();
        mPositionId = in.readString();
        mPositionName = in.readString();
        mStartDate = in.readString();
        mEndDate = in.readString();
        mFromId = in.readString();
        mFromName = in.readString();
        // Read last to match writeToParcel, after all twelve strings of this entry.
        mNext = in.readParcelable(SnsFbResponseFriendWorkDetails.class.getClassLoader());
    }
}
