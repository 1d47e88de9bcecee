/*
 * Holds one post tied to a place (author, post and page ids, time, type, place name, coordinates,
 * image and caption) with an optional tagged user, as a node in a singly linked list joined
 * through mNext. writeToParcel writes ten strings, then the next node, then the tagged user.
 * readFromParcel reads them back in that sequence. CREATOR rebuilds each node through the private
 * constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseLocationPost extends SnsSpResponse implements Parcelable {

	public String mAuthorUID;

	public String mPostID;

	public String mPageID;

	public String mTimestamp;

	public String mType;

	public String mPlaceName;

	/**
	 * Coordinates are kept as strings, so no numeric parsing happens when parcelling.
	 */
	public String mLatitude;

	public String mLongitude;

	public String mImageSrc;

	public String mCaption;

	public SnsFbResponseTaggedUser mTaggedUser;

	public static final Parcelable.Creator<SnsFbResponseLocationPost> CREATOR = new Parcelable.Creator<SnsFbResponseLocationPost>() {
		@Override
		public SnsFbResponseLocationPost createFromParcel(Parcel in) {
			return new SnsFbResponseLocationPost(in);
		}

		@Override
		public SnsFbResponseLocationPost[] newArray(int size) {
			return new SnsFbResponseLocationPost[size];
		}
	};

	public SnsFbResponseLocationPost() {
		// Tagged user starts null for locally built posts. On the Parcel path it is set by
		// readFromParcel instead.
		mTaggedUser = null;
	}

	private SnsFbResponseLocationPost(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(mAuthorUID);
		out.writeString(mPostID);
		out.writeString(mPageID);
		out.writeString(mTimestamp);
		out.writeString(mType);
		out.writeString(mPlaceName);
		out.writeString(mLatitude);
		out.writeString(mLongitude);
		out.writeString(mImageSrc);
		out.writeString(mCaption);
		// mNext is written before mTaggedUser. Each node's tagged user therefore follows the whole
		// nested rest of the chain, and readFromParcel must read in the same sequence.
		out.writeParcelable(mNext, flag);
		out.writeParcelable(mTaggedUser, flag);
	}

	public void readFromParcel(Parcel in) {
		mAuthorUID = in.readString();
		mPostID = in.readString();
		mPageID = in.readString();
		mTimestamp = in.readString();
		mType = in.readString();
		mPlaceName = in.readString();
		mLatitude = in.readString();
		mLongitude = in.readString();
		mImageSrc = in.readString();
		mCaption = in.readString();
		// Recursively reads the rest of the chain. Only after that returns is this node's tagged
		// user read.
		mNext = in.readParcelable(SnsFbResponseLocationPost.class
				.getClassLoader());
		mTaggedUser = in.readParcelable(SnsFbResponseTaggedUser.class
				.getClassLoader());
	}

	/**
	 * Declared below the methods but still initialised before any constructor body runs. The null
	 * set here therefore cannot overwrite a value assigned by readFromParcel.
	 */
	public SnsFbResponseLocationPost mNext = null;

}
