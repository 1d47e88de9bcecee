/*
 * Carries a sender's name and ID as a Parcelable. Unlike the other Qzone responses here it has no
 * mNext link, so exactly two strings are written and read, name first and then ID.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponseFrom extends SnsSpResponse implements Parcelable {

    // For SnsQzResponseFrom

	public String mFromName;
	public String mFromID;

    public SnsQzResponseFrom(){};

    private SnsQzResponseFrom(Parcel source) {
       readFromParcel(source);
    }

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

       dest.writeString(mFromName);
       dest.writeString(mFromID);
    }

    /**
     * Must read in the same order that writeToParcel wrote, or the name and ID swap.
     */
    public void readFromParcel(Parcel source) {
       mFromName= source.readString();
       mFromID = source.readString();
    }

    public static final Parcelable.Creator<SnsQzResponseFrom> CREATOR =
        new Parcelable.Creator<SnsQzResponseFrom>() {
            @Override
            public SnsQzResponseFrom createFromParcel(Parcel source) {
                return new SnsQzResponseFrom(source);
            }

            @Override
            public SnsQzResponseFrom[] newArray(int size) {
                return new SnsQzResponseFrom[size];
            }
        };
}
