/*
 * Builds an OAuth-signed request for a geo place whose URL and HTTP method both come from the
 * SnsTwGeoAPI value, so one class serves whichever endpoint and method that value names.
 * composeMore adds the encoded access token and generates the signature. setUrl puts 1.1 in front
 * of the API path. parse returns the base result or, on null, the place parser's
 * SnsTwResponsePlace, and respond forwards it to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbGeoPlace;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserPlace;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponsePlace;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqPostGeoPlace extends SnsTwRequestBase implements ISnsTwReqCbGeoPlace {

	public SnsTwReqPostGeoPlace(SnsSvcMgr serviceMgr, SnsTwGeoAPI api, Bundle params) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = api.getUrl();
		this.mHttpMethod = api.getHttpMethod();
		this.mReqParams = params;
	}

	@Override
	protected void composeMore() {
		mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		// mHttpMethod comes from the API value, so the signature covers whatever method that value
		// names.
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams, SnsTwitter.CONSUMER_SECRET
				+ "&" + mToken.getAccessTokenSecret());
	}

	@Override
	protected SnsSpResponse parse(String html) {
		Log.secV("SNS", "<SnsTwReqPostGeoPlace> parse()");
		SnsSpResponse response = super.parse(html);
		// The place parser runs only when the base parse returns null.
		if (response == null) {
			response = SnsTwParserPlace.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwReqPostGeoPlace> respond()");
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponsePlace) result.getResponse());		
		return true;
	}

	@Override
	protected String setUrl() {
		return "1.1" + mUrl;
	}
}
