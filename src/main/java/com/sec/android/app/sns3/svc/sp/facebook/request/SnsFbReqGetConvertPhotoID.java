/*
 * Builds a Facebook FQL query that looks up a photo's aid and object_id from its pid, parses the
 * JSON reply into an SnsFbResponseConvertID, and hands it to the ISnsFbReqCbConvertID callback.
 * The constructor fixes both the query text and the token. compose only encodes them into a GET
 * URL, parse falls back to the photo parser when the base class finds no common error, and respond
 * forwards the result.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbConvertID;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserConvertPhotoID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseConvertID;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

public abstract class SnsFbReqGetConvertPhotoID extends SnsFbReqBase implements
		ISnsFbReqCbConvertID {

	private SnsFbToken mToken;
	private String mPID; // Photo ID (pid) to convert
	/**
	 * Holds the start of the query; the constructor appends the escaped photo id and the closing
	 * quote exactly once.
	 */
	private String queryString = "select pid, aid, object_id from photo where pid='";

	public SnsFbReqGetConvertPhotoID(SnsSvcMgr svcMgr, String photoID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mPID = photoID;
		// For a photo id of 7 the query becomes select pid, aid, object_id from photo where
		// pid='7'.
		queryString += escapeFqlString(mPID) + "'";
		// compose reuses this one token instead of looking it up again.
		mToken = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");
	}

	@Override
	protected SnsHttpRequest compose() {

		String method = "GET";

		// The whole query is URL-encoded here, so spaces become +, and quotes and commas are
		// percent-encoded; this one-argument form uses the platform default charset.
		String query = URLEncoder.encode(queryString);
		String url = "https://api.facebook.com/method/fql.query?" + "query="
				+ query + "&access_token="
				+ SnsUtil.encodeUrl(mToken.getAccessToken()) + "&expires_in="
				+ SnsUtil.encodeUrl(mToken.getExpires()) + "&format=json";

		// No headers and no body: the query, token and format all ride in the URL.
		Bundle header = null;
		Bundle params = null;
		return new SnsHttpRequest(mReqID, method, url, header, params);
	}

	/**
	 * Backslashes are doubled before quotes are escaped, so a'b\c becomes a\'b\\c. A null id
	 * becomes the text null.
	 */
	private static String escapeFqlString(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	protected SnsSpResponse parse(String response) {
		Log.secV("SNS", "Facebook "
				+ " SnsFbReqGetConvertPhotoID response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		// A non-null base result is returned as is, and the photo parser is skipped.
		if (result != null)
			return result;

		return SnsFbParserConvertPhotoID.parse(response);
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// Reports the request id carried by the result rather than mReqID, and casts the response
		// to SnsFbResponseConvertID.
		onReqRespond(result.getReqID(), result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseConvertID) result
						.getResponse());
		return true;
	}

}
