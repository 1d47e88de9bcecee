/*
 * Carries a chain of posts across a Parcel by writing and reading a single head post, whose own
 * parceling follows each mNext link in turn; writeToParcel and readFromParcel must stay in step.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsSwResponsePosts extends SnsSpResponse implements Parcelable {

    /**
     * Head of the post chain; null means no posts.
     */
    public SnsSwResponsePost mPosts;

    public SnsSwResponsePosts() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPosts, flags);
    }

    public void readFromParcel(Parcel in) {

        // Uses the post class loader so the nested chain can be rebuilt.
        mPosts = in.readParcelable(SnsSwResponsePost.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsSwResponsePosts> CREATOR = new Parcelable.Creator<SnsSwResponsePosts>() {
        @Override
        public SnsSwResponsePosts createFromParcel(Parcel source) {
            return new SnsSwResponsePosts(source);
        }

        @Override
        public SnsSwResponsePosts[] newArray(int size) {
            return new SnsSwResponsePosts[size];
        }
    };

    private SnsSwResponsePosts(Parcel in) {
        readFromParcel(in);
    }

}
