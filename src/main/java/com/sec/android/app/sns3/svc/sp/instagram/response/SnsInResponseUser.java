/*
 * A response holding just a user's ID and user name, both null until set.
 */
package com.sec.android.app.sns3.svc.sp.instagram.response;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The minimal user record: an ID and a user name.
 */
public class SnsInResponseUser extends SnsSpResponse {

	public String mUserID;
	public String mUserName;

	public SnsInResponseUser() {
		super();
	}
}
