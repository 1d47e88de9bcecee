/*
 * Holds a page of nearby-place results: the places, a status string, a next-page token and
 * attribution strings. It moves them through a Parcel in a fixed order that readFromParcel
 * repeats.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

public class SnsGpResponseNearby extends SnsSpResponse implements Parcelable {
	public List<SnsGpResponseNearbyItem> mPlaces;
	public String mStatus;
	public String mNextPageToken;
	public List<String> mHtmlAttributions;

	public SnsGpResponseNearby() {
		// Only this constructor creates empty lists; the Parcel constructor keeps whatever lists
		// were written, including null.
		mPlaces = new ArrayList<SnsGpResponseNearbyItem>();
		mHtmlAttributions = new ArrayList<String>();
	}

	public SnsGpResponseNearby(Parcel in) {
		super();
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		// writeList stores each item together with its class name, so the item class loader is
		// needed to rebuild the entries as place items.
		mPlaces = in.readArrayList(SnsGpResponseNearbyItem.class.getClassLoader());
		mStatus = in.readString();
		mNextPageToken = in.readString();
		mHtmlAttributions = in.createStringArrayList();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(mPlaces);
		out.writeString(mStatus);
		out.writeString(mNextPageToken);
		out.writeStringList(mHtmlAttributions);
	}

	public static final Parcelable.Creator<SnsGpResponseNearby> CREATOR = new Parcelable.Creator<SnsGpResponseNearby>() {
		public SnsGpResponseNearby createFromParcel(Parcel in) {
			return new SnsGpResponseNearby(in);
		}

		public SnsGpResponseNearby[] newArray(int size) {
			return new SnsGpResponseNearby[size];
		}
	};

	@Override
	public String toString() {
		return "SnsGpResponseNearby [mStatus=" + mStatus + ", mNextPageToken=" + mNextPageToken + ", mHtmlAttributions=" + mHtmlAttributions
				+ "mPlaces=" + mPlaces + "]";
	}

}
