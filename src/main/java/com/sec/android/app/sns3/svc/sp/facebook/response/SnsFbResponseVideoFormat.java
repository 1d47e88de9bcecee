/*
 * Holds one video format, made up of embed HTML, width, height, filter and picture, chained to the
 * next format, and serializes the chain through a Parcel. The five strings and then the nested
 * next format are written and read in the same order, so both lists must change together.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One format of a video: embed HTML, size, filter and picture; formats chain through mNext.
 */
public final class SnsFbResponseVideoFormat extends SnsSpResponse implements Parcelable
{

    /**
     * Stored as an opaque string; this class never parses or renders it.
     */
    public String                    mEmbedHtml;

    /**
     * Width and height are strings, with no unit or numeric check applied here.
     */
    public String                    mWidth;

    public String                    mHeight;

    public String                    mFilter;

    public String                    mPicture;

    public SnsFbResponseVideoFormat  mNext;

    public SnsFbResponseVideoFormat(){

    }

    private SnsFbResponseVideoFormat(Parcel in){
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
        out.writeString(mEmbedHtml);
        out.writeString(mWidth);
        out.writeString(mHeight);
        out.writeString(mFilter);
        out.writeString(mPicture);
        // Formats nest one inside another; null ends the list.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseVideoFormat> CREATOR = new Parcelable.Creator<SnsFbResponseVideoFormat>()
    {
        public SnsFbResponseVideoFormat createFromParcel(Parcel in)
        {
            return new SnsFbResponseVideoFormat(in);
        }

        public SnsFbResponseVideoFormat[] newArray(int size)
        {
            return new SnsFbResponseVideoFormat[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mEmbedHtml = in.readString();
        mWidth = in.readString();
        mHeight = in.readString();
        mFilter = in.readString();
        mPicture = in.readString();
        // The final read matches the final write. A null marker leaves mNext null, which is where
        // the chain ends.
        mNext = in.readParcelable(SnsFbResponseVideoFormat.class.getClassLoader());
    }
}
