/*
 * Holds one status (id, text, picture, name, creation time and author) and links to the next
 * status through mNext, forming a singly linked list. Parcelling walks the list recursively: each
 * node writes its strings, then its author and its successor as nested parcelables, and reading
 * mirrors that order.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

// status
public final class SnsSwResponseStatus extends SnsSpResponse implements Parcelable {
    public String mFeedID;
    public String mMessage;
    public String mPicture;
    public String mName;
    public String mCreatedTime;
    public SnsSwResponseFrom mFrom;
    /**
     * Null ends the list; writeParcelable writes a null marker for it and readParcelable returns
     * null, so the recursion stops at the last node.
     */
    public SnsSwResponseStatus mNext;

    public SnsSwResponseStatus() {
    }

    private SnsSwResponseStatus(Parcel in) {
        readFromParcel(in);
    }
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mFeedID);
        out.writeString(mMessage);
        out.writeString(mPicture);
        out.writeString(mName);
        out.writeString(mCreatedTime);
        out.writeParcelable(mFrom, flags);
        out.writeParcelable(mNext, flags);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SnsSwResponseStatus> CREATOR = new Parcelable.Creator<SnsSwResponseStatus>() {
        public SnsSwResponseStatus createFromParcel(Parcel in) {
            return new SnsSwResponseStatus(in);
        }

        public SnsSwResponseStatus[] newArray(int size) {
            return new SnsSwResponseStatus[size];
        }
    };
    public void readFromParcel(Parcel in) {
        mFeedID = in.readString();
        mMessage = in.readString();
        mPicture = in.readString();
        mName = in.readString();
        mCreatedTime = in.readString();
        // The class loader lets readParcelable instantiate the nested type from the class name
        // written before its contents.
        mFrom = in.readParcelable(SnsSwResponseFrom.class.getClassLoader());
        mNext = in.readParcelable(SnsSwResponseStatus.class.getClassLoader());
    }
}
