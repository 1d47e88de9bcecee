/*
 * Holds the previous and next paging URLs of a list and carries them through Parcels as two
 * strings, written and read in the same order. SnsFbResponseEvents in this package holds one as a
 * field.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Previous and next page URLs of a Graph list.
 */
public final class SnsFbResponsePaging extends SnsSpResponse implements Parcelable
{

    /**
     * Either URL may be null; writeString and readString carry a null through unchanged.
     */
    public String  mPreviousPaging;

    public String  mNextPaging;

    public SnsFbResponsePaging(){

    }

    private SnsFbResponsePaging(Parcel in){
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
        out.writeString(mPreviousPaging);
        out.writeString(mNextPaging);
    }

    public static final Parcelable.Creator<SnsFbResponsePaging> CREATOR = new Parcelable.Creator<SnsFbResponsePaging>()
    {
        public SnsFbResponsePaging createFromParcel(Parcel in)
        {
            return new SnsFbResponsePaging(in);
        }

        public SnsFbResponsePaging[] newArray(int size)
        {
            return new SnsFbResponsePaging[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Both values are strings, so reading these two in swapped order would silently exchange
        // previous and next.
        mPreviousPaging = in.readString();
        mNextPaging = in.readString();
    }
}
