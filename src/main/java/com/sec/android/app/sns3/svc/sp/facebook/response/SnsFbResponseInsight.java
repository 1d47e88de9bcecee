/*
 * Holds one insight entry (id, name, period, description) with its nested value data, as a node in
 * a singly linked list joined through mNext. It moves across an Android Parcel as four strings,
 * then the values object, then the next node, in one sequence shared by writeToParcel and
 * readFromParcel. CREATOR rebuilds it through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseInsight extends SnsSpResponse implements Parcelable {
    public String mID;

    public String mName;

    public String mPeriod;

    public String mDescription;

    /**
     * Nested value data for this insight. It is parcelled as a separate parcelable inside this
     * node, and may be null.
     */
    public SnsFbResponseValue mValues;

    /**
     * Next insight in the chain, or null at the tail.
     */
    public SnsFbResponseInsight mNext;

    public static final Parcelable.Creator<SnsFbResponseInsight> CREATOR = new Parcelable.Creator<SnsFbResponseInsight>() {
        @Override
        public SnsFbResponseInsight createFromParcel(Parcel in) {
            return new SnsFbResponseInsight(in);
        }

        @Override
        public SnsFbResponseInsight[] newArray(int size) {
            return new SnsFbResponseInsight[size];
        }
    };

    public SnsFbResponseInsight() {
    }

    private SnsFbResponseInsight(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(mID);
        out.writeString(mName);
        out.writeString(mPeriod);
        out.writeString(mDescription);
        // mValues is written before mNext, so each node's values sit inside its own data ahead of
        // the rest of the chain. readFromParcel must keep this order.
        out.writeParcelable(mValues, flag);
        out.writeParcelable(mNext, flag);
    }

    /**
     * Called from the private constructor. Reads the strings and then the two nested objects, in
     * write order.
     */
    public void readFromParcel(Parcel in) {
        mID = in.readString();
        mName = in.readString();
        mPeriod = in.readString();
        mDescription = in.readString();
        mValues = in.readParcelable(SnsFbResponseValue.class.getClassLoader());
        mNext = in.readParcelable(SnsFbResponseInsight.class.getClassLoader());
    }

}
