package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseUserMentions has details of the user mentions.
 */
public class SnsTwResponseUserMentions extends SnsSpResponse implements
        Parcelable {

    /** m name. */
    public String mName;
    /** The m id. */
    public String mId;
    /** The m screen name. */
    public String mScreenName;
    /** The m indices. */
    public SnsTwResponseIntArray mIndices;
    /** The m next. */
    public SnsTwResponseUserMentions mNext;

    /**
     * Instantiates a new sns tw response user mentions.
     */
    public SnsTwResponseUserMentions() {
        // default constructor
    }

    /**
     * The constructor to initialize the parcel structure.
     *
     * @param in
     *            the in
     */
    public SnsTwResponseUserMentions(Parcel in) {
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
        // The parcel order is id, screen name, name. This differs from the field declaration
        // order, and only the read order needs to match it.
        out.writeString(mId);
        out.writeString(mScreenName);
        out.writeString(mName);
        // The indices object is nested with its class name, and null is allowed.
        out.writeParcelable(mIndices, flags);
        // Further mentions follow recursively until a null mNext.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Read from parcel.
     *
     * @param in
     *            the in
     */
    public void readFromParcel(Parcel in) {
        // This must mirror writeToParcel. Swapping the three string reads would silently exchange
        // their values, because all are strings.
        mId = in.readString();
        mScreenName = in.readString();
        mName = in.readString();
        mIndices = in.readParcelable(SnsTwResponseIntArray.class
                .getClassLoader());
        // Rebuilds the rest of the mention list.
        mNext = in.readParcelable(SnsTwResponseUserMentions.class
                .getClassLoader());
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SnsTwResponseUserMentions> CREATOR = new Parcelable.Creator<SnsTwResponseUserMentions>() {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.os.Parcelable.Creator#createFromParcel(android.os.
         * Parcel)
         */
        @Override
        public SnsTwResponseUserMentions createFromParcel(
                Parcel in) {
            return new SnsTwResponseUserMentions(in);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public SnsTwResponseUserMentions[] newArray(int size) {
            return new SnsTwResponseUserMentions[size];
        }
    };

}
