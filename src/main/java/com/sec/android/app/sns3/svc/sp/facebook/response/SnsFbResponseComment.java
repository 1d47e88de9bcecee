/*
 * Stores one comment as six strings (mCommentID through mUserLikes), plus an mFrom object and a
 * link to the next comment, and carries the chain through Parcel. writeToParcel emits the six
 * strings, then mFrom, then mNext. readFromParcel reads them back in that same order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseComment extends SnsSpResponse implements Parcelable   
{   
	public String mCommentID;
	public String mMessage;
	public String mCreatedTime;
	public String mCanRemove;
	/**
	 * These are kept as strings; nothing here converts mLikes, mCanRemove or mUserLikes to numbers
	 * or booleans.
	 */
	public String mLikes;
	public String mUserLikes;

	public SnsFbResponseFrom mFrom;

	public SnsFbResponseComment mNext;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseComment() 
	{   
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseComment( Parcel in )
	{
		readFromParcel(in);   
	}
	/**
	 * Read From Parcel
	 */
	public void readFromParcel( Parcel in )
	{
		mCommentID = in.readString();
		mMessage = in.readString();
		mCreatedTime = in.readString();
		mCanRemove = in.readString();
		mLikes = in.readString();
		mUserLikes = in.readString();
		mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
		// Read last, after mFrom. For a three-comment list, this read on the head rebuilds the
		// second comment and, through it, the third before it returns.
		mNext = in.readParcelable(SnsFbResponseComment.class.getClassLoader());
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags) 
	{   
		out.writeString(mCommentID);   
		out.writeString(mMessage);   
		out.writeString(mCreatedTime);   
		out.writeString(mCanRemove);   
		out.writeString(mLikes);   
		out.writeString(mUserLikes);   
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
	 * Static field used to regenerate each object.
	 * Object uses "Parcelables Pattern"
	 */
	public static final Parcelable.Creator<SnsFbResponseComment> CREATOR =  
			new Parcelable.Creator<SnsFbResponseComment>() 
	{   
		public SnsFbResponseComment createFromParcel(Parcel in) 
		{
			return new SnsFbResponseComment(in);   
		}   
		public SnsFbResponseComment[] newArray(int size) 
		{   
			return new SnsFbResponseComment[size];   
		}
	};

}
