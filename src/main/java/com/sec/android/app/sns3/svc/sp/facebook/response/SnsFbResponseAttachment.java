/*
 * Holds photo ids from a post's attachment as a singly linked chain through mNext, and copies that
 * whole chain through an Android Parcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseAttachment extends SnsSpResponse implements
		Parcelable {
	public String mPhotoID;
	/**
	 * The next node in the chain; null ends it.
	 */
	public SnsFbResponseAttachment mNext;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPhotoID);
		// writeParcelable recurses into mNext, so the rest of the chain is written after this
		// node's id; readFromParcel must read the fields in this same order.
		dest.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel src) {
		mPhotoID = src.readString();
		mNext = (SnsFbResponseAttachment) src
				.readParcelable(SnsFbResponseAttachment.class.getClassLoader());

	}

	/**
	 * Used by CREATOR to rebuild one node, and through readParcelable the rest of its chain.
	 */
	private SnsFbResponseAttachment(Parcel src) {
		readFromParcel(src);
	}

	public SnsFbResponseAttachment() {

	}

	public static final Parcelable.Creator<SnsFbResponseAttachment> CREATOR = new Parcelable.Creator<SnsFbResponseAttachment>() {
		public SnsFbResponseAttachment createFromParcel(Parcel in) {
			return new SnsFbResponseAttachment(in);
		}

		public SnsFbResponseAttachment[] newArray(int size) {
			return new SnsFbResponseAttachment[size];
		}
	};

}
