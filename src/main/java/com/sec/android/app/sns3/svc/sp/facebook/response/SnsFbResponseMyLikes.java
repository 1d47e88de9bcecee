/*
 * Holds a single id and passes it through an Android Parcel as one string, with no link to further
 * entries. The public constructor leaves mID null for the caller to set. CREATOR rebuilds an
 * instance through the private Parcel constructor, which calls readFromParcel. writeToParcel and
 * readFromParcel must stay symmetric, since the parcel holds exactly that one string.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseMyLikes.
 */
public final class SnsFbResponseMyLikes extends SnsSpResponse implements Parcelable
{

    /**
     * May be null; a null string is written and read back as null.
     */
    public String                     mID;

    /**
     * Instantiates a new sns fb response my likes.
     */
    public SnsFbResponseMyLikes()
    {

    }

    /**
     * Instantiates a new sns fb response my likes.
     * 
     * @param in the in
     */
    private SnsFbResponseMyLikes(Parcel in) {
        // Delegates so the one-string layout is defined in readFromParcel only.
        readFromParcel(in);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        // Zero because only a string is written, never a file descriptor.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // The only value written, so the reader must consume exactly one string; adding a field
        // here means adding its read at the same place.
        out.writeString(mID);

    }

    public static final Parcelable.Creator<SnsFbResponseMyLikes> CREATOR = new Parcelable.Creator<SnsFbResponseMyLikes>()
                                                                {
                                                                    public SnsFbResponseMyLikes createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseMyLikes(in);
                                                                    }

                                                                    public SnsFbResponseMyLikes[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseMyLikes[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */
    public void readFromParcel(Parcel in)
    {
        // Reads the single string written by writeToParcel.
        mID = in.readString();
    }
}
