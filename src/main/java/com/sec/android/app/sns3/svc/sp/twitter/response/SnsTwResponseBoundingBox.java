/*
 * Parcelable record carrying a type string and an mNext link. readFromParcel is public and
 * restores the string, then the link, in writeToParcel's order.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseBoundingBox extends SnsSpResponse implements Parcelable {

    public String mType;

    public SnsTwResponseBoundingBox mNext;

    public SnsTwResponseBoundingBox() {

    }

    public SnsTwResponseBoundingBox(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {

        mType = in.readString();
        // A null link reads back as null. Otherwise the next box and all its successors are
        // rebuilt here, each with this class's loader.
        mNext = (SnsTwResponseBoundingBox)in.readParcelable(SnsTwResponseBoundingBox.class
                .getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeParcelable(mNext, flags);

    }

    /**
     * Rebuilds records for Android's unmarshalling through the Parcel constructor.
     */
    public static final Parcelable.Creator<SnsTwResponseBoundingBox> CREATOR
     = new Parcelable.Creator<SnsTwResponseBoundingBox>() {
        public SnsTwResponseBoundingBox createFromParcel(Parcel in) {
            return new SnsTwResponseBoundingBox(in);
        }

        public SnsTwResponseBoundingBox[] newArray(int size) {
            return new SnsTwResponseBoundingBox[size];
        }
    };

}
