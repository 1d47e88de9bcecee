/*
 * Holds one value with the end of its period, chained to the next value, and serializes the whole
 * series through a Parcel. The two strings come first and the nested next value last, in the same
 * order for writing and reading, so a series of three values becomes three nested records.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One value of an insight with the end of its period; values chain through mNext.
 */
public final class SnsFbResponseValue extends SnsSpResponse implements Parcelable
{

    /**
     * Kept as a string; nothing here parses it into a number.
     */
    public String              mValue;

    public String              mEndTime;

    public SnsFbResponseValue  mNext;

    public SnsFbResponseValue(){

    }

    private SnsFbResponseValue(Parcel in){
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
        out.writeString(mValue);
        out.writeString(mEndTime);
        // The series continues inside this record; null marks its end.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseValue> CREATOR = new Parcelable.Creator<SnsFbResponseValue>()
    {
        public SnsFbResponseValue createFromParcel(Parcel in)
        {
            return new SnsFbResponseValue(in);
        }

        public SnsFbResponseValue[] newArray(int size)
        {
            return new SnsFbResponseValue[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mValue = in.readString();
        mEndTime = in.readString();
        // Must stay the last read because the next value was the last write.
        mNext = in.readParcelable(SnsFbResponseValue.class.getClassLoader());
    }
}
