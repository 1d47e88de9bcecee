/*
 * Carries a venue recommendation result: radius, header, query and warning strings plus a list of
 * Explore groups, each pairing tip text and links with one Venue. The outer object and each
 * Explore write their fields to a Parcel in a fixed order and read them back in the same order.
 * writeList parcels every Explore through its own writeToParcel, and readList rebuilds each one
 * through Explore's CREATOR. The toString methods print every field, with the list and the venue
 * rendered through their own toString.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.ArrayList;
import java.util.List;

public class SnsFsResponseRecommendedVenues extends SnsSpResponse implements
		Parcelable {

	public String mSuggestedRadius;
	public String mHeaderLocation;
	public String mHeaderLocationGranularity;
	public String mHeaderMessage;
	public String mQuery;
	/**
	 * Created at construction so readFromParcel can append into it; readList adds to whatever the
	 * list already holds.
	 */
	public List<Explore> mExploreValues = new ArrayList<Explore>();
	public String mWarning;

	public SnsFsResponseRecommendedVenues() {
	}

	private SnsFsResponseRecommendedVenues(Parcel in) {
		this();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mSuggestedRadius);
		out.writeString(mHeaderLocation);
		out.writeString(mHeaderLocationGranularity);
		out.writeString(mHeaderMessage);
		out.writeString(mQuery);
		// The list sits between mQuery and mWarning in the stream, so readFromParcel must read it
		// at that same position.
		out.writeList(mExploreValues);
		out.writeString(mWarning);
	}

	public void readFromParcel(Parcel in) {
		mSuggestedRadius = in.readString();
		mHeaderLocation = in.readString();
		mHeaderLocationGranularity = in.readString();
		mHeaderMessage = in.readString();
		mQuery = in.readString();
		// The Explore class loader lets readList find Explore's CREATOR for each element.
		in.readList(mExploreValues, Explore.class.getClassLoader());
		mWarning = in.readString();
	}

	@Override
	public String toString() {
		return "SnsFsResponseRecommendedVenues [mSuggestedRadius="
				+ mSuggestedRadius + ", mHeaderLocation=" + mHeaderLocation
				+ ", mHeaderLocationGranularity=" + mHeaderLocationGranularity
				+ ", mHeaderMessage=" + mHeaderMessage + ", mQuery=" + mQuery
				+ ", mExploreValues=" + mExploreValues + ", mWarning="
				+ mWarning + "]";
	}

	public static final Parcelable.Creator<SnsFsResponseRecommendedVenues> CREATOR = new Parcelable.Creator<SnsFsResponseRecommendedVenues>() {
		@Override
		public SnsFsResponseRecommendedVenues createFromParcel(Parcel in) {
			return new SnsFsResponseRecommendedVenues(in);
		}

		@Override
		public SnsFsResponseRecommendedVenues[] newArray(int size) {
			return new SnsFsResponseRecommendedVenues[size];
		}
	};

	/**
	 * One recommended item, holding group labels, tip text and URLs, and the venue the item refers
	 * to.
	 */
	public static class Explore implements Parcelable {

		public String mGroupType;
		public String mGroupName;
		public String mTipsText;
		public String mTipsUrl;
		public String mTipsCanonicalUrl;
		public Venue mVenue;

		public Explore() {
			// Default construction gives a non-null Venue; after readFromParcel, mVenue holds
			// whatever was parcelled, which may be null.
			mVenue = new Venue();
		}

		private Explore(Parcel in) {
			// The default constructor runs first, so a Venue is allocated and then replaced by the
			// one read from the parcel.
			this();
			readFromParcel(in);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(mGroupType);
			out.writeString(mGroupName);
			out.writeString(mTipsText);
			out.writeString(mTipsUrl);
			out.writeString(mTipsCanonicalUrl);
			// The venue is written last, and readFromParcel reads it last to match.
			out.writeParcelable(mVenue, flags);
		}

		public void readFromParcel(Parcel in) {
			mGroupType = in.readString();
			mGroupName = in.readString();
			mTipsText = in.readString();
			mTipsUrl = in.readString();
			mTipsCanonicalUrl = in.readString();
			// Uses Venue's class loader so readParcelable can locate Venue's creator.
			mVenue = in.readParcelable(Venue.class.getClassLoader());
		}

		@Override
		public String toString() {
			return "Explore [mGroupType=" + mGroupType + ", mGroupName="
					+ mGroupName + ", mTipsText=" + mTipsText + ", mTipsUrl="
					+ mTipsUrl + ", mTipsCanonicalUrl=" + mTipsCanonicalUrl
					+ ", mVenue=" + mVenue + "]";
		}

		public static final Parcelable.Creator<Explore> CREATOR = new Parcelable.Creator<Explore>() {
			@Override
			public Explore createFromParcel(Parcel in) {
				return new Explore(in);
			}

			@Override
			public Explore[] newArray(int size) {
				return new Explore[size];
			}
		};
	}
}
