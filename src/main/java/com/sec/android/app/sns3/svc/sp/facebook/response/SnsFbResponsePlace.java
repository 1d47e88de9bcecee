/*
 * Holds one place as ten strings plus a link to the next place, and serializes the whole chain
 * from this node onward through a Parcel. writeToParcel and readFromParcel walk the fields in the
 * same fixed order; if a field were added to only one of them, every later field would receive its
 * neighbour's value.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A place with its address and coordinates; places chain through mNext.
 */
public final class SnsFbResponsePlace extends SnsSpResponse implements Parcelable
{

    public String              mPlaceID;

    public String              mPlaceName;

    public String              mCategory;

    public String              mStreet;

    public String              mCity;

    public String              mState;

    public String              mZip;

    public String              mCountry;

    /**
     * Coordinates are strings and are never converted to numbers here, so a caller that needs
     * arithmetic must parse them itself.
     */
    public String              mLatitude;

    public String              mLongitude;

    public SnsFbResponsePlace  mNext;

    public SnsFbResponsePlace(){

    }

    /**
     * Private so that instances are rebuilt from a parcel only through CREATOR.
     */
    private SnsFbResponsePlace(Parcel in){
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
        out.writeString(mPlaceID);
        out.writeString(mPlaceName);
        out.writeString(mCategory);
        out.writeString(mStreet);
        out.writeString(mCity);
        out.writeString(mState);
        out.writeString(mZip);
        out.writeString(mCountry);
        out.writeString(mLatitude);
        out.writeString(mLongitude);
        // Recurses into the next place. A null mNext writes a null marker that ends the chain on
        // the reading side.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponsePlace> CREATOR = new Parcelable.Creator<SnsFbResponsePlace>()
    {
        public SnsFbResponsePlace createFromParcel(Parcel in)
        {
            return new SnsFbResponsePlace(in);
        }

        public SnsFbResponsePlace[] newArray(int size)
        {
            return new SnsFbResponsePlace[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mPlaceID = in.readString();
        mPlaceName = in.readString();
        mCategory = in.readString();
        mStreet = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mZip = in.readString();
        mCountry = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        // Rebuilds the next place, and through it the rest of the chain, by calling CREATOR again;
        // this read must stay last because it was written last.
        mNext = in.readParcelable(SnsFbResponsePlace.class.getClassLoader());
    }
}
