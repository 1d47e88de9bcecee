package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseTrendWoeid has trend details information.
 */
public class SnsTwResponseTrendWoeid extends SnsSpResponse
        implements Parcelable {

    /** The m created at. */
    public String mCreatedAt;
    /** The m as of. */
    public String mAsOf;
    /** The m trend. */
    public SnsTwResponseTrend mTrend;
    /** The m location. */
    public SnsTwResponseLocation mLocation;
    /** The m next. */
    public SnsTwResponseTrendWoeid mNext;

    /**
     * Instantiates a new sns tw response trend woeid.
     */
    public SnsTwResponseTrendWoeid() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseTrendWoeid(Parcel in) {
        // Reads the two strings, then the trend, the location and the next entry, in the order
        // writeToParcel wrote them.
        readFromParcel(in);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCreatedAt);
        out.writeString(mAsOf);
        // The trend is written with its own linked chain nested inside, so the whole trend list
        // travels with this object.
        out.writeParcelable(mTrend, flags);
        // The location is nested with its class name, and null is allowed.
        out.writeParcelable(mLocation, flags);
        // The next entry holds its own trend and location lists as well.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Read from parcel.
     *
     * @param in
     *            the in
     */
    private void readFromParcel(Parcel in) {
        mCreatedAt = in.readString();
        mAsOf = in.readString();
        // Each nested type uses its own class loader so its class can be resolved by name.
        mTrend = in.readParcelable(SnsTwResponseTrend.class
                .getClassLoader());
        mLocation = in.readParcelable(SnsTwResponseLocation.class
                .getClassLoader());
        // A null mNext ends the list.
        mNext = in.readParcelable(SnsTwResponseTrendWoeid.class
                .getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseTrendWoeid> CREATOR = new Parcelable.Creator<SnsTwResponseTrendWoeid>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseTrendWoeid createFromParcel(Parcel in) {
            return new SnsTwResponseTrendWoeid(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseTrendWoeid[] newArray(int size) {
            return new SnsTwResponseTrendWoeid[size];
        }
    };

}
