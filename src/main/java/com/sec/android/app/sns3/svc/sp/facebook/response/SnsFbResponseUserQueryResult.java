/*
 * Holds one user row of a query result, with an id, a name and a square picture, chained to the
 * next row. The three strings are written and read in a fixed order, followed by the nested next
 * row, so one parcel carries every row from this one to the end.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One user row of a query result; rows chain through mNext.
 */
public final class SnsFbResponseUserQueryResult extends SnsSpResponse implements Parcelable
{

    public String                        mUserId;

    public String                        mName;

    /**
     * A string; nothing here checks that it holds a URL.
     */
    public String                        mPicSquare;

    public SnsFbResponseUserQueryResult  mNext;

    public SnsFbResponseUserQueryResult(){

    }

    private SnsFbResponseUserQueryResult(Parcel in){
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
        out.writeString(mUserId);
        out.writeString(mName);
        out.writeString(mPicSquare);
        // Recursion through writeParcelable writes the following rows; the last row's null mNext
        // ends the output.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseUserQueryResult> CREATOR = new Parcelable.Creator<SnsFbResponseUserQueryResult>()
    {
        public SnsFbResponseUserQueryResult createFromParcel(Parcel in)
        {
            return new SnsFbResponseUserQueryResult(in);
        }

        public SnsFbResponseUserQueryResult[] newArray(int size)
        {
            return new SnsFbResponseUserQueryResult[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mUserId = in.readString();
        mName = in.readString();
        mPicSquare = in.readString();
        // The class loader resolves this class's CREATOR for each nested row until the null marker
        // is read.
        mNext = in.readParcelable(SnsFbResponseUserQueryResult.class.getClassLoader());
    }
}
