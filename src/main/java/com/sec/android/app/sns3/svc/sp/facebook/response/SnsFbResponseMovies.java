/*
 * Holds one movie entry, with an id, a name, a category and a creation time kept as a string,
 * linked to the next entry through mNext, and converts it to and from an Android Parcel. The
 * public no-arg constructor leaves every field null for a caller to fill. CREATOR rebuilds an
 * instance through the private Parcel constructor, which delegates to readFromParcel.
 * writeToParcel and readFromParcel share one order, four strings followed by the nested next
 * entry, so any added field must go into both methods at the same position.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseMovies.
 */
public final class SnsFbResponseMovies extends SnsSpResponse implements Parcelable
{

    public String                     mMovieID;

    public String                     mName;

    public String                     mCategory;

    public String                     mCreatedTime;

    /**
     * Next movie in the chain, or null for the last one; it is written nested inside this entry.
     */
    public SnsFbResponseMovies        mNext;

    /**
     * Instantiates a new sns fb response movies.
     */
    public SnsFbResponseMovies(){

    }

    /**
     * Instantiates a new sns fb response movies.
     * 
     * @param in the in
     */
    private SnsFbResponseMovies(Parcel in) {
        // The whole layout is read in readFromParcel, so this constructor must not read anything
        // itself or the stream would shift.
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
        out.writeString(mMovieID);
        out.writeString(mName);
        out.writeString(mCategory);
        out.writeString(mCreatedTime);
        // Nesting the next entry here carries the remaining list in one parcel. A null next writes
        // a marker that reads back as null.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseMovies> CREATOR = new Parcelable.Creator<SnsFbResponseMovies>()
                                                                {
                                                                    public SnsFbResponseMovies createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseMovies(in);
                                                                    }

                                                                    public SnsFbResponseMovies[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseMovies[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */
    public void readFromParcel(Parcel in)
    {
        mMovieID = in.readString();
        mName = in.readString();
        mCategory = in.readString();
        mCreatedTime = in.readString();
        // Read after the four strings because it was written after them; the class loader lets the
        // Parcel find this class's CREATOR for the nested entry.
        mNext = in.readParcelable(SnsFbResponseMovies.class.getClassLoader());
    }
}
