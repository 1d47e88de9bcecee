/*
 * Wraps one page of groups: the head of a chain of group nodes plus paging data. Both members
 * travel across an Android Parcel as nested parcelables. Groups are written first and read first,
 * and CREATOR rebuilds the wrapper through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseGroupList extends SnsSpResponse implements
        Parcelable {
    /**
     * Head of the group chain. Following mNext from here gives every group in this response.
     */
    public SnsFbResponseGroup mGroups;

    public SnsFbResponsePaging mPaging;

    public static final Parcelable.Creator<SnsFbResponseGroupList> CREATOR = new Parcelable.Creator<SnsFbResponseGroupList>() {
        @Override
        public SnsFbResponseGroupList createFromParcel(Parcel in) {
            return new SnsFbResponseGroupList(in);
        }

        @Override
        public SnsFbResponseGroupList[] newArray(int size) {
            return new SnsFbResponseGroupList[size];
        }
    };

    public SnsFbResponseGroupList() {
    }

    private SnsFbResponseGroupList(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // writeParcelable records the object's class before its data, and records null as a
        // marker. A missing group chain or paging object therefore reads back as null rather than
        // failing.
        out.writeParcelable(mGroups, flag);
        out.writeParcelable(mPaging, flag);
    }

    /**
     * Reads in write order: groups, then paging.
     */
    public void readFromParcel(Parcel in) {
        mGroups = in.readParcelable(SnsFbResponseCheckin.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
    }

}
