package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseTrendDate has trend date and trend details
 * information.
 */
public class SnsTwResponseTrendDate extends SnsSpResponse implements
        Parcelable {

    /** The m date array. */
    public String[] mDateArray;
    /** The m trend date value. */
    public SnsTwResponseTrendDateValue mTrendDateValue;
    /** The m next. */
    public SnsTwResponseTrendDate mNext;

    /**
     * Instantiates a new sns tw response trend date.
     */
    public SnsTwResponseTrendDate() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseTrendDate(Parcel in) {
        // The stream holds a length, then the string array, then the trend details, then the next
        // element, and this method reads them in that order.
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
        // The explicit length lets the reader size its array before readStringArray fills it. For
        // example, three dates are written as 3 followed by the three strings.
        out.writeInt(mDateArray.length);
        out.writeStringArray(mDateArray);
        out.writeParcelable(mTrendDateValue, flags);
        // The chain continues recursively and ends with a null entry.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Read from parcel.
     *
     * @param in
     *            the in
     */
    private void readFromParcel(Parcel in) {
        // The reader allocates the array from this count. readStringArray needs an array whose
        // length matches the written array.
        int len = in.readInt();
        mDateArray = new String[len];
        in.readStringArray(mDateArray);
        mTrendDateValue = in.readParcelable(SnsTwResponseTrendDateValue.class
                .getClassLoader());
        // Rebuilds the following dates recursively.
        mNext = in.readParcelable(SnsTwResponseTrendDate.class
                .getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseTrendDate> CREATOR = new Parcelable.Creator<SnsTwResponseTrendDate>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseTrendDate createFromParcel(Parcel in) {
            return new SnsTwResponseTrendDate(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseTrendDate[] newArray(int size) {
            return new SnsTwResponseTrendDate[size];
        }
    };

}
