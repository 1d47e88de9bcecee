package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseTrendAvailable has a trend location details
 * information.
 */
public class SnsTwResponseTrendAvailable extends SnsSpResponse implements
        Parcelable {

    /** The m name. */
    public String mName;
    /** The m woeid. */
    public String mWoeid;
    /** The m country. */
    public String mCountry;
    /** The m url. */
    public String mUrl;
    /** The m country code. */
    public String mCountryCode;
    /** The m place type. */
    public SnsTwResponsePlaceType mPlaceType;
    /** The m next. */
    public SnsTwResponseTrendAvailable mNext;

    /**
     * Instantiates a new sns tw response trend available.
     */
    public SnsTwResponseTrendAvailable() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseTrendAvailable(Parcel in) {
        // Reading follows the same field order that writeToParcel uses, so the two methods must
        // stay in step.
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
        out.writeString(mName);
        // mWoeid is written as a string here, unlike the int form used by the trend location
        // class, so the two layouts differ.
        out.writeString(mWoeid);
        out.writeString(mCountry);
        out.writeString(mUrl);
        out.writeString(mCountryCode);
        // Place type is nested with its class name, and a null value is allowed.
        out.writeParcelable(mPlaceType, flags);
        // The remaining list entries follow recursively. Chain depth equals the number of entries.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Read from parcel.
     *
     * @param in
     *            the in
     */
    private void readFromParcel(Parcel in) {
        mName = in.readString();
        mWoeid = in.readString();
        mCountry = in.readString();
        mUrl = in.readString();
        mCountryCode = in.readString();
        // The place type is read with its own class loader so its class can be found when it is
        // rebuilt.
        mPlaceType = in.readParcelable(SnsTwResponsePlaceType.class
                .getClassLoader());
        // A null mNext in the stream marks the end of the chain.
        mNext = in.readParcelable(SnsTwResponseTrendAvailable.class
                .getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseTrendAvailable> CREATOR = new Parcelable.Creator<SnsTwResponseTrendAvailable>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseTrendAvailable createFromParcel(Parcel in) {
            return new SnsTwResponseTrendAvailable(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseTrendAvailable[] newArray(int size) {
            return new SnsTwResponseTrendAvailable[size];
        }
    };

}
