/*
 * Wraps a plain int array so it can travel inside other parcelled responses, such as the index
 * pairs of hashtags and media. The write puts a length first and then the array, and the read
 * takes the length, allocates an array of that size and fills it.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseIntArray extends SnsSpResponse implements Parcelable {
    public int mIntArray[];

    public SnsTwResponseIntArray() {
    }

    public SnsTwResponseIntArray(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseIntArray> CREATOR = new Parcelable.Creator<SnsTwResponseIntArray>() {
        public SnsTwResponseIntArray createFromParcel(Parcel in) {
            return new SnsTwResponseIntArray(in);
        }

        public SnsTwResponseIntArray[] newArray(int size) {
            return new SnsTwResponseIntArray[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Precondition: mIntArray must be non-null, because its length is read before anything is
        // written.
        out.writeInt(mIntArray.length);
        out.writeIntArray(mIntArray);
    }

    public void readFromParcel(Parcel in) {

        // writeIntArray also stores its own length, so {3, 7} is written as 2, then 2, 3, 7.
        // Reading the first 2 sizes the array, and readIntArray then checks its stored 2 against
        // that size before filling it.
        int length = in.readInt();

        mIntArray = new int[length];
        in.readIntArray(mIntArray);
    }
}
