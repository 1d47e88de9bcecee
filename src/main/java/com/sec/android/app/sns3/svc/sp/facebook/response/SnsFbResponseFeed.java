/*
 * Carries one feed entry: its id, the poster as a nested parcelable, text fields, times, place
 * coordinates and name, and a link to the next entry. writeToParcel writes nineteen values and
 * then mNext. readFromParcel, run by the private constructor that CREATOR calls, reads them in
 * exactly that order, because a Parcel has no field names and each value is found only by its
 * position. A new field must be added at the same spot in both methods.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A feed entry with its author, content, times and place; entries chain through mNext.
 */
public final class SnsFbResponseFeed extends SnsSpResponse implements Parcelable
{

    public String             mFeedID;

    /**
     * May be null; a null is written as a marker and comes back as null.
     */
    public SnsFbResponseFrom  mFrom;

    public String             mMessage;

    public String             mStory;

    public String             mLink;

    public String             mPhotoId;

    public String             mType;

    public String             mPicture;

    /**
     * Times are kept as strings, so no parsing or format check happens here.
     */
    public String             mUpdatedTime;

    public String             mCreatedTime;

    public String             mSource;

    public String             mName;

    public String             mCaption;

    public String             mDescription;

    public String             mIcon;

    public String             mStatusType;

    /**
     * Latitude and longitude are strings too, so an absent value round-trips as null rather than
     * as zero.
     */
    public String             mLatitude;

    public String             mLongitude;

    public String             mLocationName;

    public SnsFbResponseFeed  mNext;

    public SnsFbResponseFeed(){

    }

    private SnsFbResponseFeed(Parcel in){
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
        out.writeString(mFeedID);
        // The author is written inline between the id and the message, so the reader must read it
        // at this same point.
        out.writeParcelable(mFrom, flag);
        out.writeString(mMessage);
        out.writeString(mStory);
        out.writeString(mLink);
        out.writeString(mPhotoId);
        out.writeString(mType);
        out.writeString(mPicture);
        out.writeString(mUpdatedTime);
        out.writeString(mCreatedTime);
        out.writeString(mSource);
        out.writeString(mName);
        out.writeString(mCaption);
        out.writeString(mDescription);
        out.writeString(mIcon);
        out.writeString(mStatusType);
        out.writeString(mLatitude);
        out.writeString(mLongitude);
        out.writeString(mLocationName);
        // Written after all of this entry's fields. The entries that follow are nested inside this
        // call, so one write on the head sends the whole feed.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseFeed> CREATOR = new Parcelable.Creator<SnsFbResponseFeed>()
    {
        public SnsFbResponseFeed createFromParcel(Parcel in)
        {
            return new SnsFbResponseFeed(in);
        }

        public SnsFbResponseFeed[] newArray(int size)
        {
            return new SnsFbResponseFeed[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mFeedID = in.readString();
        // Uses SnsFbResponseFrom's loader to resolve the class name that writeParcelable recorded.
        mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
        mMessage = in.readString();
        mStory = in.readString();
        mLink = in.readString();
        mPhotoId = in.readString();
        mType = in.readString();
        mPicture = in.readString();
        mUpdatedTime = in.readString();
        mCreatedTime = in.readString();
        mSource = in.readString();
        mName = in.readString();
        mCaption = in.readString();
        mDescription = in.readString();
        mIcon = in.readString();
        mStatusType = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        mLocationName = in.readString();
        mNext = in.readParcelable(SnsFbResponseFeed.class.getClassLoader());
    }
}
