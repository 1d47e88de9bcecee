/*
 * A subscription entry of object, fields and callback URL strings, linked to further entries
 * through mNext and sent through a Parcel in that order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseSubscriptions extends SnsSpResponse implements Parcelable
{
	public String							mObject;
	public String 							mFields;
	public String 							mCallbackURL;
	public SnsFbResponseSubscriptions		mNext;

	public static final Parcelable.Creator<SnsFbResponseSubscriptions> CREATOR = new Parcelable.Creator<SnsFbResponseSubscriptions>() {
		@Override
		public SnsFbResponseSubscriptions createFromParcel(Parcel in){
			return new SnsFbResponseSubscriptions(in);
		}

		@Override
		public SnsFbResponseSubscriptions[] newArray(int size){
			return new SnsFbResponseSubscriptions[size];
		}
	};

	public SnsFbResponseSubscriptions()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseSubscriptions(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * The three strings come before mNext so that readFromParcel can read them before recursing
	 * into the rest of the chain. Swapping any two writes without swapping the matching reads
	 * shifts every value.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mObject);
		out.writeString(mFields);
		out.writeString(mCallbackURL);
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in){
		mObject = in.readString();
		mFields = in.readString();
		mCallbackURL = in.readString();
		mNext = in.readParcelable(SnsFbResponseSubscriptions.class.getClassLoader());
	}
}
