/*
 * Holds one family member's id, name and relationship and moves it across Parcels, with later
 * members hanging off mNext. writeToParcel and readFromParcel mirror each other field for field,
 * and CREATOR rebuilds an object through the private constructor. A single call on the first
 * member therefore carries the whole list.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A family member and the relationship; members chain through mNext.
 */
public final class SnsFbResponseFamily extends SnsSpResponse implements Parcelable
{

    public String               mID;

    public String               mName;

    public String               mRelationship;

    public SnsFbResponseFamily  mNext;

    public SnsFbResponseFamily(){

    }

    private SnsFbResponseFamily(Parcel in){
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
        out.writeString(mName);
        out.writeString(mRelationship);
        // Written last so the reader takes all of this member's strings before descending into the
        // next member. A null here becomes null on the far side and ends the list.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseFamily> CREATOR = new Parcelable.Creator<SnsFbResponseFamily>()
    {
        public SnsFbResponseFamily createFromParcel(Parcel in)
        {
            return new SnsFbResponseFamily(in);
        }

        public SnsFbResponseFamily[] newArray(int size)
        {
            return new SnsFbResponseFamily[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mID = in.readString();
        mName = in.readString();
        mRelationship = in.readString();
        // Uses this class's loader because each link is again a SnsFbResponseFamily.
        mNext = in.readParcelable(SnsFbResponseFamily.class.getClassLoader());
    }
}
