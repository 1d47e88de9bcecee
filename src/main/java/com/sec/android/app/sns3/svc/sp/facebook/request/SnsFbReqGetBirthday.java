/*
 * Fetches the token owner's friends with their name, gender, picture and birthday fields. compose
 * builds a fixed GET URL from the "facebook" token. parse decodes the reply with the birthday
 * parser when the base parse yields null, and respond forwards the typed result to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBirthday;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetBirthday extends SnsFbReqBase implements
ISnsFbReqCbBirthday {

	/**
	 * userID is accepted but not stored, and the URL always targets me/friends, so the same friend
	 * list is requested whatever ID is passed.
	 */
	public SnsFbReqGetBirthday(SnsSvcMgr svcMgr, String userID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
	}
	
	@Override
    protected SnsHttpRequest compose() {
        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;

        // Friends of the current user, with their birthdays
        final String url = "https://graph.facebook.com/v2.1/" 
        		+ "me/friends?fields=first_name,id,birthday,last_name,name,picture,gender&access_token="
        		+ SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires())
                + "&format=json";
	
        // The fields list fixes which friend attributes come back, and format=json is appended
        // after the access_token and expires_in pair.
        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetBirthday response SUCCESS!!");
        // The base parse result is kept when it is non-null, and SnsFbParserBirthday runs only on
        // null.
        SnsSpResponse resp = super.parse(body);
        if (resp == null) {
        	resp = SnsFbParserBirthday.parse(body);
        }
        return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The response is cast to SnsFbResponseBirthday; a null response stays null. The method
		// always returns true.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFbResponseBirthday) result.getResponse());
		return true;
	}

}
