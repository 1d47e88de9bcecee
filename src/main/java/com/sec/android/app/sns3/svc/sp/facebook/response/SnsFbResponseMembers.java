/*
 * Holds one entry of a member list, with an id, a name and three group values, linked to the next
 * entry through mNext, and flattens it into an Android Parcel. The private Parcel constructor,
 * which CREATOR calls, hands all reading to readFromParcel. That keeps writeToParcel and
 * readFromParcel as the only two places that define the layout. Both use one fixed order: five
 * strings, then the nested next entry.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseMembers extends SnsSpResponse implements Parcelable
{

    public String                     mID;

    public String                     mName;
    public String                     mGroupId;
    public String                     mGroupType;

    public String                     mGroupName;
    /**
     * Following entry in the list; null ends the chain. writeParcelable recurses into it, so one
     * parcel holds this entry and every entry after it.
     */
    public SnsFbResponseMembers       mNext;

    public SnsFbResponseMembers(){
        
    }

    private SnsFbResponseMembers(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        // Zero means the flattened form holds no file descriptors, which is true because only
        // strings and nested entries are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        out.writeString(mID);
        out.writeString(mName);
        out.writeString(mGroupId);
        out.writeString(mGroupType);
        out.writeString(mGroupName);
        // Written last, after all five strings, so the reader can take the strings first and then
        // rebuild the rest of the chain.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseMembers> CREATOR = new Parcelable.Creator<SnsFbResponseMembers>()
                                                                {
                                                                    public SnsFbResponseMembers createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseMembers(in);
                                                                    }

                                                                    public SnsFbResponseMembers[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseMembers[size];
                                                                    }
                                                                };

    public void readFromParcel(Parcel in)
    {
        mID = in.readString();
        mName = in.readString();
        mGroupId = in.readString();
        mGroupType = in.readString();
        mGroupName = in.readString();
        // The class loader lets the Parcel resolve the class name stored by writeParcelable and
        // find its CREATOR. A null marker written for the last entry reads back as null.
        mNext = in.readParcelable(SnsFbResponseMembers.class.getClassLoader());
    }
}
