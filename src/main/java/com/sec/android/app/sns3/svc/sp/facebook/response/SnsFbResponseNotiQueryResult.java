/*
 * Represents one notification row with sender, recipient, object reference, times, HTML and
 * plain-text title and body, a link, an app id, read and hidden flags and an icon URL, chained to
 * the next row through mNext. It flattens into an Android Parcel. The parcel starts with a type
 * tag taken from the static _mNotiType, and readFromParcel writes that tag back to the static
 * field, which sets it for every instance. Times are boxed Longs but cross the parcel as primitive
 * longs, so a null time arrives as 0. The order is the tag, five strings, two longs, nine strings,
 * then the next row.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseNotiQueryResult.
 */
public final class SnsFbResponseNotiQueryResult extends SnsSpResponse implements Parcelable {

    /**
     * Shared by all instances; starts as "notification" and is replaced by each parcel read.
     */
    public  static String _mNotiType = "notification";
    
    public String       mNotificationId;

    public String       mSenderId;

    public String       mRecipientID;

    public String       mObjectID;

    /**
     * Per-row object type string, separate from the static tag above.
     */
    public String       mObjectType;

    public Long         mCreatedTime;

    public Long         mUpdatedTime;

    public String       mTitleHtml;

    public String       mTitleText;

    public String       mBodyHtml;

    public String       mBodyText;

    public String       mHref;

    public String       mAppId;

    /**
     * Flags are kept as strings and pass through the parcel unchanged, null included.
     */
    public String       mIsUnread;

    public String       mIsHidden;

    public String       mIconUrl;

    public SnsFbResponseNotiQueryResult mNext;

    /**
     * Instantiates a new sns fb response noti query result.
     */
    public SnsFbResponseNotiQueryResult(){

    }

    /**
     * Instantiates a new sns fb response noti query result.
     * 
     * @param in the in
     */
    private SnsFbResponseNotiQueryResult(Parcel in) {
        // Delegates so the order defined in readFromParcel is the only read path.
        readFromParcel(in);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // Written first so the reader takes the type tag before the row data.
        out.writeString(_mNotiType);
        out.writeString(mNotificationId);
        out.writeString(mSenderId);
        out.writeString(mRecipientID);
        out.writeString(mObjectID);
        out.writeString(mObjectType);
        // Null times become 0L; for example, a row never updated reads back with mUpdatedTime 0L,
        // not null.
        out.writeLong(mCreatedTime == null ? 0L : mCreatedTime.longValue());
        out.writeLong(mUpdatedTime == null ? 0L : mUpdatedTime.longValue());
        out.writeString(mTitleHtml);
        out.writeString(mTitleText);
        out.writeString(mBodyHtml);
        out.writeString(mBodyText);
        out.writeString(mHref);
        out.writeString(mAppId);
        out.writeString(mIsUnread);
        out.writeString(mIsHidden);
        out.writeString(mIconUrl);
        // The rest of the chain is nested last; null writes a marker that reads back as null.
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseNotiQueryResult> CREATOR = new Parcelable.Creator<SnsFbResponseNotiQueryResult>()
                                                                {
                                                                    public SnsFbResponseNotiQueryResult createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseNotiQueryResult(in);
                                                                    }

                                                                    public SnsFbResponseNotiQueryResult[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseNotiQueryResult[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */
    public void readFromParcel(Parcel in)
    {
        // Replaces the static tag, so the most recently read parcel decides it for all rows.
        _mNotiType = in.readString();
        mNotificationId = in.readString();
        mSenderId = in.readString();
        mRecipientID = in.readString();
        mObjectID = in.readString();
        mObjectType = in.readString();
        // Always creates non-null Longs, 0 where the writer had null.
        mCreatedTime = new Long(in.readLong());
        mUpdatedTime = new Long(in.readLong());
        mTitleHtml = in.readString();
        mTitleText = in.readString();
        mBodyHtml = in.readString();
        mBodyText = in.readString();
        mHref = in.readString();
        mAppId = in.readString();
        mIsUnread = in.readString();
        mIsHidden = in.readString();
        mIconUrl = in.readString();
        // Uses this class's loader so each nested row in the chain finds the same CREATOR.
        mNext = in.readParcelable(SnsFbResponseNotiQueryResult.class.getClassLoader());
    }
}
