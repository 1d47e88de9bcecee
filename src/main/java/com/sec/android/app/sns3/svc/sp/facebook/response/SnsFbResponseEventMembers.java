/*
 * Holds one event member's user id, name and reply, and carries it across Android Parcels, with
 * further members linked through mNext. writeToParcel emits the three strings and then the next
 * link. readFromParcel, which the private constructor runs for CREATOR, takes them back in that
 * same order, so one call on the head sends the whole list as nested parcelables.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A member of an event with their answer; members chain through mNext.
 */
public final class SnsFbResponseEventMembers extends SnsSpResponse implements Parcelable
{

    public String                     mUserID;

    public String                     mName;

    public String                     mRsvp_status;

    public SnsFbResponseEventMembers  mNext;

    public SnsFbResponseEventMembers(){

    }

    /**
     * Only CREATOR builds objects this way, so every unparceled member gets its values from
     * readFromParcel.
     */
    private SnsFbResponseEventMembers(Parcel in){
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
        out.writeString(mUserID);
        out.writeString(mName);
        out.writeString(mRsvp_status);
        // A null link is written as a null marker and read back as null, which ends the list.
        // Otherwise the next member, and every member after it, is written inside this call, one
        // nesting level per member.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseEventMembers> CREATOR = new Parcelable.Creator<SnsFbResponseEventMembers>()
    {
        public SnsFbResponseEventMembers createFromParcel(Parcel in)
        {
            return new SnsFbResponseEventMembers(in);
        }

        public SnsFbResponseEventMembers[] newArray(int size)
        {
            return new SnsFbResponseEventMembers[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mUserID = in.readString();
        mName = in.readString();
        mRsvp_status = in.readString();
        mNext = in.readParcelable(SnsFbResponseEventMembers.class.getClassLoader());
    }
}
