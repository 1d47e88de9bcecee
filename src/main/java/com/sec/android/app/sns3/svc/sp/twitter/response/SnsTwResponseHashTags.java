/*
 * Holds one hashtag entry, made of its text and an index pair, linked through mNext to the next
 * entry so a list of tags travels as a chain. writeToParcel and readFromParcel must list the
 * fields in the same order, since the parcel stores values by position, not by name.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseHashTags extends SnsSpResponse implements Parcelable {
    public String mText;
    public SnsTwResponseIntArray mIndices;
    public SnsTwResponseHashTags mNext;

    public SnsTwResponseHashTags() {
    }

    public SnsTwResponseHashTags(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseHashTags> CREATOR = new Parcelable.Creator<SnsTwResponseHashTags>() {
        public SnsTwResponseHashTags createFromParcel(Parcel in) {
            return new SnsTwResponseHashTags(in);
        }

        public SnsTwResponseHashTags[] newArray(int size) {
            return new SnsTwResponseHashTags[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mText);
        // mIndices goes through SnsTwResponseIntArray's own parcel code, which needs its inner
        // array to be non-null when written.
        out.writeParcelable(mIndices, flags);
        out.writeParcelable(mNext, flags);
    }

    public void readFromParcel(Parcel in) {
        mText = in.readString();
        mIndices = in.readParcelable(SnsTwResponseIntArray.class.getClassLoader());
        // Each mNext read rebuilds one more entry, and a null marker ends the chain.
        mNext = in.readParcelable(SnsTwResponseHashTags.class.getClassLoader());
    }
}
