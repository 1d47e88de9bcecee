/*
 * Builds an OAuth-signed account request whose path and HTTP method are read from a
 * SnsTwAccountsAPI value and whose parameters are the caller's Bundle, reporting a user object as
 * a SnsTwResponseUser. composeMore adds the encoded access token and signs with the consumer and
 * token secrets. setUrl puts 1.1 in front of the API path. parse uses the user parser only if the
 * base parse returns null, and respond forwards the result to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbUser;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserUser;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestAccounts extends SnsTwRequestBase implements ISnsTwReqCbUser {

	public SnsTwRequestAccounts(SnsSvcMgr serviceMgr, SnsTwAccountsAPI api, Bundle params) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = api.getUrl();
		this.mHttpMethod = api.getHttpMethod();
		this.mReqParams = params;
	}

	@Override
	protected void composeMore() {
		mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams, SnsTwitter.CONSUMER_SECRET
				+ "&" + mToken.getAccessTokenSecret());	
	}

	@Override
	protected SnsSpResponse parse(String html) {
		Log.secV("SNS", "<SnsTwRequestAccounts> parse()");
		SnsSpResponse response = super.parse(html);
		if (response == null) {
			response = SnsTwParserUser.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestAccounts> respond()");		
		// The response is cast, so it must be null or a SnsTwResponseUser.
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponseUser) result.getResponse());
		return true;
	}

	@Override
	protected String setUrl() {
		// The path is joined as it is: an API path of /account/x.json gives 1.1/account/x.json.
		return "1.1" + mUrl;
	}
	
	
}
