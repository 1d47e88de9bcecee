/*
 * Carries one account entry of four strings (mName, mAccessToken, mCategory, mAccountID) and links
 * further entries through mNext, so a whole list crosses a Parcel boundary as one object.
 * writeToParcel writes the four strings and then the next node, which in turn writes its own
 * strings and successor; one call on the head therefore serializes the entire chain, and
 * readFromParcel with CREATOR rebuilds it in the same order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseAccounts extends SnsSpResponse implements Parcelable   
{   
	public String mName;
	public String mAccessToken;
	public String mCategory;
	public String mAccountID;

	/**
	 * The following entry, or null at the end of the list; writeParcelable records null as a
	 * marker, so reading gives null back and the rebuilt chain ends in the same place.
	 */
	public SnsFbResponseAccounts mNext;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseAccounts() 
	{   
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseAccounts( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{
		this.mName = in.readString();
		this.mAccessToken = in.readString();
		this.mCategory = in.readString();
		this.mAccountID = in.readString();
		this.mNext = in.readParcelable(SnsFbResponseAccounts.class.getClassLoader());
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags) 
	{   
		out.writeString(this.mName);
		out.writeString(this.mAccessToken);   
		out.writeString(this.mCategory);
		out.writeString(this.mAccountID);
		out.writeParcelable(this.mNext, flags);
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
	public static final Parcelable.Creator<SnsFbResponseAccounts> CREATOR =  new Parcelable.Creator<SnsFbResponseAccounts>() 
	{   
		public SnsFbResponseAccounts createFromParcel(Parcel in) 
		{
			return new SnsFbResponseAccounts(in);   
		}   

		public SnsFbResponseAccounts[] newArray(int size) 
		{   
			return new SnsFbResponseAccounts[size];   
		}   
	};
}
