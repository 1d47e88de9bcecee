/*
 * A review record with target, message, rating, creation time and author, linked to further
 * reviews through mNext. The strings cross the Parcel first, then the author and the next review
 * as nested parcelables. Reading must follow the same order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseReviews extends SnsSpResponse implements Parcelable
{
	public String 					mReviewID;
	public String 					mToName;
	public String 					mToID;
	public String 					mMessage;
	/**
	 * The rating is kept as text; it is copied through the parcel unchanged and may be null.
	 */
	public String 					mRating;
	public String 					mCreatedTime;
	public SnsFbResponseFrom 		mFrom;
	public SnsFbResponseReviews		mNext;

	public static final Parcelable.Creator<SnsFbResponseReviews> CREATOR = new Parcelable.Creator<SnsFbResponseReviews>() {
		@Override
		public SnsFbResponseReviews createFromParcel(Parcel in) {
			return new SnsFbResponseReviews(in);
		}

		@Override
		public SnsFbResponseReviews[] newArray(int size) {
			return new SnsFbResponseReviews[size];
		}
	};

	public SnsFbResponseReviews()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseReviews(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Writes six strings, then mFrom, then mNext. mNext nests the rest of the chain recursively,
	 * so this one call serializes every later review.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mReviewID);
		out.writeString(mToName);
		out.writeString(mToID);
		out.writeString(mMessage);
		out.writeString(mRating);
		out.writeString(mCreatedTime);
		out.writeParcelable(mFrom, flags);
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in)
	{
		mReviewID = in.readString();
		mToName = in.readString();
		mToID = in.readString();
		mMessage = in.readString();
		mRating = in.readString();
		mCreatedTime = in.readString();
		mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
		mNext = in.readParcelable(SnsFbResponseAccounts.class.getClassLoader());
	}
}
