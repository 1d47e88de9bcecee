/*
 * Parcelable record of three strings, a nested string array held in mConnections, and an mNext
 * link to the next record. readFromParcel reads them in writeToParcel's order: the strings first,
 * then the array, then the link.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseFriendshipLookup extends SnsSpResponse implements Parcelable {

    public String mId;

    public String mName;

    public String mScreenName;

    public SnsTwResponseStringArray mConnections;

    public SnsTwResponseFriendshipLookup mNext;

    public SnsTwResponseFriendshipLookup() {
    }

    public SnsTwResponseFriendshipLookup(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mScreenName = in.readString();
        // The cast matches the type written for mConnections, and a null array reads back as null.
        mConnections = (SnsTwResponseStringArray)in
                .readParcelable(SnsTwResponseStringArray.class.getClassLoader());
        mNext = (SnsTwResponseFriendshipLookup)in
                .readParcelable(SnsTwResponseFriendshipLookup.class.getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mScreenName);
        out.writeParcelable(mConnections, flags);
        // Writing mNext nests every later record, so one Parcel carries the whole chain.
        out.writeParcelable(mNext, flags);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so the read order lives in
     * readFromParcel.
     */
    public static final Parcelable.Creator<SnsTwResponseFriendshipLookup> CREATOR
     = new Parcelable.Creator<SnsTwResponseFriendshipLookup>() {
        public SnsTwResponseFriendshipLookup createFromParcel(Parcel in) {
            return new SnsTwResponseFriendshipLookup(in);
        }

        public SnsTwResponseFriendshipLookup[] newArray(int size) {
            return new SnsTwResponseFriendshipLookup[size];
        }
    };

}
