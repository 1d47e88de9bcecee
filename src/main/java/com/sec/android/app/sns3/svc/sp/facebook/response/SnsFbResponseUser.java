/*
 * Carries one user profile of 31 string fields across processes through a Parcel, with no nested
 * objects and no chain. writeToParcel writes the fields in declaration order and readFromParcel
 * reads them back in that same order. Because every field is a string, a mismatch raises no error;
 * it only shifts values silently. For example, a string written after mName but never read would
 * land in mFirstName, and each later field would then receive its predecessor's value.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A user's public profile.
 */
public final class SnsFbResponseUser extends SnsSpResponse implements Parcelable
{

    public String  mUserID;

    public String  mName;

    public String  mFirstName;

    public String  mMiddleName;

    public String  mLastName;

    public String  mGender;

    public String  mLocale;

    public String  mLanguage;

    public String  mLink;

    public String  mUserName;

    public String  mThirdPartyID;

    public String  mTimeZone;

    public String  mUpdatedTime;

    /**
     * Kept as a string rather than a boolean; this class does not interpret it.
     */
    public String  mVerified;

    public String  mBio;

    public String  mBirthday;

    /**
     * Education, work and location are held as single strings; this class gives them no further
     * structure.
     */
    public String  mEducation;

    public String  mEmail;

    public String  mHomeTown;

    public String  mInterstedIn;

    public String  mLocation;

    public String  mPolitical;

    public String  mFavoriteAthletes;

    public String  mFavoriteTeams;

    public String  mQuotes;

    public String  mRelationshipStatus;

    public String  mReligion;

    public String  mSignificantOther;

    /**
     * Name used as it stands; both parcel methods refer to it under this spelling.
     */
    public String  mViedoUploadLimits;

    public String  mWebSite;

    public String  mWork;

    /**
     * All fields start as null, and a null field is written as a null string and read back as
     * null.
     */
    public SnsFbResponseUser(){

    }

    private SnsFbResponseUser(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // There is 31 writes, one per field, in declaration order; readFromParcel must make the
        // same 31 reads.
        out.writeString(mUserID);
        out.writeString(mName);
        out.writeString(mFirstName);
        out.writeString(mMiddleName);
        out.writeString(mLastName);
        out.writeString(mGender);
        out.writeString(mLocale);
        out.writeString(mLanguage);
        out.writeString(mLink);
        out.writeString(mUserName);
        out.writeString(mThirdPartyID);
        out.writeString(mTimeZone);
        out.writeString(mUpdatedTime);
        out.writeString(mVerified);
        out.writeString(mBio);
        out.writeString(mBirthday);
        out.writeString(mEducation);
        out.writeString(mEmail);
        out.writeString(mHomeTown);
        out.writeString(mInterstedIn);
        out.writeString(mLocation);
        out.writeString(mPolitical);
        out.writeString(mFavoriteAthletes);
        out.writeString(mFavoriteTeams);
        out.writeString(mQuotes);
        out.writeString(mRelationshipStatus);
        out.writeString(mReligion);
        out.writeString(mSignificantOther);
        out.writeString(mViedoUploadLimits);
        out.writeString(mWebSite);
        // Last field. Unlike the chained response types, this one writes no nested object.
        out.writeString(mWork);
    }

    public static final Parcelable.Creator<SnsFbResponseUser> CREATOR = new Parcelable.Creator<SnsFbResponseUser>()
    {
        public SnsFbResponseUser createFromParcel(Parcel in)
        {
            return new SnsFbResponseUser(in);
        }

        public SnsFbResponseUser[] newArray(int size)
        {
            return new SnsFbResponseUser[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Field order mirrors the writes above one for one; any insertion belongs in both lists at
        // the same position.
        mUserID = in.readString();
        mName = in.readString();
        mFirstName = in.readString();
        mMiddleName = in.readString();
        mLastName = in.readString();
        mGender = in.readString();
        mLocale = in.readString();
        mLanguage = in.readString();
        mLink = in.readString();
        mUserName = in.readString();
        mThirdPartyID = in.readString();
        mTimeZone = in.readString();
        mUpdatedTime = in.readString();
        mVerified = in.readString();
        mBio = in.readString();
        mBirthday = in.readString();
        mEducation = in.readString();
        mEmail = in.readString();
        mHomeTown = in.readString();
        mInterstedIn = in.readString();
        mLocation = in.readString();
        mPolitical = in.readString();
        mFavoriteAthletes = in.readString();
        mFavoriteTeams = in.readString();
        mQuotes = in.readString();
        mRelationshipStatus = in.readString();
        mReligion = in.readString();
        mSignificantOther = in.readString();
        mViedoUploadLimits = in.readString();
        mWebSite = in.readString();
        mWork = in.readString();
    }
}
