/*
 * Holds one event and the rest of its chain, and moves them through a Parcel. Twenty string fields
 * plus the owner and the next node are written and read in one fixed order. Adding a field means
 * inserting it at the same position in both writeToParcel and readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * An event with its owner, place and times; events chain through mNext.
 */
public final class SnsFbResponseEvent extends SnsSpResponse implements Parcelable
{

    public String              mID;

    /**
     * The owner is a nested parcelable; it is written second and rebuilt with SnsFbResponseFrom's
     * class loader.
     */
    public SnsFbResponseFrom   mOwner;

    public String              mEventName;

    public String              mDescription;

    public String              mStartTime;

    public String              mEndTime;

    public String              mLocation;

    /**
     * Street through longitude are kept as separate strings; latitude and longitude are text too,
     * so a value such as "37.5" is never converted to a number here.
     */
    public String              mStreet;

    public String              mCity;

    public String              mState;

    public String              mZip;

    public String              mCountry;

    public String              mLatitude;

    public String              mLongitude;

    public String              mPrivacy;

    public String              mUpdatedTime;

    public String              mType;

    public String              mRsvpStatus;

    public String              mEventPicture;

    public String              mEventType;

    public String              mVenueID;

    public SnsFbResponseEvent  mNext;

    public SnsFbResponseEvent(){

    }

    /**
     * Private: instances built from a parcel come only through CREATOR.
     */
    private SnsFbResponseEvent(Parcel in){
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
        out.writeString(mID);
        out.writeParcelable(mOwner, flag);
        out.writeString(mEventName);
        out.writeString(mDescription);
        out.writeString(mStartTime);
        out.writeString(mEndTime);
        out.writeString(mLocation);
        out.writeString(mStreet);
        out.writeString(mCity);
        out.writeString(mState);
        out.writeString(mZip);
        out.writeString(mCountry);
        out.writeString(mLatitude);
        out.writeString(mLongitude);
        out.writeString(mPrivacy);
        out.writeString(mUpdatedTime);
        out.writeString(mType);
        out.writeString(mRsvpStatus);
        out.writeString(mEventPicture);
        out.writeString(mEventType);
        out.writeString(mVenueID);
        // Written last, so the whole remaining chain follows this event's fields; each node nests
        // its successor, and a null ends the chain.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseEvent> CREATOR = new Parcelable.Creator<SnsFbResponseEvent>()
    {
        public SnsFbResponseEvent createFromParcel(Parcel in)
        {
            return new SnsFbResponseEvent(in);
        }

        public SnsFbResponseEvent[] newArray(int size)
        {
            return new SnsFbResponseEvent[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Must mirror writeToParcel exactly: the id, the owner, the nineteen remaining strings in
        // order, then the next node.
        mID = in.readString();
        mOwner = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
        mEventName = in.readString();
        mDescription = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
        mLocation = in.readString();
        mStreet = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mZip = in.readString();
        mCountry = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        mPrivacy = in.readString();
        mUpdatedTime = in.readString();
        mType = in.readString();
        mRsvpStatus = in.readString();
        mEventPicture = in.readString();
        mEventType = in.readString();
        mVenueID = in.readString();
        // A null next written at the end of the chain reads back as null, so the rebuilt chain
        // ends where the original did.
        mNext = in.readParcelable(SnsFbResponseEvent.class.getClassLoader());
    }
}
