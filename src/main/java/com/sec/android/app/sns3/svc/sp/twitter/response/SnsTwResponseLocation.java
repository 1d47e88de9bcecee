/*
 * Holds a location's name and its mWoeid string, linked through mNext into a list of locations.
 * Both strings and the link are written and read in the same order, and a null mNext marks the end
 * of the list.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseLocation extends SnsSpResponse implements Parcelable {

    public String mName;
    public String mWoeid;
    public SnsTwResponseLocation mNext;

    public SnsTwResponseLocation() {
    }

    public SnsTwResponseLocation(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseLocation> CREATOR = new Parcelable.Creator<SnsTwResponseLocation>() {
        public SnsTwResponseLocation createFromParcel(Parcel in) {
            return new SnsTwResponseLocation(in);
        }

        public SnsTwResponseLocation[] newArray(int size) {
            return new SnsTwResponseLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mName);
        out.writeString(mWoeid);
        // Writing mNext pulls in the rest of the chain, so one parcel holds every following
        // location.
        out.writeParcelable(mNext, flags);
    }

    /**
     * Private: callers reach it only through the Parcel constructor, which CREATOR uses.
     */
    private void readFromParcel(Parcel in) {
        mName = in.readString();
        mWoeid = in.readString();
        mNext = in.readParcelable(SnsTwResponseLocation.class.getClassLoader());
    }

}
