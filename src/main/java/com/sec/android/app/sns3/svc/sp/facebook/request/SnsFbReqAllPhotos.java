/*
 * Builds a Graph API GET that asks for one feed item's attachments and delivers the parsed reply
 * to the caller. compose looks up the stored Facebook token and adds its access token and expiry,
 * both URL-encoded, to the query string. parse lets SnsFbReqBase.parse pick out error bodies first
 * and runs SnsFbParserAllPhotos only when none is found. respond then passes the outcome to
 * onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbAllPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserAllPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAllPhotos;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * @see ISnsFbReqCbAllPhotos
 */
public abstract class SnsFbReqAllPhotos extends SnsFbReqBase implements ISnsFbReqCbAllPhotos {

	/**
	 * The feed id.
	 */
	private String mFeedId;

	/**
	 * Instantiates a new object request.
	 *
	 * @param svcMgr
	 *            the svc mgr
	 * @param feed_id
	 *            the feed id
	 */
	protected SnsFbReqAllPhotos(SnsSvcMgr svcMgr, String feed_id) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		// The feed id is used as given and put into the URL path without encoding, so it must
		// already be safe to use in a path.
		mFeedId = feed_id;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#compose()
	 */
	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");

		String method = "GET";
		Bundle header = null;
		Bundle body = null;

		String uri = "https://graph.facebook.com/v2.1/" + mFeedId + "?fields=attachments";
		uri += "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
				+ SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#respond(com.sec.android.app.sns3.svc.request.SnsRequestResult)
	 */
	@Override
	protected boolean respond(SnsRequestResult result) {
		onReqRespond(mReqID,
				result.isSuccess(),
				result.getHttpstatus(),
				result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseAllPhotos) result.getResponse());
		// Always returns true once the callback has run.
		return true;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqBase#parse(java.lang.String)
	 */
	@Override
	protected SnsSpResponse parse(String response) {
		SnsSpResponse result = super.parse(response);

		// The base returns null when the body is true, false, a JSON array or a JSON object with
		// no error fields, so only then does the attachments parser get the raw text.
		if (result == null) {
			result = SnsFbParserAllPhotos.parse(response);
		}
		return result;
	}
}
