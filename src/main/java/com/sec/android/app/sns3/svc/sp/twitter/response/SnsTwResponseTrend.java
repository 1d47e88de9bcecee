package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseTrend has trend details.
 */
public class SnsTwResponseTrend extends SnsSpResponse implements Parcelable {

    /** The m name. */
    public String mName;
    /** The m url. */
    public String mUrl;
    /** The m query. */
    public String mQuery;
    /** The m as of. */
    public String mAsOf;
    /** The m trend date. */
    public SnsTwResponseTrendDate mTrendDate;
    /** The m next. */
    public SnsTwResponseTrend mNext;

    /**
     * Instantiates a new sns tw response trend.
     */
    public SnsTwResponseTrend() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseTrend(Parcel in) {
        // Fields are read back in exactly the order writeToParcel writes them, so both methods
        // must change together.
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
        // Order here is the wire format: four strings, then the date object, then the next trend.
        // Null strings are allowed and read back as null.
        out.writeString(mName);
        out.writeString(mUrl);
        out.writeString(mQuery);
        out.writeString(mAsOf);
        // writeParcelable records the class name before the contents, and a null reference reads
        // back as null.
        out.writeParcelable(mTrendDate, flags);
        // The rest of the chain is written recursively, one nested level per linked trend, and
        // ends at a null mNext.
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
        mUrl = in.readString();
        mQuery = in.readString();
        mAsOf = in.readString();
        // The class loader lets the nested object's class be resolved by name when it is read
        // back.
        mTrendDate = in.readParcelable(SnsTwResponseTrendDate.class
                .getClassLoader());
        // Rebuilds the rest of the linked list by recursion through CREATOR.
        mNext = in.readParcelable(SnsTwResponseTrend.class.getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseTrend> CREATOR = new Parcelable.Creator<SnsTwResponseTrend>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseTrend createFromParcel(Parcel in) {
            return new SnsTwResponseTrend(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseTrend[] newArray(int size) {
            return new SnsTwResponseTrend[size];
        }
    };

}
