/*
 * Describes one image (source plus height and width) as a node in a singly linked list joined
 * through mNext, and moves it across an Android Parcel. The sequence is source, height, width,
 * then the next node, and it is shared by writeToParcel and readFromParcel. CREATOR rebuilds each
 * instance through the private constructor.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public final class SnsFbResponseImage extends SnsSpResponse implements Parcelable {
    public String mSource;

    /**
     * Primitive ints, so an image whose size was never set parcels and arrives as 0 rather than
     * null.
     */
    public int mHeight;

    public int mWidth;

    public SnsFbResponseImage mNext;

    public static final Parcelable.Creator<SnsFbResponseImage> CREATOR = new Parcelable.Creator<SnsFbResponseImage>() {
        @Override
        public SnsFbResponseImage createFromParcel(Parcel in) {
            return new SnsFbResponseImage(in);
        }

        @Override
        public SnsFbResponseImage[] newArray(int size) {
            return new SnsFbResponseImage[size];
        }
    };

    public SnsFbResponseImage() {
    }

    private SnsFbResponseImage(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(mSource);
        // Height is written before width. readFromParcel reads them in the same sequence, so
        // swapping only one side would swap the dimensions.
        out.writeInt(mHeight);
        out.writeInt(mWidth);
        out.writeParcelable(mNext, flag);
    }

    public void readFromParcel(Parcel in) {
        mSource = in.readString();
        mHeight = in.readInt();
        mWidth = in.readInt();
        // Reads the next image and, through it, the rest of the chain. A null marker ends it.
        mNext = in.readParcelable(SnsFbResponseImage.class.getClassLoader());
    }

}
