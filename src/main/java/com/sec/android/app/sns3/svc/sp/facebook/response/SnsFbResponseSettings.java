/*
 * A setting name/value pair of strings, chained to further pairs through mNext and moved through a
 * Parcel in the order name, value, next.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseSettings extends SnsSpResponse implements Parcelable
{
	public String 					mSetting;
	public String 					mValue;
	/**
	 * The next pair; the chain nests one parcelable per pair.
	 */
	public SnsFbResponseSettings	mNext;

	public static final Parcelable.Creator<SnsFbResponseSettings> CREATOR = new Parcelable.Creator<SnsFbResponseSettings>() {
		@Override
		public SnsFbResponseSettings createFromParcel(Parcel in) {
			return new SnsFbResponseSettings(in);
		}

		@Override
		public SnsFbResponseSettings[] newArray(int size) {
			return new SnsFbResponseSettings[size];
		}
	};

	public SnsFbResponseSettings()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseSettings(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * A null mNext is written as a null marker, so the last pair in a chain reads back with mNext
	 * null.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mSetting);
		out.writeString(mValue);
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in)
	{
		mSetting = in.readString();
		mValue = in.readString();
		mNext = in.readParcelable(SnsFbResponseSettings.class.getClassLoader());
	}
}
