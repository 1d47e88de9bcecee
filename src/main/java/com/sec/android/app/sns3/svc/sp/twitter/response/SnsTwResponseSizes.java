/*
 * Groups four image size variants, each a SnsTwResponseSize that may be null, plus a link to
 * another set of sizes. writeToParcel writes large, medium, small and thumb, then mNext.
 * readFromParcel reads them back in the same order, using the SnsTwResponseSize class loader for
 * the four variants.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseSizes DTO. It contains all data
 * relevant to the properties in the SnsTwResponseSizes
 */
public class SnsTwResponseSizes extends SnsSpResponse implements Parcelable {

    /**
     * Any of these four fields can be null. writeParcelable records that, and readParcelable
     * returns null in its place.
     */
    public SnsTwResponseSize mLarge;
    public SnsTwResponseSize mMedium;
    public SnsTwResponseSize mSmall;
    public SnsTwResponseSize mThumb;

    public SnsTwResponseSizes mNext;

    public SnsTwResponseSizes() {
    }

    public SnsTwResponseSizes(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {

        mLarge = in.readParcelable(SnsTwResponseSize.class.getClassLoader());
        mMedium = in.readParcelable(SnsTwResponseSize.class.getClassLoader());
        mSmall = in.readParcelable(SnsTwResponseSize.class.getClassLoader());
        mThumb = in.readParcelable(SnsTwResponseSize.class.getClassLoader());

        // Only the chain link uses this class's loader; the four size fields use
        // SnsTwResponseSize's loader.
        mNext = in.readParcelable(SnsTwResponseSizes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeParcelable(mLarge, flags);
        out.writeParcelable(mMedium, flags);
        out.writeParcelable(mSmall, flags);
        out.writeParcelable(mThumb, flags);
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseSizes> CREATOR = new Parcelable.Creator<SnsTwResponseSizes>() {
        public SnsTwResponseSizes createFromParcel(Parcel in) {
            return new SnsTwResponseSizes(in);
        }

        public SnsTwResponseSizes[] newArray(int size) {
            return new SnsTwResponseSizes[size];
        }
    };
}
