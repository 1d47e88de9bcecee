/*
 * Describes a place: name, country and code, URL, id, full name and type as strings, plus a
 * bounding box, a containing-place value and a link to the next place. writeToParcel and
 * readFromParcel go through these ten fields in one order. A parcel keeps no field names, so a
 * field added to one side must be added at the same position on the other. The nested values and
 * the whole chain after this place are written inside the same parcel.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponsePlace extends SnsSpResponse implements Parcelable {

    public String mName;
    public String mCountry;
    public String mCountryCode;
    public String mUrl;
    public String mId;
    public String mFullName;
    public String mPlaceType;
    public SnsTwResponseBoundingBox mBoundingBox;
    public SnsTwResponseContainedWithin mContainedWithin;
    public SnsTwResponsePlace mNext;

    public SnsTwResponsePlace() {
    }

    public SnsTwResponsePlace(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponsePlace> CREATOR = new Parcelable.Creator<SnsTwResponsePlace>() {
        public SnsTwResponsePlace createFromParcel(Parcel in) {
            return new SnsTwResponsePlace(in);
        }

        public SnsTwResponsePlace[] newArray(int size) {
            return new SnsTwResponsePlace[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeString(mCountry);
        out.writeString(mCountryCode);
        out.writeString(mUrl);
        out.writeString(mId);
        out.writeString(mFullName);
        out.writeString(mPlaceType);
        // Each nested value is written with its class name, so it may be null and is rebuilt by
        // its own CREATOR on read.
        out.writeParcelable(mBoundingBox, flags);
        out.writeParcelable(mContainedWithin, flags);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mName = in.readString();
        mCountry = in.readString();
        mCountryCode = in.readString();
        mUrl = in.readString();
        mId = in.readString();
        mFullName = in.readString();
        mPlaceType = in.readString();
        // The class loaders given here let readParcelable resolve each stored class name to its
        // type.
        mBoundingBox = in.readParcelable(SnsTwResponseBoundingBox.class.getClassLoader());
        mContainedWithin = in.readParcelable(SnsTwResponseContainedWithin.class.getClassLoader());
        // Reading mNext rebuilds every following place recursively until a null marker.
        mNext = in.readParcelable(SnsTwResponsePlace.class.getClassLoader());
    }
}
