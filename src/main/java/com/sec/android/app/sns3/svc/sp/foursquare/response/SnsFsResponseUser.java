/*
 * Holds one user's profile together with check-in details (location, category, like and comment
 * counts). It links to another user through mNext, so a list of users can travel as a chain inside
 * one Parcel. writeToParcel and readFromParcel walk the fields in one fixed order: eleven profile
 * strings, the contact, the next user, four check-in strings, four location strings, three
 * category strings, then the two counts. Nested objects go through writeParcelable, so a chain of
 * n users nests n levels deep.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFsResponseUser extends SnsSpResponse implements Parcelable {

	public String mUserID;
	public String mFormattedName;
	public String mUserFirstName;
	public String mUserLastName;
	public String mType;
	public String mAboutMe;
	public String mPhotoUrl;
	public String mRelationship;
	public String mFriends;
	public String mHomeCity;
	public String mGender;
	/**
	 * Nothing here allocates it, so it is null unless set; writeParcelable carries null through
	 * the parcel.
	 */
	public SnsFsResponseContact mContact;

	/**
	 * Next user in the chain; null ends it.
	 */
	public SnsFsResponseUser mNext;

	public String mCheckIn_Id;
	public String mCreatedAt;
	public String mCheckinType;
	public String mTimeZoneOffset;

	public String mLocName;
	public String mLocId;
	public String mLocLatitude;
	public String mLocLongitude;

	public String mCategoryId;
	public String mCategoryName;
	public String mCategoryIcon;

	public int mLikesCount;
	public int mCommentsCount;

	/**
	 * All fields stay null or zero until set; unlike the feed entry, this constructor creates no
	 * nested object.
	 */
	public SnsFsResponseUser() {

	}

	private SnsFsResponseUser(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mUserID);
		out.writeString(mFormattedName);
		out.writeString(mUserFirstName);
		out.writeString(mUserLastName);
		out.writeString(mType);
		out.writeString(mAboutMe);
		out.writeString(mPhotoUrl);
		out.writeString(mRelationship);
		out.writeString(mFriends);
		out.writeString(mHomeCity);
		out.writeString(mGender);
		// The contact and the next user sit in the middle of the stream, before the check-in
		// strings, so readFromParcel must read them at the same point.
		out.writeParcelable(mContact, flags);
		out.writeParcelable(mNext, flags);

		out.writeString(mCheckIn_Id);
		out.writeString(mCreatedAt);
		out.writeString(mCheckinType);
		out.writeString(mTimeZoneOffset);

		out.writeString(mLocName);
		out.writeString(mLocId);
		out.writeString(mLocLatitude);
		out.writeString(mLocLongitude);

		out.writeString(mCategoryId);
		out.writeString(mCategoryName);
		out.writeString(mCategoryIcon);

		// The counts are written as ints and read back with readInt; an unset count travels as 0.
		out.writeInt(mLikesCount);
		out.writeInt(mCommentsCount);
	}

	public void readFromParcel(Parcel in) {
		mUserID = in.readString();
		mFormattedName = in.readString();
		mUserFirstName = in.readString();
		mUserLastName = in.readString();
		mType = in.readString();
		mAboutMe = in.readString();
		mPhotoUrl = in.readString();
		mRelationship = in.readString();
		mFriends = in.readString();
		mHomeCity = in.readString();
		mGender = in.readString();
		mContact = in.readParcelable(SnsFsResponseContact.class
				.getClassLoader());
		// Reading mNext recurses through CREATOR into another readFromParcel, which consumes that
		// user's whole block, including its own mNext, before mCheckIn_Id is read here.
		mNext = in.readParcelable(SnsFsResponseUser.class.getClassLoader());

		mCheckIn_Id = in.readString();
		mCreatedAt = in.readString();
		mCheckinType = in.readString();
		mTimeZoneOffset = in.readString();

		mLocName = in.readString();
		mLocId = in.readString();
		mLocLatitude = in.readString();
		mLocLongitude = in.readString();

		mCategoryId = in.readString();
		mCategoryName = in.readString();
		mCategoryIcon = in.readString();

		// Read last, matching the final two writeInt calls in writeToParcel.
		mLikesCount = in.readInt();
		mCommentsCount = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SnsFsResponseUser> CREATOR = new Parcelable.Creator<SnsFsResponseUser>() {
		@Override
		public SnsFsResponseUser createFromParcel(Parcel in) {
			return new SnsFsResponseUser(in);
		}

		@Override
		public SnsFsResponseUser[] newArray(int size) {
			return new SnsFsResponseUser[size];
		}
	};
}
