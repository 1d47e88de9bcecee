/*
 * Holds one permission name with its status and a link to the next permission, carried through
 * Parcels by mirrored write and read methods. CREATOR rebuilds each link via the private
 * constructor, and SnsFbResponsePermissions holds the head of such a list.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One permission with its status; permissions chain through mNext.
 */
public final class SnsFbResponsePermission extends SnsSpResponse implements Parcelable
{

    public String                   mPermission;

    /**
     * Free text; nothing here checks it against a set of values.
     */
    public String                   mStatus;

    public SnsFbResponsePermission  mNext;

    public SnsFbResponsePermission(){

    }

    private SnsFbResponsePermission(Parcel in){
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
        out.writeString(mPermission);
        out.writeString(mStatus);
        // Writes the rest of the list nested inside this one; null ends it.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponsePermission> CREATOR = new Parcelable.Creator<SnsFbResponsePermission>()
    {
        public SnsFbResponsePermission createFromParcel(Parcel in)
        {
            return new SnsFbResponsePermission(in);
        }

        public SnsFbResponsePermission[] newArray(int size)
        {
            return new SnsFbResponsePermission[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mPermission = in.readString();
        mStatus = in.readString();
        // Uses this class's own loader, since every link has this type.
        mNext = in.readParcelable(SnsFbResponsePermission.class.getClassLoader());
    }
}
