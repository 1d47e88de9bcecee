/*
 * Holds a place type's name and numeric code, linked through mNext into a chain of place types.
 * The parcel holds the name, then the code, then mNext. The private reader, reached only through
 * the Parcel constructor that CREATOR calls, takes them back in that order.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponsePlaceType extends SnsSpResponse implements Parcelable {
    public String mName;
    public int mCode;
    public SnsTwResponsePlaceType mNext;

    public SnsTwResponsePlaceType mTrendLocation;

    public SnsTwResponsePlaceType() {
    }

    public SnsTwResponsePlaceType(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponsePlaceType> CREATOR = new Parcelable.Creator<SnsTwResponsePlaceType>() {
        public SnsTwResponsePlaceType createFromParcel(Parcel in) {
            return new SnsTwResponsePlaceType(in);
        }

        public SnsTwResponsePlaceType[] newArray(int size) {
            return new SnsTwResponsePlaceType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        // mCode is written as a full int and read back with readInt at the same position.
        out.writeInt(mCode);
        out.writeParcelable(mNext, flags);
    }

    private void readFromParcel(Parcel in) {
        mName = in.readString();
        mCode = in.readInt();
        // Each following place type is rebuilt recursively, and a null marker ends the chain.
        mNext = in.readParcelable(SnsTwResponsePlaceType.class.getClassLoader());
    }

}
