/*
 * Builds an OAuth-signed GET request for the users who retweeted a status and delivers them as a
 * SnsTwResponseUser. If mSubParams holds a status id under "id", setUrl moves it into the path.
 * composeMore adds the access token and computes the signature over mHttpMethod, mReqUri and both
 * parameter bundles. parse falls back to the user parser when the base parse gives null. respond
 * casts the response and passes it, with the request id, status and error fields, to onReqRespond.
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

public abstract class SnsTwReqGetStatusesIdRetweetedBy extends SnsTwRequestBase implements ISnsTwReqCbUser {

	public SnsTwReqGetStatusesIdRetweetedBy(SnsSvcMgr serviceMgr, Bundle params) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = "/retweeted_by.json";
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
			response = SnsTwParserUser.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestStatuses> respond()");
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponseUser) result.getResponse());
		return true;
	}

	@Override
	protected String setUrl() {
		StringBuilder urlBuffer = new StringBuilder();
		String query = mSubParams.getString("id");
		
		urlBuffer.append("1.1");

		// With id 42 the path is 1.1/statuses/42/retweeted_by.json; with no id it is just
		// 1.1/retweeted_by.json.
		if (query != null) {
			urlBuffer.append("/statuses/" + query + mUrl);
			// The id is dropped so it is carried only in the path.
			mSubParams.remove("id");
		}
		else {
			urlBuffer.append(mUrl);
		}

		return urlBuffer.toString();
	}
}
