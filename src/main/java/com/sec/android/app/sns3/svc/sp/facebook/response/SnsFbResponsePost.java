/*
 * A post record with twenty-two string fields, several nested parcelable parts and a share count,
 * linked to further posts through mNext. writeToParcel and readFromParcel must walk the fields in
 * the same order, since a Parcel carries no field names. A chain of posts travels as one nested
 * parcelable per link.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponsePost extends SnsSpResponse implements Parcelable
{
	public String					mPostID;
	public String					mToID;
	public String					mToName;
	public String					mMessage;
	public String					mPicture;
	public String					mLink;
	public String					mName;
	public String					mCaption;
	public String					mDescription;
	public String					mSource;
	public String					mProperties;
	public String					mIcon;
	public String					mActions;
	public String					mPrivacy;
	public String					mType;
	/**
	 * The like and comment counts are kept as strings, unlike mShares, which is an int.
	 */
	public String					mLikeCount;
	public String					mCommentCount;
	public String					mObjectID;
	public String					mCreatedTime;
	public String					mUpdatedTime;
	public String					mTargeting;
	public String					mStory;
	public SnsFbResponseApplication	mApplication;
	public SnsFbResponseFrom		mFrom;
	public SnsFbResponsePlace 		mPlace;
	public SnsFbResponseTags		mTags;
	public SnsFbResponseComment		mCommentList;
	public SnsFbResponseLike		mLikeList;
	/**
	 * The next post in the list, or null to mark the last entry.
	 */
	public SnsFbResponsePost		mNext;
	public int						mShares;

	public static final Parcelable.Creator<SnsFbResponsePost> CREATOR = new Parcelable.Creator<SnsFbResponsePost>() {
		@Override
		public SnsFbResponsePost createFromParcel(Parcel in) {
			return new SnsFbResponsePost(in);
		}

		@Override
		public SnsFbResponsePost[] newArray(int size) {
			return new SnsFbResponsePost[size];
		}
	};

	public SnsFbResponsePost()
	{

	}

	public int describeContents()
	{
		return 0;
	}

	private SnsFbResponsePost(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Writes the strings, then the seven nested objects, then mShares last. A new field must go in
	 * at the same position here and in readFromParcel, or every later value is read shifted.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(mPostID);
		out.writeString(mToID);
		out.writeString(mToName);
		out.writeString(mMessage);
		out.writeString(mPicture);
		out.writeString(mLink);
		out.writeString(mName);
		out.writeString(mCaption);
		out.writeString(mDescription);
		out.writeString(mSource);
		out.writeString(mProperties);
		out.writeString(mIcon);
		out.writeString(mActions);
		out.writeString(mPrivacy);
		out.writeString(mType);
		out.writeString(mLikeCount);
		out.writeString(mCommentCount);
		out.writeString(mObjectID);
		out.writeString(mCreatedTime);
		out.writeString(mUpdatedTime);
		out.writeString(mTargeting);
		out.writeString(mStory);
		out.writeParcelable(mApplication, flags);
		out.writeParcelable(mFrom, flags);
		out.writeParcelable(mPlace, flags);
		out.writeParcelable(mTags, flags);
		out.writeParcelable(mCommentList, flags);
		out.writeParcelable(mLikeList, flags);
		// mNext is written recursively with all of its own fields, so the parcel size and the call
		// depth grow with the length of the chain.
		out.writeParcelable(mNext, flags);
		out.writeInt(mShares);
	}

	/**
	 * Overwrites every field from the current parcel position and expects exactly the layout
	 * writeToParcel produced. For example, the first readString fills mPostID and the final
	 * readInt fills mShares.
	 */
	public void readFromParcel(Parcel in)
	{
		mPostID = in.readString();
		mToID = in.readString();
		mToName = in.readString();
		mMessage = in.readString();
		mPicture = in.readString();
		mLink = in.readString();
		mName = in.readString();
		mCaption = in.readString();
		mDescription = in.readString();
		mSource = in.readString();
		mProperties = in.readString();
		mIcon = in.readString();
		mActions = in.readString();
		mPrivacy = in.readString();
		mType = in.readString();
		mLikeCount = in.readString();
		mCommentCount = in.readString();
		mObjectID = in.readString();
		mCreatedTime = in.readString();
		mUpdatedTime = in.readString();
		mTargeting = in.readString();
		mStory = in.readString();
		mApplication = in.readParcelable(SnsFbResponseApplication.class.getClassLoader());
		mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
		mPlace = in.readParcelable(SnsFbResponsePlace.class.getClassLoader());
		mTags = in.readParcelable(SnsFbResponseTags.class.getClassLoader());
		mCommentList = in.readParcelable(SnsFbResponseComment.class.getClassLoader());
		mLikeList = in.readParcelable(SnsFbResponseLike.class.getClassLoader());
		mNext = in.readParcelable(SnsFbResponsePost.class.getClassLoader());
		// A post whose mShares was never set writes 0, and 0 is read back here.
		mShares = in.readInt();
	}
}
