/*
 * Holds one photo and a link to the next photo. A photo has an id, owner, name, icon, picture,
 * source, height and width, link, times and position, plus nested tags, image, place, like and
 * comment objects. writeToParcel writes eighteen values in declaration order, mixing strings, ints
 * and parcelables, and readFromParcel, which the private constructor runs for CREATOR, reads them
 * back in the same order. At each position, the read method must match the type that was written
 * there.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A photo with its owner, sizes, tags, images, place, likes and comments; photos chain through mNext.
 */
public final class SnsFbResponsePhoto extends SnsSpResponse implements Parcelable
{

    public String                mPhotoID;

    public SnsFbResponseFrom     mFrom;

    public String                mPhotoName;

    public String                mIcon;

    public String                mPicture;

    public String                mSource;

    /**
     * Int fields default to 0 when never set, and a receiver then reads 0.
     */
    public int                   mHeight;

    public int                   mWidth;

    public String                mLink;

    public String                mCreatedTime;

    public String                mUpdatedTime;

    /**
     * Written as an int after the two time strings; its place must stay the same in both methods.
     */
    public int                   mPosition;

    /**
     * Each of the five nested objects below may be null; a null is written as a marker and read
     * back as null.
     */
    public SnsFbResponseTags     mTags;

    public SnsFbResponseImage    mImage;

    public SnsFbResponsePlace    mPlace;

    public SnsFbResponseLike     mLike;

    public SnsFbResponseComment  mComment;

    public SnsFbResponsePhoto    mNext;

    public SnsFbResponsePhoto(){

    }

    private SnsFbResponsePhoto(Parcel in){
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
        out.writeString(mPhotoID);
        out.writeParcelable(mFrom, flag);
        out.writeString(mPhotoName);
        out.writeString(mIcon);
        out.writeString(mPicture);
        out.writeString(mSource);
        // writeInt stores the raw int with no type tag, so reading height and width with
        // readString would misread them and shift every later value.
        out.writeInt(mHeight);
        out.writeInt(mWidth);
        out.writeString(mLink);
        out.writeString(mCreatedTime);
        out.writeString(mUpdatedTime);
        out.writeInt(mPosition);
        out.writeParcelable(mTags, flag);
        out.writeParcelable(mImage, flag);
        out.writeParcelable(mPlace, flag);
        out.writeParcelable(mLike, flag);
        out.writeParcelable(mComment, flag);
        // After all of this photo's values, the remaining photos are written nested here.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponsePhoto> CREATOR = new Parcelable.Creator<SnsFbResponsePhoto>()
    {
        public SnsFbResponsePhoto createFromParcel(Parcel in)
        {
            return new SnsFbResponsePhoto(in);
        }

        public SnsFbResponsePhoto[] newArray(int size)
        {
            return new SnsFbResponsePhoto[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mPhotoID = in.readString();
        mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
        mPhotoName = in.readString();
        mIcon = in.readString();
        mPicture = in.readString();
        mSource = in.readString();
        mHeight = in.readInt();
        mWidth = in.readInt();
        mLink = in.readString();
        mCreatedTime = in.readString();
        mUpdatedTime = in.readString();
        mPosition = in.readInt();
        // Each nested object is read with its own class's loader, in the order tags, image, place,
        // like, comment, as written.
        mTags = in.readParcelable(SnsFbResponseTags.class.getClassLoader());
        mImage = in.readParcelable(SnsFbResponseImage.class.getClassLoader());
        mPlace = in.readParcelable(SnsFbResponsePlace.class.getClassLoader());
        mLike = in.readParcelable(SnsFbResponseLike.class.getClassLoader());
        mComment = in.readParcelable(SnsFbResponseComment.class.getClassLoader());
        mNext = in.readParcelable(SnsFbResponsePhoto.class.getClassLoader());
    }
}
