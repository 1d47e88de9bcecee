package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseStatus DTO. It contains all data
 * relevant to the properties in the SnsTwResponseStatus
 */
public class SnsTwResponseStatus extends SnsSpResponse implements Parcelable {

    /**
     * Place, geo and coordinates are plain strings here, not nested objects.
     */
    public String mContributors;
    public String mCoordinates;
    public String mCreatedAt;
    public boolean mFavorited;
    public String mGeo;
    public String mId;
    public String mInReplyToScreenName;
    public String mInReplyToStatusId;
    public String mInReplyToUserId;
    public boolean mPossiblySensitive;
    public String mPlace;
    public boolean mRetweeted;
    /**
     * Counts are carried with writeInt, so the full int range survives the round trip.
     */
    public int mRetweetCount;
    public String mSource;
    public String mText;
    public boolean mTruncated;
    public SnsTwResponseEntities mEntities;
    /**
     * A retweet nests the original status, which can in turn carry its own user, entities and
     * chain.
     */
    public SnsTwResponseStatus mRetweetedStatus;
    public SnsTwResponseUser mUser;
    /**
     * Next status in the timeline chain, or null at the end.
     */
    public SnsTwResponseStatus mNext;
    /**
     * Written last, after mInReplyToStatusId, in both parcel methods.
     */
    public int mFavouritesCount;

    public SnsTwResponseStatus() {
    }

    public SnsTwResponseStatus(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Unlike most siblings, the nested objects come first here and the scalars after them;
     * writeToParcel follows the same layout, so both must change together.
     */
    private void readFromParcel(Parcel in) {
        mUser = in.readParcelable(SnsTwResponseUser.class.getClassLoader());
        mRetweetedStatus = in.readParcelable(SnsTwResponseStatus.class
                .getClassLoader());
        mEntities = in.readParcelable(SnsTwResponseEntities.class
                .getClassLoader());
        // mNext is read before the scalars, so the whole rest of the chain is unpacked before this
        // status's own id and text.
        mNext = in.readParcelable(SnsTwResponseStatus.class.getClassLoader());
        mId = in.readString();

        // The four flags each take one byte, and only the value 1 gives true.
        mRetweeted = in.readByte() == 1; // if the read byte equals 1, mRetweeted value is
                                         // set
        // as true. Otherwise, mRetweeted value is set as
        // false.

        mPossiblySensitive = in.readByte() == 1; // if the read byte equals 1, mPossiblySensitive
                                                 // value is set
        // as true. Otherwise, mPossiblySensitive value is set as
        // false.

        mInReplyToUserId = in.readString();
        mContributors = in.readString();

        mFavorited = in.readByte() == 1; // if the read byte equals 1, mFavorited value is set as
                                         // true.
        // Otherwise, mFavorited value is set as false.

        mTruncated = in.readByte() == 1; // if the read byte equals 1, mTruncated value is set as
        // true. Otherwise, mTruncated value is set as false.

        mSource = in.readString();
        mPlace = in.readString();
        mGeo = in.readString();
        mCoordinates = in.readString();
        mText = in.readString();
        mCreatedAt = in.readString();
        // Read as an int, not a string, to match writeInt in writeToParcel.
        mRetweetCount = in.readInt();
        mInReplyToScreenName = in.readString();
        mInReplyToStatusId = in.readString();
        mFavouritesCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // These four nested writes must stay first, in the same order as the reads.
        out.writeParcelable(mUser, flags);
        out.writeParcelable(mRetweetedStatus, flags);
        out.writeParcelable(mEntities, flags);
        out.writeParcelable(mNext, flags);
        out.writeString(mId);

        out.writeByte((byte) (mRetweeted ? 1 : 0)); // if mRetweeted value is set as true, the
                                                    // written byte is 1. Otherwise, the
                                                    // written byte is 0.

        out.writeByte((byte) (mPossiblySensitive ? 1 : 0)); // if mPossiblySensitive value is set
                                                            // as true, the written
                                                            // byte is 1.
                                                            // Otherwise, the written
                                                            // byte is 0.

        out.writeString(mInReplyToUserId);
        out.writeString(mContributors);

        out.writeByte((byte) (mFavorited ? 1 : 0)); // if mFavorited value is set as true, the
                                                    // written byte is 1. Otherwise, the
                                                    // written byte is 0.

        out.writeByte((byte) (mTruncated ? 1 : 0)); // if mTruncated value is set as true, the
                                                    // written byte is 1. Otherwise, the
                                                    // written byte is 0.

        out.writeString(mSource);
        out.writeString(mPlace);
        out.writeString(mGeo);
        out.writeString(mCoordinates);
        out.writeString(mText);
        out.writeString(mCreatedAt);
        out.writeInt(mRetweetCount);
        out.writeString(mInReplyToScreenName);
        out.writeString(mInReplyToStatusId);
        out.writeInt(mFavouritesCount);
    }

    public static final Parcelable.Creator<SnsTwResponseStatus> CREATOR = new Parcelable.Creator<SnsTwResponseStatus>() {
        public SnsTwResponseStatus createFromParcel(Parcel in) {
            return new SnsTwResponseStatus(in);
        }

        public SnsTwResponseStatus[] newArray(int size) {
            return new SnsTwResponseStatus[size];
        }
    };
}
