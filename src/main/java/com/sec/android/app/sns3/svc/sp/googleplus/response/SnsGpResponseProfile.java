/*
 * Holds a user profile of names, URLs, personal details and work, and copies it through a Parcel.
 * Profiles link through mNext into a singly linked list. Writing a profile writes its thirteen
 * strings and then the next profile nested inside, so the whole list is serialized and rebuilt
 * recursively from its head.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsGpResponseProfile extends SnsSpResponse implements Parcelable {

	public String mUserID;
	public String mUserName;
	public String mImageUrl;
	public String mProfileUrl;
	public String mFirstName;
	public String mLastName;
	public String mTagLine;
	public String mRelationShipStatus;
	public String mBirthday;
	public String mType;
	public String mEmail;
	public String mPlacesLived;
	public String mWork;
	/**
	 * Null marks the last profile in the chain.
	 */
	public SnsGpResponseProfile mNext;

	public SnsGpResponseProfile() {
		super();
	}

	public static final Parcelable.Creator<SnsGpResponseProfile> CREATOR = new Parcelable.Creator<SnsGpResponseProfile>() {
		public SnsGpResponseProfile createFromParcel(Parcel in) {
			return new SnsGpResponseProfile(in);
		}

		public SnsGpResponseProfile[] newArray(int size) {
			return new SnsGpResponseProfile[size];
		}
	};

	private SnsGpResponseProfile(Parcel in) {
		super();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mUserID);
		out.writeString(mUserName);
		out.writeString(mImageUrl);
		out.writeString(mProfileUrl);
		out.writeString(mFirstName);
		out.writeString(mLastName);
		out.writeString(mTagLine);
		out.writeString(mRelationShipStatus);
		out.writeString(mBirthday);
		out.writeString(mType);
		out.writeString(mEmail);
		out.writeString(mPlacesLived);
		out.writeString(mWork);
		// Written last, so the read side takes all the strings before it recurses; with a null
		// next profile the nested write stops here.
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in) {
		mUserID = in.readString();
		mUserName = in.readString();
		mImageUrl = in.readString();
		mProfileUrl = in.readString();
		mFirstName = in.readString();
		mLastName = in.readString();
		mTagLine = in.readString();
		mRelationShipStatus = in.readString();
		mBirthday = in.readString();
		mType = in.readString();
		mEmail = in.readString();
		mPlacesLived = in.readString();
		mWork = in.readString();
		// This class's loader is used to find the CREATOR of the nested profile.
		mNext = in.readParcelable(SnsGpResponseProfile.class.getClassLoader());
	}
}
