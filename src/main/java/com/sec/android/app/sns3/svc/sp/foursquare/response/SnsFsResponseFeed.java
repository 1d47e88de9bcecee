/*
 * Represents one check-in feed entry, with its user, venue, coordinate and category strings, and
 * links to another entry through mNext, so a whole feed travels as a linked chain inside one
 * Parcel. writeToParcel writes eleven strings first, then the next entry, then the user, and
 * readFromParcel reads them back in that same order. Each nested entry is written with
 * writeParcelable, so a chain of n entries nests n levels deep in the parcel.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFsResponseFeed extends SnsSpResponse implements Parcelable {

	public SnsFsResponseUser mUser;

	public String mCheckIn_Id;

	public String mCreatedAt;

	public String mTimeZoneOffSet;

	public String mDescription;

	public String mVenue;

	public String mLocLatitude;
	public String mLocLongitude;

	public String mCategoryId;
	public String mCategoryName;
	public String mCategoryIcon;
	public String mCategoryPluralName;

	/**
	 * Next entry in the chain; null marks the end, and writeParcelable and readParcelable carry
	 * that null through the parcel.
	 */
	public SnsFsResponseFeed mNext;

	public SnsFsResponseFeed() {
		// Only this constructor allocates mUser; the parcel constructor leaves it to
		// readFromParcel, which sets it to null if null was written.
		mUser = new SnsFsResponseUser();
	}

	private SnsFsResponseFeed(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mCheckIn_Id);
		out.writeString(mCreatedAt);
		out.writeString(mTimeZoneOffSet);
		out.writeString(mDescription);
		out.writeString(mVenue);
		out.writeString(mLocLatitude);
		out.writeString(mLocLongitude);
		out.writeString(mCategoryId);
		out.writeString(mCategoryName);
		out.writeString(mCategoryIcon);
		out.writeString(mCategoryPluralName);

		// mNext goes before mUser, and readFromParcel reads them in the same order; swapping
		// either side misreads the parcel.
		out.writeParcelable(mNext, flags);
		out.writeParcelable(mUser, flags);
	}

	public void readFromParcel(Parcel in) {
		mCheckIn_Id = in.readString();
		mCreatedAt = in.readString();
		mTimeZoneOffSet = in.readString();
		mDescription = in.readString();
		mVenue = in.readString();
		mLocLatitude = in.readString();
		mLocLongitude = in.readString();
		mCategoryId = in.readString();
		mCategoryName = in.readString();
		mCategoryIcon = in.readString();
		mCategoryPluralName = in.readString();

		// Reading mNext recurses through CREATOR and consumes the whole rest of the chain before
		// mUser is read.
		mNext = in.readParcelable(SnsFsResponseFeed.class.getClassLoader());
		mUser = in.readParcelable(SnsFsResponseUser.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SnsFsResponseFeed> CREATOR = new Parcelable.Creator<SnsFsResponseFeed>() {
		@Override
		public SnsFsResponseFeed createFromParcel(Parcel in) {
			return new SnsFsResponseFeed(in);
		}

		@Override
		public SnsFsResponseFeed[] newArray(int size) {
			return new SnsFsResponseFeed[size];
		}
	};
}
