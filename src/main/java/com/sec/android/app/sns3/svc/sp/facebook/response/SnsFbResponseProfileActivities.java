/*
 * A profile activity entry with id, name, category and creation time, linked to the next entry
 * through mNext and flattened into a Parcel field by field.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseProfileActivities extends SnsSpResponse implements
		Parcelable
{
	public String mID;
	public String mName;
	public String mCategory;
	public String mCreatedTime;
	/**
	 * The next entry of the same type, or null at the end of the list.
	 */
	public SnsFbResponseProfileActivities mNext;

	public static final Parcelable.Creator<SnsFbResponseProfileActivities> CREATOR = new Parcelable.Creator<SnsFbResponseProfileActivities>() {
		@Override
		public SnsFbResponseProfileActivities createFromParcel(Parcel in) {
			return new SnsFbResponseProfileActivities(in);
		}

		@Override
		public SnsFbResponseProfileActivities[] newArray(int size) {
			return new SnsFbResponseProfileActivities[size];
		}
	};

	public SnsFbResponseProfileActivities()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseProfileActivities(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * The strings go out in declaration order and mNext goes last, nesting the rest of the chain.
	 * readFromParcel reads in the same order, so both methods must change together.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mID);
		out.writeString(mName);
		out.writeString(mCategory);
		out.writeString(mCreatedTime);
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in)
	{
		mID = in.readString();
		mName = in.readString();
		mCategory = in.readString();
		mCreatedTime = in.readString();
		mNext = in.readParcelable(SnsFbResponseProfileActivities.class
				.getClassLoader());
	}
}
