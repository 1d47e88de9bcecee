/*
 * Holds one thread row of a query result, chained to the next row, and serializes the chain
 * through a Parcel. All fields are strings except mUpdateTime, which is a boxed Long and gets
 * special handling on both sides. writeToParcel and readFromParcel follow the same field order, so
 * the reader stays aligned only if both change together.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One message thread row of a query result; rows chain through mNext.
 */
public final class SnsFbResponseThrdQueryResult extends SnsSpResponse implements Parcelable
{

    public String                        mThreadId;

    public String                        mFolderId;

    public String                        mSubject;

    public String                        mRecipients;

    /**
     * Boxed, so it may be null in memory, but it never survives a parcel round trip as null.
     */
    public Long                          mUpdateTime;

    public String                        mMessageCount;

    public String                        mIsUnread;

    public String                        mViewerId;

    public SnsFbResponseThrdQueryResult  mNext;

    public SnsFbResponseThrdQueryResult(){

    }

    private SnsFbResponseThrdQueryResult(Parcel in){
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
        out.writeString(mThreadId);
        out.writeString(mFolderId);
        out.writeString(mSubject);
        out.writeString(mRecipients);
        // writeLong cannot take null, so a null time is sent as 0. For example, a row with
        // mUpdateTime null and one with mUpdateTime 0 produce the same bytes here.
        out.writeLong(mUpdateTime == null ? 0L : mUpdateTime.longValue());
        out.writeString(mMessageCount);
        out.writeString(mIsUnread);
        out.writeString(mViewerId);
        // Nests the next row; the rest of the result set travels inside this record.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseThrdQueryResult> CREATOR = new Parcelable.Creator<SnsFbResponseThrdQueryResult>()
    {
        public SnsFbResponseThrdQueryResult createFromParcel(Parcel in)
        {
            return new SnsFbResponseThrdQueryResult(in);
        }

        public SnsFbResponseThrdQueryResult[] newArray(int size)
        {
            return new SnsFbResponseThrdQueryResult[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mThreadId = in.readString();
        mFolderId = in.readString();
        mSubject = in.readString();
        mRecipients = in.readString();
        // Always yields a non-null Long, so a value written as null comes back as 0.
        mUpdateTime = Long.valueOf(in.readLong());
        mMessageCount = in.readString();
        mIsUnread = in.readString();
        mViewerId = in.readString();
        // The null marker written for the last row ends the rebuilt chain here.
        mNext = in.readParcelable(SnsFbResponseThrdQueryResult.class.getClassLoader());
    }
}
