/*
 * Carries the outcome of a command (a service-provider type string, an HTTP status, an error code
 * and a reason Bundle) so it can cross process boundaries as a Parcelable. writeToParcel and
 * readFromParcel must keep the same field order: string, int, int, bundle. CREATOR rebuilds an
 * instance by reading those fields back in that sequence through the private Parcel constructor.
 */
package com.sec.android.app.sns3.agent.command.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SnsCommandResponse implements Parcelable{

    private String mSpType;
    private int mHttpStatus;
    private int mErrorCode;
    private Bundle mReason;

    /**
     * Leaves the type and reason null and both codes 0, so an instance can be filled in later by
     * readFromParcel.
     */
    public SnsCommandResponse()
    {

    }

    public SnsCommandResponse(String spType, int httpStatus, int errorCode, Bundle reason)
    {
        mSpType = spType;
        mHttpStatus = httpStatus;
        mErrorCode = errorCode;
        mReason =  reason;

    }

    public String getSpType() {
        return mSpType;
    }

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public Bundle getReason() {
        return mReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private SnsCommandResponse(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // Any field added here must also be read at the same position in readFromParcel, or every
        // later value is read from the wrong offset.
        out.writeString(mSpType);
        out.writeInt(mHttpStatus);
        out.writeInt(mErrorCode);
        out.writeBundle(mReason);
    }

    public void readFromParcel(Parcel in)
    {
        mSpType = in.readString();
        mHttpStatus= in.readInt();
        mErrorCode = in.readInt();
        mReason = in.readBundle();
    }

    public static final Parcelable.Creator<SnsCommandResponse> CREATOR
    = new Parcelable.Creator<SnsCommandResponse>() {
        public SnsCommandResponse createFromParcel(Parcel in) {
            return new SnsCommandResponse(in);
        }

        public SnsCommandResponse[] newArray(int size) {
            return new SnsCommandResponse[size];
        }
    };
}
