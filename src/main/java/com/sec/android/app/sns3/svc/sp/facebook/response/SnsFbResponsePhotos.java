/*
 * Pairs the head of a photo chain with its paging data so that both cross a process boundary in
 * one parcel. Either field may be null, and photo must come before paging in both writeToParcel
 * and readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Wrapper pairing the head of a photo chain with its paging information.
 */
public final class SnsFbResponsePhotos extends SnsSpResponse implements Parcelable
{

    public SnsFbResponsePhoto   mPhoto;

    public SnsFbResponsePaging  mPaging;

    public SnsFbResponsePhotos(){

    }

    private SnsFbResponsePhotos(Parcel in){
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
        // writeParcelable prefixes each object with its class name and then delegates to that
        // class's own writeToParcel, so anything chained behind mPhoto is written by
        // SnsFbResponsePhoto itself.
        out.writeParcelable(mPhoto, flag);
        out.writeParcelable(mPaging, flag);
    }

    public static final Parcelable.Creator<SnsFbResponsePhotos> CREATOR = new Parcelable.Creator<SnsFbResponsePhotos>()
    {
        public SnsFbResponsePhotos createFromParcel(Parcel in)
        {
            return new SnsFbResponsePhotos(in);
        }

        public SnsFbResponsePhotos[] newArray(int size)
        {
            return new SnsFbResponsePhotos[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Each read passes that field's class loader so the matching CREATOR can be found; a field
        // written as null comes back as null.
        mPhoto = in.readParcelable(SnsFbResponsePhoto.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
    }
}
