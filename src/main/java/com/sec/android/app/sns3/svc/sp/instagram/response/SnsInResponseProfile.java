/*
 * Holds one user's profile fields as strings. mNext lets many profiles form a singly linked list
 * without a separate collection.
 */
package com.sec.android.app.sns3.svc.sp.instagram.response;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * A user's profile. Friends lists chain their profiles through mNext.
 */
public class SnsInResponseProfile extends SnsSpResponse {

	public String mUserID;
	public String mUserName;
	public String mFullName;
	public String mBio;
	public String mWebsite;
	public String mImageUrl;

	/**
	 * Null ends the chain; a lone profile keeps it null.
	 */
	public SnsInResponseProfile mNext;

	public SnsInResponseProfile() {
		super();
	}
}
