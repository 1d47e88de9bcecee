/*
 * Bundles the head of an event list with its paging links so both cross a Parcel together.
 * writeToParcel writes the two parcelables in order, and readFromParcel, reached through CREATOR
 * and the private constructor, reads them back in that order. Either value may be null and comes
 * back null.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Wrapper pairing the head of an event chain with its paging information.
 */
public final class SnsFbResponseEvents extends SnsSpResponse implements Parcelable
{

    public SnsFbResponseEvent   mEvents;

    public SnsFbResponsePaging  mPaging;

    public SnsFbResponseEvents(){

    }

    private SnsFbResponseEvents(Parcel in){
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
        // Writing the head also writes the events linked after it, so the whole list goes out in
        // this one call.
        out.writeParcelable(mEvents, flag);
        out.writeParcelable(mPaging, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseEvents> CREATOR = new Parcelable.Creator<SnsFbResponseEvents>()
    {
        public SnsFbResponseEvents createFromParcel(Parcel in)
        {
            return new SnsFbResponseEvents(in);
        }

        public SnsFbResponseEvents[] newArray(int size)
        {
            return new SnsFbResponseEvents[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Each read names its own type's class loader so the class recorded in the parcel can be
        // found. Reading these in any order other than the one writeToParcel used would mismatch
        // the fields.
        mEvents = in.readParcelable(SnsFbResponseEvent.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
    }
}
