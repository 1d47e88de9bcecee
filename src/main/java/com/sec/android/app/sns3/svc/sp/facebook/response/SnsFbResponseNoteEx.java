/*
 * Carries one note as returned by a query: owner and note ids, numeric times and comment count,
 * plain and HTML content, a title, a like marker and one nested comment result. It flattens into
 * an Android Parcel. Times and the count are boxed so they can be missing, but the parcel holds
 * them as primitives, so null becomes zero on the way through. This type has no next link; one
 * instance describes one note. writeToParcel and readFromParcel share a fixed order: two strings,
 * two longs, one int, four strings, then the nested comment.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseNoteEx.
 */
public final class SnsFbResponseNoteEx extends SnsSpResponse implements Parcelable
{

    public String         mUId;

    public String         mNoteID;

    public Long           mCreatedTime;

    public Long           mUpdatedTime;

    /**
     * Boxed count; null is written as 0 and read back as 0.
     */
    public Integer        mCommentsCount;

    public String         mContent;

    public String         mContentHTML;

    public String         mTitle;

    public String         mLikeDone;

    /**
     * Nested comment data written last; its own class defines its layout.
     */
    public SnsFbResponseCommentQueryResult mComment;

    /**
     * Instantiates a new sns fb response note ex.
     */
    public SnsFbResponseNoteEx(){

    }

    /**
     * Instantiates a new sns fb response note ex.
     * 
     * @param in the in
     */
    private SnsFbResponseNoteEx(Parcel in) {
        readFromParcel(in);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        out.writeString(mUId);
        out.writeString(mNoteID);
        // Null times become 0L, and below a null count becomes 0. For example, a note with no
        // update time and no count reads back with mUpdatedTime 0L and mCommentsCount 0.
        out.writeLong(mCreatedTime == null ? 0L : mCreatedTime.longValue());
        out.writeLong(mUpdatedTime == null ? 0L : mUpdatedTime.longValue());
        out.writeInt(mCommentsCount == null ? 0 : mCommentsCount.intValue());
        out.writeString(mContent);
        out.writeString(mContentHTML);
        out.writeString(mTitle);
        out.writeString(mLikeDone);
        out.writeParcelable(mComment, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseNoteEx> CREATOR = new Parcelable.Creator<SnsFbResponseNoteEx>()
                                                                {
                                                                    public SnsFbResponseNoteEx createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseNoteEx(in);
                                                                    }

                                                                    public SnsFbResponseNoteEx[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseNoteEx[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */
    public void readFromParcel(Parcel in)
    {
        mUId = in.readString();
        mNoteID = in.readString();
        // These reads always build non-null boxes, so after a round trip a missing value cannot be
        // told apart from zero.
        mCreatedTime = new Long(in.readLong());
        mUpdatedTime = new Long(in.readLong());
        mCommentsCount = new Integer(in.readInt());
        mContent = in.readString();
        mContentHTML = in.readString();
        mTitle = in.readString();
        mLikeDone = in.readString();
        // Read last with the nested type's loader so the Parcel can find its CREATOR; a null
        // marker gives null.
        mComment = in.readParcelable(SnsFbResponseCommentQueryResult.class.getClassLoader());
    }

}
