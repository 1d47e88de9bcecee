/*
 * A score entry with user, target, application and score fields held as strings, linked to the
 * next entry through mNext and copied through a Parcel in a fixed field order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseScores extends SnsSpResponse implements Parcelable
{
	public String					mScoreID;
	public String					mUserName;
	public String					mUserID;
	public String					mToName;
	public String					mApplication;
	/**
	 * The score is kept as text, so comparing or sorting scores numerically needs parsing first.
	 */
	public String					mScore;
	public String					mType;
	public SnsFbResponseScores		mNext;

	public static final Parcelable.Creator<SnsFbResponseScores> CREATOR = new Parcelable.Creator<SnsFbResponseScores>() {
		@Override
		public SnsFbResponseScores createFromParcel(Parcel in){
			return new SnsFbResponseScores(in);
		}

		@Override
		public SnsFbResponseScores[] newArray(int size){
			return new SnsFbResponseScores[size];
		}
	};

	public SnsFbResponseScores()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponseScores(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Seven strings are followed by the nested chain. The field order here is the layout that
	 * readFromParcel depends on.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mScoreID);
		out.writeString(mUserName);
		out.writeString(mUserID);
		out.writeString(mToName);
		out.writeString(mApplication);
		out.writeString(mScore);
		out.writeString(mType);
		out.writeParcelable(mNext, flags);
	}

	public void readFromParcel(Parcel in){
		mScoreID = in.readString();
		mUserName = in.readString();
		mUserID = in.readString();
		mToName = in.readString();
		mApplication = in.readString();
		mScore = in.readString();
		mType = in.readString();
		// Returns null when the writer wrote a null mNext, which ends the chain.
		mNext = in.readParcelable(SnsFbResponseScores.class.getClassLoader());
	}
}
