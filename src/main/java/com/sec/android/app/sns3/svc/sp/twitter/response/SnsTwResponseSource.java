package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * This class represents the SnsTwResponseSource DTO. It contains all data
 * relevant to the properties in the SnsTwResponseSource
 */
public class SnsTwResponseSource extends SnsSpResponse implements Parcelable {

    /**
     * Booleans travel as single bytes and strings as strings, interleaved in declaration order.
     */
    public String mId;
    /**
     * The same order is used in both parcel methods; inserting or removing a field here means
     * changing both at the same position.
     */
    public boolean mNotificationsEnabled;
    public boolean mCanDm;
    public boolean mFollowing;
    /**
     * mWantRetweets and mBlocking are kept as strings, not booleans, so they use writeString
     * rather than a byte.
     */
    public String mWantRetweets;
    public String mScreenName;
    public boolean mMarkedSpam;
    public boolean mAllReplies;
    public String mBlocking;
    public boolean mFollowedBy;
    /**
     * Next source in the chain, or null at the end.
     */
    public SnsTwResponseSource mNext;

    public SnsTwResponseSource() {
    }

    public SnsTwResponseSource(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public, so the caller must place the parcel at the start of a block written by
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {

        mId = in.readString();

        byte tmpNotificationsEnabled = in.readByte();
        // Each flag reads exactly one byte, and only the value 1 means true.
        mNotificationsEnabled = tmpNotificationsEnabled == 1; // if
                                                              // tmpNotificationsEnabled
                                                              // equals 1,
                                                              // mNotificationsEnabled
                                                              // value is set as
                                                              // true. Otherwise,
                                                              // mNotificationsEnabled
                                                              // value is set as
                                                              // false.

        byte tmpCanDm = in.readByte();
        mCanDm = tmpCanDm == 1; // if tmpCanDm equals 1, mCanDm value is set as
        // true. Otherwise, mCanDm value is set as
        // false.

        byte tmpFollowing = in.readByte();
        mFollowing = tmpFollowing == 1; // if tmpFollowing equals 1, mFollowing
                                        // value is set as true. Otherwise,
                                        // mFollowing value is set as false.

        mWantRetweets = in.readString();
        // Two strings sit between the following flag and the spam flag, so byte reads must not be
        // merged across them.
        mScreenName = in.readString();

        byte tmpMarkedSpam = in.readByte();
        mMarkedSpam = tmpMarkedSpam == 1; // if tmpMarkedSpam equals 1,
                                          // mMarkedSpam value is set as true.
                                          // Otherwise, mMarkedSpam value is set
                                          // as false.

        byte tmpAllReplies = in.readByte();
        mAllReplies = tmpAllReplies == 1; // if tmpAllReplies equals 1,
                                          // mAllReplies value is set as true.
                                          // Otherwise, mAllReplies value is set
                                          // as false.

        mBlocking = in.readString();

        // The last flag, read just before the chain link.
        byte tmpFollowedBy = in.readByte();
        mFollowedBy = tmpFollowedBy == 1; // if tmpFollowedBy equals 1,
                                          // mFollowedBy value is set as true.
                                          // Otherwise, mFollowedBy value is set
                                          // as
                                          // false.

        mNext = in.readParcelable(SnsTwResponseSource.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Seven writes before mBlocking; the byte and string sequence here mirrors readFromParcel
        // exactly.
        out.writeString(mId);

        out.writeByte((byte) (mNotificationsEnabled ? 1 : 0)); // if mNotificationsEnabled
                                                               // value is set as
                                                               // true, the written
                                                               // byte is 1.
                                                               // Otherwise, the
                                                               // written byte
                                                               // is 0.

        out.writeByte((byte) (mCanDm ? 1 : 0)); // if mCanDm value is set as
                                                // true, the written byte
                                                // is 1. Otherwise, the written
                                                // byte is 0.

        out.writeByte((byte) (mFollowing ? 1 : 0)); // if mFollowing value is
                                                    // set as true, the written
                                                    // byte is 1.
                                                    // Otherwise, the written
                                                    // byte is 0.

        out.writeString(mWantRetweets);
        out.writeString(mScreenName);

        out.writeByte((byte) (mMarkedSpam ? 1 : 0)); // if mMarkedSpam value is
                                                     // set as true, the written
                                                     // byte is 1.
                                                     // Otherwise, the written
                                                     // byte is 0.

        out.writeByte((byte) (mAllReplies ? 1 : 0)); // if mAllReplies value is
                                                     // set as true, the written
                                                     // byte is 1.
                                                     // Otherwise, the written
                                                     // byte is 0.

        out.writeString(mBlocking);

        // The byte for mFollowedBy goes after mBlocking, and mNext follows as the final write.
        out.writeByte((byte) (mFollowedBy ? 1 : 0)); // if mFollowedBy value is
                                                     // set as true, the written
                                                     // byte is 1.
                                                     // Otherwise, the written
                                                     // byte is 0.

        out.writeParcelable(mNext, flags);
    }

    public static final Parcelable.Creator<SnsTwResponseSource> CREATOR = new Parcelable.Creator<SnsTwResponseSource>() {
        public SnsTwResponseSource createFromParcel(Parcel in) {
            return new SnsTwResponseSource(in);
        }

        public SnsTwResponseSource[] newArray(int size) {
            return new SnsTwResponseSource[size];
        }
    };
}
