/*
 * Wraps one page of insights: the head of an insight chain plus paging data. Both travel across an
 * Android Parcel as nested parcelables in the order insights then paging. CREATOR rebuilds the
 * wrapper through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseInsights extends SnsSpResponse implements Parcelable {
    /**
     * Head of the insight chain. Walking mNext from here yields every insight in the page.
     */
    public SnsFbResponseInsight mInsights;

    public SnsFbResponsePaging mPaging;

    public static final Parcelable.Creator<SnsFbResponseInsights> CREATOR = new Parcelable.Creator<SnsFbResponseInsights>() {
        @Override
        public SnsFbResponseInsights createFromParcel(Parcel in) {
            return new SnsFbResponseInsights(in);
        }

        @Override
        public SnsFbResponseInsights[] newArray(int size) {
            return new SnsFbResponseInsights[size];
        }
    };

    public SnsFbResponseInsights() {
    }

    private SnsFbResponseInsights(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // The order insights then paging is mirrored in readFromParcel. A null member is written
        // as a marker and comes back null.
        out.writeParcelable(mInsights, flag);
        out.writeParcelable(mPaging, flag);
    }

    public void readFromParcel(Parcel in) {
        // Reading the head recursively rebuilds the whole insight chain before paging is read.
        mInsights = in.readParcelable(SnsFbResponseInsight.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
    }

}
