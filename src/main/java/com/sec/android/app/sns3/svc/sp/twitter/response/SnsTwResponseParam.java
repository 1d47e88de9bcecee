/*
 * Holds the parameters of a geo query: a granularity string, an accuracy number, four flags, the
 * query text and a name, with mNext linking further parameter sets into a chain. Write and read
 * cover the same fields in the same order. The flags must keep their relative order, since each
 * takes one unnamed byte.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseParam extends SnsSpResponse implements Parcelable {
    public String mGranularity;
    public int mAccuracy;
    public boolean mTrimPlace;
    public boolean mAutoComplate;
    public boolean mStrict;
    public boolean mContainedWithin;
    public String mQuery;
    public String mName;
    public SnsTwResponseParam mNext;

    public SnsTwResponseParam() {
    }

    public SnsTwResponseParam(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseParam> CREATOR = new Parcelable.Creator<SnsTwResponseParam>() {
        public SnsTwResponseParam createFromParcel(Parcel in) {
            return new SnsTwResponseParam(in);
        }

        public SnsTwResponseParam[] newArray(int size) {
            return new SnsTwResponseParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mGranularity);
        out.writeInt(mAccuracy);
        // Each flag becomes one byte, 1 for true and 0 for false, so the four flags take four
        // bytes in the order trim, auto, strict, contained.
        out.writeByte((byte) (mTrimPlace ? 1 : 0));
        out.writeByte((byte) (mAutoComplate ? 1 : 0));
        out.writeByte((byte) (mStrict ? 1 : 0));
        out.writeByte((byte) (mContainedWithin ? 1 : 0));
        out.writeString(mQuery);
        out.writeString(mName);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mGranularity = in.readString();
        mAccuracy = in.readInt();
        // Only the byte 1 reads as true. For example, flags true, false, true, false are written
        // as 1, 0, 1, 0 and read back unchanged.
        mTrimPlace = in.readByte() == 1;
        mAutoComplate = in.readByte() == 1;
        mStrict = in.readByte() == 1;
        mContainedWithin = in.readByte() == 1;
        mQuery = in.readString();
        mName = in.readString();
        // A null marker here ends the chain of parameter sets.
        mNext = in.readParcelable(SnsTwResponseParam.class.getClassLoader());
    }
}
