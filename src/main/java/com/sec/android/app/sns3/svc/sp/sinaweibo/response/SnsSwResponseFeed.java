package com.sec.android.app.sns3.svc.sp.sinaweibo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * One node of a singly linked list of feed items, chained through mNext, that can be passed
 * through a Parcel along with every node after it.
 */
public final class SnsSwResponseFeed extends SnsSpResponse implements Parcelable{

    /**
     * Sina Weibo post id. <br>
     * Type: String
     */
    public String mFeedID;

    /**
     * Sina Weibo post message. <br>
     * Type: String
     */
    public String mMessage;

    /**
     * Source of Sina Weibo post. <br>
     * Type: String
     */
    public String mSource;

    /**
     * Name of the message. <br>
     * Type: String
     */
    public String mName;

    /**
     * The time the post was initially published. <br>
     * Type: String
     */
    public String mCreatedTime;
    
    /**
     * Information about the user who posted the post. <br>
     */
    public SnsSwResponseFrom mFrom;

    public SnsSwResponseFeed mNext;

    public SnsSwResponseFeed() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mFeedID);
        dest.writeString(mMessage);
        dest.writeString(mSource);
        dest.writeString(mName);
        dest.writeString(mCreatedTime);
        dest.writeParcelable(mFrom, flags);


        // The rest of the list is written recursively after this node's strings, so the whole
        // chain travels in one parcel. Null ends the chain.
        dest.writeParcelable(mNext, flags);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or every later value
     * shifts into the wrong field.
     */
    public void readFromParcel(Parcel in) {
        mFeedID = in.readString();
        mMessage = in.readString();
        mSource = in.readString();
        mName = in.readString();
        mCreatedTime = in.readString();
        mFrom = in.readParcelable(SnsSwResponseFrom.class.getClassLoader());

        mNext = in.readParcelable(SnsSwResponseFeed.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsSwResponseFeed> CREATOR = new Parcelable.Creator<SnsSwResponseFeed>() {
        @Override
        public SnsSwResponseFeed createFromParcel(Parcel source) {
            return new SnsSwResponseFeed(source);
        }

        @Override
        public SnsSwResponseFeed[] newArray(int size) {
            return new SnsSwResponseFeed[size];
        }
    };

    private SnsSwResponseFeed(Parcel in) {
        readFromParcel(in);
    }

}
