/*
 * Describes one note with id, subject, message, timestamps, icon, revision, edit and delete flags
 * and a comment count, plus a nested author and comment list, and links to the next note through
 * mNext. It flattens into an Android Parcel as ten strings followed by three nested parcelables:
 * author, comment list and next note. readFromParcel reads them back in that order, giving each
 * nested value the class loader of its expected type so the Parcel can find the right CREATOR.
 * Flags and the count are strings and pass through unchanged, null included.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseNote.
 */
public final class SnsFbResponseNote extends SnsSpResponse implements Parcelable
{

    public String                     mNoteID;

    public String                     mSubject;

    public String                     mMessage;

    public String                     mCreatedTime;

    public String                     mUpdatedTime;

    /**
     * Nested author object; its own writeToParcel decides its layout inside this parcel.
     */
    public SnsFbResponseFrom          mFrom;

    public String                     mIcon;

    public String                     mRevision;

    /**
     * String flag like mCanDelete, copied through the parcel as text.
     */
    public String                     mCanEdit;

    public String                     mCanDelete;

    public String                     mCommentCount;

    /**
     * First of the note's comments, written as one nested parcelable.
     */
    public SnsFbResponseComment       mCommentList;

    public SnsFbResponseNote          mNext;

    /**
     * Instantiates a new sns fb response note.
     */
    public SnsFbResponseNote(){

    }

    /**
     * Instantiates a new sns fb response note.
     * 
     * @param in the in
     */
    private SnsFbResponseNote(Parcel in) {
        // Delegates so the ten-strings-then-three-nested layout lives in readFromParcel only.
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
        out.writeString(mNoteID);
        out.writeString(mSubject);
        out.writeString(mMessage);
        out.writeString(mCreatedTime);
        out.writeString(mUpdatedTime);
        out.writeString(mIcon);
        out.writeString(mRevision);
        out.writeString(mCanEdit);
        out.writeString(mCanDelete);
        out.writeString(mCommentCount);
        // Nested values come after all strings. Their order here, author, comments, next, must
        // match readFromParcel.
        out.writeParcelable(mFrom, flag);
        out.writeParcelable(mCommentList, flag);
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseNote> CREATOR = new Parcelable.Creator<SnsFbResponseNote>()
                                                                {
                                                                    public SnsFbResponseNote createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseNote(in);
                                                                    }

                                                                    public SnsFbResponseNote[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseNote[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */
    public void readFromParcel(Parcel in)
    {
        mNoteID = in.readString();
        mSubject = in.readString();
        mMessage = in.readString();
        mCreatedTime = in.readString();
        mUpdatedTime = in.readString();
        mIcon = in.readString();
        mRevision = in.readString();
        mCanEdit = in.readString();
        mCanDelete = in.readString();
        mCommentCount = in.readString();
        // Each nested read uses the loader of the class it expects, and null markers give null
        // fields.
        mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
        mCommentList = in.readParcelable(SnsFbResponseComment.class.getClassLoader());
        mNext = in.readParcelable(SnsFbResponseNote.class.getClassLoader());
    }
}
