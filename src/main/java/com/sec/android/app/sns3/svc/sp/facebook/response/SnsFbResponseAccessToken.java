package com.sec.android.app.sns3.svc.sp.facebook.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * Parcelable response that carries an access token and its expiry, both kept as strings exactly as
 * received.
 */
public class SnsFbResponseAccessToken extends SnsSpResponse implements Parcelable {
	public String mAccessToken;
	public String mExpires;

	/**
	 * A custom class constructor
	 */
	public SnsFbResponseAccessToken() {
	}

	/*
	 * Custom Parsing Methods
	 */
	private SnsFbResponseAccessToken(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Static field used to regenerate each object. Object uses
	 * "Parcelables Pattern"
	 */
	public static final Parcelable.Creator<SnsFbResponseAccessToken> CREATOR = new Parcelable.Creator<SnsFbResponseAccessToken>() {
		public SnsFbResponseAccessToken createFromParcel(Parcel in) {
			return new SnsFbResponseAccessToken(in);
		}

		public SnsFbResponseAccessToken[] newArray(int size) {
			return new SnsFbResponseAccessToken[size];
		}
	};

	/**
	 * Read from Parcel
	 */
	public void readFromParcel(Parcel in) {
		// Fields must be read in the same order writeToParcel writes them, token first, then
		// expiry; any mismatch shifts every later value.
		mAccessToken = in.readString();
		mExpires = in.readString();
	}

	/**
	 * Write To Parcel
	 */
	public void writeToParcel(Parcel out, int flags) {
		// The write order here is the contract that readFromParcel follows.
		out.writeString(mAccessToken);
		out.writeString(mExpires);
	}

	/**
	 * Describe Content
	 */
	public int describeContents() {
		return 0;
	}
}
