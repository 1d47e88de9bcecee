/*
 * Lists the albums of a Graph object, optionally narrowed by extra query parameters taken from a
 * Bundle. compose joins the object ID, the Bundle's query string and the token into a GET URL.
 * parse falls back to the albums parser, and respond forwards the typed result. Both fields are
 * set once in the constructor and only read afterwards.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbums;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetAlbums extends SnsFbReqBase
implements ISnsFbReqCbAlbums {

	private String mObjectID;
	private Bundle mBundle;

	public SnsFbReqGetAlbums(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mObjectID = objectID;
		mBundle = bundle;
	}

	@Override
    protected SnsHttpRequest compose() {
        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
        // The URL here always ends in "?", so either the Bundle parameters or access_token can
        // follow it directly.
        String url = "https://graph.facebook.com/v2.1/" + mObjectID
			+ "/albums?";
		// A null Bundle skips the extra parameters. Otherwise a trailing "&" separates them from
		// the token pair; for example, a query string of limit=25 gives
		// albums?limit=25&access_token=<encoded token>&expires_in=<encoded expiry>.
		if(mBundle!=null) {
			url += SnsUtil.bundle2QueryString(mBundle)+"&";
		}
		url += "access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());
	
	return new SnsHttpRequest(mReqID, method, url, header, body);
    }

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetAlbums response SUCCESS!!");
        // The base parse runs first, and SnsFbParserAlbums runs only when it returns null.
        SnsSpResponse resp = super.parse(body);
        if (resp == null) {
        	resp = SnsFbParserAlbums.parse(body);
        }
        return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The response is cast to SnsFbResponseAlbums for the callback, and true is returned in
		// every case.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFbResponseAlbums) result.getResponse());
		return true;
	}
}
