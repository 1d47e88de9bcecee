/*
 * Requests the apprequests edge of a Graph object with GET and no header or body. compose builds
 * the URL from the stored object ID and the "facebook" token. parse and respond carry the reply
 * through the app-requests parser and response type to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbAppRequests;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserAppRequests;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAppRequests;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetAppRequests extends SnsFbReqBase
	implements ISnsFbReqCbAppRequests {

	private String mObjectID;
	
	public SnsFbReqGetAppRequests(SnsSvcMgr svcMgr, String objectID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		
		mObjectID = objectID;
	}
	
	@Override
    protected SnsHttpRequest compose()
    {
		final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
		final String method = "GET";
		final Bundle header = null;
		final Bundle body = null;
		// Both token values pass through SnsUtil.encodeUrl first. For example, object ID "123"
		// gives 123/apprequests?access_token=<encoded token>&expires_in=<encoded expiry>.
		final String url = "https://graph.facebook.com/v2.1/" + mObjectID
				+ "/apprequests?access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
		        + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());
		
		return new SnsHttpRequest(mReqID, method, url, header, body);
	}

	@Override
	protected SnsSpResponse parse(String body)
	{
		Log.secV("SNS", "Facebook  SnsFbReqGetAppRequests response SUCCESS!!");
		// SnsFbParserAppRequests is reached only when the base parse returns null; otherwise the
		// base result is returned as is.
		SnsSpResponse resp = super.parse(body);

		if (resp == null)
		{
			resp = SnsFbParserAppRequests.parse(body);
		}
		
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result)
	{
		// The callback receives this request's mReqID and the response cast to
		// SnsFbResponseAppRequests. The return value is true regardless of success.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseAppRequests)result.getResponse());
		
		return true;
	}

}
