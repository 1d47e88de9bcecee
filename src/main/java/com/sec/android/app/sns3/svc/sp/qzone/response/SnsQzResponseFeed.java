/*
 * Holds one item of a Qzone feed, including its author, counts, link and the fields named for an
 * original post, and passes it between processes as a Parcelable. Items form a linked list through
 * mNext, and the whole list is written and read as nested Parcelables. writeToParcel and
 * readFromParcel must list the fields in the same order and with the same types.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponseFeed extends SnsSpResponse implements Parcelable {

    // For SnsQzResponseFeed
    public String mFeedID;
    public String mTitle;
    public String mMessage;
    public String mPicture;
    /**
     * The counts are plain ints, so a fresh object has 0 in each until something sets them.
     */
    public int mPictureCount;
    public int mLikeCount;
    public int mCommentCount;
    public String mAuthorName;
    public String mAuthorPhonenumber;
    public String mHostOpenID;
    public String mOpenID;
    public String mProfileUrl;
    public String mType;
    public String mOriginalTitle;
    public String mOriginalMessage;
    public String mOriginalPicture;
    public int mOriginalPictureCount;
    public String mOriginalAuthorName;
    public String mLinkUri;
    public String mCreatedTime;

    public SnsQzResponseFeed mNext;

    public SnsQzResponseFeed(){};

    private SnsQzResponseFeed(Parcel source) {
       readFromParcel(source);
    }

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

       dest.writeString(mFeedID);
       dest.writeString(mTitle);
       dest.writeString(mMessage);
       dest.writeString(mPicture);
       // Strings and ints are interleaved here. readFromParcel must call readInt at exactly the
       // same positions, or every later field is read from the wrong bytes.
       dest.writeInt(mPictureCount);
       dest.writeInt(mLikeCount);
       dest.writeInt(mCommentCount);
       dest.writeString(mAuthorName);
       dest.writeString(mAuthorPhonenumber);
       dest.writeString(mHostOpenID);
       dest.writeString(mOpenID);
       dest.writeString(mProfileUrl);
       dest.writeString(mType);
       dest.writeString(mOriginalTitle);
       dest.writeString(mOriginalMessage);
       dest.writeString(mOriginalPicture);
       dest.writeInt(mOriginalPictureCount);
       dest.writeString(mOriginalAuthorName);
       dest.writeString(mLinkUri);
       dest.writeString(mCreatedTime);

       // Writes the rest of the list after this item's fields. A null mNext ends the chain.
       dest.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel source) {
       mFeedID = source.readString();
       mTitle = source.readString();
       mMessage = source.readString();
       mPicture = source.readString();
       mPictureCount = source.readInt();
       mLikeCount = source.readInt();
       mCommentCount = source.readInt();
       mAuthorName = source.readString();
       mAuthorPhonenumber = source.readString();
       mHostOpenID = source.readString();
       mOpenID = source.readString();
       mProfileUrl = source.readString();
       mType = source.readString();
       mOriginalTitle = source.readString();
       mOriginalMessage = source.readString();
       mOriginalPicture = source.readString();
       mOriginalPictureCount = source.readInt();
       mOriginalAuthorName = source.readString();
       mLinkUri = source.readString();
       mCreatedTime = source.readString();

       // Rebuilds the next item through CREATOR using this class's loader. For the last item this
       // reads back null.
       mNext = source.readParcelable(SnsQzResponseFeed.class.getClassLoader());
    }

    /**
     * Used by Parcel, and by readParcelable above, to turn parcelled data back into objects.
     * newArray only makes an empty typed array.
     */
    public static final Parcelable.Creator<SnsQzResponseFeed> CREATOR =
        new Parcelable.Creator<SnsQzResponseFeed>() {
            @Override
            public SnsQzResponseFeed createFromParcel(Parcel source) {
                return new SnsQzResponseFeed(source);
            }

            @Override
            public SnsQzResponseFeed[] newArray(int size) {
                return new SnsQzResponseFeed[size];
            }
        };
}
