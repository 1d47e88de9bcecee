/*
 * Holds who a piece of content came from (name, id and category) and moves it across an Android
 * Parcel as three strings. writeToParcel and readFromParcel share one field sequence, and CREATOR
 * rebuilds an instance through the private constructor. Unlike the list-type responses, it has no
 * next link.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseFrom extends SnsSpResponse implements Parcelable {

    public String mFromName;

    public String mFromID;

    public String mFromCategory;

    public static final Parcelable.Creator<SnsFbResponseFrom> CREATOR = new Parcelable.Creator<SnsFbResponseFrom>() {
        @Override
        public SnsFbResponseFrom createFromParcel(Parcel in) {
            return new SnsFbResponseFrom(in);
        }

        @Override
        public SnsFbResponseFrom[] newArray(int size) {
            return new SnsFbResponseFrom[size];
        }
    };

    public SnsFbResponseFrom() {
    }

    private SnsFbResponseFrom(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // Name, id, category: readFromParcel depends on this exact sequence.
        out.writeString(mFromName);
        out.writeString(mFromID);
        out.writeString(mFromCategory);
    }

    /**
     * Called from the private constructor. Reads the three strings in write order. Null strings
     * written by writeString come back as null.
     */
    public void readFromParcel(Parcel in) {
        mFromName = in.readString();
        mFromID = in.readString();
        mFromCategory = in.readString();
    }

}
