/*
 * Represents one message row from a query, with message, thread, author and viewer ids, a body and
 * a creation time, chained to the next row through mNext, and flattens it into an Android Parcel.
 * Besides the row values, each parcel carries four static strings: a notification type, an object
 * type, an app name and an icon path. readFromParcel assigns those four back to the static fields,
 * so reading any parcel sets them for every instance in the process. Write and read order must
 * match value for value: type tag, four strings, a long time, the viewer id, three tags, then the
 * next row.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The Class SnsFbResponseMsgQueryResult.
 */
public final class SnsFbResponseMsgQueryResult extends SnsSpResponse implements Parcelable {

    /**
     * Static, so one value is shared by every instance; it starts as "message" until a parcel read
     * replaces it.
     */
    public  static String _mNotiType = "message";
    
    public static String _mObjectType = "message";

    public static String _mAppType = "Messages";

    public static String _mAppIcon = "/images/icons/messages.png";

    public String       mMessageId;

    public String       mThreadId;

    public String       mAuthorId;

    public String       mBody;

    /**
     * Boxed so a row can lack a time, but the parcel holds it as a primitive long, so null does
     * not survive a round trip.
     */
    public Long         mCreatedTime;

    public String       mViwerId;

    public SnsFbResponseMsgQueryResult mNext;

    /**
     * Instantiates a new sns fb response msg query result.
     */
    public SnsFbResponseMsgQueryResult(){

    }

    /**
     * Instantiates a new sns fb response msg query result.
     * 
     * @param in the in
     */
    private SnsFbResponseMsgQueryResult(Parcel in) {
        // Delegates so the read order lives in readFromParcel alone, matching writeToParcel.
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
        out.writeString(_mNotiType);
        out.writeString(mMessageId);
        out.writeString(mThreadId);
        out.writeString(mAuthorId);
        out.writeString(mBody);
        // A null time is written as 0L. For example, a row built without a time arrives on the
        // other side with mCreatedTime equal to 0L, not null.
        out.writeLong(mCreatedTime == null ? 0L : mCreatedTime.longValue());
        out.writeString(mViwerId);
        // The three remaining static tags come after the viewer id, and readFromParcel reads them
        // back at this same position.
        out.writeString(_mObjectType );
        out.writeString(_mAppType);
        out.writeString(_mAppIcon);
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseMsgQueryResult> CREATOR = new Parcelable.Creator<SnsFbResponseMsgQueryResult>()
                                                                {
                                                                    public SnsFbResponseMsgQueryResult createFromParcel(Parcel in)
                                                                    {
                                                                        return new SnsFbResponseMsgQueryResult(in);
                                                                    }

                                                                    public SnsFbResponseMsgQueryResult[] newArray(int size)
                                                                    {
                                                                        return new SnsFbResponseMsgQueryResult[size];
                                                                    }
                                                                };

    /*
     * (non-Javadoc)
     * @see com.sec.android.app.sns3.svc.sp.SnsSpResponse#readFromParcel(android.os.Parcel)
     */
    public void readFromParcel(Parcel in)
    {
        // Assigns the shared static, so the last parcel read decides this tag for all instances.
        _mNotiType = in.readString();
        mMessageId = in.readString();
        mThreadId = in.readString();
        mAuthorId = in.readString();
        mBody = in.readString();
        // Always produces a non-null Long, 0 when the writer had null.
        mCreatedTime = new Long(in.readLong());
        mViwerId = in.readString();
        _mObjectType = in.readString();
        _mAppType = in.readString();
        _mAppIcon = in.readString();
        // The nested next row is read last, mirroring writeToParcel; a null marker gives a null
        // mNext.
        mNext = in.readParcelable(SnsFbResponseMsgQueryResult.class.getClassLoader());
    }
}
