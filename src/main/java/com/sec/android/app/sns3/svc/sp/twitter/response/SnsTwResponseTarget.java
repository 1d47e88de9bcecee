package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseTarget DTO. It contains all data
 * relevant to the properties in the SnsTwResponseTarget
 */
public class SnsTwResponseTarget extends SnsSpResponse implements Parcelable {

    public String mId;
    /**
     * Each flag travels as one byte, placed between the id and screen-name strings.
     */
    public boolean mFollowing;
    public String mScreenName;
    public boolean mFollowedBy;
    /**
     * Next target in the chain, or null at the end.
     */
    public SnsTwResponseTarget mNext;

    public SnsTwResponseTarget() {
    }

    public SnsTwResponseTarget(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The layout is id, following byte, screen name, followed-by byte, next; it must match
     * writeToParcel exactly.
     */
    public void readFromParcel(Parcel in) {

        mId = in.readString();

        byte tmpFollowing = in.readByte();
        // Only the byte 1 gives true; any other value reads as false.
        mFollowing = tmpFollowing == 1; // if tmpFollowing equals 1, mFollowing
                                        // value is set as true. Otherwise,
                                        // mFollowing value is set as false.

        mScreenName = in.readString();

        byte tmpFollowedBy = in.readByte();
        // Only the byte 1 gives true here as well.
        mFollowedBy = tmpFollowedBy == 1; // if tmpFollowedBy equals 1,
                                          // mFollowedBy value is set as true.
                                          // Otherwise, mFollowedBy value is set
                                          // as false.

        mNext = in.readParcelable(SnsTwResponseTarget.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Write order mirrors readFromParcel; strings and bytes alternate, so a swap corrupts
        // every later field.
        out.writeString(mId);

        out.writeByte((byte) (mFollowing ? 1 : 0)); // if mFollowing value is
                                                    // set as true, the written
                                                    // byte is 1.
                                                    // Otherwise, the written
                                                    // byte is 0.

        out.writeString(mScreenName);

        out.writeByte((byte) (mFollowedBy ? 1 : 0)); // if mFollowedBy value is
                                                     // set as true, the written
                                                     // byte is 1.
                                                     // Otherwise, the written
                                                     // byte is 0.

        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseTarget> CREATOR = new Parcelable.Creator<SnsTwResponseTarget>() {
        public SnsTwResponseTarget createFromParcel(Parcel in) {
            return new SnsTwResponseTarget(in);
        }

        public SnsTwResponseTarget[] newArray(int size) {
            return new SnsTwResponseTarget[size];
        }
    };
}
