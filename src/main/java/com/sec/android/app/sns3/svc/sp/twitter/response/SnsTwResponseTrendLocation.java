package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseTrendLocation has trend location details
 * information.
 */
public class SnsTwResponseTrendLocation extends SnsSpResponse
        implements Parcelable {

    /** The m name. */
    public String mName;
    /** The m woeid. */
    public int mWoeid;
    /** The m country. */
    public String mCountry;
    /** The m url. */
    public String mUrl;
    /** The m country code. */
    public String mCountryCode;
    /** The m trend location. */
    public SnsTwResponsePlaceType mTrendLocation;
    /** The m next. */
    public SnsTwResponseTrendLocation mNext;

    /**
     * Instantiates a new sns tw response trend location.
     */
    public SnsTwResponseTrendLocation() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseTrendLocation(Parcel in) {
        // Reads in the same order writeToParcel writes, so a change to either method must be
        // mirrored in the other.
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
        // mWoeid is an int here, so its slot is a fixed four-byte int rather than a string.
        out.writeInt(mWoeid);
        out.writeString(mCountry);
        out.writeString(mUrl);
        out.writeString(mCountryCode);
        // The place type is nested with its class name, and a null value is allowed.
        out.writeParcelable(mTrendLocation, flags);
        // The remaining locations follow recursively until a null mNext.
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
        // This must stay readInt to match the writeInt above, or every later field reads from the
        // wrong offset.
        mWoeid = in.readInt();
        mCountry = in.readString();
        mUrl = in.readString();
        mCountryCode = in.readString();
        // mTrendLocation holds an SnsTwResponsePlaceType, so that class's loader resolves it.
        mTrendLocation = in.readParcelable(SnsTwResponsePlaceType.class
                .getClassLoader());
        // Rebuilds the following locations.
        mNext = in.readParcelable(SnsTwResponseTrendLocation.class
                .getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseTrendLocation> CREATOR = new Parcelable.Creator<SnsTwResponseTrendLocation>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseTrendLocation createFromParcel(
                Parcel in) {
            return new SnsTwResponseTrendLocation(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseTrendLocation[] newArray(int size) {
            return new SnsTwResponseTrendLocation[size];
        }
    };

}
