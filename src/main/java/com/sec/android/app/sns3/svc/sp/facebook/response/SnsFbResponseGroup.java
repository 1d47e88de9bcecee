/*
 * Holds one group's details as a node in a singly linked list joined through mNext, and moves it
 * across an Android Parcel. writeToParcel writes twelve strings in an order unrelated to the order
 * the fields are declared in, then the next node. readFromParcel mirrors that order exactly.
 * CREATOR rebuilds each instance through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseGroup extends SnsSpResponse implements Parcelable {

    public String mGroupID;

    public String mGroupName;

    public String mVersion;

    public String mOwnerID;

    public String mOwnerName;

    public String mIcon;

    public String mDescription;

    public String mPrivacy;

    public String mAdministrator;

    public String mUpdatedTime;

    public String mBookmarkOrder;

    public String mLink;

    /**
     * Next group in the chain, or null at the tail. Each node carries the rest of the list nested
     * inside its own parcelled data.
     */
    public SnsFbResponseGroup mNext;

    public static final Parcelable.Creator<SnsFbResponseGroup> CREATOR = new Parcelable.Creator<SnsFbResponseGroup>() {
        @Override
        public SnsFbResponseGroup createFromParcel(Parcel in) {
            return new SnsFbResponseGroup(in);
        }

        @Override
        public SnsFbResponseGroup[] newArray(int size) {
            return new SnsFbResponseGroup[size];
        }
    };

    public SnsFbResponseGroup() {
    }

    private SnsFbResponseGroup(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // The wire order is id, version, icon, name, then owner, and so on. It differs from
        // declaration order, so edits must follow this list and the matching list in
        // readFromParcel, not the field declarations.
        out.writeString(mGroupID);
        out.writeString(mVersion);
        out.writeString(mIcon);
        out.writeString(mGroupName);
        out.writeString(mOwnerID);
        out.writeString(mOwnerName);
        out.writeString(mDescription);
        out.writeString(mAdministrator);
        out.writeString(mBookmarkOrder);
        out.writeString(mLink);
        out.writeString(mPrivacy);
        out.writeString(mUpdatedTime);
        out.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel in) {
        mGroupID = in.readString();
        mVersion = in.readString();
        mIcon = in.readString();
        mGroupName = in.readString();
        mOwnerID = in.readString();
        mOwnerName = in.readString();
        mDescription = in.readString();
        mAdministrator = in.readString();
        mBookmarkOrder = in.readString();
        mLink = in.readString();
        mPrivacy = in.readString();
        mUpdatedTime = in.readString();
        // Recursively reads the remaining groups. The recursion depth equals the number of nodes
        // after this one.
        mNext = in.readParcelable(SnsFbResponseGroup.class.getClassLoader());
    }
}
