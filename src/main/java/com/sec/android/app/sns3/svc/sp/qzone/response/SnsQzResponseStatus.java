/*
 * Holds one status update, with its message, link and update time, as a Parcelable, and links
 * statuses through mNext. The three strings are written first and the rest of the list after them,
 * so readFromParcel must read them in the same order before reading the next node.
 */
package com.sec.android.app.sns3.svc.sp.qzone.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsQzResponseStatus extends SnsSpResponse implements Parcelable {

    // For SnsQzResponseStatus

	public String mMessage;
	public String mLink;
	public String mUpdatedTime;

    /**
     * Next status, or null for the last one. A null is parcelled and read back as null.
     */
    public SnsQzResponseStatus mNext;

    public SnsQzResponseStatus(){};

    private SnsQzResponseStatus(Parcel source) {
       readFromParcel(source);
    }

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

       dest.writeString(mMessage);
       dest.writeString(mLink);
       dest.writeString(mUpdatedTime);

       dest.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel source) {
       mMessage = source.readString();
       mLink = source.readString();
       mUpdatedTime = source.readString();

       mNext = source.readParcelable(SnsQzResponseStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsQzResponseStatus> CREATOR =
        new Parcelable.Creator<SnsQzResponseStatus>() {
            @Override
            public SnsQzResponseStatus createFromParcel(Parcel source) {
                return new SnsQzResponseStatus(source);
            }

            @Override
            public SnsQzResponseStatus[] newArray(int size) {
                return new SnsQzResponseStatus[size];
            }
        };
}
