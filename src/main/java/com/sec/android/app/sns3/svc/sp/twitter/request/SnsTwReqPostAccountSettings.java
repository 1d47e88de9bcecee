/*
 * Sends an OAuth-signed POST to /account/settings.json carrying the caller's parameter Bundle, and
 * turns the reply into a SnsTwResponseAccountSettings. composeMore puts the URL-encoded access
 * token into mParams before generating the signature, so the token is part of the signed input.
 * setUrl only puts 1.1 in front of the fixed path. parse uses the account-settings parser when the
 * base parse returns null. respond casts the response and passes it, with the result's id, success
 * flag, HTTP status, error code and reason, to onReqRespond.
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

public abstract class SnsTwReqPostAccountSettings extends SnsTwRequestBase
		implements ISnsTwReqCbAccountSettings {

	public SnsTwReqPostAccountSettings(SnsSvcMgr serviceMgr, Bundle params) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = "/account/settings.json";
		this.mHttpMethod = "POST";
		this.mReqParams = params;
	}

	@Override
	protected void composeMore() {
		// Must come before generateSignature, which reads mParams.
		mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams, SnsTwitter.CONSUMER_SECRET
				+ "&" + mToken.getAccessTokenSecret());		
	}

	@Override
	protected SnsSpResponse parse(String html) {
		Log.secV("SNS", "<SnsTwRequestFriendships> parse()");
		SnsSpResponse response = super.parse(html);
		if (response == null) {
			response = SnsTwParserAccountSettings.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponseAccountSettings) result.getResponse());
		// Returns true in every case once the callback has been invoked.
		return true;
	}

	@Override
	protected String setUrl() {
		return "1.1" + mUrl;
	}

}
