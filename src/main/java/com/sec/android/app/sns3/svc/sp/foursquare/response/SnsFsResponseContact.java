/*
 * Holds four contact strings for a user and moves them through a Parcel. The parcel constructor
 * calls readFromParcel, which must read the fields in the same order that writeToParcel writes
 * them, because a Parcel stores values by position, not by name.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsFsResponseContact extends SnsSpResponse
        implements Parcelable {

    public String mPhone;

    public String mEmail;

    public String mTwitter;

    public String mFacebook;

    /**
     * Default constructor
     */
    public SnsFsResponseContact() {
    }

    /**
     * Parcel constructor
     */
    private SnsFsResponseContact(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in)
    {
    	// Reads in the order mPhone, mEmail, mTwitter, mFacebook, the same as writeToParcel; any
    	// of them may be null and comes back as null.
    	mPhone = in.readString();
    	mEmail = in.readString();
    	mTwitter = in.readString();
    	mFacebook = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
    	// Changing this order or adding a field here requires the same change in readFromParcel,
    	// or every later field is read into the wrong slot.
    	out.writeString(mPhone);
    	out.writeString(mEmail);
    	out.writeString(mTwitter);
    	out.writeString(mFacebook);

    }

    public static final Parcelable.Creator<SnsFsResponseContact> CREATOR
        = new Parcelable.Creator<SnsFsResponseContact>() {
            @Override
            public SnsFsResponseContact createFromParcel(Parcel in) {
                return new SnsFsResponseContact(in);
            }

            @Override
            public SnsFsResponseContact[] newArray(int size) {
                return new SnsFsResponseContact[size];
            }
        };

}
