/*
 * Builds an OAuth-signed Twitter request for the trends of one location given by a woeid, with its
 * URL template and HTTP method taken from an SnsTwTrendsAPI value. The base class drives the
 * request. composeMore adds the access token and signature, and setUrl moves the woeid from
 * mSubParams into the path. parse turns the body into a SnsTwResponseTrendWoeid, and respond hands
 * the result to onReqRespond, which this abstract class leaves to concrete subclasses.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbTrendWoeid;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserTrendWoeid;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendWoeid;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetLocalTrendsWoeid extends SnsTwRequestBase
implements ISnsTwReqCbTrendWoeid {

	public SnsTwReqGetLocalTrendsWoeid(SnsSvcMgr serviceMgr,
			SnsTwTrendsAPI api, Bundle params) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = api.getUrl();
		this.mHttpMethod = api.getHttpMethod();
		this.mReqParams = params;

	}

	@Override
	protected void composeMore() {
		// The token is URL-encoded and put into mParams before the signature is generated, so it
		// is part of the signed input.
		mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams, SnsTwitter.CONSUMER_SECRET
				+ "&" + mToken.getAccessTokenSecret());
	}

	@Override
	protected SnsSpResponse parse(String html) {
		Log.secV("SNS", "<SnsTwReqGetLocalTrendsWoeid> parse()");
		SnsSpResponse response = super.parse(html);
		if (response == null) {
			response = SnsTwParserTrendWoeid.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwReqGetLocalTrendsWoeid> respond()");
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponseTrendWoeid) result.getResponse());
		return true;
	}

	@Override
	protected String setUrl() {
		String query = mSubParams.getString("woeid");
		// No separator is added. With woeid 123 the result is "1.1" + mUrl + "123.json", so mUrl
		// must end where the id belongs.
		String url = mUrl + query + ".json";
		// Removed so the woeid travels only in the path and not also as an entry of mSubParams.
		mSubParams.remove("woeid");
		return "1.1" + url;
	}
}
