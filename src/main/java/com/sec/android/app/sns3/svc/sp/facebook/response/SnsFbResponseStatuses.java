/*
 * Wraps one page of status results, the first status of a linked chain plus the paging data, for
 * transfer in a Parcel.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseStatuses extends SnsSpResponse implements Parcelable
{
	public SnsFbResponseStatus mStatus;
	public SnsFbResponsePaging mPaging;

	public static final Parcelable.Creator<SnsFbResponseStatuses> CREATOR = new Parcelable.Creator<SnsFbResponseStatuses>() {
		@Override
		public SnsFbResponseStatuses createFromParcel(Parcel in) {
			return new SnsFbResponseStatuses(in);
		}

		@Override
		public SnsFbResponseStatuses[] newArray(int size) {
			return new SnsFbResponseStatuses[size];
		}
	};

	public SnsFbResponseStatuses()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseStatuses(Parcel in)
	{
		readFromParcel(in);
	}

	public void writeToParcel(Parcel out, int flags)
	{
		// Status goes first and paging second, so the whole chain under mStatus is written before
		// the paging object. Either one may be null and reads back as null.
		out.writeParcelable(mStatus, flags);
		out.writeParcelable(mPaging, flags);
	}

	public void readFromParcel(Parcel in)
	{
		mStatus = in.readParcelable(SnsFbResponseStatus.class
				.getClassLoader());
		mPaging = in.readParcelable(SnsFbResponsePaging.class
				.getClassLoader());
	}
}
