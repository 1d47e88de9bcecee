/*
 * Holds one education entry of a friend (school, degree and year, each as an id and a name, plus a
 * type) as a node in a singly linked list joined through mNext, and moves it across an Android
 * Parcel. writeToParcel and readFromParcel handle the nine strings in one shared sequence, which
 * differs from the order the fields are declared in, and then the next node. CREATOR rebuilds an
 * instance by sending the Parcel to the private constructor, which calls readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseFriendsEducationDetails extends SnsSpResponse
        implements
            Parcelable {
    public String mFriendID;

    public String mName;

    public String mSchoolName;

    public String mType;

    public String mSchoolId;

    public String mDegreeId;

    public String mDegreeName;

    public String mYearId;

    public String mYearName;

    /**
     * Next education entry in the chain, or null at the tail. Parcelling the head writes the whole
     * chain, with one nested writeParcelable per node.
     */
    public SnsFbResponseFriendsEducationDetails mNext;

    public static final Parcelable.Creator<SnsFbResponseFriendsEducationDetails> CREATOR = new Parcelable.Creator<SnsFbResponseFriendsEducationDetails>() {
        @Override
        public SnsFbResponseFriendsEducationDetails createFromParcel(Parcel in) {
            return new SnsFbResponseFriendsEducationDetails(in);
        }

        @Override
        public SnsFbResponseFriendsEducationDetails[] newArray(int size) {
            return new SnsFbResponseFriendsEducationDetails[size];
        }
    };

    public SnsFbResponseFriendsEducationDetails() {
    }

    /**
     * Used only by CREATOR. All state comes from readFromParcel, so the Parcel must be positioned
     * at the start of a block written by writeToParcel.
     */
    private SnsFbResponseFriendsEducationDetails(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // This sequence is the wire format. readFromParcel reads the same sequence (school id
        // before school name, year before degree, type last), so any field moved or added here
        // needs the same change there.
        out.writeString(mFriendID);
        out.writeString(mName);
        out.writeString(mSchoolId);
        out.writeString(mSchoolName);
        out.writeString(mYearId);
        out.writeString(mYearName);
        out.writeString(mDegreeId);
        out.writeString(mDegreeName);
        out.writeString(mType);
        // A null mNext is written as a null marker and read back as null, which ends the chain on
        // the receiving side.
        out.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel in) {
        mFriendID = in.readString();
        mName = in.readString();
        mSchoolId = in.readString();
        mSchoolName = in.readString();
        mYearId = in.readString();
        mYearName = in.readString();
        mDegreeId = in.readString();
        mDegreeName = in.readString();
        mType = in.readString();
        mNext = in.readParcelable(SnsFbResponseFriendsEducationDetails.class
                .getClassLoader());
    }

}
