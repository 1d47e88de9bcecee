/*
 * Carries an access token string and its expiry string across process bounds as a Parcelable,
 * writing and reading both fields in one fixed order through CREATOR, the private Parcel
 * constructor and readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsLiResponseAccessToken extends SnsSpResponse implements Parcelable{
    public String mAccessToken;
    public String mExpires;

    public static final Parcelable.Creator<SnsLiResponseAccessToken> CREATOR = new Parcelable.Creator<SnsLiResponseAccessToken>()
            {
        public SnsLiResponseAccessToken createFromParcel(Parcel in)
        {
            return new SnsLiResponseAccessToken(in);
        }

        public SnsLiResponseAccessToken[] newArray(int size)
        {
            return new SnsLiResponseAccessToken[size];
        }
            };

            public int describeContents()
            {
                return 0;
            }

            public SnsLiResponseAccessToken()
            {

            }

            private SnsLiResponseAccessToken(Parcel in)
            {
                readFromParcel(in);
            }

            /**
             * Only these two strings go into the parcel, and readFromParcel must read them back in
             * this same order, token first, or the two values swap.
             */
            public void writeToParcel(Parcel out, int flag)
            {
                out.writeString(mAccessToken);
                out.writeString(mExpires);
            }

            public void readFromParcel(Parcel in)
            {
                mAccessToken = in.readString();
                mExpires = in.readString();
            }

        }
