/*
 * Holds one place from a nearby search (address, coordinates, icon, identifiers, types, opening
 * flag and photo details) and copies it through a Parcel. writeToParcel and readFromParcel must
 * list the fields in the same order. In that order the coordinates follow the vicinity rather than
 * sitting where they are declared.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

public class SnsGpResponseNearbyItem extends SnsSpResponse implements Parcelable {
	public String mFormattedAddress;
	public String mVicinity;
	public String mIcon;
	public String mId;
	public String mName;
	public String mReference;
	/**
	 * The default constructor does not set this, so it stays null until assigned; a null list is
	 * written as a -1 length and reads back as null.
	 */
	public List<String> mTypes;
	public Boolean mOpenNow;
	public Integer mPhotoHeight;
	public List<String> mPhotoHtmlAttributions;
	public String mPhotoReference;
	public Integer mPhotoWidth;
	/**
	 * Coordinates are kept as strings here, unlike the Double coordinates of a feed post.
	 */
	public String mLongitude;
	public String mLatitude;

	public SnsGpResponseNearbyItem() {
		// Only the photo attributions get an empty list here; the Parcel constructor skips this
		// and takes the written value.
		mPhotoHtmlAttributions = new ArrayList<String>();
	}

	private SnsGpResponseNearbyItem(Parcel in) {
		super();
		readFromParcel(in);
	}

	public static final Parcelable.Creator<SnsGpResponseNearbyItem> CREATOR = new Parcelable.Creator<SnsGpResponseNearbyItem>() {
		public SnsGpResponseNearbyItem createFromParcel(Parcel in) {
			return new SnsGpResponseNearbyItem(in);
		}

		public SnsGpResponseNearbyItem[] newArray(int size) {
			return new SnsGpResponseNearbyItem[size];
		}
	};

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mFormattedAddress);
		out.writeString(mVicinity);
		out.writeString(mLatitude);
		out.writeString(mLongitude);
		out.writeString(mIcon);
		out.writeString(mId);
		out.writeString(mName);
		out.writeString(mReference);
		out.writeStringList(mTypes);
		// The open-now flag and photo size are null for places without opening hours or photos.
		out.writeValue(mOpenNow);
		out.writeValue(mPhotoHeight);
		out.writeStringList(mPhotoHtmlAttributions);
		out.writeString(mPhotoReference);
		// The photo width is the last field written, after the photo reference. Its position is
		// what matches it to the final read.
		out.writeValue(mPhotoWidth);
	}

	public void readFromParcel(Parcel in) {
		mFormattedAddress = in.readString();
		mVicinity = in.readString();
		mLatitude = in.readString();
		mLongitude = in.readString();
		mIcon = in.readString();
		mId = in.readString();
		mName = in.readString();
		mReference = in.readString();
		// createStringArrayList pairs with writeStringList on the write side; using another list
		// reader here would misalign every later field.
		mTypes = in.createStringArrayList();
		// readValue(null) uses the default class loader, which is enough for boxed Boolean and
		// Integer values; a written null comes back as null.
		mOpenNow = (Boolean) in.readValue(null);
		mPhotoHeight = (Integer) in.readValue(null);
		mPhotoHtmlAttributions = in.createStringArrayList();
		mPhotoReference = in.readString();
		mPhotoWidth = (Integer) in.readValue(null);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "SnsGpResponseNearbyItem [mFormattedAddress=" + mFormattedAddress + ", mVicinity=" + mVicinity + ", mLatitude=" + mLatitude
				+ ", mLongitude=" + mLongitude + ", mIcon=" + mIcon + ", mId=" + mId + ", mName=" + mName + ", mReference=" + mReference + ", mTypes="
				+ mTypes + ", mOpenNow=" + mOpenNow + ", mPhotoHeight=" + mPhotoHeight + ", mPhotoHtmlAttributions=" + mPhotoHtmlAttributions
				+ ", mPhotoReference=" + mPhotoReference + ", mPhotoWidth=" + mPhotoWidth + "]";
	}

}
