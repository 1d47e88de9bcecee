/*
 * Represents one check-in: four strings, six nested parcelable objects (mApplication, mFrom,
 * mLike, mTag, mPlace, mComment) and a link to the next check-in. writeToParcel writes the strings
 * first, then each nested object, then mNext, and each nested object serializes itself. The
 * comment object, which is itself a chain through its own mNext, is therefore written whole inside
 * this check-in. readFromParcel mirrors the sequence and passes the matching class's loader to
 * each nested read.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseCheckin extends SnsSpResponse implements Parcelable  
{   
    public String mCheckinID;
	public String mCreatedTime;
	public String mMessage;
	public String mType;

	public SnsFbResponseApplication mApplication;
	public SnsFbResponseFrom mFrom;
	public SnsFbResponseLike mLike;
	public SnsFbResponseTags mTag;
	public SnsFbResponsePlace mPlace;
	public SnsFbResponseComment mComment;

	/**
	 * The next check-in; because mNext is written after mComment, this node's entire comment chain
	 * comes before the following check-in in the parcel.
	 */
	public SnsFbResponseCheckin mNext;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseCheckin()
	{   
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseCheckin( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{
		mCheckinID = in.readString();
		mCreatedTime = in.readString();
		mMessage = in.readString();
		mType = in.readString();
		// Each nested read returns null wherever null was written, so a missing sub-object comes
		// back as null after a round trip, not as an empty instance.
		mApplication = in.readParcelable(SnsFbResponseApplication.class.getClassLoader());
		mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
		mLike = in.readParcelable(SnsFbResponseLike.class.getClassLoader());
		mTag = in.readParcelable(SnsFbResponseTags.class.getClassLoader());
		mPlace = in.readParcelable(SnsFbResponsePlace.class.getClassLoader());
		mComment = in.readParcelable(SnsFbResponseComment.class.getClassLoader());
		mNext = in.readParcelable(SnsFbResponseCheckin.class.getClassLoader());
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mCheckinID);
		out.writeString(mCreatedTime);
		out.writeString(mMessage);
		out.writeString(mType);
		out.writeParcelable(mApplication, flags);
		out.writeParcelable(mFrom, flags);
		out.writeParcelable(mLike, flags);
		out.writeParcelable(mTag, flags);
		out.writeParcelable(mPlace, flags);
		out.writeParcelable(mComment, flags);
		out.writeParcelable(mNext, flags);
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
	public static final Parcelable.Creator<SnsFbResponseCheckin> CREATOR = new Parcelable.Creator<SnsFbResponseCheckin>()
	{
		public SnsFbResponseCheckin createFromParcel(Parcel in)
		{
			return new SnsFbResponseCheckin(in);
		}
		public SnsFbResponseCheckin[] newArray(int size)
		{
			return new SnsFbResponseCheckin[size];
		}
	};  
}
