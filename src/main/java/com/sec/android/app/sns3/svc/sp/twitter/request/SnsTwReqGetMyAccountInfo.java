/*
 * Builds the OAuth-signed GET request to the fixed path /account/verify_credentials.json and turns
 * the reply into a SnsTwResponseMyAccountInfo. composeMore signs with the user's access token and
 * token secret, and setUrl puts 1.1 in front of the path. parse falls back to the account-info
 * parser only when the base parse yields null. respond forwards the result fields to onReqRespond
 * for a concrete subclass to handle.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseMyAccountInfo;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetMyAccountInfo extends SnsTwRequestBase implements ISnsTwReqCbMyAccountInfo {

	/**
	 * Unlike the other requests here, no parameter Bundle is accepted, so mReqParams is never
	 * assigned in this class.
	 */
	public SnsTwReqGetMyAccountInfo(SnsSvcMgr serviceMgr) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = "/account/verify_credentials.json";
		this.mHttpMethod = "GET";
	}

	@Override
	protected void composeMore() {
		mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams, SnsTwitter.CONSUMER_SECRET
				+ "&" + mToken.getAccessTokenSecret());
	}

	@Override
	protected SnsSpResponse parse(String html) {
		Log.secV("SNS", "<SnsTwRequestFriendships> parse()");
		SnsSpResponse response = super.parse(html);
		// A non-null result from the base parse is returned as it is; the account-info parser runs
		// only on null.
		if (response == null) {
			response = SnsTwParserMyAccountInfo.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponseMyAccountInfo) result.getResponse());
		return true;
	}

	@Override
	protected String setUrl() {
		return "1.1" + mUrl;
	}
}
