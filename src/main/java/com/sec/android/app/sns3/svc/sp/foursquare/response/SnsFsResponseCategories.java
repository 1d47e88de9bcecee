/*
 * Wraps a list of Category entries so it can pass through a Parcel as one value. writeToParcel
 * writes the whole list in one call, and the parcel constructor fills the list that the field
 * initializer already created.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

public class SnsFsResponseCategories extends SnsSpResponse implements
        Parcelable {

    public List<Category> mCategories = new ArrayList<Category>();

    public SnsFsResponseCategories() {
    }

    private SnsFsResponseCategories(Parcel in) {
        this();
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(mCategories);
    }

    public void readFromParcel(Parcel in) {
        // readList appends to the existing list rather than replacing it, so an instance that
        // already holds categories keeps its old entries; the Category class loader lets the
        // parcel restore each element.
        in.readList(mCategories, Category.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnsFsResponseCategories> CREATOR
        = new Parcelable.Creator<SnsFsResponseCategories>() {
            @Override
            public SnsFsResponseCategories createFromParcel(Parcel in) {
                return new SnsFsResponseCategories(in);
            }

            @Override
            public SnsFsResponseCategories[] newArray(int size) {
                return new SnsFsResponseCategories[size];
            }
        };
}
