/*
 * Holds one category's id, names and icon URL and carries them across processes as a Parcelable.
 * writeToParcel and readFromParcel must keep the same four-string order, because the values are
 * read back by position.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
	public String mId;
	public String mName;
	public String mPluralName;
	public String mIconUrl;

	public Category() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(mId);
		out.writeString(mName);
		out.writeString(mPluralName);
		out.writeString(mIconUrl);
	}

	public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	private Category(Parcel in) {
		this();
		readFromParcel(in);
	}

	/**
	 * Null strings survive the round trip, since writeString and readString both keep null.
	 */
	public void readFromParcel(Parcel in) {
		mId = in.readString();
		mName = in.readString();
		mPluralName = in.readString();
		mIconUrl = in.readString();
	}
}
