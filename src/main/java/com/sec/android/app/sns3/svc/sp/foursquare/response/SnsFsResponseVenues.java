/*
 * Wraps a list of Venue objects so it can pass through a Parcel as one value. The whole list is
 * written with writeList and appended back into the list created at construction, and toString
 * prints it through the list's own toString.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

public class SnsFsResponseVenues extends SnsSpResponse implements Parcelable {

	public List<Venue> mVenues = new ArrayList<Venue>();

	public SnsFsResponseVenues() {
	}

	private SnsFsResponseVenues(Parcel in) {
		this();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes the list in one call, including its length, so the reader needs no separate
		// count.
		out.writeList(mVenues);
	}

	public void readFromParcel(Parcel in) {
		// Appends rather than replaces; for a newly unparcelled instance the list starts empty, so
		// it ends up holding exactly the parcelled venues.
		in.readList(mVenues, Venue.class.getClassLoader());
	}

	@Override
	public String toString() {
		return "SnsFsResponseVenues [mVenues=" + mVenues + "]";
	}

	public static final Parcelable.Creator<SnsFsResponseVenues> CREATOR = new Parcelable.Creator<SnsFsResponseVenues>() {
		@Override
		public SnsFsResponseVenues createFromParcel(Parcel in) {
			return new SnsFsResponseVenues(in);
		}

		@Override
		public SnsFsResponseVenues[] newArray(int size) {
			return new SnsFsResponseVenues[size];
		}
	};
}
