/*
 * Holds one friend's birthday entry and lets it cross process boundaries as a Parcelable. Entries
 * form a singly linked list through mNext, and the whole chain is parcelled: each node is written
 * after its own fields, nested inside the one before, until a null mNext ends it. The write and
 * read methods must keep the same field order, because a Parcel stores no field names.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponseBirthday extends SnsSpResponse implements Parcelable {

    // For SnsQzResponseBirthday
    public String mFriendOpenID;
    public String mHostOpenID;
    public String mGender;
    public String mBirthdayMonth;
    public String mBirthdayDay;
    public String mOpenID;
    public String mNickName;
    public String mLunarFlag;
    public String mPicUrl;

    /**
     * Next entry in the list, or null at the end.
     */
    public SnsQzResponseBirthday mNext;

    public SnsQzResponseBirthday(){};

    private SnsQzResponseBirthday(Parcel source) {
       readFromParcel(source);
    }

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

       dest.writeString(mFriendOpenID);
       dest.writeString(mHostOpenID);
       dest.writeString(mGender);
       dest.writeString(mBirthdayMonth);
       dest.writeString(mBirthdayDay);
       dest.writeString(mOpenID);
       dest.writeString(mNickName);
       dest.writeString(mLunarFlag);
       dest.writeString(mPicUrl);

       // writeParcelable stores the class name before the data, so readParcelable can rebuild the
       // next node through CREATOR. A null is written as a marker and read back as null.
       dest.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel source) {
       mFriendOpenID = source.readString();
       mHostOpenID = source.readString();
       mGender = source.readString();
       mBirthdayMonth = source.readString();
       mBirthdayDay = source.readString();
       mOpenID = source.readString();
       mNickName = source.readString();
       mLunarFlag = source.readString();
       mPicUrl = source.readString();

       // This class's own loader is passed so the stored class name resolves to this type.
       mNext = source.readParcelable(SnsQzResponseBirthday.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsQzResponseBirthday> CREATOR =
        new Parcelable.Creator<SnsQzResponseBirthday>() {
            @Override
            public SnsQzResponseBirthday createFromParcel(Parcel source) {
                return new SnsQzResponseBirthday(source);
            }

            @Override
            public SnsQzResponseBirthday[] newArray(int size) {
                return new SnsQzResponseBirthday[size];
            }
        };
}
