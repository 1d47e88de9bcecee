/*
 * Carries one user's profile record and, through mNext, a singly linked chain of further users
 * across an Android Parcel. writeToParcel flattens the scalar fields in a fixed order and then the
 * next user, while the Parcel constructor hands the parcel to readFromParcel, which reads the same
 * sequence back. CREATOR is the entry point Android uses to rebuild instances. The write and read
 * sequences must stay identical in order and type, because a Parcel holds only values and no field
 * names.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsTwResponseUser has details of the user
 * information.
 */
public class SnsTwResponseUser extends SnsSpResponse implements Parcelable {

    public String mId;
    public String mScreenName;
    public String mLocation;
    public String mDescription;
    public String mProfileImageUrl;
    public String mUrl;
    public boolean mProtected;
    public int mFollowersCount;
    public String mCreatedAt;
    public int mFriendsCount;
    public int mFavouritesCount;
    public int mStatusesCount;
    public String mUtcOffset;
    public String mTimeZone;
    public String mLang;
    public boolean mGeoEnabled;
    public boolean mVerified;
    public boolean mNotifications;
    public boolean mFollowing;
    public boolean mContributorsEnabled;
    public String mProfileBackgroundColor;
    public String mProfileTextColor;
    public String mProfileLinkColor;
    public String mProfileSidebarBorderColor;
    public String mProfileSidebarFillColor;
    public String mProfileBackgroundImageUrl;
    public String mProfileBackgroundTile;
    public String mDefaultProfile;
    public String mProfileBackgroundImageUrlHttps;
    public String mProfileImageUrlHttps;
    public boolean mDefaultProfileImage;
    public boolean mIsTranslator;
    public boolean mFollowRequestSent;
    public boolean mShowAllInlineMedia;
    public int mListedCount;
    public String mName;
    public int mSize;
    public String mSlug;
    public SnsTwResponseStatus mStatus;

    /**
     * Next user in the chain, or null at its end; it is written as a nested parcelable, so a chain
     * of three users nests two levels below the head, and each level is read back recursively.
     */
    public SnsTwResponseUser mNext;

    public SnsTwResponseUser() {
        // default constructor
    }

    /**
     * Fills every field straight from the parcel, so the parcel must be positioned at data
     * produced by this class's writeToParcel.
     */
    public SnsTwResponseUser(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mScreenName);
        out.writeString(mLocation);
        out.writeString(mDescription);
        out.writeString(mProfileImageUrl);
        out.writeString(mUrl);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        out.writeByte((byte) (mProtected ? 1: 0));
        out.writeInt(mFollowersCount);
        out.writeString(mCreatedAt);
        out.writeInt(mFriendsCount);
        out.writeInt(mFavouritesCount);
        out.writeInt(mStatusesCount);
        out.writeString(mUtcOffset);
        out.writeString(mTimeZone);
        out.writeString(mLang);
        out.writeByte((byte) (mGeoEnabled ? 1: 0));
        out.writeByte((byte) (mVerified ? 1: 0));
        out.writeByte((byte) (mNotifications ? 1: 0));
        out.writeByte((byte) (mFollowing ? 1: 0));
        out.writeByte((byte) (mContributorsEnabled ? 1: 0));
        out.writeString(mProfileBackgroundColor);
        out.writeString(mProfileTextColor);
        out.writeString(mProfileLinkColor);
        out.writeString(mProfileSidebarBorderColor);
        out.writeString(mProfileSidebarFillColor);
        out.writeString(mProfileBackgroundImageUrl);
        out.writeString(mProfileBackgroundTile);
        out.writeString(mDefaultProfile);
        out.writeString(mProfileBackgroundImageUrlHttps);
        out.writeString(mProfileImageUrlHttps);
        out.writeByte((byte) (mDefaultProfileImage ? 1: 0));
        out.writeByte((byte) (mIsTranslator ? 1: 0));
        out.writeByte((byte) (mFollowRequestSent ? 1: 0));
        out.writeByte((byte) (mShowAllInlineMedia ? 1: 0));
        out.writeInt(mListedCount);
        out.writeString(mName);
        // Ints and strings are stored differently, so swapping a writeInt with a writeString here
        // without the same change in readFromParcel would shift every later read.
        out.writeInt(mSize);
        out.writeString(mSlug);
        // A null mNext is written as a null marker, which readParcelable turns back into null,
        // ending the chain.
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mId = in.readString();
        mScreenName = in.readString();
        mLocation = in.readString();
        mDescription = in.readString();
        mProfileImageUrl = in.readString();
        mUrl = in.readString();
        // Only a byte equal to 1 gives true; 0 or any other byte value reads as false.
        mProtected = in.readByte() == 1 ? true : false;
        mFollowersCount = in.readInt();
        mCreatedAt = in.readString();
        mFriendsCount = in.readInt();
        mFavouritesCount = in.readInt();
        mStatusesCount = in.readInt();
        mUtcOffset = in.readString();
        mTimeZone = in.readString();
        mLang = in.readString();
        mGeoEnabled = in.readByte() == 1 ? true : false;
        mVerified = in.readByte() == 1 ? true : false;
        mNotifications = in.readByte() == 1 ? true : false;
        mFollowing = in.readByte() == 1 ? true : false;
        mContributorsEnabled = in.readByte() == 1 ? true : false;
        mProfileBackgroundColor = in.readString();
        mProfileTextColor = in.readString();
        mProfileLinkColor = in.readString();
        mProfileSidebarBorderColor = in.readString();
        mProfileSidebarFillColor = in.readString();
        mProfileBackgroundImageUrl = in.readString();
        mProfileBackgroundTile = in.readString();
        mDefaultProfile = in.readString();
        mProfileBackgroundImageUrlHttps = in.readString();
        mProfileImageUrlHttps = in.readString();
        mDefaultProfileImage = in.readByte() == 1 ? true : false;
        mIsTranslator = in.readByte() == 1 ? true : false;
        mFollowRequestSent = in.readByte() == 1 ? true : false;
        mShowAllInlineMedia = in.readByte() == 1 ? true : false;
        mListedCount = in.readInt();
        mName = in.readString();
        mSize = in.readInt();
        mSlug = in.readString();
        // Read last because it was written last; the class loader lets readParcelable find this
        // class and build the nested user through its CREATOR.
        mNext = in.readParcelable(SnsTwResponseUser.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special content flags are
        // reported.
        return 0;
    }

    /**
     * Used by Parcel.readParcelable, including the nested read of mNext, to rebuild a user;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<SnsTwResponseUser> CREATOR = new Parcelable.Creator<SnsTwResponseUser>() {
        @Override
        public SnsTwResponseUser createFromParcel(Parcel in) {
            return new SnsTwResponseUser(in);
        }

        @Override
        public SnsTwResponseUser[] newArray(int size) {
            return new SnsTwResponseUser[size];
        }
    };
}
