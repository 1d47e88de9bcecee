/*
 * Holds account settings as a Parcelable, with mNext linking further records into a chain.
 * writeToParcel and readFromParcel must handle the fields in the same order, because the Parcel
 * carries positions, not field names. Nested objects and the chain are written recursively inside
 * this record.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseAccountSettings extends SnsSpResponse implements Parcelable {

    public String mLanguage;

    public boolean mAlwaysUseHttps;

    public boolean mDiscoverableByEmail;

    public boolean mGeoEnabled;

    public SnsTwResponseSleepTime mSleepTime;

    public SnsTwResponseTrendLocation mTrendLocation;

    public SnsTwResponseTimeZone mTimeZone;

    public SnsTwResponseAccountSettings mNext;

    public SnsTwResponseAccountSettings() {

    }

    public SnsTwResponseAccountSettings(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        mLanguage = in.readString();
        // Each flag travels as one byte: true writes 1, and only a byte of 1 reads back as true.
        mAlwaysUseHttps = in.readByte() == 1;
        mDiscoverableByEmail = in.readByte() == 1;
        mGeoEnabled = in.readByte() == 1;
        // Each nested read uses its own class's loader so that its CREATOR can be found. A null
        // written by writeParcelable reads back as null.
        mSleepTime = (SnsTwResponseSleepTime)in.readParcelable(SnsTwResponseSleepTime.class
                .getClassLoader());
        mTrendLocation = (SnsTwResponseTrendLocation)in
                .readParcelable(SnsTwResponseTrendLocation.class
                        .getClassLoader());
        mTimeZone = (SnsTwResponseTimeZone)in.readParcelable(SnsTwResponseTimeZone.class
                .getClassLoader());
        mNext = (SnsTwResponseAccountSettings)in
                .readParcelable(SnsTwResponseAccountSettings.class
                        .getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mLanguage);
        out.writeByte((byte)(mAlwaysUseHttps ? 1 : 0));
        out.writeByte((byte)(mDiscoverableByEmail ? 1 : 0));
        out.writeByte((byte)(mGeoEnabled ? 1 : 0));
        out.writeParcelable(mSleepTime, flags);
        out.writeParcelable(mTrendLocation, flags);
        out.writeParcelable(mTimeZone, flags);
        // Writing mNext serializes the whole rest of the chain inside this record.
        out.writeParcelable(mNext, flags);

    }

    /**
     * Android uses CREATOR to rebuild instances, and createFromParcel reads through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SnsTwResponseAccountSettings> CREATOR
     = new Parcelable.Creator<SnsTwResponseAccountSettings>() {
        public SnsTwResponseAccountSettings createFromParcel(Parcel in) {
            return new SnsTwResponseAccountSettings(in);
        }

        public SnsTwResponseAccountSettings[] newArray(int size) {
            return new SnsTwResponseAccountSettings[size];
        }
    };

}
