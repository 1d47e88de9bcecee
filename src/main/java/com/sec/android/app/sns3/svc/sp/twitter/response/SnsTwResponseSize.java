package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseSize DTO. It contains all data
 * relevant to the properties in the SnsTwResponseSize
 */
public class SnsTwResponseSize extends SnsSpResponse implements Parcelable {

    public String mW;
    /**
     * Travels as one byte between the two strings; mW and mH stay strings and are not parsed.
     */
    public boolean mResize;
    public String mH;

    /**
     * Next size in the chain, or null at the end.
     */
    public SnsTwResponseSize mNext;

    public SnsTwResponseSize() {
    }

    public SnsTwResponseSize(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {

        mW = in.readString();

        byte tmpResize = in.readByte();
        // Only the byte 1 gives true; any other value, including a corrupt one, reads as false.
        mResize = tmpResize == 1;  // if tmpResize equals 1, mResize value is
        // set as true. Otherwise, mResize value is
        // set as false.

        mH = in.readString();

        mNext = in.readParcelable(SnsTwResponseSize.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(mW);
        out.writeByte((byte) (mResize ? 1 : 0)); // if mResize value is true,
        // the written byte is 1.
        // Other-wise, the written
        // byte is 0.
        out.writeString(mH);
        // Last write, matching the last read of mNext.
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseSize> CREATOR = new Parcelable.Creator<SnsTwResponseSize>() {
        public SnsTwResponseSize createFromParcel(Parcel in) {
            return new SnsTwResponseSize(in);
        }

        public SnsTwResponseSize[] newArray(int size) {
            return new SnsTwResponseSize[size];
        }
    };
}
