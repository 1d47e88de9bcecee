/*
 * Wraps a string array so it can cross a Parcel. writeToParcel writes the array's length first,
 * then the array itself, and readFromParcel uses that length to size the buffer before filling it.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseStringArray DTO. It holds an array
 * of strings.
 */
public class SnsTwResponseStringArray extends SnsSpResponse implements
        Parcelable {

    public String[] mStringArray;

    public SnsTwResponseStringArray() {
    }

    public SnsTwResponseStringArray(Parcel in) {
        readFromParcel(in);
    }

    /**
     * readStringArray fills a caller-supplied array. The array it fills is sized from the count
     * written just before it, so the sizes line up.
     */
    public void readFromParcel(Parcel in) {

        int size = in.readInt();
        mStringArray = new String[size];
        in.readStringArray(mStringArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // mStringArray must be set before writing, since its length is read here. This count is
        // what readFromParcel uses to allocate.
        out.writeInt(mStringArray.length);
        out.writeStringArray(mStringArray);
    }

    public static final Parcelable.Creator<SnsTwResponseStringArray> CREATOR = new Parcelable.Creator<SnsTwResponseStringArray>() {
        public SnsTwResponseStringArray createFromParcel(Parcel in) {
            return new SnsTwResponseStringArray(in);
        }

        public SnsTwResponseStringArray[] newArray(int size) {
            return new SnsTwResponseStringArray[size];
        }
    };
}
