/*
 * Parcelable wrapper for one success flag, chainable through mNext. The flag is written as a byte
 * and read back before the link, matching writeToParcel's order.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseBoolean extends SnsSpResponse implements Parcelable {

    public boolean mBeSuccess;

    public SnsTwResponseBoolean mNext;

    public SnsTwResponseBoolean() {

    }

    public SnsTwResponseBoolean(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Only the byte value 1 yields true, so writing 1 or 0 round-trips exactly.
        mBeSuccess = (in.readByte() == 1);
        mNext = (SnsTwResponseBoolean)in.readParcelable(SnsTwResponseBoolean.class
                .getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte)(mBeSuccess ? 1 : 0));
        // The link is written recursively, so a chain of n records nests n levels deep in the
        // Parcel.
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseBoolean> CREATOR
     = new Parcelable.Creator<SnsTwResponseBoolean>() {
        public SnsTwResponseBoolean createFromParcel(Parcel in) {
            return new SnsTwResponseBoolean(in);
        }

        public SnsTwResponseBoolean[] newArray(int size) {
            return new SnsTwResponseBoolean[size];
        }
    };

}
