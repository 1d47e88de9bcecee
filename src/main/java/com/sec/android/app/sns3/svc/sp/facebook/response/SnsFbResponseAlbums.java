package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Wrapper pairing the head of an album chain with its paging information.
 */
public final class SnsFbResponseAlbums extends SnsSpResponse implements Parcelable
{
	public SnsFbResponseAlbum mAlbums;
	public SnsFbResponsePaging mPaging;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseAlbums()
	{    
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseAlbums( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{  
		// mAlbums is only the first node; the remaining albums come back through its own mNext
		// links.
		mAlbums = in.readParcelable(SnsFbResponseAlbum.class.getClassLoader());
		mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		// Album chain first, paging second; readFromParcel relies on this order.
		out.writeParcelable(mAlbums, flags);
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
	public static final Parcelable.Creator<SnsFbResponseAlbums> CREATOR =  new Parcelable.Creator<SnsFbResponseAlbums>()
	{
		public SnsFbResponseAlbums createFromParcel(Parcel in)
		{
			return new SnsFbResponseAlbums(in);
		}
		public SnsFbResponseAlbums[] newArray(int size)
		{
			return new SnsFbResponseAlbums[size];
		}
	};

}
