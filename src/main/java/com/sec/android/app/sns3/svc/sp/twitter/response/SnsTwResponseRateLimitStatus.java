/*
 * Holds rate limit figures: remaining hits, a reset time in seconds, an hourly limit and a reset
 * time as text, linked through mNext. The three ints are written and read first, then the string,
 * then the link. A parcel stores no names, so swapping two int lines on one side only would
 * silently mix the numbers.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseRateLimitStatus extends SnsSpResponse implements
        Parcelable {
    public int mRemainingHits;
    public int mResetTimeInSeconds;
    public int mHourlyLimit;
    public String mResetTime;
    public SnsTwResponseRateLimitStatus mNext;

    public SnsTwResponseRateLimitStatus() {
    }

    public SnsTwResponseRateLimitStatus(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseRateLimitStatus> CREATOR = new Parcelable.Creator<SnsTwResponseRateLimitStatus>() {
        public SnsTwResponseRateLimitStatus createFromParcel(Parcel in) {
            return new SnsTwResponseRateLimitStatus(in);
        }

        public SnsTwResponseRateLimitStatus[] newArray(int size) {
            return new SnsTwResponseRateLimitStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // For example, 5 remaining, 120 seconds and a limit of 150 are written as 5, 120, 150, and
        // reading in the same order restores each one to its field.
        out.writeInt(mRemainingHits);
        out.writeInt(mResetTimeInSeconds);
        out.writeInt(mHourlyLimit);
        out.writeString(mResetTime);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mRemainingHits = in.readInt();
        mResetTimeInSeconds = in.readInt();
        mHourlyLimit = in.readInt();
        mResetTime = in.readString();
        // Further status entries are rebuilt recursively until a null marker ends the chain.
        mNext = in.readParcelable(SnsTwResponseRateLimitStatus.class.getClassLoader());
    }

}
