/*
 * Builds a Facebook FQL GET request for the attachment of one post, reads the reply into an
 * SnsFbResponseAttachment, and hands the outcome to the ISnsFbReqCbAttachment callback. compose
 * builds the URL from the post id and token. parse lets the base class read a common error first
 * and runs the attachment parser only when none is found. respond forwards the result to
 * onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbAttachment;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserAttachment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAttachment;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetAttachment extends SnsFbReqBase implements ISnsFbReqCbAttachment{
	private String mPostId;
	
	
	public SnsFbReqGetAttachment(SnsSvcMgr svcMgr, String postId) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mPostId = postId;
	}
	
	@Override
    protected SnsHttpRequest compose() {
		// The token is looked up on every compose, so the current access token and expiry go into
		// the URL.
		SnsFbToken mToken = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
		String method = "GET";
		// Spaces in the FQL text are written as %20 by hand, and the quotes are left raw; only the
		// escaped post id and the token values pass through SnsUtil.encodeUrl.
		String url = "https://graph.facebook.com/fql?"
				+ "q="
				+ "SELECT%20attachment%20FROM%20stream%20WHERE%20filter_key%20=%20"
				+ "\'owner\'" + "%20AND%20" + "post_id%20=%20"+ "\'"
				+ SnsUtil.encodeUrl(escapeFqlString(mPostId)) + "\'"
				+ "&access_token=" + SnsUtil.encodeUrl(mToken.getAccessToken())
				+ "&expires_in=" + SnsUtil.encodeUrl(mToken.getExpires());

		// No headers and no body: everything travels in the GET query string.
		Bundle header = null;
		Bundle params = null;

		return new SnsHttpRequest(mReqID, method, url, header, params);
    }

	/**
	 * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
	 * not doubled again; for example a'b\c becomes a\'b\\c. A null value becomes the text null.
	 */
	private static String escapeFqlString(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
	
	
	@Override
    protected SnsSpResponse parse(String response) {
        // Parse common error
        Log.secV("SNS", "Facebook "
				+ " SnsFbReqGetAttachment response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		// A non-null base result is returned as is, and the attachment parser is skipped.
		if (result != null)
			return result;
		
		// The post id is given to the parser along with the body.
		return SnsFbParserAttachment.parse(response, mPostId);
	    }
	 @Override
	    protected boolean respond(SnsRequestResult result) {
	        // Reports this request's own mReqID and casts the response to SnsFbResponseAttachment;
	        // a null response passes through the cast as null.
	        onReqRespond(mReqID,
	                result.isSuccess(),
	                result.getHttpstatus(),
	                result.getErrorCode(),
	                result.getReason(),
	                (SnsFbResponseAttachment) result.getResponse());
	        return true;
	    }


}
