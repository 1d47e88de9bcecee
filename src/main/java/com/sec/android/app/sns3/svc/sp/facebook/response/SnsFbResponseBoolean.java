package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Carries a success flag as a string, not a boolean.
 */
public final class SnsFbResponseBoolean extends SnsSpResponse implements Parcelable
{
	public String mBeSuccess;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseBoolean() 
	{   
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseBoolean( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{
		// Null comes back as null, so callers must handle a missing value as well as the flag
		// text.
		mBeSuccess = in.readString();
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags) 
	{   
		// The only field, so no ordering constraint beyond matching readFromParcel.
		out.writeString(mBeSuccess);
	}   

	/**
	 *  Describe Content
	 */
	public int describeContents()
	{   
		return 0;   
	}   

	/**
	 * Static field used to regenerate each object. Object uses
	 * "Parcelables Pattern"
	 */
	public static final Parcelable.Creator<SnsFbResponseBoolean> CREATOR =  new Parcelable.Creator<SnsFbResponseBoolean>()
	{
		public SnsFbResponseBoolean createFromParcel(Parcel in)
		{
			return new SnsFbResponseBoolean(in);
		}
		public SnsFbResponseBoolean[] newArray(int size)
		{
			return new SnsFbResponseBoolean[size];
		}
	};
}
