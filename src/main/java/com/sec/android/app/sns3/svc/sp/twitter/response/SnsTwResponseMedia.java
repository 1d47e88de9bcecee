/*
 * Describes one media entry: its id, several URL forms, a type string, an index pair and a link to
 * the next entry, so entries form a chain through mNext. writeToParcel and readFromParcel handle
 * seven strings, then mIndices, then mNext, and the two methods must stay in step because values
 * are read back by position. Each nested value is written with its class name and rebuilt through
 * its own CREATOR.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseMedia extends SnsSpResponse implements Parcelable {
    public String mId;
    public String mMediaUrl;
    public String mMediaUrlHttps;
    public String mUrl;
    public String mDisplayUrl;
    public String mExpandedUrl;
    public String mType;
    public SnsTwResponseIntArray mIndices;
    public SnsTwResponseSizes mSizes;
    public SnsTwResponseMedia mNext;

    public SnsTwResponseMedia() {
    }

    public SnsTwResponseMedia(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseMedia> CREATOR = new Parcelable.Creator<SnsTwResponseMedia>() {
        public SnsTwResponseMedia createFromParcel(Parcel in) {
            return new SnsTwResponseMedia(in);
        }

        public SnsTwResponseMedia[] newArray(int size) {
            return new SnsTwResponseMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mMediaUrl);
        out.writeString(mMediaUrlHttps);
        out.writeString(mUrl);
        out.writeString(mDisplayUrl);
        out.writeString(mExpandedUrl);
        out.writeString(mType);
        // writeParcelable stores the class name with the contents, so readParcelable can find the
        // right CREATOR through the class loader it is given.
        out.writeParcelable(mIndices, flags);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mId = in.readString();
        mMediaUrl = in.readString();
        mMediaUrlHttps = in.readString();
        mUrl = in.readString();
        mDisplayUrl = in.readString();
        mExpandedUrl = in.readString();
        mType = in.readString();
        // The class loader passed here resolves SnsTwResponseIntArray when its stored class name
        // is read back from the parcel.
        mIndices = in.readParcelable(SnsTwResponseIntArray.class.getClassLoader());
        // Each following media entry is rebuilt recursively, and a null marker ends the chain.
        mNext = in.readParcelable(SnsTwResponseMedia.class.getClassLoader());
    }
}
