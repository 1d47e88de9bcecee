/*
 * Asks the FQL endpoint whether the current user has liked a given post, and reports the answer
 * through the my-likes callback. The constructor keeps the post ID. compose wraps that ID in a
 * SELECT on the like table limited to me(), URL-encodes the whole query and adds the token. parse
 * lets the base class try first and falls back to SnsFbParserMyLikes.parse. respond forwards the
 * outcome to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbMyLikes;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserMyLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyLikes;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

public abstract class SnsFbReqGetMyLikes extends SnsFbReqBase implements
		ISnsFbReqCbMyLikes {

	/**
	 * Post ID, placed inside double quotes in the FQL WHERE clause.
	 */
	private String mOjbectID;

	public SnsFbReqGetMyLikes(SnsSvcMgr svcMgr, String mOjbectID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mOjbectID = mOjbectID;
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");
		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;

		// Only user_id is selected and it is restricted to me(), so any rows returned can only be
		// for the current user's like of this post.
		String queryString = "SELECT user_id FROM like"
				+ " WHERE post_id=\"" + mOjbectID + "\""
				+ "AND user_id=" + "me()";

		// The query is sent as one URL-encoded parameter, so its quotes, spaces and '=' signs do
		// not break the URL.
		String url = "https://api.facebook.com/method/fql.query?query=" + URLEncoder.encode(queryString);
		url += "&access_token=" + SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in=" + SnsUtil.encodeUrl(mAuth_token.getExpires());
		url += "&format=json";

		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url, headers,
				reqs);

		return req;
	}   

	@Override
	protected SnsSpResponse parse(String reponse) {

		Log.secV("SNS", "Facebook  SnsFbReqGetMyLikes response SUCCESS!!");
		SnsSpResponse resp = super.parse(reponse);

		if (resp == null)
			resp = SnsFbParserMyLikes.parse(reponse);

		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// Unlike the other requests here, this passes on the ID carried in the result rather than
		// this request's mReqID.
		this.onReqRespond(result.getReqID(), result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseMyLikes) result.getResponse());
		return true;
	}

}
