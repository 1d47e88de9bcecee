/*
 * Builds a signed GET request for the account rate-limit status and hands the parsed result to a
 * callback. The constructor fixes the path and verb and keeps the caller's Bundle as the request
 * parameters. composeMore adds the encoded access token and signs the request, setUrl puts the
 * version segment in front of the path, and parse tries the base class before the rate-limit
 * parser. respond then casts the response and passes each result field to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbRateLimitStatus;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserRateLimitStatus;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseRateLimitStatus;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetAccountRateLimitStatus extends SnsTwRequestBase implements ISnsTwReqCbRateLimitStatus {

	public SnsTwReqGetAccountRateLimitStatus(SnsSvcMgr svcMgr, Bundle param) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		
		mUrl = "/account/rate_limit_status.json";
		mHttpMethod = "GET";
		mReqParams = param;
	}
	
	@Override
	protected void composeMore() {
		mParams.putString("oauth_token",
				SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		// The oauth_token entry has to be in mParams before this call because the signature covers
		// mParams; the signing key is the consumer secret and the access-token secret joined by &.
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri,
				mParams, mSubParams, 
				SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
	}

	@Override
	protected SnsSpResponse parse(String resp) {
		Log.secV("SNS", "<SnsTwRequestFriendships> parse()");

		// A non-null result from the base parse wins, so the body reaches the rate-limit parser
		// only when the base returns null.
		SnsSpResponse spResult = super.parse(resp);
		if (spResult == null) {
			spResult = SnsTwParserRateLimitStatus.parse(resp);
		}
		
		return spResult;
	}
	
	@Override
	protected String setUrl() {
		// With the path set in the constructor this yields 1.1/account/rate_limit_status.json.
		return "1.1" + mUrl; 
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestFriendships> respond()");

		// A null response passes this cast, but a response of any other type would throw
		// ClassCastException here.
		onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
				result.getReason(), (SnsTwResponseRateLimitStatus)result.getResponse());
		return true;
	}
}
