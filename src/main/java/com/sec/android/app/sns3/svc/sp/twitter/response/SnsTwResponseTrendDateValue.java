package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseTrendDateValue has trend details information.
 */
public class SnsTwResponseTrendDateValue extends SnsSpResponse implements
        Parcelable {

    /** The m name. */
    public String mName;
    /** The m query. */
    public String mQuery;
    /** The m promoted content. */
    public String mPromotedContent;
    /** The m event. */
    public String mEvent;
    /** The m next. */
    public SnsTwResponseTrendDateValue mNext;

    /**
     * Instantiates a new sns tw response trend date value.
     */
    public SnsTwResponseTrendDateValue() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseTrendDateValue(Parcel in) {
        // Fields come back in the same order writeToParcel wrote them.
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
        // Four strings, then the next value. Any string may be null and reads back as null.
        out.writeString(mName);
        out.writeString(mQuery);
        out.writeString(mPromotedContent);
        out.writeString(mEvent);
        // Each linked value is nested inside the previous one, so a long list makes the parcel
        // deeply nested.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Read from parcel.
     *
     * @param in
     *            the in
     */
    private void readFromParcel(Parcel in) {
        // This order must mirror writeToParcel exactly, because the parcel carries no field names.
        mName = in.readString();
        mQuery = in.readString();
        mPromotedContent = in.readString();
        mEvent = in.readString();
        // Null here ends the list.
        mNext = in.readParcelable(SnsTwResponseTrendDateValue.class
                .getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseTrendDateValue> CREATOR = new Parcelable.Creator<SnsTwResponseTrendDateValue>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseTrendDateValue createFromParcel(Parcel in) {
            return new SnsTwResponseTrendDateValue(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseTrendDateValue[] newArray(int size) {
            return new SnsTwResponseTrendDateValue[size];
        }
    };

}
