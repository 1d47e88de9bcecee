/*
 * Carries a friend count and one SnsFsResponseUser, which can link further users through its mNext
 * field, across a Parcel. The int is written before the user and read back in the same order.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFsResponseFriends extends SnsSpResponse implements
		Parcelable {

	/**
	 * Stored separately from the user chain, so nothing here keeps it equal to the number of
	 * linked users.
	 */
	public int mCount;

	public SnsFsResponseUser mUsers;

	public SnsFsResponseFriends() {

	}

	private SnsFsResponseFriends(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mCount);
		// A null mUsers is written as null and comes back as null.
		out.writeParcelable(mUsers, flags);
	}

	public void readFromParcel(Parcel in) {
		mCount = in.readInt();
		mUsers = in.readParcelable(SnsFsResponseUser.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SnsFsResponseFriends> CREATOR = new Parcelable.Creator<SnsFsResponseFriends>() {
		@Override
		public SnsFsResponseFriends createFromParcel(Parcel in) {
			return new SnsFsResponseFriends(in);
		}

		@Override
		public SnsFsResponseFriends[] newArray(int size) {
			return new SnsFsResponseFriends[size];
		}
	};

}
