/*
 * Sends an OAuth-signed POST to /friendships/update.json with the caller's Bundle as request
 * parameters and reports the resulting relationship as a SnsTwResponseRelationship. The flow
 * follows the base class. composeMore adds the access token and stores the signature in mSig, and
 * setUrl returns the fixed path behind the 1.1 prefix. parse tries the base parse and then the
 * relationship parser. respond hands the fields of the SnsRequestResult to onReqRespond, which
 * this abstract class leaves to its subclasses.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbRelationship;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserRelationship;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseRelationship;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqPostFriendshipUpdate extends SnsTwRequestBase implements ISnsTwReqCbRelationship {

	public SnsTwReqPostFriendshipUpdate(SnsSvcMgr serviceMgr, Bundle params) {
		super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mUrl = "/friendships/update.json";
		this.mHttpMethod = "POST";
		this.mReqParams = params;
	}

	@Override
	protected void composeMore() {
		mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
		// The signing key is the consumer secret and the access-token secret joined by "&", so
		// both must be set on mToken before composing.
		mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams, SnsTwitter.CONSUMER_SECRET
				+ "&" + mToken.getAccessTokenSecret());		
	}

	@Override
	protected SnsSpResponse parse(String html) {
		Log.secV("SNS", "<SnsTwRequestFriendships> parse()");
		SnsSpResponse response = super.parse(html);
		if (response == null) {
			response = SnsTwParserRelationship.parse(html);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
		this.onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsTwResponseRelationship) result.getResponse());
		return true;
	}

	@Override
	protected String setUrl() {
		return "1.1" + mUrl;
	}
}
