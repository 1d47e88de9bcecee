/*
 * Holds one search response: its paging and query strings, the list of results, and a link to a
 * further search response. writeToParcel writes the seven strings, then the mResults chain, then
 * mNext, and readFromParcel reads them in that same order. Both nested values are written with
 * writeParcelable, so each carries its own chain inside the parcel and either may be null.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseSearch DTO. It contains all data
 * relevant to the properties in the SnsTwResponseSearch
 */
public class SnsTwResponseSearch extends SnsSpResponse implements Parcelable {

    public String mMaxId;
    public String mNextPage;
    public String mPage;
    public String mQuery;
    public String mRefreshUrl;
    public String mResultsPerPage;
    public String mSinceId;

    /**
     * Head of the result list. Further entries hang off the results' own mNext, not off this
     * class.
     */
    public SnsTwResponseResults mResults;
    public SnsTwResponseSearch mNext;

    public SnsTwResponseSearch() {
    }

    public SnsTwResponseSearch(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {

        mMaxId = in.readString();
        mNextPage = in.readString();
        mPage = in.readString();
        mQuery = in.readString();
        mRefreshUrl = in.readString();
        mResultsPerPage = in.readString();
        mSinceId = in.readString();
        // Reads the whole result chain before mNext, matching the write order. Swapping the two
        // reads would hand result data to the wrong type.
        mResults = in.readParcelable(SnsTwResponseResults.class
                .getClassLoader());
        mNext = in.readParcelable(SnsTwResponseSearch.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(mMaxId);
        out.writeString(mNextPage);
        out.writeString(mPage);
        out.writeString(mQuery);
        out.writeString(mRefreshUrl);
        out.writeString(mResultsPerPage);
        out.writeString(mSinceId);

        out.writeParcelable(mResults, flags);
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseSearch> CREATOR = new Parcelable.Creator<SnsTwResponseSearch>() {
        public SnsTwResponseSearch createFromParcel(Parcel in) {
            return new SnsTwResponseSearch(in);
        }

        public SnsTwResponseSearch[] newArray(int size) {
            return new SnsTwResponseSearch[size];
        }
    };
}
