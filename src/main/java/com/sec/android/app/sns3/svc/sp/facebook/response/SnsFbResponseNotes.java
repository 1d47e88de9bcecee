/*
 * Wraps a page of notes, holding the first note of a linked list and the paging data, and flattens
 * both into an Android Parcel as two nested parcelables. The whole notes list travels as one value
 * because each note nests its successor. Write and read order is notes first, then paging.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseNotes.
 */
public final class SnsFbResponseNotes extends SnsSpResponse implements Parcelable
{

    /**
     * Head of the note chain; the remaining notes hang off its mNext.
     */
    public SnsFbResponseNote          mNotes;

    /**
     * Nested paging data, written after the notes.
     */
    public SnsFbResponsePaging        mPaging;

    /**
     * Instantiates a new sns fb response notes.
     */
    public SnsFbResponseNotes(){

    }

    /**
     * Instantiates a new sns fb response notes.
     * 
     * @param in the in
     */
    private SnsFbResponseNotes(Parcel in) {
        // CREATOR reaches readFromParcel through this constructor.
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
        // Writing the head writes the whole chain, since each note nests the next.
        out.writeParcelable(mNotes, flag);
        out.writeParcelable(mPaging, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseNotes> CREATOR = new Parcelable.Creator<SnsFbResponseNotes>()
                                                                {
                                                                    public SnsFbResponseNotes createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseNotes(in);
                                                                    }

                                                                    public SnsFbResponseNotes[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseNotes[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */
    public void readFromParcel(Parcel in)
    {
        // Reads the head note, whose own CREATOR rebuilds the rest of the chain; paging follows
        // because it was written second.
        mNotes = in.readParcelable(SnsFbResponseNotes.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
    }
}
