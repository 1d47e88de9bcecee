/*
 * Holds a time zone's name, its tzinfo name and its UTC offset, with a link to another time zone
 * entry. The two strings, the int offset and then mNext are written and read in one fixed order,
 * so readFromParcel and writeToParcel must be edited together.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseTimeZone DTO. It contains all data
 * relevant to the properties of the SnsTwResponseTimeZone
 */
public class SnsTwResponseTimeZone extends SnsSpResponse implements Parcelable {

    public String mName;
    public String mTzinfoName;
    /**
     * Plain int, written with writeInt and read back with readInt at the same position, between
     * mTzinfoName and mNext.
     */
    public int mUtcOffset;

    public SnsTwResponseTimeZone mNext;

    public SnsTwResponseTimeZone() {
    }

    public SnsTwResponseTimeZone(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {

        mName = in.readString();
        mTzinfoName = in.readString();

        mUtcOffset = in.readInt();

        // A null link is written for the last entry, so readParcelable returns null there and the
        // chain ends.
        mNext = in.readParcelable(SnsTwResponseTimeZone.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(mName);
        out.writeString(mTzinfoName);
        out.writeInt(mUtcOffset);
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseTimeZone> CREATOR = new Parcelable.Creator<SnsTwResponseTimeZone>() {
        public SnsTwResponseTimeZone createFromParcel(Parcel in) {
            return new SnsTwResponseTimeZone(in);
        }

        public SnsTwResponseTimeZone[] newArray(int size) {
            return new SnsTwResponseTimeZone[size];
        }
    };
}
