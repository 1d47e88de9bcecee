package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseUrls has details of the user urls.
 */
public class SnsTwResponseUrls extends SnsSpResponse implements Parcelable {

    /** The m url. */
    public String mUrl;
    /** The m display url. */
    public String mDisaplyUrl;
    /** The m expanded url. */
    public String mExpandedUrl;
    /** The m indices. */
    public SnsTwResponseIntArray mIndices;
    /** The m next. */
    public SnsTwResponseUrls mNext;

    /**
     * Instantiates a new sns tw response urls.
     */
    public SnsTwResponseUrls() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseUrls(Parcel in) {
        // Fields come back in the order writeToParcel writes them.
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
        out.writeString(mUrl);
        // The spelling mDisaplyUrl is the field's real name. Renaming it means updating both
        // parcel methods.
        out.writeString(mDisaplyUrl);
        out.writeString(mExpandedUrl);
        // The indices object is nested with its class name, and null is allowed.
        out.writeParcelable(mIndices, flags);
        // Later URLs follow recursively until a null mNext.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Read from parcel.
     *
     * @param in
     *            the in
     */
    public void readFromParcel(Parcel in) {
        // readFromParcel is public, so it can also refill an existing instance, overwriting every
        // listed field.
        mUrl = in.readString();
        mDisaplyUrl = in.readString();
        mExpandedUrl = in.readString();
        mIndices = in.readParcelable(SnsTwResponseIntArray.class
                .getClassLoader());
        // Rebuilds the rest of the URL list.
        mNext = in.readParcelable(SnsTwResponseUrls.class.getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseUrls> CREATOR = new Parcelable.Creator<SnsTwResponseUrls>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseUrls createFromParcel(Parcel in) {
            return new SnsTwResponseUrls(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseUrls[] newArray(int size) {
            return new SnsTwResponseUrls[size];
        }
    };

}
