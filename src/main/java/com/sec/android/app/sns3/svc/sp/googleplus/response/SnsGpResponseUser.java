/*
 * Holds a user's ID and name and passes both through a Parcel as two strings in a fixed order.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsGpResponseUser extends SnsSpResponse implements Parcelable {

	public String mUserID;
	public String mUserName;

	public SnsGpResponseUser() {
		super();
	}

	/**
	 * Android looks up this public static field by name to rebuild users from a Parcel.
	 */
	public static final Parcelable.Creator<SnsGpResponseUser> CREATOR = new Parcelable.Creator<SnsGpResponseUser>() {
		public SnsGpResponseUser createFromParcel(Parcel in) {
			return new SnsGpResponseUser(in);
		}

		public SnsGpResponseUser[] newArray(int size) {
			return new SnsGpResponseUser[size];
		}
	};

	private SnsGpResponseUser(Parcel in) {
		super();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// The ID goes first and readFromParcel reads in the same order; changing the order on only
		// one side would swap the ID and the name.
		out.writeString(mUserID);
		out.writeString(mUserName);
	}

	public void readFromParcel(Parcel in) {
		mUserID = in.readString();
		mUserName = in.readString();
	}
}
