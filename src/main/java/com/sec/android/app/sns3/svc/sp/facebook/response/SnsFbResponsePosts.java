/*
 * Wraps one page of post results, the head post of a linked chain plus its paging data, for
 * transfer in a Parcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponsePosts extends SnsSpResponse implements Parcelable
{
	public SnsFbResponsePost	mPosts;
	public SnsFbResponsePaging	mPaging;

	public static final Parcelable.Creator<SnsFbResponsePosts> CREATOR = new Parcelable.Creator<SnsFbResponsePosts>() {
		@Override
		public SnsFbResponsePosts createFromParcel(Parcel in) {
			return new SnsFbResponsePosts(in);
		}

		@Override
		public SnsFbResponsePosts[] newArray(int size) {
			return new SnsFbResponsePosts[size];
		}
	};

	public SnsFbResponsePosts()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponsePosts(Parcel in)
	{
		readFromParcel(in);
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// The head post carries the whole chain through its own mNext, so this one call writes
		// every post. Paging follows it and must be read second.
		out.writeParcelable(mPosts, flags);
		out.writeParcelable(mPaging, flags);
	}

	public void readFromParcel(Parcel in)
	{
		mPosts = in.readParcelable(SnsFbResponsePost.class.getClassLoader());
		mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
	}
}
