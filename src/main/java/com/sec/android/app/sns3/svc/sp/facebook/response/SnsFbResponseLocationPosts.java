/*
 * Carries a list of location posts across an Android Parcel as a typed list. writeTypedList writes
 * the size and each element's data, and readTypedList rebuilds the elements with the element
 * class's CREATOR. The list object is created at construction, so reading can fill it directly.
 */
package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;

public final class SnsFbResponseLocationPosts extends SnsSpResponse implements Parcelable {
	/**
	 * Initialised at declaration, which runs before the private constructor calls readFromParcel.
	 * readTypedList therefore always has a non-null list to fill.
	 */
	public ArrayList<SnsFbResponseLocationPost> mList = new ArrayList<SnsFbResponseLocationPost>();

	public static final Parcelable.Creator<SnsFbResponseLocationPosts> CREATOR = new Parcelable.Creator<SnsFbResponseLocationPosts>() {
		@Override
		public SnsFbResponseLocationPosts createFromParcel(Parcel in) {
			return new SnsFbResponseLocationPosts(in);
		}

		@Override
		public SnsFbResponseLocationPosts[] newArray(int size) {
			return new SnsFbResponseLocationPosts[size];
		}
	};

	public SnsFbResponseLocationPosts() {
	}

	private SnsFbResponseLocationPosts(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		// writeTypedList writes no class names, only the element data. This is why readFromParcel
		// must supply the element CREATOR.
		out.writeTypedList(mList);
	}

	public void readFromParcel(Parcel in) {
		// Fills the existing mList in place rather than assigning a new list.
		in.readTypedList(mList, SnsFbResponseLocationPost.CREATOR);
	}

}
