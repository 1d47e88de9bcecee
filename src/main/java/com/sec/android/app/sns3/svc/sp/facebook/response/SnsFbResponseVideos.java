/*
 * Pairs the head of a video chain with its paging data so that both cross a process boundary in
 * one parcel. Either may be null, and videos must precede paging in both writeToParcel and
 * readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Wrapper pairing the head of a video chain with its paging information.
 */
public final class SnsFbResponseVideos extends SnsSpResponse implements Parcelable
{

    public SnsFbResponseVideo   mVideos;

    public SnsFbResponsePaging  mPaging;

    public SnsFbResponseVideos(){

    }

    private SnsFbResponseVideos(Parcel in){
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
        // Writing the head also writes every video chained behind it, because SnsFbResponseVideo
        // nests mNext.
        out.writeParcelable(mVideos, flag);
        out.writeParcelable(mPaging, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseVideos> CREATOR = new Parcelable.Creator<SnsFbResponseVideos>()
    {
        public SnsFbResponseVideos createFromParcel(Parcel in)
        {
            return new SnsFbResponseVideos(in);
        }

        public SnsFbResponseVideos[] newArray(int size)
        {
            return new SnsFbResponseVideos[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Reads the whole video chain first, then the paging object, which is the same order the
        // writes used.
        mVideos = in.readParcelable(SnsFbResponseVideo.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
    }
}
