/*
 * Holds one friend request row (sender and receiver ids, message, time and unread flag), with the
 * next row in mNext. Both parcel methods walk the fields in the same order, and CREATOR rebuilds
 * rows through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One friend request row of a query result; rows chain through mNext.
 */
public final class SnsFbResponseFreqQueryResult extends SnsSpResponse implements Parcelable
{

    public String                        mUserIdFrom;

    public String                        mUserIdTo;

    public String                        mMessage;

    /**
     * A boxed Long, so it can be null in memory, but writeToParcel and readFromParcel do not keep
     * that null.
     */
    public Long                          mTime;

    public String                        mUnread;

    public SnsFbResponseFreqQueryResult  mNext;

    public SnsFbResponseFreqQueryResult(){

    }

    private SnsFbResponseFreqQueryResult(Parcel in){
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
        out.writeString(mUserIdFrom);
        out.writeString(mUserIdTo);
        out.writeString(mMessage);
        // writeLong cannot take null, so a missing time is sent as 0. For example, a row with
        // mTime null is read back with mTime equal to 0, not null. A real time of 0 arrives
        // looking exactly the same.
        out.writeLong(mTime == null ? 0L : mTime.longValue());
        out.writeString(mUnread);
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseFreqQueryResult> CREATOR = new Parcelable.Creator<SnsFbResponseFreqQueryResult>()
    {
        public SnsFbResponseFreqQueryResult createFromParcel(Parcel in)
        {
            return new SnsFbResponseFreqQueryResult(in);
        }

        public SnsFbResponseFreqQueryResult[] newArray(int size)
        {
            return new SnsFbResponseFreqQueryResult[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mUserIdFrom = in.readString();
        mUserIdTo = in.readString();
        mMessage = in.readString();
        // Always yields a non-null Long, because the parcel holds a plain long at this position.
        mTime = Long.valueOf(in.readLong());
        mUnread = in.readString();
        mNext = in.readParcelable(SnsFbResponseFreqQueryResult.class.getClassLoader());
    }
}
