/*
 * Wraps a list of likes: the head of a like chain, paging data and a count kept as a string. All
 * three move across an Android Parcel in the order like chain, paging, count. CREATOR rebuilds the
 * wrapper through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseLikes extends SnsSpResponse implements Parcelable {

    /**
     * Head of the like chain. Walking mNext gives each like in this response.
     */
    public SnsFbResponseLike mLike;

    public SnsFbResponsePaging mPaging;

    /**
     * Count held as a string exactly as stored, not parsed to a number. It may be null.
     */
    public String mLikeCount;

    public static final Parcelable.Creator<SnsFbResponseLikes> CREATOR = new Parcelable.Creator<SnsFbResponseLikes>() {
        @Override
        public SnsFbResponseLikes createFromParcel(Parcel in) {
            return new SnsFbResponseLikes(in);
        }

        @Override
        public SnsFbResponseLikes[] newArray(int size) {
            return new SnsFbResponseLikes[size];
        }
    };

    public SnsFbResponseLikes() {
    }

    private SnsFbResponseLikes(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeParcelable(mLike, flag);
        out.writeParcelable(mPaging, flag);
        // The count goes last, after both nested objects, and readFromParcel reads it last too.
        out.writeString(mLikeCount);
    }

    /**
     * Reads in write order. The two nested objects come back null where null was written.
     */
    public void readFromParcel(Parcel in) {
        mLike = in.readParcelable(SnsFbResponseAlbum.class.getClassLoader());
        mPaging = in.readParcelable(SnsFbResponsePaging.class.getClassLoader());
        mLikeCount = in.readString();
    }

}
