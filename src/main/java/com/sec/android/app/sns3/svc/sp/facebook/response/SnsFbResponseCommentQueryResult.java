/*
 * Holds one comment row so that it can cross process boundaries in a Parcel. writeToParcel and
 * readFromParcel must keep the same field order. mNext is written as a nested parcelable, so the
 * whole chain travels in one parcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One comment row of a query result, flattened with the author's id and name; rows chain through mNext.
 */
public final class SnsFbResponseCommentQueryResult extends SnsSpResponse implements Parcelable
{

    public String                           mCommentID;

    public String                           mTargetID;

    public String                           mFromID;

    public String                           mFromName;

    public String                           mMessage;

    /**
     * A boxed Long, so it may be null in memory; across a parcel, null is written as 0, so the
     * reader cannot tell an unset time from 0.
     */
    public Long                             mCreatedTime;

    public String                           mLikes;

    public String                           mUserLikes;

    public SnsFbResponseCommentQueryResult  mNext;

    public SnsFbResponseCommentQueryResult(){

    }

    private SnsFbResponseCommentQueryResult(Parcel in){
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
        out.writeString(mCommentID);
        out.writeString(mTargetID);
        out.writeString(mFromID);
        out.writeString(mFromName);
        out.writeString(mMessage);
        // Unboxing a null here would throw, so the null check writes 0L for an unset time.
        out.writeLong(mCreatedTime == null ? 0L : mCreatedTime.longValue());
        out.writeString(mLikes);
        out.writeString(mUserLikes);
        // Recursive write: each node writes its successor, so a chain of n rows nests n
        // parcelables, and the depth grows with the chain length.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseCommentQueryResult> CREATOR = new Parcelable.Creator<SnsFbResponseCommentQueryResult>()
    {
        public SnsFbResponseCommentQueryResult createFromParcel(Parcel in)
        {
            return new SnsFbResponseCommentQueryResult(in);
        }

        public SnsFbResponseCommentQueryResult[] newArray(int size)
        {
            return new SnsFbResponseCommentQueryResult[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mCommentID = in.readString();
        mTargetID = in.readString();
        mFromID = in.readString();
        mFromName = in.readString();
        mMessage = in.readString();
        mCreatedTime = Long.valueOf(in.readLong());
        mLikes = in.readString();
        mUserLikes = in.readString();
        // The class loader is needed to rebuild the nested node; the null written at the end of a
        // chain reads back as null.
        mNext = in.readParcelable(SnsFbResponseCommentQueryResult.class.getClassLoader());
    }
}
