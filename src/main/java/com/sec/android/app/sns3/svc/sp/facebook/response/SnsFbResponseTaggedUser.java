/*
 * Describes one tagged user and serializes the chain of users that starts at this node. The three
 * strings come first and the next user last, in the same order on write and read, so a chain of
 * three users becomes three nested records in one parcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A user tagged in a post, with the URL of their picture; users chain through mNext.
 */
public final class SnsFbResponseTaggedUser extends SnsSpResponse implements Parcelable
{

    public String                   mUID;

    public String                   mUserName;

    /**
     * Stored as a string; nothing here checks that it is a URL.
     */
    public String                   mUserPicUrl;

    public SnsFbResponseTaggedUser  mNext;

    public SnsFbResponseTaggedUser(){

    }

    private SnsFbResponseTaggedUser(Parcel in){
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
        out.writeString(mUID);
        out.writeString(mUserName);
        out.writeString(mUserPicUrl);
        // Nests the following user inside this record; null marks the end of the chain.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseTaggedUser> CREATOR = new Parcelable.Creator<SnsFbResponseTaggedUser>()
    {
        public SnsFbResponseTaggedUser createFromParcel(Parcel in)
        {
            return new SnsFbResponseTaggedUser(in);
        }

        public SnsFbResponseTaggedUser[] newArray(int size)
        {
            return new SnsFbResponseTaggedUser[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mUID = in.readString();
        mUserName = in.readString();
        mUserPicUrl = in.readString();
        // Reading the nested user runs the private constructor again, so the whole chain is
        // rebuilt link by link until a null marker is reached.
        mNext = in.readParcelable(SnsFbResponseTaggedUser.class.getClassLoader());
    }
}
