/*
 * Carries a comment chain, its paging and the comment count through a Parcel. The head comment and
 * the paging are written as nested parcelables, so the whole chain travels with the wrapper.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Wrapper pairing the head of a comment chain with its paging information and the total count.
 */
public final class SnsFbResponseComments extends SnsSpResponse implements Parcelable
{

    public SnsFbResponseComment  mComment;

    public SnsFbResponsePaging   mPaging;

    public String                mCommentCount;

    public SnsFbResponseComments(){

    }

    private SnsFbResponseComments(Parcel in){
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
        // This order must match readFromParcel (comment, paging, count); swapping two lines would
        // misread every later field.
        out.writeParcelable(mComment, flag);
        out.writeParcelable(mPaging, flag);
        out.writeString(mCommentCount);
    }

    public static final Parcelable.Creator<SnsFbResponseComments> CREATOR = new Parcelable.Creator<SnsFbResponseComments>()
    {
        public SnsFbResponseComments createFromParcel(Parcel in)
        {
            return new SnsFbResponseComments(in);
        }

        public SnsFbResponseComments[] newArray(int size)
        {
            return new SnsFbResponseComments[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Each nested type is rebuilt with its own class loader; a null written for a missing
        // chain or paging reads back as null.
        mComment = in.readParcelable(SnsFbResponseComment.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
        mCommentCount = in.readString();
    }
}
