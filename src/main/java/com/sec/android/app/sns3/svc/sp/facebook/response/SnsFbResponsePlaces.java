/*
 * Holds one page of place results, a head place entry plus paging data, and moves both across a
 * Parcel as two nested parcelables.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponsePlaces extends SnsSpResponse implements Parcelable
{
	public SnsFbResponsePlace	mPlaces;
	public SnsFbResponsePaging	mPaging;

	public static final Parcelable.Creator<SnsFbResponsePlaces> CREATOR = new Parcelable.Creator<SnsFbResponsePlaces>() {
		@Override
		public SnsFbResponsePlaces createFromParcel(Parcel in) {
			return new SnsFbResponsePlaces(in);
		}

		@Override
		public SnsFbResponsePlaces[] newArray(int size) {
			return new SnsFbResponsePlaces[size];
		}
	};

	public SnsFbResponsePlaces()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Used only by CREATOR; it fills every field from the parcel in the order writeToParcel wrote
	 * them.
	 */
	private SnsFbResponsePlaces(Parcel in)
	{
		readFromParcel(in);
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// The write order must match readFromParcel: places first, then paging. A null field is
		// written as a null marker and reads back as null.
		out.writeParcelable(mPlaces, flags);
		out.writeParcelable(mPaging, flags);
	}

	public void readFromParcel(Parcel in)
	{
		mPlaces = in.readParcelable(SnsFbResponsePlaces.class.getClassLoader());
		mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
	}
}
