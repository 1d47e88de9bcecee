/*
 * Parcelable direct message made of six strings, nested sender and recipient user records, and an
 * mNext link to further messages. readFromParcel restores the values in the exact order
 * writeToParcel writes them, because the Parcel stores values by position only.
 */
package com.sec.android.app.sns3.svc.sp.twitter.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public class SnsTwResponseDirectMessage extends SnsSpResponse implements Parcelable {

    public String mId;

    public String mCreatedAt;

    public String mRecipientScreenName;

    public String mSenderId;

    public String mRecipientId;

    public String mText;

    public SnsTwResponseUser mSender;

    public SnsTwResponseUser mRecipient;

    public SnsTwResponseDirectMessage mNext;

    public SnsTwResponseDirectMessage() {
    }

    public SnsTwResponseDirectMessage(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        mId = in.readString();
        mCreatedAt = in.readString();
        mRecipientScreenName = in.readString();
        mSenderId = in.readString();
        mRecipientId = in.readString();
        mText = in.readString();
        // Sender and recipient both use SnsTwResponseUser's loader and are read in write order, so
        // swapping these two lines would swap the two users.
        mSender = in.readParcelable(SnsTwResponseUser.class.getClassLoader());
        mRecipient = in.readParcelable(SnsTwResponseUser.class.getClassLoader());
        // A null link ends the chain; a non-null one rebuilds every later message recursively.
        mNext = in.readParcelable(SnsTwResponseDirectMessage.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mCreatedAt);
        out.writeString(mRecipientScreenName);
        out.writeString(mSenderId);
        out.writeString(mRecipientId);
        out.writeString(mText);
        out.writeParcelable(mSender, flags);
        out.writeParcelable(mRecipient, flags);
        out.writeParcelable(mNext, flags);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so the field order stays in
     * readFromParcel alone.
     */
    public static final Parcelable.Creator<SnsTwResponseDirectMessage> CREATOR
     = new Parcelable.Creator<SnsTwResponseDirectMessage>() {
        public SnsTwResponseDirectMessage createFromParcel(Parcel in) {
            return new SnsTwResponseDirectMessage(in);
        }

        public SnsTwResponseDirectMessage[] newArray(int size) {
            return new SnsTwResponseDirectMessage[size];
        }
    };

}
