/*
 * A status entry with sender id and name, message, type and update time, linked to the next status
 * through mNext. It is copied into and out of a Parcel field by field.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseStatus extends SnsSpResponse implements Parcelable
{
	public String mStatusID;
	public String mFromID;
	public String mFromName;
	public String mMessage;
	public String mType;
	public String mUpdatedTime;
	public SnsFbResponseStatus mNext;

	public static final Parcelable.Creator<SnsFbResponseStatus> CREATOR = new Parcelable.Creator<SnsFbResponseStatus>() {
		@Override
		public SnsFbResponseStatus createFromParcel(Parcel in) {
			return new SnsFbResponseStatus(in);
		}

		@Override
		public SnsFbResponseStatus[] newArray(int size) {
			return new SnsFbResponseStatus[size];
		}
	};

	public SnsFbResponseStatus()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseStatus(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * The write order is the layout: six strings, then the nested chain. Reading in any other
	 * order would put each value into the wrong field.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mStatusID);
		out.writeString(mFromID);
		out.writeString(mFromName);
		out.writeString(mMessage);
		out.writeString(mType);
		out.writeString(mUpdatedTime);
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in)
	{
		mStatusID = in.readString();
		mFromID = in.readString();
		mFromName = in.readString();
		mMessage = in.readString();
		mType = in.readString();
		mUpdatedTime = in.readString();
		// Recurses into the next status, so every later entry is read here before this call
		// returns.
		mNext = in.readParcelable(SnsFbResponseStatus.class.getClassLoader());

	}
}
