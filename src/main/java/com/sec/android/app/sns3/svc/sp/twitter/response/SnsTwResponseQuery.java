/*
 * Describes a query by its URL, a type string and a nested parameter set, linked through mNext to
 * further queries. writeToParcel and readFromParcel go through the four fields in the same order.
 * mParam carries its own chain of parameter sets, so a single query parcel can hold two nested
 * chains.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseQuery extends SnsSpResponse implements Parcelable {
    public String mUrl;
    public String mType;
    public SnsTwResponseParam mParam;
    public SnsTwResponseQuery mNext;

    public SnsTwResponseQuery() {
    }

    public SnsTwResponseQuery(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseQuery> CREATOR = new Parcelable.Creator<SnsTwResponseQuery>() {
        public SnsTwResponseQuery createFromParcel(Parcel in) {
            return new SnsTwResponseQuery(in);
        }

        public SnsTwResponseQuery[] newArray(int size) {
            return new SnsTwResponseQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mUrl);
        out.writeString(mType);
        // mParam writes its full chain before mNext starts, so the next query's data follows all
        // of this query's parameters in the parcel.
        out.writeParcelable(mParam, flags);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mUrl = in.readString();
        mType = in.readString();
        mParam = in.readParcelable(SnsTwResponseParam.class.getClassLoader());
        // The reader must take mParam before mNext to match the write order, or the nested data
        // would be read as the wrong type.
        mNext = in.readParcelable(SnsTwResponseQuery.class.getClassLoader());
    }
}
