/*
 * Carries one post from a response as a Parcelable so it can cross process boundaries, with each
 * text field stored as a string and two nested objects. Posts can be chained through mNext into a
 * singly linked list. Writing the head post therefore writes every later post as well, through
 * nested writeParcelable calls. readFromParcel must consume the values in exactly the order
 * writeToParcel produced them.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponsePost extends SnsSpResponse implements Parcelable{

    /**
     * Returns 0 because no field is a file descriptor that would need the CONTENTS_FILE_DESCRIPTOR
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String mPostID;
    public String mToID;
    public String mToName;
    public String mMessage;
    public String mPicture;
    public String mLink;
    public String mName;
    public String mCaption;
    public String mDescription;
    public String mSource;
    public String mProperties;
    public String mIcon;
    public String mActions;
    public String mPrivacy;
    public String mType;
    public String mLikeCount;
    public String mCommentCount;
    public String mObjectID;
    public String mCreatedTime;
    public String mUpdatedTime;
    public String mTargeting;
    public String mStory;

    public SnsQzResponseFrom mFrom;
    /**
     * Next post in the chain, or null at the end; the depth of nested parcelling equals the chain
     * length.
     */
    public SnsQzResponsePost mNext;

    public SnsQzResponsePost() {
    }

    /**
     * Used only by CREATOR; it delegates to readFromParcel so that both paths decode in the same
     * order.
     */
    private SnsQzResponsePost(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The sequence here is the wire format: 22 strings, then mFrom, then mNext. Reordering or
     * adding a field requires the same change in readFromParcel. Null strings are allowed, since
     * writeString records null distinctly.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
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
        // writeParcelable records the object's class name before its contents, or a null marker,
        // so mFrom and mNext may each be null.
        out.writeParcelable(mFrom, flag);
        out.writeParcelable(mNext, flag);
    }

    /**
     * Public so that an existing instance can be refilled; each read must mirror the matching
     * write above.
     */
    public void readFromParcel(Parcel in) {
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
        // An explicit class loader is passed so the nested class named in the parcel can be
        // resolved on the reading side.
        mFrom = in.readParcelable(SnsQzResponseFrom.class.getClassLoader());
        mNext = in.readParcelable(SnsQzResponsePost.class.getClassLoader());
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<SnsQzResponsePost> CREATOR =
        new Parcelable.Creator<SnsQzResponsePost>() {
            @Override
            public SnsQzResponsePost createFromParcel(Parcel in) {
                return new SnsQzResponsePost(in);
            }

            @Override
            public SnsQzResponsePost[] newArray(int size) {
                return new SnsQzResponsePost[size];
            }
        };
}
