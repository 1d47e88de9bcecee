/*
 * Holds one birthday entry of seven strings (uid, names, birthday date, picture URL, gender) and
 * links further entries through mNext so that the list can be passed through a Parcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseBirthday extends SnsSpResponse implements Parcelable
{
	public String mUId;
	public String mFirstName;
	public String mLastName;
	public String mName;
	public String mBirthdayDate;
	public String mPicUrl;
	public String mGender;

	/**
	 * The next birthday entry; null ends the chain and round-trips as null.
	 */
	public SnsFbResponseBirthday mNext;
    
	
	/**
	 * A custom class constructor
	 */
	public SnsFbResponseBirthday()
	{    
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseBirthday( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{  
		mUId = in.readString();
		mFirstName = in.readString();
		mLastName = in.readString();
		mName = in.readString();
		mBirthdayDate = in.readString();
		mPicUrl = in.readString();
		// mNext sits between mPicUrl and mGender on the wire. For a chain A->B, the parcel holds
		// A's six strings, then all of B (B's own gender included), and only then A's gender.
		// writeToParcel uses the same order, so the two methods must change together.
		mNext = in.readParcelable(SnsFbResponseBirthday.class.getClassLoader());
		mGender = in.readString();
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mUId);
		out.writeString(mFirstName);
		out.writeString(mLastName);
		out.writeString(mName);
		out.writeString(mBirthdayDate);
		out.writeString(mPicUrl);
		out.writeParcelable(mNext, flags);
		out.writeString(mGender);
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
	public static final Parcelable.Creator<SnsFbResponseBirthday> CREATOR =  new Parcelable.Creator<SnsFbResponseBirthday>()
	{
		public SnsFbResponseBirthday createFromParcel(Parcel in)
		{
			return new SnsFbResponseBirthday(in);
		}
		public SnsFbResponseBirthday[] newArray(int size)
		{
			return new SnsFbResponseBirthday[size];
		}
	};

}
