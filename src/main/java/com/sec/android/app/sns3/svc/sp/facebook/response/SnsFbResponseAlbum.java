/*
 * Holds one album's metadata as strings, plus an mFrom object and a link to the next album,
 * forming a list that is carried across processes through Parcel. The order on the wire (ID, name,
 * description, location, link, cover photo, privacy, count, both times, type, mFrom, mNext) is not
 * the field declaration order. Only readFromParcel and writeToParcel have to agree with each
 * other.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseAlbum extends SnsSpResponse implements Parcelable
{
	public String mAlbumID;
	public String mAlbumName;
	public String mCoverPhoto;
	public String mPrivacy;
	public String mCount;
	public String mLocation;
	public String mDescription;
	public String mLink;
	public String mCreatedTime;
	public String mUpdatedTime;
	public String mType;

	public SnsFbResponseFrom mFrom;
	/**
	 * The next album in the chain, or null at the end; writing the head nests every following
	 * album inside its parcel data.
	 */
	public SnsFbResponseAlbum mNext;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseAlbum()
	{    
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseAlbum( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{  
		// Strings come back by position and carry no names, so this sequence must match
		// writeToParcel exactly; if mDescription were read before mAlbumName, it would receive the
		// album name and every later field would shift by one.
		mAlbumID = in.readString();
		mAlbumName = in.readString();
		mDescription = in.readString();
		mLocation = in.readString();
		mLink = in.readString();
		mCoverPhoto = in.readString();
		mPrivacy = in.readString();
		mCount = in.readString();
		mCreatedTime = in.readString();
		mUpdatedTime = in.readString();
		mType = in.readString();
		mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
		mNext = in.readParcelable(SnsFbResponseAlbum.class.getClassLoader());
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mAlbumID);
		out.writeString(mAlbumName);
		out.writeString(mDescription);
		out.writeString(mLocation);
		out.writeString(mLink);
		out.writeString(mCoverPhoto);
		out.writeString(mPrivacy);
		out.writeString(mCount);
		out.writeString(mCreatedTime);
		out.writeString(mUpdatedTime);
		out.writeString(mType);
		out.writeParcelable(mFrom, flags);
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
	public static final Parcelable.Creator<SnsFbResponseAlbum> CREATOR =  new Parcelable.Creator<SnsFbResponseAlbum>()
	{
		public SnsFbResponseAlbum createFromParcel(Parcel in)
		{
			return new SnsFbResponseAlbum(in);
		}
		public SnsFbResponseAlbum[] newArray(int size)
		{
			return new SnsFbResponseAlbum[size];
		}
	};

}
