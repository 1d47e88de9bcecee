/*
 * Fetches one post from the Graph API by its ID with a single GET. compose adds the stored token
 * and expiry to the post URL. parse keeps a non-null base class result and otherwise uses
 * SnsFbParserPost. respond forwards success, status, error details and the response cast to
 * SnsFbResponsePost to onReqRespond under mReqID.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPost;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Get Post
 */

public abstract class SnsFbReqGetPost extends SnsFbReqBase implements ISnsFbReqCbPost {

	/**
	 * Post ID placed in the path as given, with no encoding.
	 */
	private String mPostID;
	
	public SnsFbReqGetPost(SnsSvcMgr svmgr, String postID) {
		super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
		mPostID = postID;
	}

	@Override
	protected SnsHttpRequest compose() {

		final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");

		String method = "GET";
		// For post "1_2" this gives .../1_2?access_token=...&expires_in=....
		String uri = "https://graph.facebook.com/v2.1/" + mPostID + "?"
				 + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
				 + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires());
		// Both null, because the GET carries all arguments in its URI.
		Bundle param = null;
		Bundle body = null;
	
		final SnsHttpRequest req =
				new SnsHttpRequest(mReqID, method, uri, param, body);

		return req;
	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook " + 
				" SnsFbReqGetPost response SUCCESS!!");
		
		SnsSpResponse response = super.parse(body);
		// SnsFbParserPost runs only when the base parse returns null.
		if (null == response)
			response = SnsFbParserPost.parse(body);

		return response;
	}

	@Override
    protected boolean respond(SnsRequestResult result) {
		
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), 
				result.getErrorCode(), result.getReason(), (SnsFbResponsePost) result.getResponse());
		return true;
	}

}
