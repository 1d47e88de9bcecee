/*
 * Carries an account's id, name, mPic and user name across a parcel as four strings in a fixed
 * order. The class is final and its Parcel constructor is private, so parcels are turned back into
 * objects only through CREATOR. There is no link field, so each parcel holds exactly one of these
 * values.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsTwResponseMyAccountInfo extends SnsSpResponse implements Parcelable {

    public String mId;
    public String mName;
    public String mPic;
    public String mUserName;

    public SnsTwResponseMyAccountInfo() {
    }

    /**
     * Private: only CREATOR builds instances from a parcel, and other code uses the no-argument
     * constructor and fills the public fields.
     */
    private SnsTwResponseMyAccountInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseMyAccountInfo> CREATOR = new Parcelable.Creator<SnsTwResponseMyAccountInfo>() {
        public SnsTwResponseMyAccountInfo createFromParcel(Parcel in) {
            return new SnsTwResponseMyAccountInfo(in);
        }

        public SnsTwResponseMyAccountInfo[] newArray(int size) {
            return new SnsTwResponseMyAccountInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mPic);
        out.writeString(mUserName);
    }

    public void readFromParcel(Parcel in) {
        // Reads the strings in the order writeToParcel wrote them, and a string written as null
        // comes back as null.
        mId = in.readString();
        mName = in.readString();
        mPic = in.readString();
        mUserName = in.readString();
    }

    public int describeContents() {
        return 0;
    }
}
