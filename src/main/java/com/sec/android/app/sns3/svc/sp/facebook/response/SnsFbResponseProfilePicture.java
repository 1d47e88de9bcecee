/*
 * A profile picture record kept entirely as strings (id, url, silhouette flag, width and height)
 * and copied into and out of a Parcel as five strings in a fixed order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseProfilePicture extends SnsSpResponse implements Parcelable
{
	public String mId;
	public String mUrl;
	/**
	 * Stored as text, like the width and height below. A missing value travels through the parcel
	 * as null rather than as false or 0.
	 */
	public String mIsSilhouette;
	public String mWidth;
	public String mHeight;

	public static final Parcelable.Creator<SnsFbResponseProfilePicture> CREATOR = new Parcelable.Creator<SnsFbResponseProfilePicture>() {
		@Override
		public SnsFbResponseProfilePicture createFromParcel(Parcel in) {
			return new SnsFbResponseProfilePicture(in);
		}

		@Override
		public SnsFbResponseProfilePicture[] newArray(int size) {
			return new SnsFbResponseProfilePicture[size];
		}
	};

	public SnsFbResponseProfilePicture()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseProfilePicture(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Five writeString calls; readFromParcel reads the same five strings in the same order.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mId);
		out.writeString(mUrl);
		out.writeString(mIsSilhouette);
		out.writeString(mWidth);
		out.writeString(mHeight);
	}

	public void readFromParcel(Parcel in)
	{
		mId = in.readString();
		mUrl = in.readString();
		mIsSilhouette = in.readString();
		mWidth = in.readString();
		mHeight = in.readString();
	}
}
