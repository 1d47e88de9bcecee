/*
 * Holds a user's name, profile URL and gender as a Parcelable. It is the type that
 * SnsQzReqGetUserInfo casts its result to before handing it to its callback.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponseUserInfo extends SnsSpResponse implements Parcelable {

    // For SnsQzResponseUserInfo
     public String mUserName;
     public String mProfileUrl;
     public String mGender;

    /**
     * Linked like the other responses: writeToParcel sends any following nodes after the three
     * strings, and null ends the chain.
     */
    public SnsQzResponseUserInfo mNext;

    public SnsQzResponseUserInfo(){};

    private SnsQzResponseUserInfo(Parcel source) {
       readFromParcel(source);
    }

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

       dest.writeString(mUserName);
       dest.writeString(mProfileUrl);
       dest.writeString(mGender);

       dest.writeParcelable(mNext, flag);
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them, then the next node.
     */
    public void readFromParcel(Parcel source) {

        mUserName = source.readString();
        mProfileUrl = source.readString();
        mGender = source.readString();

        mNext = source.readParcelable(SnsQzResponseUserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsQzResponseUserInfo> CREATOR =
        new Parcelable.Creator<SnsQzResponseUserInfo>() {
            @Override
            public SnsQzResponseUserInfo createFromParcel(Parcel source) {
                return new SnsQzResponseUserInfo(source);
            }

            @Override
            public SnsQzResponseUserInfo[] newArray(int size) {
                return new SnsQzResponseUserInfo[size];
            }
        };
}
