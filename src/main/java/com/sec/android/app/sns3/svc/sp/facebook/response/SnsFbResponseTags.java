/*
 * Holds one tag with its position and type, chained to the next tag, and serializes the chain
 * through a Parcel. The seven strings are written and read in the same fixed order, followed by
 * the nested next tag, so both methods must be edited together.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A tag on a photo or video, with its position; tags chain through mNext.
 */
public final class SnsFbResponseTags extends SnsSpResponse implements Parcelable
{

    public String             mTagID;

    public String             mTagName;

    /**
     * X and Y are kept as strings; this class gives them no unit or range.
     */
    public String             mTagX;

    public String             mTagY;

    public String             mCreatedTime;

    public String             mType;

    /**
     * Links the tag to a photo by id only; no photo object is held.
     */
    public String             mPhotoId;

    public SnsFbResponseTags  mNext;

    public SnsFbResponseTags(){

    }

    private SnsFbResponseTags(Parcel in){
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
        out.writeString(mTagID);
        out.writeString(mTagName);
        out.writeString(mTagX);
        out.writeString(mTagY);
        out.writeString(mCreatedTime);
        out.writeString(mType);
        out.writeString(mPhotoId);
        // Each tag carries the rest of the list; a null mNext writes the null marker that stops
        // the reader.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseTags> CREATOR = new Parcelable.Creator<SnsFbResponseTags>()
    {
        public SnsFbResponseTags createFromParcel(Parcel in)
        {
            return new SnsFbResponseTags(in);
        }

        public SnsFbResponseTags[] newArray(int size)
        {
            return new SnsFbResponseTags[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mTagID = in.readString();
        mTagName = in.readString();
        mTagX = in.readString();
        mTagY = in.readString();
        mCreatedTime = in.readString();
        mType = in.readString();
        mPhotoId = in.readString();
        // Must remain the final read because the next tag was the final write.
        mNext = in.readParcelable(SnsFbResponseTags.class.getClassLoader());
    }
}
