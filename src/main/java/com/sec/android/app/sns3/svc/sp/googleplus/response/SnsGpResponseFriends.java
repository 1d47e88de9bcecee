/*
 * Wraps a single profile whose mNext link can chain further profiles, so a whole friends list
 * crosses a Parcel as one nested parcelable.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsGpResponseFriends extends SnsSpResponse implements Parcelable {

	public SnsGpResponseProfile mFriends;

	public SnsGpResponseFriends() {
		super();
	}

	public static final Parcelable.Creator<SnsGpResponseFriends> CREATOR = new Parcelable.Creator<SnsGpResponseFriends>() {
		public SnsGpResponseFriends createFromParcel(Parcel in) {
			return new SnsGpResponseFriends(in);
		}

		public SnsGpResponseFriends[] newArray(int size) {
			return new SnsGpResponseFriends[size];
		}
	};

	private SnsGpResponseFriends(Parcel in) {
		super();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// The wrapped profile is written with its class name; a null mFriends is written as a null
		// marker and reads back as null.
		out.writeParcelable(mFriends, flags);
	}

	public void readFromParcel(Parcel in) {
		mFriends = in.readParcelable(SnsGpResponseProfile.class.getClassLoader());
	}
}
