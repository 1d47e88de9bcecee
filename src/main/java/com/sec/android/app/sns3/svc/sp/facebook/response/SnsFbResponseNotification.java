/*
 * Collects the results of one notification query into six separate lists and moves them across a
 * Parcel as one object. The lists are notifications, messages, threads, applications, friend
 * requests and users, and each head carries its own chain. writeToParcel writes the six heads in a
 * fixed order and readFromParcel reads them in that order, each with its own type's class loader.
 * Any head may be null and comes back null.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The results of one notification query: notifications, messages, threads, applications, friend requests and users, each the head of its own chain.
 */
public final class SnsFbResponseNotification extends SnsSpResponse implements Parcelable
{

    public SnsFbResponseNotiQueryResult  mNoti;

    public SnsFbResponseMsgQueryResult   mMsg;

    public SnsFbResponseThrdQueryResult  mThrd;

    public SnsFbResponseAppQueryResult   mApp;

    /**
     * Its rows send a null time as 0, so time values read from this list are never null.
     */
    public SnsFbResponseFreqQueryResult  mFreq;

    public SnsFbResponseUserQueryResult  mUser;

    public SnsFbResponseNotification(){

    }

    private SnsFbResponseNotification(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag)
    {
        // The order noti, msg, thrd, app, freq, user must match readFromParcel exactly. The parcel
        // records a class name for each value, but the reader assigns values by position.
        out.writeParcelable(mNoti, flag);
        out.writeParcelable(mMsg, flag);
        out.writeParcelable(mThrd, flag);
        out.writeParcelable(mApp, flag);
        out.writeParcelable(mFreq, flag);
        out.writeParcelable(mUser, flag);
    }

    public static final Parcelable.Creator<SnsFbResponseNotification> CREATOR = new Parcelable.Creator<SnsFbResponseNotification>()
    {
        public SnsFbResponseNotification createFromParcel(Parcel in)
        {
            return new SnsFbResponseNotification(in);
        }

        public SnsFbResponseNotification[] newArray(int size)
        {
            return new SnsFbResponseNotification[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        // Loaders are chosen per type because the six lists have six different classes.
        mNoti = in.readParcelable(SnsFbResponseNotiQueryResult.class.getClassLoader());
        mMsg = in.readParcelable(SnsFbResponseMsgQueryResult.class.getClassLoader());
        mThrd = in.readParcelable(SnsFbResponseThrdQueryResult.class.getClassLoader());
        mApp = in.readParcelable(SnsFbResponseAppQueryResult.class.getClassLoader());
        mFreq = in.readParcelable(SnsFbResponseFreqQueryResult.class.getClassLoader());
        mUser = in.readParcelable(SnsFbResponseUserQueryResult.class.getClassLoader());
    }
}
