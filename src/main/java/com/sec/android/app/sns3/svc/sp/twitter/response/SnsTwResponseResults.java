/*
 * Carries one search result across a Parcel: its string fields, an optional nested place, and a
 * link to the next result, so a whole list of results travels as one chain. writeToParcel writes
 * the eleven strings, then mPlace, then mNext, and readFromParcel must read them back in exactly
 * that order. Reordering either side shifts every later field. Because mNext is written with
 * writeParcelable, each node writes the rest of the chain inside itself, and a null mNext marks
 * the end.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseResults DTO. It
 * contains all data relevant to the properties in the
 * SnsTwResponseResults.
 */
public class SnsTwResponseResults extends SnsSpResponse implements Parcelable {

    public String mCreatedAt;
    public String mFromUser;
    public String mFromUserId;
    public String mGeo;
    public String mId;
    public String mIsoLanguageCode;
    public String mProfileImageUrl;
    public String mSource;
    public String mText;
    public String mToUserId;
    public String mToken;
    public SnsTwResponsePlace mPlace;

    /**
     * Link to the following result. Null ends the list, and readParcelable gives null again on the
     * receiving side.
     */
    public SnsTwResponseResults mNext;

    public SnsTwResponseResults() {
    }

    public SnsTwResponseResults(Parcel in) {

        readFromParcel(in);
    }

    /**
     * Public, so an existing instance can be refilled; it overwrites every field, including the
     * chain link.
     */
    public void readFromParcel(Parcel in) {

        mCreatedAt = in.readString();
        mFromUser = in.readString();
        mFromUserId = in.readString();
        mGeo = in.readString();
        mId = in.readString();
        mIsoLanguageCode = in.readString();
        mProfileImageUrl = in.readString();
        mSource = in.readString();
        mText = in.readString();
        mToUserId = in.readString();
        mToken = in.readString();
        // The nested type's class loader is passed so the Parcel can find that type's CREATOR
        // while unmarshalling.
        mPlace = in.readParcelable(SnsTwResponsePlace.class.getClassLoader());

        mNext = in.readParcelable(SnsTwResponseResults.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mCreatedAt);
        dest.writeString(mFromUser);
        dest.writeString(mFromUserId);
        dest.writeString(mGeo);
        dest.writeString(mId);
        dest.writeString(mIsoLanguageCode);
        dest.writeString(mProfileImageUrl);
        dest.writeString(mSource);
        dest.writeString(mText);
        dest.writeString(mToUserId);
        dest.writeString(mToken);
        dest.writeParcelable(mPlace, flags);
        dest.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseResults> CREATOR = new Parcelable.Creator<SnsTwResponseResults>() {
        @Override
        public SnsTwResponseResults createFromParcel(Parcel in) {
            return new SnsTwResponseResults(in);
        }

        @Override
        public SnsTwResponseResults[] newArray(int size) {
            return new SnsTwResponseResults[size];
        }
    };
}
