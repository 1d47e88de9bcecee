/*
 * Holds one venue record (name, phone numbers, address parts, coordinates, distance, category,
 * icon URL parts and rating) and carries it between processes as a Parcelable. writeToParcel and
 * readFromParcel must handle the fields in exactly the same sequence. That sequence is not the
 * declaration order: the phone numbers and rating follow the icon suffix, and the icon-size list
 * comes last. CREATOR rebuilds an instance through the private Parcel constructor. getIconUrl
 * joins the stored icon prefix and suffix around a requested size.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Venue implements Parcelable {
	public String mId;
	public String mName;
	public String mPhoneNumber;
	public String mFormattedPhoneNumber;
	public String mStreet;
	public double mLatitude;
	public double mLongitude;
	public int mDistance;
	public String mCity;
	public String mState;
	public String mCountry; 
	public String mCountryCode;
	public String mAddress;
	public String mPostalCode;
	public String mCategory;
	/**
	 * Created at declaration, so it is never null before readList fills it. readFromParcel appends
	 * to whatever the list already holds rather than replacing it.
	 */
	public List<Integer> mAvailableIconSizes = new ArrayList<Integer>();
	public String mIconUrlPrefix;
	public String mIconUrlSuffix;
	public String mRating;

	/**
	 * Concatenates prefix, size and suffix with no separator. For example, prefix "p/", size 64
	 * and suffix ".png" give "p/64.png".
	 */
	public String getIconUrl(int size) {
		StringBuilder builder = new StringBuilder();
		builder.append(mIconUrlPrefix).append(size).append(mIconUrlSuffix);
		return builder.toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		// Each write here is paired with the read in the same position in readFromParcel. Adding,
		// removing or reordering a field on only one side shifts every later value.
		out.writeString(mId);
		out.writeString(mName);
		out.writeString(mStreet);
		out.writeDouble(mLatitude);
		out.writeDouble(mLongitude);
		out.writeInt(mDistance);
		out.writeString(mCity);
		out.writeString(mState);
		out.writeString(mCountry);
		out.writeString(mCountryCode);
		out.writeString(mAddress);
		out.writeString(mPostalCode);
		out.writeString(mCategory);
		out.writeString(mIconUrlPrefix);
		out.writeString(mIconUrlSuffix);
		out.writeString(mPhoneNumber);
		out.writeString(mFormattedPhoneNumber);
		out.writeString(mRating);
		// Written last, so it must also be read last. readList rebuilds the elements as Integer
		// values.
		out.writeList(mAvailableIconSizes);
	}

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
		public Venue createFromParcel(Parcel in) {
			return new Venue(in);
		}

		public Venue[] newArray(int size) {
			return new Venue[size];
		}
    };
    
    public Venue() {
	}
	
	/**
	 * Used only by CREATOR. It fills a fresh instance by delegating to readFromParcel.
	 */
	private Venue(Parcel in) {
		this();
		readFromParcel(in);
	}

	public void readFromParcel(Parcel in) {
		mId = in.readString();
		mName = in.readString();
		mStreet = in.readString();
		mLatitude = in.readDouble();
		mLongitude = in.readDouble();
		mDistance = in.readInt();
		mCity = in.readString();
		mState = in.readString();
		mCountry = in.readString();
		mCountryCode = in.readString();
		mAddress = in.readString();
		mPostalCode = in.readString();
		mCategory = in.readString();
		mIconUrlPrefix = in.readString();
		mIconUrlSuffix = in.readString();
		mPhoneNumber = in.readString();
		mFormattedPhoneNumber = in.readString();
		mRating = in.readString();
		// Integer's class loader is passed so the boxed values can be unmarshalled. Entries are
		// added to the existing list.
		in.readList(mAvailableIconSizes, Integer.class.getClassLoader());
	}

	@Override
	public String toString() {
		return "Venue [mId=" + mId + ", mName=" + mName + ", mPhoneNumber="
				+ mPhoneNumber + ", mFormattedPhoneNumber="
				+ mFormattedPhoneNumber + ", mStreet=" + mStreet
				+ ", mLatitude=" + mLatitude + ", mLongitude=" + mLongitude
				+ ", mDistance=" + mDistance + ", mCity=" + mCity + ", mState="
				+ mState + ", mCountry=" + mCountry + ", mCountryCode="
				+ mCountryCode + ", mAddress=" + mAddress + ", mPostalCode="
				+ mPostalCode + ", mCategory=" + mCategory + ", mIconUrlPrefix="
				+ mIconUrlPrefix + ", mIconUrlSuffix=" + mIconUrlSuffix
				+ ", mRating=" + mRating + ", mAvailableIconSizes="
				+ mAvailableIconSizes + "]";
	}
}
