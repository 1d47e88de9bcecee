/*
 * Holds one payment with its id, payer, amount, status, and created and updated times, linked to
 * the next payment through mNext. writeToParcel writes the id, the payer as a nested parcelable,
 * four strings and finally the link. readFromParcel, called by the private constructor that
 * CREATOR uses, reads the same sequence.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A payment with its payer, amount and state; payments chain through mNext.
 */
public final class SnsFbResponsePayments extends SnsSpResponse implements Parcelable
{

    public String                 mPaymentID;

    public SnsFbResponseFrom      mFrom;

    /**
     * A string, so no currency or number format is checked or converted here.
     */
    public String                 mAmount;

    public String                 mStatus;

    public String                 mCreatedTime;

    public String                 mUpdatedTime;

    public SnsFbResponsePayments  mNext;

    public SnsFbResponsePayments(){

    }

    private SnsFbResponsePayments(Parcel in){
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
        out.writeString(mPaymentID);
        // The payer sits second in the parcel, between two strings, and the reader has to match
        // that position.
        out.writeParcelable(mFrom, flag);
        out.writeString(mAmount);
        out.writeString(mStatus);
        out.writeString(mCreatedTime);
        out.writeString(mUpdatedTime);
        out.writeParcelable(mNext, flag);
    }

    public static final Parcelable.Creator<SnsFbResponsePayments> CREATOR = new Parcelable.Creator<SnsFbResponsePayments>()
    {
        public SnsFbResponsePayments createFromParcel(Parcel in)
        {
            return new SnsFbResponsePayments(in);
        }

        public SnsFbResponsePayments[] newArray(int size)
        {
            return new SnsFbResponsePayments[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mPaymentID = in.readString();
        mFrom = in.readParcelable(SnsFbResponseFrom.class.getClassLoader());
        mAmount = in.readString();
        mStatus = in.readString();
        mCreatedTime = in.readString();
        mUpdatedTime = in.readString();
        // Reads the rest of the list; null marks the last payment.
        mNext = in.readParcelable(SnsFbResponsePayments.class.getClassLoader());
    }
}
