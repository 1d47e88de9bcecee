/*
 * Parcelable page of cursor results: next and previous cursor strings plus an optional id array,
 * user and list, linked through mNext. Reads follow writeToParcel's order exactly, since each
 * field is found by its position.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseCursor extends SnsSpResponse implements Parcelable {

    public String mNextCursor;

    public String mPreviousCursor;

    public SnsTwResponseStringArray mIds;

    public SnsTwResponseUser mUser;

    public SnsTwResponseList mList;

    public SnsTwResponseCursor mNext;

    public SnsTwResponseCursor() {

    }

    public SnsTwResponseCursor(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        mNextCursor = in.readString();
        mPreviousCursor = in.readString();
        // Each optional part reads back as null when null was written, so any of them may be null
        // after reading.
        mIds = in.readParcelable(SnsTwResponseStringArray.class.getClassLoader());
        mUser = in.readParcelable(SnsTwResponseUser.class.getClassLoader());
        mList = in.readParcelable(SnsTwResponseList.class.getClassLoader());
        mNext = in.readParcelable(SnsTwResponseCursor.class.getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mNextCursor);
        out.writeString(mPreviousCursor);
        out.writeParcelable(mIds, flags);
        out.writeParcelable(mUser, flags);
        out.writeParcelable(mList, flags);
        // mNext is written last and carries the rest of the chain nested inside this record.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Used by Android to rebuild cursors; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<SnsTwResponseCursor> CREATOR
     = new Parcelable.Creator<SnsTwResponseCursor>() {
        public SnsTwResponseCursor createFromParcel(Parcel in) {
            return new SnsTwResponseCursor(in);
        }

        public SnsTwResponseCursor[] newArray(int size) {
            return new SnsTwResponseCursor[size];
        }
    };

}
