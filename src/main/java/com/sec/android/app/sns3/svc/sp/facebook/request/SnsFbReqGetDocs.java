package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbNotes;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserNotes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotes;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Abstract docs request; it uses the notes callback, parser and response types for the docs edge.
 */
public abstract class SnsFbReqGetDocs extends SnsFbReqBase implements ISnsFbReqCbNotes {

	/**
	 * SnsFbReqGetDocs is a http get request class which is used to get the list of documents
	 * stored on facebook in the id/docs edge.
	 * @param svcMgr SnsSvcMgr object
	 * @param objectID object id
	 */
	public SnsFbReqGetDocs(SnsSvcMgr svcMgr, String objectID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mObjectID = objectID;
	}

	private String mObjectID;

	@Override
	protected SnsHttpRequest compose() {

		// get the token in which is stored the access token
		final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");

		// the method
		final String method = "GET";

		// the header
		final Bundle header = null;

		// the body
		final Bundle body = null;

		// creating the http request
		final String url = "https://graph.facebook.com/" + mObjectID
				+ "/docs?access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

		// return the http request
		return new SnsHttpRequest(mReqID, method, url, header, body);

	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetDocs response SUCCESS!!");
		// The notes parser is only reached when the base parse returns null.
		SnsSpResponse resp = super.parse(body);

		if (resp == null) {
			// parse the body and return the object response with all the documents data
			resp = SnsFbParserNotes.parse(body);
		}
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {

		// return the result of the http request
		onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(), (SnsFbResponseNotes) result.getResponse());

		return true;

	}
}
