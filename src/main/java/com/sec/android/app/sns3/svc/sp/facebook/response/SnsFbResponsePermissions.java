/*
 * Wraps the head of a permission list so the whole list crosses a Parcel as one object.
 * writeToParcel writes only that head, which brings the rest of the list with it. readFromParcel
 * reads it back using the permission class's loader.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Wrapper holding the head of a permission chain.
 */
public final class SnsFbResponsePermissions extends SnsSpResponse implements Parcelable
{

    /**
     * May be null; a null is written as a marker and read back as null.
     */
    public SnsFbResponsePermission  mPermissions;

    public SnsFbResponsePermissions(){

    }

    private SnsFbResponsePermissions(Parcel in){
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
        out.writeParcelable(mPermissions, flag);
    }

    public static final Parcelable.Creator<SnsFbResponsePermissions> CREATOR = new Parcelable.Creator<SnsFbResponsePermissions>()
    {
        public SnsFbResponsePermissions createFromParcel(Parcel in)
        {
            return new SnsFbResponsePermissions(in);
        }

        public SnsFbResponsePermissions[] newArray(int size)
        {
            return new SnsFbResponsePermissions[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // The loader is that of SnsFbResponsePermission, the element type, not this wrapper's.
        mPermissions = in.readParcelable(SnsFbResponsePermission.class.getClassLoader());
    }
}
