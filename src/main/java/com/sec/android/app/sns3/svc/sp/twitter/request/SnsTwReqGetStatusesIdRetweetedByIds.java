/*
 * Builds an OAuth-signed GET request for the ids of users who retweeted a status, parsed as a
 * string array into a SnsTwResponseStringArray. setUrl moves the "id" entry of mSubParams into the
 * path when it is present. composeMore signs the request with the access token and a key made of
 * the consumer secret and token secret. parse defers to the base parser first and uses the
 * string-array parser only if that returns null, and respond forwards the outcome to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbIds;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserStringArray;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStringArray;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetStatusesIdRetweetedByIds extends SnsTwRequestBase implements ISnsTwReqCbIds {

	public SnsTwReqGetStatusesIdRetweetedByIds(SnsSvcMgr serviceMgr, Bundle params) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = "/retweeted_by/ids.json";
		this.mHttpMethod = "GET";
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
		Log.secV("SNS", "<SnsTwRequestStatuses> parse()");
		SnsSpResponse response = super.parse(html);
		if (response == null) {
			response = SnsTwParserStringArray.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestStatuses> respond()");
		// The cast requires getResponse to return null or a SnsTwResponseStringArray; any other
		// type throws ClassCastException here.
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponseStringArray) result.getResponse());
		return true;
	}

	@Override
	protected String setUrl() {
		StringBuilder urlBuffer = new StringBuilder();
		String query = mSubParams.getString("id");	

		urlBuffer.append("1.1");

		if (query != null) {
			// For id 42 this yields 1.1/statuses/42/retweeted_by/ids.json.
			urlBuffer.append("/statuses/" + query + mUrl);
			// Removed so the id is sent only in the path.
			mSubParams.remove("id");
		}
		else {
			urlBuffer.append(mUrl);
		}

		return urlBuffer.toString();	
	}
}
