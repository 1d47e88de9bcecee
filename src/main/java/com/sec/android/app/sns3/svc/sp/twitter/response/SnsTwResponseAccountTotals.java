/*
 * Parcelable record of four account counts, with an mNext link to further records. The Parcel
 * constructor reads the four ints and the link in exactly the order writeToParcel writes them.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseAccountTotals extends SnsSpResponse implements Parcelable {

    public int mFriends;

    public int mUpdates;

    public int mFollowers;

    public int mFollowing;

    public SnsTwResponseAccountTotals mNext;

    public SnsTwResponseAccountTotals() {

    }

    public SnsTwResponseAccountTotals(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        mFriends = in.readInt();
        mUpdates = in.readInt();
        mFollowers = in.readInt();
        mFollowing = in.readInt();
        // A null mNext comes back as null, which ends the chain. A non-null one is read
        // recursively together with its own links.
        mNext = (SnsTwResponseAccountTotals)in.readParcelable(SnsTwResponseAccountTotals.class
                .getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mFriends);
        out.writeInt(mUpdates);
        out.writeInt(mFollowers);
        out.writeInt(mFollowing);
        out.writeParcelable(mNext, flags);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so the field order lives only in
     * readFromParcel.
     */
    public static final Parcelable.Creator<SnsTwResponseAccountTotals> CREATOR
     = new Parcelable.Creator<SnsTwResponseAccountTotals>() {
        public SnsTwResponseAccountTotals createFromParcel(Parcel in) {
            return new SnsTwResponseAccountTotals(in);
        }

        public SnsTwResponseAccountTotals[] newArray(int size) {
            return new SnsTwResponseAccountTotals[size];
        }
    };

}
