/*
 * Sends a signed GET for the account settings and passes the parsed settings to the callback. The
 * constructor sets the path and verb and stores the caller's Bundle as parameters. composeMore
 * then adds the encoded access token and computes the signature, setUrl prepends the version, and
 * parse falls back to the settings parser when the base class returns null. respond casts the
 * response and forwards the request id, status and error details.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbAccountSettings;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserAccountSettings;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseAccountSettings;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetAccountSettings extends SnsTwRequestBase implements ISnsTwReqCbAccountSettings {

	public SnsTwReqGetAccountSettings(SnsSvcMgr svcMgr, Bundle param) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		
		mUrl = "/account/settings.json";
		mHttpMethod = "GET";
		mReqParams = param;
	}
	
	@Override
	protected void composeMore() {
		mParams.putString("oauth_token",
				SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		// Signing comes after the token is added, so the signature includes oauth_token; the key
		// joins the consumer secret and the access-token secret with &.
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri,
				mParams, mSubParams,
				SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
	}

	@Override
	protected SnsSpResponse parse(String resp) {
		Log.secV("SNS", "<SnsTwRequestFriendships> parse()");

		// The base parse runs first, and the settings parser handles the body only when the base
		// result is null.
		SnsSpResponse spResult = super.parse(resp);
		if (spResult == null) {
			spResult = SnsTwParserAccountSettings.parse(resp);
		}
		
		return spResult;
	}
	
	@Override
	protected String setUrl() {
		// The stored path becomes 1.1/account/settings.json.
		return "1.1" + mUrl; 
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestFriendships> respond()");

		// The cast accepts null but throws ClassCastException for any response that is not a
		// SnsTwResponseAccountSettings.
		onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
				result.getReason(), (SnsTwResponseAccountSettings)result.getResponse());
		return true;
	}
}
