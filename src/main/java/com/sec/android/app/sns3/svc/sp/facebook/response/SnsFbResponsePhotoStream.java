package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A photo post of the stream with its counts; entries chain through mNext.
 */
public final class SnsFbResponsePhotoStream extends SnsSpResponse implements Parcelable
{

    public String                    mPostID;

    public String                    mActorID;

    public String                    mName;

    public String                    mMessage;

    public String                    mPID;

    public String                    mPhotoURL;

    public String                    mPicSquare;

    /**
     * The counts are kept as strings, and nothing in this class parses them into numbers.
     */
    public String                    mLikeCount;

    public String                    mCommentCount;

    public String                    mCreatedTime;

    public String                    mUpdatedTime;

    public SnsFbResponsePhotoStream  mNext;

    public SnsFbResponsePhotoStream(){

    }

    /**
     * Used only by CREATOR. It fills a fresh instance starting at the parcel's current read
     * position.
     */
    private SnsFbResponsePhotoStream(Parcel in){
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
        out.writeString(mPostID);
        out.writeString(mActorID);
        out.writeString(mName);
        out.writeString(mMessage);
        out.writeString(mPID);
        out.writeString(mPhotoURL);
        out.writeString(mPicSquare);
        out.writeString(mLikeCount);
        out.writeString(mCommentCount);
        out.writeString(mCreatedTime);
        out.writeString(mUpdatedTime);
        // Writes the rest of the chain recursively. A null mNext is written as a null marker and
        // read back as null, which is what ends the chain, so the chain must be acyclic or this
        // recursion never returns.
        out.writeParcelable(mNext, flag);
    }

    /**
     * Parcelable requires this field. The framework uses it to rebuild instances, including each
     * nested mNext that writeParcelable wrote.
     */
    public static final Parcelable.Creator<SnsFbResponsePhotoStream> CREATOR = new Parcelable.Creator<SnsFbResponsePhotoStream>()
    {
        public SnsFbResponsePhotoStream createFromParcel(Parcel in)
        {
            return new SnsFbResponsePhotoStream(in);
        }

        public SnsFbResponsePhotoStream[] newArray(int size)
        {
            return new SnsFbResponsePhotoStream[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mPostID = in.readString();
        mActorID = in.readString();
        mName = in.readString();
        mMessage = in.readString();
        mPID = in.readString();
        mPhotoURL = in.readString();
        mPicSquare = in.readString();
        mLikeCount = in.readString();
        mCommentCount = in.readString();
        mCreatedTime = in.readString();
        mUpdatedTime = in.readString();
        // The class loader lets readParcelable find this class's CREATOR for the nested entry; a
        // null marker here yields a null mNext.
        mNext = in.readParcelable(SnsFbResponsePhotoStream.class.getClassLoader());
    }
}
