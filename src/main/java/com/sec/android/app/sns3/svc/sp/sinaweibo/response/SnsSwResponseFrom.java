/*
 * Carries a name and an id across process boundaries as a Parcelable, and CREATOR rebuilds
 * instances through the private Parcel constructor.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

// from
public final class SnsSwResponseFrom extends SnsSpResponse implements Parcelable {
    public String mFromName;
    public String mFromID;

    public SnsSwResponseFrom() {
    }

    private SnsSwResponseFrom(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Writes the name, then the id, and readFromParcel reads them back in that order, so
     * reordering one side without the other swaps the two fields.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mFromName);
        out.writeString(mFromID);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnsSwResponseFrom> CREATOR = new Parcelable.Creator<SnsSwResponseFrom>() {
        public SnsSwResponseFrom createFromParcel(Parcel in) {
            return new SnsSwResponseFrom(in);
        }

        public SnsSwResponseFrom[] newArray(int size) {
            return new SnsSwResponseFrom[size];
        }
    };

    public void readFromParcel(Parcel in) {
        mFromName = in.readString();
        mFromID = in.readString();
    }
}
