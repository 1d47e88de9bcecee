/*
 * Carries a single id string across an Android Parcel. CREATOR hands the Parcel to the private
 * constructor, which reads the one string written by writeToParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseID extends SnsSpResponse implements Parcelable {
    public String mID;

    public static final Parcelable.Creator<SnsFbResponseID> CREATOR = new Parcelable.Creator<SnsFbResponseID>() {
        @Override
        public SnsFbResponseID createFromParcel(Parcel in) {
            return new SnsFbResponseID(in);
        }

        @Override
        public SnsFbResponseID[] newArray(int size) {
            return new SnsFbResponseID[size];
        }
    };

    public SnsFbResponseID() {
    }

    private SnsFbResponseID(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // The only value written. readFromParcel reads exactly one string back, and null survives
        // as null.
        out.writeString(mID);
    }

    public void readFromParcel(Parcel in) {
        mID = in.readString();
    }
}
