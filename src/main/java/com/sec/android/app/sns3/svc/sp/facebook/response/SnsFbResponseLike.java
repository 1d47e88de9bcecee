/*
 * Holds one like entry (id, name, category, creation time) as a node in a singly linked list
 * joined through mNext, and moves it across an Android Parcel. writeToParcel writes the four
 * strings and then the next node, and readFromParcel reads them in that same sequence. CREATOR
 * rebuilds each instance through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseLike extends SnsSpResponse implements Parcelable {

    public String mLikeID;

    public String mName;

    public String mCategory;

    public String mCreatedTime;

    /**
     * Next like in the chain, or null at the tail. Parcelling the head carries every following
     * like nested inside it.
     */
    public SnsFbResponseLike mNext;

    public static final Parcelable.Creator<SnsFbResponseLike> CREATOR = new Parcelable.Creator<SnsFbResponseLike>() {
        @Override
        public SnsFbResponseLike createFromParcel(Parcel in) {
            return new SnsFbResponseLike(in);
        }

        @Override
        public SnsFbResponseLike[] newArray(int size) {
            return new SnsFbResponseLike[size];
        }
    };

    public SnsFbResponseLike() {
    }

    private SnsFbResponseLike(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // Wire sequence: id, name, category, created time, next. readFromParcel must match it
        // exactly.
        out.writeString(mLikeID);
        out.writeString(mName);
        out.writeString(mCategory);
        out.writeString(mCreatedTime);
        out.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel in) {
        mLikeID = in.readString();
        mName = in.readString();
        mCategory = in.readString();
        mCreatedTime = in.readString();
        // Recursively reads the rest of the chain, one nested parcelable per remaining like.
        mNext = in.readParcelable(SnsFbResponseLike.class.getClassLoader());
    }

}
