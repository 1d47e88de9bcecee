/*
 * Holds one friend's profile as a node in a singly linked list joined through mNext, and moves it
 * across an Android Parcel. writeToParcel writes sixteen strings, then the update time as a long,
 * then the next node. readFromParcel reads them back in exactly that sequence. CREATOR rebuilds an
 * instance through the private constructor, which delegates to readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseFriendsProfiles extends SnsSpResponse
        implements
            Parcelable {

    public String mProfileID;

    public String mName;

    public String mEmail;

    public String mPic;

    public String mBirthdayDate;

    public String mOnlinePresence;

    public String mRelationShipStatus;

    public String mRelationShip;

    public String mCurrentStatus;

    public String mCurrentStatusTime;

    public String mCurrentStatusCommentCount;

    public String mGender;

    public String mCurrentLocation;

    public String mHomeTownLocation;

    public String mInterests;

    public String mLocale;

    /**
     * Boxed Long, so it stays null until something assigns it. Parcelling cannot keep that null;
     * see writeToParcel and readFromParcel.
     */
    public Long mUpdateTime;

    /**
     * Next profile in the chain, or null at the tail. The chain travels as nested parcelables, so
     * the whole list is sent by parcelling only the head.
     */
    public SnsFbResponseFriendsProfiles mNext;

    public static final Parcelable.Creator<SnsFbResponseFriendsProfiles> CREATOR = new Parcelable.Creator<SnsFbResponseFriendsProfiles>() {
        @Override
        public SnsFbResponseFriendsProfiles createFromParcel(Parcel in) {
            return new SnsFbResponseFriendsProfiles(in);
        }

        @Override
        public SnsFbResponseFriendsProfiles[] newArray(int size) {
            return new SnsFbResponseFriendsProfiles[size];
        }
    };

    public SnsFbResponseFriendsProfiles() {
    }

    private SnsFbResponseFriendsProfiles(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // Write sequence must match readFromParcel field for field. For example, swapping mEmail
        // and mPic here alone would make the receiver get each value in the other's field.
        out.writeString(mProfileID);
        out.writeString(mName);
        out.writeString(mEmail);
        out.writeString(mPic);
        out.writeString(mBirthdayDate);
        out.writeString(mOnlinePresence);
        out.writeString(mRelationShipStatus);
        out.writeString(mRelationShip);
        out.writeString(mCurrentStatus);
        out.writeString(mCurrentStatusTime);
        out.writeString(mCurrentStatusCommentCount);
        out.writeString(mGender);
        out.writeString(mCurrentLocation);
        out.writeString(mHomeTownLocation);
        out.writeString(mInterests);
        out.writeString(mLocale);
        // writeLong takes a primitive, so mUpdateTime is unboxed here, with an unset value written as 0.
        out.writeLong(mUpdateTime != null ? mUpdateTime : 0L);
        out.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel in) {
        mProfileID = in.readString();
        mName = in.readString();
        mEmail = in.readString();
        mPic = in.readString();
        mBirthdayDate = in.readString();
        mOnlinePresence = in.readString();
        mRelationShipStatus = in.readString();
        mRelationShip = in.readString();
        mCurrentStatus = in.readString();
        mCurrentStatusTime = in.readString();
        mCurrentStatusCommentCount = in.readString();
        mGender = in.readString();
        mCurrentLocation = in.readString();
        mHomeTownLocation = in.readString();
        mInterests = in.readString();
        mLocale = in.readString();
        // readLong returns a primitive that is autoboxed here, so after a round trip mUpdateTime
        // is never null. A null on the sending side arrives as 0L.
        mUpdateTime = in.readLong();
        // Reads the nested next profile, which recursively reads the rest of the chain. A null
        // marker yields null and stops the recursion.
        mNext = in.readParcelable(SnsFbResponseFriendsProfiles.class
                .getClassLoader());
    }

}
