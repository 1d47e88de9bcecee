/*
 * Holds one page's id, name, link, category, like and check-in counts, location, phone and access
 * token, and moves them through Parcels as nine strings. Unlike the list types here it has no next
 * link, so one object is one page. writeToParcel and readFromParcel use the same order, and
 * CREATOR builds objects through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A page with its counts, contact and access token.
 */
public final class SnsFbResponsePage extends SnsSpResponse implements Parcelable
{

    public String  mPageID;

    public String  mName;

    public String  mLink;

    public String  mCategory;

    /**
     * Counts are strings, so a missing count is null rather than 0, and no number is parsed.
     */
    public String  mLikeCnt;

    public String  mLocation;

    public String  mPhone;

    public String  mCheckinCnt;

    /**
     * Written into the parcel like every other field, so whoever receives the parcel receives it
     * too.
     */
    public String  mAccessToken;

    public SnsFbResponsePage(){

    }

    private SnsFbResponsePage(Parcel in){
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
        out.writeString(mPageID);
        out.writeString(mName);
        out.writeString(mLink);
        out.writeString(mCategory);
        out.writeString(mLikeCnt);
        out.writeString(mLocation);
        out.writeString(mPhone);
        out.writeString(mCheckinCnt);
        // The last value written, so readFromParcel must also read it last.
        out.writeString(mAccessToken);
    }

    public static final Parcelable.Creator<SnsFbResponsePage> CREATOR = new Parcelable.Creator<SnsFbResponsePage>()
    {
        public SnsFbResponsePage createFromParcel(Parcel in)
        {
            return new SnsFbResponsePage(in);
        }

        public SnsFbResponsePage[] newArray(int size)
        {
            return new SnsFbResponsePage[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in)
    {
        mPageID = in.readString();
        mName = in.readString();
        mLink = in.readString();
        mCategory = in.readString();
        mLikeCnt = in.readString();
        mLocation = in.readString();
        mPhone = in.readString();
        mCheckinCnt = in.readString();
        mAccessToken = in.readString();
    }
}
