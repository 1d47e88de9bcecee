/*
 * Wraps a chain of posts as a single Parcelable response whose only content is the head of that
 * chain, linked onward through each post's mNext.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponsePosts extends SnsSpResponse implements Parcelable{

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * First post of the list, or null when there are none.
     */
    public SnsQzResponsePost mPosts;

    public SnsQzResponsePosts() {
    }

    private SnsQzResponsePosts(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // Writing the head writes the whole chain recursively, because each post writes its own
        // successor.
        out.writeParcelable(mPosts, flag);
    }

    public void readFromParcel(Parcel in) {
        // The class loader lets the reader resolve the post class recorded in the parcel.
        mPosts = in.readParcelable(SnsQzResponsePost.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsQzResponsePosts> CREATOR =
        new Parcelable.Creator<SnsQzResponsePosts>() {
            @Override
            public SnsQzResponsePosts createFromParcel(Parcel in) {
                return new SnsQzResponsePosts(in);
            }

            @Override
            public SnsQzResponsePosts[] newArray(int size) {
                return new SnsQzResponsePosts[size];
            }
        };
}
