/*
 * Wraps a list of feed posts so that it can be returned as a SnsSpResponse.
 */
package com.sec.android.app.sns3.svc.sp.instagram.response;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

import java.util.List;

/**
 * The posts of one feed request, in the order the server sent them.
 */
public class SnsInResponseFeedList extends SnsSpResponse {

	private final List<SnsInResponseFeed> mFeeds;

	public SnsInResponseFeedList(List<SnsInResponseFeed> feeds) {
		super();
		// Keeps the caller's list itself, not a copy, so later changes to that list show through
		// getFeeds. A null list stays null.
		mFeeds = feeds;
	}

	public List<SnsInResponseFeed> getFeeds() {
		return mFeeds;
	}
}
