/*
 * Holds one id before conversion together with the object_id found for it, and copies both strings
 * through an Android Parcel via CREATOR.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseConvertID extends SnsSpResponse implements
		Parcelable {
	public String mOldID; // ID before conversion
	public String mObjectID; // object_id

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The fields are written in this order, and readFromParcel reads them back in the same
		// order; changing one side alone would swap the values.
		dest.writeString(mOldID);
		dest.writeString(mObjectID);
	}

	public void readFromParcel(Parcel src) {
		mOldID = src.readString();
		mObjectID = src.readString();
	}

	/**
	 * Used by CREATOR to rebuild an instance from a parcel.
	 */
	private SnsFbResponseConvertID(Parcel src) {
		readFromParcel(src);
	}

	public SnsFbResponseConvertID() {

	}

	public static final Parcelable.Creator<SnsFbResponseConvertID> CREATOR = new Parcelable.Creator<SnsFbResponseConvertID>() {
		public SnsFbResponseConvertID createFromParcel(Parcel in) {
			return new SnsFbResponseConvertID(in);
		}

		public SnsFbResponseConvertID[] newArray(int size) {
			return new SnsFbResponseConvertID[size];
		}
	};

}
