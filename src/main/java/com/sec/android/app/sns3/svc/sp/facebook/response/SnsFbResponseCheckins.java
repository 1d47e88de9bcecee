/*
 * Wraps a chain of check-ins together with an SnsFbResponsePaging object, so a whole result page
 * moves through a Parcel as one object. mCheckins points at the first SnsFbResponseCheckin, and
 * its mNext chain carries the rest. Writing mCheckins therefore writes every check-in before
 * mPaging.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseCheckins extends SnsSpResponse implements Parcelable
{
	public SnsFbResponseCheckin mCheckins;
	public SnsFbResponsePaging mPaging;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseCheckins()
	{    
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseCheckins( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{  
		// Reads mirror the writes: the check-in chain first, then paging. Either field may come
		// back null if null was written, so callers must check both before using them.
		mCheckins = in.readParcelable(SnsFbResponseCheckin.class.getClassLoader());
		mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeParcelable(mCheckins, flags);
		out.writeParcelable(mPaging, flags);
	}

	/**
	 *  Describe Content
	 */
	public int describeContents()
	{   
		return 0;   
	}   

	/**
	 * Static field used to regenerate each object. Object uses "Parcelables Pattern"
	 */
	public static final Parcelable.Creator<SnsFbResponseCheckins> CREATOR =  new Parcelable.Creator<SnsFbResponseCheckins>()
	{
		public SnsFbResponseCheckins createFromParcel(Parcel in)
		{
			return new SnsFbResponseCheckins(in);
		}
		public SnsFbResponseCheckins[] newArray(int size)
		{
			return new SnsFbResponseCheckins[size];
		}
	};
}
