/*
 * Describes one list: ids, names, counts, a follow flag, text fields, the owning user and a link
 * to the next list, so several lists travel as a chain through mNext. writeToParcel and the
 * private readFromParcel walk the fields in one fixed order, and adding a field means inserting it
 * at the same position in both. The nested user and the whole tail of the chain are written into
 * the same parcel.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseList extends SnsSpResponse implements Parcelable {
    public String mId;
    public int mSubscriberCount;
    public String mName;
    public boolean mFollowing;
    public String mFullName;
    public String mCreatedAt;
    public String mDescription;
    public String mSlug;
    public String mMode;
    public String mUri;
    public int mMemberCount;
    public SnsTwResponseUser mUser;
    public SnsTwResponseList mNext;

    public SnsTwResponseList() {
    }

    public SnsTwResponseList(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SnsTwResponseList> CREATOR = new Parcelable.Creator<SnsTwResponseList>() {
        public SnsTwResponseList createFromParcel(Parcel in) {
            return new SnsTwResponseList(in);
        }

        public SnsTwResponseList[] newArray(int size) {
            return new SnsTwResponseList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeInt(mSubscriberCount);
        out.writeString(mName);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        out.writeByte((byte) (mFollowing ? 1 : 0));

        out.writeString(mFullName);
        out.writeString(mCreatedAt);
        out.writeString(mDescription);
        out.writeString(mSlug);

        out.writeString(mMode);
        out.writeString(mUri);
        out.writeInt(mMemberCount);
        // mUser is written through SnsTwResponseUser's own parcel code, and then the next list is
        // written, which in turn writes its own user and its successors.
        out.writeParcelable(mUser, flags);
        out.writeParcelable(mNext, flags);
    }

    /**
     * Private, so a parcel is turned into a list only through the Parcel constructor that CREATOR
     * calls.
     */
    private void readFromParcel(Parcel in) {
        mId = in.readString();
        mSubscriberCount = in.readInt();
        mName = in.readString();
        // Only the byte 1 reads back as true, and any other byte gives false.
        mFollowing = in.readByte() == 1;

        mFullName = in.readString();
        mCreatedAt = in.readString();
        mDescription = in.readString();
        mSlug = in.readString();

        mMode = in.readString();
        mUri = in.readString();

        mMemberCount = in.readInt();
        mUser = in.readParcelable(SnsTwResponseUser.class.getClassLoader());
        mNext = in.readParcelable(SnsTwResponseList.class.getClassLoader());
    }

}
