/*
 * Holds one photo record (item id, creation time, source name and URL, photo URL parts and pixel
 * size, uploader's id, names, gender and photo URL parts, and visibility) and carries it between
 * processes as a Parcelable. Unlike Venue, fields are written and read in declaration order. Every
 * field is a String except the two dimensions, which are ints. CREATOR rebuilds through the
 * private Parcel constructor, which delegates to readFromParcel.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

public class VenuePhotos implements Parcelable {
	public String mItemId;
	public String mCreatedAt;
	public String mSourceName;
	public String mSourceUrl;
	public String mPhotoPrefix;
	public String mPhotoSuffix;
	public int mPhotoWidth;
	public int mPhotoHeight;
	public String mUserId;
	public String mUserFirstName;
	public String mUserLastName;
	public String mUserGender;
	public String mUserPhotoPrefix;
	public String mUserPhotoSuffix;
	public String mVisibility;
	
	public VenuePhotos(){
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		// The sequence here must match readFromParcel exactly. A mismatch silently puts values
		// into the wrong fields.
		out.writeString(mItemId);
		out.writeString(mCreatedAt);
		out.writeString(mSourceName);
		out.writeString(mSourceUrl);
		out.writeString(mPhotoPrefix);
		out.writeString(mPhotoSuffix);
		// Width and height are the only int fields. They sit between the photo suffix and the user
		// id on both sides.
		out.writeInt(mPhotoWidth);
		out.writeInt(mPhotoHeight);
		out.writeString(mUserId);
		out.writeString(mUserFirstName);
		out.writeString(mUserLastName);
		out.writeString(mUserGender);
		out.writeString(mUserPhotoPrefix);
		out.writeString(mUserPhotoSuffix);
		out.writeString(mVisibility);
	}

    public static final Parcelable.Creator<VenuePhotos> CREATOR = new Parcelable.Creator<VenuePhotos>() {
		public VenuePhotos createFromParcel(Parcel in) {
			return new VenuePhotos(in);
		}

		public VenuePhotos[] newArray(int size) {
			return new VenuePhotos[size];
		}
    };
    
    /**
     * Reached only through CREATOR. It runs the no-argument constructor and then reads every field
     * from the parcel.
     */
    private VenuePhotos(Parcel in) {
		this();
		readFromParcel(in);
	}

	/**
	 * Public, so an existing instance can be refilled from a parcel. Every field is overwritten in
	 * write order.
	 */
	public void readFromParcel(Parcel in) {
		mItemId = in.readString();
		mCreatedAt = in.readString();
		mSourceName = in.readString();
		mSourceUrl = in.readString();
		mPhotoPrefix = in.readString();
		mPhotoSuffix = in.readString();
		mPhotoWidth = in.readInt();
		mPhotoHeight = in.readInt();
		mUserId = in.readString();
		mUserFirstName = in.readString();
		mUserLastName = in.readString();
		mUserGender = in.readString();
		mUserPhotoPrefix = in.readString();
		mUserPhotoSuffix = in.readString();
		mVisibility = in.readString();
	}

	@Override
	public String toString() {
		return "VenuePhotos [mItemId=" + mItemId + ", mCreatedAt="
				+ mCreatedAt + ", mSourceName=" + mSourceName + ", mSourceUrl="
				+ mSourceUrl + ", mPhotoPrefix=" + mPhotoPrefix
				+ ", mPhotoSuffix=" + mPhotoSuffix + ", mPhotoWidth="
				+ mPhotoWidth + ", mPhotoHeight=" + mPhotoHeight + ", mUserId="
				+ mUserId + ", mUserFirstName=" + mUserFirstName
				+ ", mUserLastName=" + mUserLastName + ", mUserGender="
				+ mUserGender + ", mUserPhotoPrefix=" + mUserPhotoPrefix
				+ ", mUserPhotoSuffix=" + mUserPhotoSuffix + ", mVisibility="
				+ mVisibility + "]";
	}
    
}
