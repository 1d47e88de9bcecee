/*
 * Carries a single access token string across processes as an Android Parcelable. CREATOR rebuilds
 * an instance through the private parcel constructor, which reads back the one string that
 * writeToParcel wrote.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsFsResponseAccessToken extends SnsSpResponse
        implements Parcelable {

    public String mAccessToken;

    /**
     * Default constructor
     */
    public SnsFsResponseAccessToken() {
    }

    /**
     * Parcel constructor
     */
    private SnsFsResponseAccessToken(Parcel in) {
        // Delegates to readFromParcel, so the read side of the parcel layout sits in one method
        // beside writeToParcel.
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // A null token is written and read back as null, so a missing token survives the round
        // trip.
        mAccessToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(mAccessToken);
    }

    /**
     * Android looks up this public static field by name to unparcel instances, so it must keep the
     * name CREATOR.
     */
    public static final Parcelable.Creator<SnsFsResponseAccessToken> CREATOR
        = new Parcelable.Creator<SnsFsResponseAccessToken>() {
            @Override
            public SnsFsResponseAccessToken createFromParcel(Parcel in) {
                return new SnsFsResponseAccessToken(in);
            }

            @Override
            public SnsFsResponseAccessToken[] newArray(int size) {
                return new SnsFsResponseAccessToken[size];
            }
        };

}
