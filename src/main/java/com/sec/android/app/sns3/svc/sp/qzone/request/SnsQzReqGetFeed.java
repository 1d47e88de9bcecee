/*
 * Fetches up to a given number of friends' feeds from Qzone with a GET whose query carries the app
 * key, access token, open ID and a count. The base parser catches error bodies first, otherwise
 * SnsQzParserFeed builds the feed list, and respond passes it to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.qzone.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbFeed;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserFeed;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetFeed extends SnsQzReqBase implements
		ISnsQzReqCbFeed {
	/**
	 * Used when no count was given, a case that mFeedCount marks with -1.
	 */
	private static final int QZONE_FEED_DEFAULT_COUNT = 10;
	private final String mAccessToken;
	private final String mUserID;
	private int mFeedCount = -1;

	/**
	 * Leaves mFeedCount at -1, so compose sends the default count of 10.
	 */
	public SnsQzReqGetFeed(SnsSvcMgr prSvcMgr, String prUserID) {
		super(prSvcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken(
				"qzone");
		// Only the token's ID is URL-encoded; a caller-supplied ID is used as given.
		if (prUserID == null) {
			mUserID = SnsUtil.encodeUrl(token.getUserID());
		} else {
			mUserID = prUserID;
		}
		mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
	}

	/**
	 * prFeedCount is sent as given, except that -1 behaves like the two-argument form and becomes
	 * 10.
	 */
	public SnsQzReqGetFeed(SnsSvcMgr prSvcMgr, String prUserID, int prFeedCount) {
		super(prSvcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken(
				"qzone");
		if (prUserID == null) {
			mUserID = SnsUtil.encodeUrl(token.getUserID());
		} else {
			mUserID = prUserID;
		}
		mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
		mFeedCount = prFeedCount;
	}

	@Override
	protected SnsHttpRequest compose() {
		final String method = "GET";
		final Bundle header = null;
		final Bundle body = null;
		// The default is written back into the field, so any later compose sends the same count.
		if (mFeedCount == -1) {
			mFeedCount = QZONE_FEED_DEFAULT_COUNT;
		}

		final String uri = "https://openmobile.qq.com/qzone/mobile/get_friends_feeds?"
				+ "oauth_consumer_key=YOUR_QZONE_APP_ID"
				+ "&access_token="
				+ mAccessToken
				+ "&openid="
				+ mUserID + "&count=" + mFeedCount;
		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	@Override
	protected SnsSpResponse parse(String content) {
		Log.secV("SNS",
				"Qzone  SnsQzReqGetFeed response SUCCESS!!");
		SnsSpResponse snsSpResponse = super.parse(content);
		if (snsSpResponse == null) {
			// Runs only when the base parser reported no error.
			snsSpResponse = SnsQzParserFeed.parse(content);
		}
		return snsSpResponse;
	}

	@Override
	protected boolean respond(SnsRequestResult prResult) {
		Log.secV("SNS", "<SnsQzReqGetFeed> respond()");
		// Passes the response on as a feed list, always returning true.
		onReqRespond(mReqID, prResult.isSuccess(), prResult.getHttpstatus(),
				prResult.getErrorCode(), prResult.getReason(),
				(SnsQzResponseFeed) prResult.getResponse());
		return true;
	}

}
