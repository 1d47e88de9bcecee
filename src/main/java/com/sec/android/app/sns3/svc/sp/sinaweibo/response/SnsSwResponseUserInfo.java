/*
 * Holds one user's profile link, gender, screen name and name, chained to further users through
 * mNext as a singly linked list that parcels recursively. Writing and reading keep the same order:
 * four strings followed by the next node.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsSwResponseUserInfo extends SnsSpResponse implements Parcelable {
    public String mProfileURL;
    public String mGender;
    public  String mScreenName;
    public  String mName;
    /**
     * Null marks the last user; a null nested parcelable reads back as null, which ends the
     * recursive read.
     */
    public SnsSwResponseUserInfo mNext;

    public SnsSwResponseUserInfo() {
    }

    private SnsSwResponseUserInfo(Parcel in) {
        readFromParcel(in);
    }
    /**
     * mNext goes last, so each node's own fields come before its whole tail in the parcel.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mProfileURL);
        out.writeString(mGender);
        out.writeString(mScreenName);
        out.writeString(mName);
        out.writeParcelable(mNext, flags);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnsSwResponseUserInfo> CREATOR = new Parcelable.Creator<SnsSwResponseUserInfo>() {
        public SnsSwResponseUserInfo createFromParcel(Parcel in) {
            return new SnsSwResponseUserInfo(in);
        }

        public SnsSwResponseUserInfo[] newArray(int size) {
            return new SnsSwResponseUserInfo[size];
        }
    };
    public void readFromParcel(Parcel in) {

        mProfileURL = in.readString();
        mGender = in.readString();
        mScreenName = in.readString();
        mName = in.readString();
        mNext = in.readParcelable(SnsSwResponseUserInfo.class.getClassLoader());
    }
}
