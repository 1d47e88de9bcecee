package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Name and id pair, used as a nested value inside other responses such as a check-in.
 */
public final class SnsFbResponseApplication extends SnsSpResponse implements Parcelable   
{   
	public String mName;
	public String mID;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseApplication() 
	{   
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseApplication( Parcel in )
	{
		readFromParcel(in);   
	}

	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{
		// Name comes before id on both sides of the parcel.
		mName = in.readString();
		mID = in.readString();
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags) 
	{   
		// Must stay in the same order as readFromParcel.
		out.writeString(this.mName); 
		out.writeString(this.mID);
	}   

	/**
	 *  Describe Content
	 */
	public int describeContents()
	{   
		return 0;   
	} 

	/**
	 * Static field used to regenerate each object.
	 * Object uses "Parcelables Pattern"
	 */
	public static final Parcelable.Creator<SnsFbResponseApplication> CREATOR =  
			new Parcelable.Creator<SnsFbResponseApplication>() 
	{   
		public SnsFbResponseApplication createFromParcel(Parcel in) 
		{
			return new SnsFbResponseApplication(in);   
		}   
		public SnsFbResponseApplication[] newArray(int size) 
		{   
			return new SnsFbResponseApplication[size];   
		}   
	};  
}
