/*
 * Pairs a friend's id with a name and links the next friend through mNext, so a list of friends
 * crosses a Parcel as one nested value. The two parcel methods mirror each other, and CREATOR goes
 * through the private constructor into readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A friend's id and name; friends chain through mNext.
 */
public final class SnsFbResponseFriends extends SnsSpResponse implements Parcelable
{

    public String                mFriendID;

    public String                mName;

    public SnsFbResponseFriends  mNext;

    public SnsFbResponseFriends(){

    }

    private SnsFbResponseFriends(Parcel in){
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
        out.writeString(mFriendID);
        out.writeString(mName);
        // One call on the first friend writes all of them. For three friends, the parcel holds the
        // first id and name, then the second friend nested, then the third nested inside that.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseFriends> CREATOR = new Parcelable.Creator<SnsFbResponseFriends>()
    {
        public SnsFbResponseFriends createFromParcel(Parcel in)
        {
            return new SnsFbResponseFriends(in);
        }

        public SnsFbResponseFriends[] newArray(int size)
        {
            return new SnsFbResponseFriends[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mFriendID = in.readString();
        mName = in.readString();
        // Null here marks the last friend.
        mNext = in.readParcelable(SnsFbResponseFriends.class.getClassLoader());
    }
}
