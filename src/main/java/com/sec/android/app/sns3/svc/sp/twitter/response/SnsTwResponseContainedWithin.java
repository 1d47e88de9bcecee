/*
 * Parcelable place record holding seven strings, a nested bounding box and an mNext link to
 * further places. writeToParcel emits the strings, then the box, then the link. readFromParcel
 * must consume them in that same order, because positions, not names, identify fields.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseContainedWithin extends SnsSpResponse implements Parcelable {

    public String mName;

    public String mCountry;

    public String mCountryCode;

    public String mUrl;

    public String mId;

    public String mFullName;

    public String mPlaceType;

    public SnsTwResponseBoundingBox mBoundingBox;

    public SnsTwResponseContainedWithin mNext;

    public SnsTwResponseContainedWithin() {
    }

    public SnsTwResponseContainedWithin(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {

        // Any of these strings may be null; writeString and readString round-trip null.
        mName = in.readString();
        mCountry = in.readString();
        mCountryCode = in.readString();
        mUrl = in.readString();
        mId = in.readString();
        mFullName = in.readString();
        mPlaceType = in.readString();
        // Each nested object is read with its own class's loader, and a null written for the box
        // or the link reads back as null.
        mBoundingBox = in.readParcelable(SnsTwResponseBoundingBox.class.getClassLoader());
        mNext = in.readParcelable(SnsTwResponseContainedWithin.class.getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeString(mCountry);
        out.writeString(mCountryCode);
        out.writeString(mUrl);
        out.writeString(mId);
        out.writeString(mFullName);
        out.writeString(mPlaceType);
        out.writeParcelable(mBoundingBox, flags);
        // Writing mNext nests the rest of the chain here, so the whole chain travels in one
        // Parcel.
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseContainedWithin> CREATOR
     = new Parcelable.Creator<SnsTwResponseContainedWithin>() {
        public SnsTwResponseContainedWithin createFromParcel(Parcel in) {
            return new SnsTwResponseContainedWithin(in);
        }

        public SnsTwResponseContainedWithin[] newArray(int size) {
            return new SnsTwResponseContainedWithin[size];
        }
    };

}
