/*
 * Carries a photo count and a list of VenuePhotos entries across a Parcel. The int is written
 * before the list and read back in that order, and the list is appended into the one created at
 * construction.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

public class SnsFsResponseVenuesPhotos extends SnsSpResponse implements
		Parcelable {

	/**
	 * Stored on its own, so it need not equal mVenuePhotos.size(); nothing here keeps the two in
	 * step.
	 */
	public int mCount;
	public List<VenuePhotos> mVenuePhotos = new ArrayList<VenuePhotos>();

	public SnsFsResponseVenuesPhotos() {
	}

	private SnsFsResponseVenuesPhotos(Parcel in) {
		this();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The count must come first here because readFromParcel calls readInt before readList.
		out.writeInt(mCount);
		out.writeList(mVenuePhotos);
	}

	public void readFromParcel(Parcel in) {
		mCount = in.readInt();
		// The VenuePhotos class loader lets readList restore each element; entries are appended to
		// the existing list.
		in.readList(mVenuePhotos, VenuePhotos.class.getClassLoader());
	}

	@Override
	public String toString() {
		return "SnsFsResponseVenuesPhotos [mCount=" + mCount
				+ ", mVenuePhotos=" + mVenuePhotos + "]";
	}

	public static final Parcelable.Creator<SnsFsResponseVenuesPhotos> CREATOR = new Parcelable.Creator<SnsFsResponseVenuesPhotos>() {
		@Override
		public SnsFsResponseVenuesPhotos createFromParcel(Parcel in) {
			return new SnsFsResponseVenuesPhotos(in);
		}

		@Override
		public SnsFsResponseVenuesPhotos[] newArray(int size) {
			return new SnsFsResponseVenuesPhotos[size];
		}
	};

}
