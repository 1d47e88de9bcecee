/*
 * A tab record with id, name, link, custom name, position and two flag strings, plus an
 * application object and a link to the next tab. The seven strings, then the application, then
 * mNext cross the Parcel, and readFromParcel reads them back in exactly that order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseTabs extends SnsSpResponse implements Parcelable
{

	public String					mID;
	public String					mName;
	public String					mLink;
	public String					mCustomName;
	/**
	 * The flags and the position are stored as strings; they pass through the parcel unchanged and
	 * may be null.
	 */
	public String					mIsPermanent;
	public String					mPosition;
	public String					mIsNonConnectionLandingTab;
	public SnsFbResponseApplication	mApplication;
	public SnsFbResponseTabs		mNext;

	public static final Parcelable.Creator<SnsFbResponseTabs> CREATOR = new Parcelable.Creator<SnsFbResponseTabs>() {
		@Override
		public SnsFbResponseTabs createFromParcel(Parcel in){
			return new SnsFbResponseTabs(in);
		}

		@Override
		public SnsFbResponseTabs[] newArray(int size){
			return new SnsFbResponseTabs[size];
		}
	};

	public SnsFbResponseTabs()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseTabs(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * mApplication is written before mNext and read back in the same slot. Moving it on only one
	 * side would hand the application's bytes to the chain reader.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mID);
		out.writeString(mName);
		out.writeString(mLink);
		out.writeString(mCustomName);
		out.writeString(mIsPermanent);
		out.writeString(mPosition);
		out.writeString(mIsNonConnectionLandingTab);
		out.writeParcelable(mApplication, flags);
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in){
		mID = in.readString();
		mName = in.readString();
		mLink = in.readString();
		mCustomName = in.readString();
		mIsPermanent = in.readString();
		mPosition = in.readString();
		mIsNonConnectionLandingTab = in.readString();
		mApplication = in.readParcelable(SnsFbResponseApplication.class.getClassLoader());
		mNext = in.readParcelable(SnsFbResponseTabs.class.getClassLoader());
	}
}
