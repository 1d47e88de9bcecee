/*
 * Carries a user's name and id and passes them through a Parcel as two strings.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Linkedin User Response
 */
public final class SnsLiResponseUser extends SnsSpResponse implements Parcelable {
    /**
     * user name
     */
    public String mUserName;
    /**
     * user id
     */
    public String mUserID;

    public static final Parcelable.Creator<SnsLiResponseUser> CREATOR
            = new Parcelable.Creator<SnsLiResponseUser>() {
        public SnsLiResponseUser createFromParcel(Parcel in) {
            return new SnsLiResponseUser(in);
        }

        public SnsLiResponseUser[] newArray(int size) {
            return new SnsLiResponseUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The id is written before the name, the reverse of the declaration order, and
        // readFromParcel reads in the same id-then-name order; changing only one side would swap
        // the two values.
        out.writeString(mUserID);
        out.writeString(mUserName);
    }

    public SnsLiResponseUser() {

    }

    private SnsLiResponseUser(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        mUserID = in.readString();
        mUserName = in.readString();
    }

}
