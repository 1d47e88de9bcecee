package com.sec.android.app.sns3.svc.sp.sinaweibo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One post in a linked list of posts chained through mNext. Parcelling a post also parcels its
 * author and every later post in the chain.
 */
public final class SnsSwResponsePost extends SnsSpResponse implements Parcelable {

    /**
     * Sina Weibo Post ID. <br>
     * Type: String
     */
    public String mPostID;

    /**
     * Information about the user who posted the post. <br>
     */
    public SnsSwResponseFrom mFrom;

    /**
     * ID of the profile to which the post was posted. <br>
     * Type: String
     */
    public String mToID;

    /**
     * To name. <br>
     * Type: String
     */
    public String mToName;

    /**
     * The message. <br>
     * Type: String
     */
    public String mMessage;

    /**
     * The URL of the picture for this post, if any. <br>
     * Type: String
     */
    public String mPicture;

    /**
     * The link attached to this post. <br>
     * Type: String
     */
    public String mLink;

    /**
     * The name of the link. <br>
     * Type: String
     */
    public String mName;

    /**
     * The caption of the link. <br>
     * Type: String
     */
    public String mCaption;

    /**
     * A description of the link. <br>
     * Type: String
     */
    public String mDescription;

    /**
     * Source of the post. <br>
     * Type: String
     */
    public String mSource;

    /**
     * Properties of the post. <br>
     * Type: String
     */
    public String mProperties;
    
    /**
     * Icon. <br>
     * Type: String
     */
    public String mIcon;

    /**
     * Action links that apply to this post. <br>
     * Type: String
     */
    public String mActions;

    /**
     * Privacy settings of the post. <br>
     * Type: String
     */
    public String mPrivacy;

    /**
     * The type of post. <br>
     * Type: String
     */
    public String mType;

    /**
     * A like count of the post. <br>
     * Type: String
     */
    public String mLikeCount;

    /**
     * The count of comments on this post. <br>
     * Type: String
     */
    public String mCommentCount;
    
    /**
     * Object ID. <br>
     * Type: String
     */
    public String mObjectID;
    
    /**
     * The time the post was initially published. <br>
     * Type: String
     */
    public String mCreatedTime;
    
    /**
     * The time the message was last updated. <br>
     * Type: String
     */
    public String mUpdatedTime;
    
    /**
     * Targeting of the post. <br>
     * Type: String
     */
    public String mTargeting;
    
    /**
     * Story text of the post. <br>
     * Type: String
     */
    public String mStory;

    public SnsSwResponsePost mNext;

    public SnsSwResponsePost() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The twenty-two strings below form a fixed sequence that readFromParcel mirrors one for
        // one. Adding, removing or reordering a field means changing both methods the same way, or
        // every value after the change lands in the wrong field.
        dest.writeString(mPostID);
        dest.writeString(mToID);
        dest.writeString(mToName);
        dest.writeString(mMessage);
        dest.writeString(mPicture);
        dest.writeString(mLink);
        dest.writeString(mName);
        dest.writeString(mCaption);
        dest.writeString(mDescription);
        dest.writeString(mSource);
        dest.writeString(mProperties);
        dest.writeString(mIcon);
        dest.writeString(mActions);
        dest.writeString(mPrivacy);
        dest.writeString(mType);
        dest.writeString(mLikeCount);
        dest.writeString(mCommentCount);
        dest.writeString(mObjectID);
        dest.writeString(mCreatedTime);
        dest.writeString(mUpdatedTime);
        dest.writeString(mTargeting);
        dest.writeString(mStory);
        
        // The author goes after all the strings and before the next link, so readFromParcel must
        // read mFrom before mNext. Either may be null, and a null is written as such and read back
        // as null.
        dest.writeParcelable(mFrom, flags);
        // Writing the next post nests its own fields and its own next link inside this parcel, so
        // a chain of N posts nests N levels deep.
        dest.writeParcelable(mNext, flags);
    }

    /**
     * Reads back the layout written by writeToParcel: the same twenty-two strings in the same
     * order, then mFrom, then mNext.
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
        
        // Each nested object is rebuilt through its own CREATOR, loaded with that class's class
        // loader.
        mFrom = in.readParcelable(SnsSwResponseFrom.class.getClassLoader());
        mNext = in.readParcelable(SnsSwResponsePost.class.getClassLoader());
    }


    public static final Parcelable.Creator<SnsSwResponsePost> CREATOR = new Parcelable.Creator<SnsSwResponsePost>() {
        @Override
        public SnsSwResponsePost createFromParcel(Parcel source) {
            return new SnsSwResponsePost(source);
        }

        @Override
        public SnsSwResponsePost[] newArray(int size) {
            return new SnsSwResponsePost[size];
        }
    };

    private SnsSwResponsePost(Parcel in) {
        readFromParcel(in);
    }

}
