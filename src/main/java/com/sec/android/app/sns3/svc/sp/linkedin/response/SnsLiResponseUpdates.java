/*
 * Holds a batch of updates keyed by string together with three integer counters, and moves them
 * through a Parcel: the three ints go first in declaration order, then the map via writeMap, and
 * readFromParcel reads them back in the same order.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.HashMap;
import java.util.Map;

public final class SnsLiResponseUpdates extends SnsSpResponse implements
        Parcelable {
    public int mCount;
    public int mTotal;
    public int mStart;
    public Map<String, SnsLiResponseUpdate> mUpdates;

    public static final Parcelable.Creator<SnsLiResponseUpdates> CREATOR
            = new Parcelable.Creator<SnsLiResponseUpdates>() {
        public SnsLiResponseUpdates createFromParcel(Parcel in) {
            return new SnsLiResponseUpdates(in);
        }

        public SnsLiResponseUpdates[] newArray(int size) {
            return new SnsLiResponseUpdates[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCount);
        out.writeInt(mTotal);
        out.writeInt(mStart);
        out.writeMap(mUpdates);
    }

    public SnsLiResponseUpdates() {

    }

    private SnsLiResponseUpdates(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        mCount = in.readInt();
        mTotal = in.readInt();
        mStart = in.readInt();
        // A fresh HashMap is always allocated before readMap fills it, so mUpdates is non-null
        // after reading even though the no-arg constructor leaves it null; the map keeps no key
        // order.
        mUpdates = new HashMap<String, SnsLiResponseUpdate>();
        in.readMap(mUpdates, SnsLiResponseUpdate.class.getClassLoader());
    }
}
