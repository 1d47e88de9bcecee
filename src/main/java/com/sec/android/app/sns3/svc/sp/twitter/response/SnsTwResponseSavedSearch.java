/*
 * Holds one saved search as five strings plus a link to the next saved search, so a whole list
 * crosses a Parcel as one object. readFromParcel reads the fields in the same order writeToParcel
 * writes them, ending with the nested mNext node, so the two methods must change together.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseSavedSearch DTO. It contains all data
 * relevant to the properties in the SnsTwResponseSavedSearch
 */
public class SnsTwResponseSavedSearch extends SnsSpResponse implements
        Parcelable {

    public String mName;
    public String mPosition;
    public String mCreatedAt;
    public String mId;
    public String mQuery;
    public SnsTwResponseSavedSearch mNext;

    public SnsTwResponseSavedSearch() {
    }

    public SnsTwResponseSavedSearch(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Called only from the Parcel constructor, which CREATOR.createFromParcel uses when
     * unmarshalling.
     */
    private void readFromParcel(Parcel in) {

        mName = in.readString();
        mPosition = in.readString();
        mCreatedAt = in.readString();
        mId = in.readString();
        mQuery = in.readString();

        // Recurses through the same CREATOR for each following node until it reads the null
        // written for the last one.
        mNext = in.readParcelable(SnsTwResponseSavedSearch.class
                .getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(mName);
        out.writeString(mPosition);
        out.writeString(mCreatedAt);
        out.writeString(mId);
        out.writeString(mQuery);
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseSavedSearch> CREATOR = new Parcelable.Creator<SnsTwResponseSavedSearch>() {
        public SnsTwResponseSavedSearch createFromParcel(Parcel in) {
            return new SnsTwResponseSavedSearch(in);
        }

        public SnsTwResponseSavedSearch[] newArray(int size) {
            return new SnsTwResponseSavedSearch[size];
        }
    };
}
