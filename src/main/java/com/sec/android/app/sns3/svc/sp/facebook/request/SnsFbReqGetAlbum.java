/*
 * Fetches a single album node by its ID. compose builds a GET URL from the album ID and the
 * "facebook" token, with no header or body. parse decodes the reply with the album parser unless
 * the base parse already produced a result, and respond forwards the outcome under this request's
 * mReqID.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbAlbum;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserAlbum;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbum;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetAlbum extends SnsFbReqBase implements ISnsFbReqCbAlbum {

	private String mAlbumID;

	public SnsFbReqGetAlbum(SnsSvcMgr svcMgr, String albumID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mAlbumID = albumID;
	}

	@Override
    protected SnsHttpRequest compose() {
        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
        // No edge name follows the ID, so the query string starts right after it. For example,
        // album ID "42" gives 42?access_token=<encoded token>&expires_in=<encoded expiry>.
        final String url = "https://graph.facebook.com/v2.1/" + mAlbumID
        		+ "?access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetAlbum response SUCCESS!!");
        // The base parse result wins when it is non-null, and SnsFbParserAlbum runs only on null.
        SnsSpResponse resp = super.parse(body);
        if (resp == null) {
        	resp = SnsFbParserAlbum.parse(body);
        }
        return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The response is cast to SnsFbResponseAlbum, so the parse path must have produced that
		// type or null. The method returns true whether or not the request succeeded.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFbResponseAlbum) result.getResponse());
		return true;
	}
}
