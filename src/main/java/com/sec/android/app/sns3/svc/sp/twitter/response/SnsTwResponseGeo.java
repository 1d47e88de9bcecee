/*
 * Carries one geo lookup result as three nested Parcelable parts: a query, its results and a link
 * to a further SnsTwResponseGeo, so several results form a singly linked list. Writing and reading
 * go through the same three fields in the same order, and that order is the whole parcel format.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseGeo extends SnsSpResponse implements Parcelable {

    public SnsTwResponseQuery mQuery;
    public SnsTwResponseResults mResults;
    public SnsTwResponseGeo mNext;

    public SnsTwResponseGeo() {
    }

    public SnsTwResponseGeo(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseGeo> CREATOR = new Parcelable.Creator<SnsTwResponseGeo>() {
        public SnsTwResponseGeo createFromParcel(Parcel in) {
            return new SnsTwResponseGeo(in);
        }

        public SnsTwResponseGeo[] newArray(int size) {
            return new SnsTwResponseGeo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable stores the class name before the contents, or a null marker, so any of
        // these fields may be null and comes back null.
        out.writeParcelable(mQuery, flags);
        out.writeParcelable(mResults, flags);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mQuery = in.readParcelable(SnsTwResponseQuery.class.getClassLoader());
        mResults = in.readParcelable(SnsTwResponseResults.class.getClassLoader());
        // Reading mNext calls this class's CREATOR again for each linked node, so the whole chain
        // is rebuilt recursively.
        mNext = in.readParcelable(SnsTwResponseGeo.class.getClassLoader());
    }

}
