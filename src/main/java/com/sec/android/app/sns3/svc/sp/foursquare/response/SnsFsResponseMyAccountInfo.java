/*
 * Holds an account's id, first and last name, photo URL and email, and moves them through a
 * Parcel. The parcel constructor calls readFromParcel, which reads the five strings in the same
 * order that writeToParcel writes them.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFsResponseMyAccountInfo extends SnsSpResponse implements Parcelable {

	public String mUserID;

	public String mUserFirstName;

	public String mUserLastName;

	public String mPhotoUrl;

	public String mEmail;

	/**
	 * All fields stay null until the caller assigns them.
	 */
	public SnsFsResponseMyAccountInfo() {

	}

	private SnsFsResponseMyAccountInfo(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order is id, first name, last name, photo URL, email; readFromParcel depends on
		// exactly this order.
		out.writeString(mUserID);
		out.writeString(mUserFirstName);
		out.writeString(mUserLastName);
		out.writeString(mPhotoUrl);
		out.writeString(mEmail);
	}

	public void readFromParcel(Parcel in) {
		// Any field written as null is read back as null.
		mUserID = in.readString();
		mUserFirstName = in.readString();
		mUserLastName = in.readString();
		mPhotoUrl = in.readString();
		mEmail = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SnsFsResponseMyAccountInfo> CREATOR = new Parcelable.Creator<SnsFsResponseMyAccountInfo>() {
		@Override
		public SnsFsResponseMyAccountInfo createFromParcel(Parcel in) {
			return new SnsFsResponseMyAccountInfo(in);
		}

		@Override
		public SnsFsResponseMyAccountInfo[] newArray(int size) {
			return new SnsFsResponseMyAccountInfo[size];
		}
	};
}
