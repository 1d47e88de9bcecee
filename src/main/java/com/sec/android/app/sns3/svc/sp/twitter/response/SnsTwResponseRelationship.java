/*
 * Pairs a target and a source value describing one relationship, linked through mNext to further
 * relationships. All three fields are nested Parcelables written with their class names, so each
 * may be null. The reader takes them back in the same order, with a class loader for each type.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseRelationship extends SnsSpResponse implements
        Parcelable {
    public SnsTwResponseTarget mTarget;
    public SnsTwResponseSource mSource;
    public SnsTwResponseRelationship mNext;

    public SnsTwResponseRelationship() {
    }

    public SnsTwResponseRelationship(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseRelationship> CREATOR = new Parcelable.Creator<SnsTwResponseRelationship>() {
        public SnsTwResponseRelationship createFromParcel(Parcel in) {
            return new SnsTwResponseRelationship(in);
        }

        public SnsTwResponseRelationship[] newArray(int size) {
            return new SnsTwResponseRelationship[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The target is written before the source, and readFromParcel must follow that order.
        out.writeParcelable(mTarget, flags);
        out.writeParcelable(mSource, flags);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mTarget = in.readParcelable(SnsTwResponseTarget.class.getClassLoader());
        mSource = in.readParcelable(SnsTwResponseSource.class.getClassLoader());
        // Each linked relationship is rebuilt recursively, with its own target and source, until a
        // null marker ends the chain.
        mNext = in.readParcelable(SnsTwResponseRelationship.class.getClassLoader());
    }

}
