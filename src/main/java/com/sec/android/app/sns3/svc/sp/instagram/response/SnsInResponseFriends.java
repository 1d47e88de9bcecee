/*
 * A response whose only content is the head of a linked chain of profiles.
 */
package com.sec.android.app.sns3.svc.sp.instagram.response;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 * The users one follows: mFriends is the head of a chain linked through SnsInResponseProfile.mNext.
 */
public class SnsInResponseFriends extends SnsSpResponse {

	/**
	 * Null until set, which is also how an empty chain looks.
	 */
	public SnsInResponseProfile mFriends;

	public SnsInResponseFriends() {
		super();
	}
}
