/*
 * Carries a single picture URL, possibly null, across processes as one parcel string.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * URL of an object's picture.
 */
public final class SnsFbResponsePicture extends SnsSpResponse implements Parcelable
{

    public String  mURL;

    public SnsFbResponsePicture(){

    }

    private SnsFbResponsePicture(Parcel in){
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
        // The only value written; readFromParcel must read exactly one string to stay aligned.
        out.writeString(mURL);
    }

    public static final Parcelable.Creator<SnsFbResponsePicture> CREATOR = new Parcelable.Creator<SnsFbResponsePicture>()
    {
        public SnsFbResponsePicture createFromParcel(Parcel in)
        {
            return new SnsFbResponsePicture(in);
        }

        public SnsFbResponsePicture[] newArray(int size)
        {
            return new SnsFbResponsePicture[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Returns null if null was written.
        mURL = in.readString();
    }
}
