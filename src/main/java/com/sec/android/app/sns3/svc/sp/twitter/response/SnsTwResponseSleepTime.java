package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseSleepTime DTO. It contains all data
 * relevant to the properties in the SnsTwResponseSleepTime
 */
public class SnsTwResponseSleepTime extends SnsSpResponse implements Parcelable {

    public String mEndTime;
    /**
     * Carried as a single byte between the start and end time strings.
     */
    public boolean mEnabled;
    public String mStartTime;
    /**
     * Next entry in the chain, or null at the end.
     */
    public SnsTwResponseSleepTime mNext;

    public SnsTwResponseSleepTime() {
    }

    public SnsTwResponseSleepTime(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The order must match writeToParcel: end time, enabled byte, start time, then next.
     */
    private void readFromParcel(Parcel in) {

        mEndTime = in.readString();

        byte tmpEnabled = in.readByte();
        // Only the byte 1 gives true, so any other byte leaves sleep time disabled.
        mEnabled = tmpEnabled == 1;  // if tmpEnabled is 1, mEnabled value is
        // set as true. Otherwise, mEnabled value is set
        // as false.

        mStartTime = in.readString();
        mNext = in
                .readParcelable(SnsTwResponseSleepTime.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(mEndTime);
        out.writeByte((byte) (mEnabled ? 1 : 0)); // if mEnabled value is true,
        // the written byte is 1.
        // Other-wise, the written
        // byte is 0.
        out.writeString(mStartTime);
        // mNext stays last so the recursive chain read lines up with this write.
        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseSleepTime> CREATOR = new Parcelable.Creator<SnsTwResponseSleepTime>() {
        public SnsTwResponseSleepTime createFromParcel(Parcel in) {
            return new SnsTwResponseSleepTime(in);
        }

        public SnsTwResponseSleepTime[] newArray(int size) {
            return new SnsTwResponseSleepTime[size];
        }
    };
}
