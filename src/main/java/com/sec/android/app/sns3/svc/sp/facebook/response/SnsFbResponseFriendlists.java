/*
 * Holds one friend list's id, name and type and sends it through Parcels, with later lists chained
 * via mNext. writeToParcel writes the three strings and then the next link, and readFromParcel
 * reads them back in that order. CREATOR rebuilds each link through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A friend list with its type; lists chain through mNext.
 */
public final class SnsFbResponseFriendlists extends SnsSpResponse implements Parcelable
{

    public String                    mFriendlistID;

    public String                    mName;

    /**
     * Free text here; nothing restricts it to a set of values.
     */
    public String                    mType;

    public SnsFbResponseFriendlists  mNext;

    public SnsFbResponseFriendlists(){

    }

    private SnsFbResponseFriendlists(Parcel in){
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
        out.writeString(mFriendlistID);
        out.writeString(mName);
        out.writeString(mType);
        // When mNext is null, a null marker is written and readParcelable on the other side gives
        // null, so the receiver sees a list of the same length.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseFriendlists> CREATOR = new Parcelable.Creator<SnsFbResponseFriendlists>()
    {
        public SnsFbResponseFriendlists createFromParcel(Parcel in)
        {
            return new SnsFbResponseFriendlists(in);
        }

        public SnsFbResponseFriendlists[] newArray(int size)
        {
            return new SnsFbResponseFriendlists[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mFriendlistID = in.readString();
        mName = in.readString();
        mType = in.readString();
        mNext = in.readParcelable(SnsFbResponseFriendlists.class.getClassLoader());
    }
}
