/*
 * Issues a signed GET for the account totals and delivers the parsed totals to the callback. The
 * constructor sets the path and verb and stores the caller's Bundle as the request parameters.
 * composeMore adds the URL-encoded access token before signing, setUrl adds the version prefix,
 * and parse uses the totals parser only when the base parse yields null. respond casts the
 * response and passes every result field on.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbAccountTotals;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserAccountTotals;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseAccountTotals;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetAccountTotals extends SnsTwRequestBase implements ISnsTwReqCbAccountTotals {

	public SnsTwReqGetAccountTotals(SnsSvcMgr svcMgr, Bundle param) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		
		mUrl = "/account/totals.json";
		mHttpMethod = "GET";
		mReqParams = param;
	}
	
	@Override
	protected void composeMore() {
		mParams.putString("oauth_token",
				SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		// The token goes into mParams first so that the signature covers it; the signing key is
		// the consumer secret, then &, then the access-token secret.
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri,
				mParams, mSubParams,
				SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
	}

	@Override
	protected SnsSpResponse parse(String resp) {
		Log.secV("SNS", "<SnsTwRequestFriendships> parse()");

		// The totals parser sees the body only when the base parse returns null; a non-null base
		// result is returned unchanged.
		SnsSpResponse spResult = super.parse(resp);
		if (spResult == null) {
			spResult = SnsTwParserAccountTotals.parse(resp);
		}
		
		return spResult;
	}
	
	@Override
	protected String setUrl() {
		// The result here is 1.1/account/totals.json.
		return "1.1" + mUrl; 
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestFriendships> respond()");

		// A null response passes this cast, while a response of another type would throw
		// ClassCastException.
		onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
				result.getReason(), (SnsTwResponseAccountTotals)result.getResponse());
		return true;
	}
}
