/*
 * Loads a note together with its comments and whether the current user liked it, using one FQL
 * multiquery. compose builds three named queries in a JSON object, URL-encodes it and adds the
 * token and format parameters. parse defers to the base class and otherwise to SnsFbParserNoteEx.
 * respond forwards the outcome to onReqRespond with the response cast to SnsFbResponseNoteEx.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbNoteEx;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserNoteEx;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNoteEx;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

public abstract class SnsFbReqGetNoteEx extends SnsFbReqBase implements
		ISnsFbReqCbNoteEx {
	/**
	 * Inserted unquoted into note_query's WHERE clause.
	 */
	private String mNoteID;

	public SnsFbReqGetNoteEx(SnsSvcMgr svcMgr, String noteid) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mNoteID = noteid;
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");
		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;

		// comment_query and like_query both select from #note_query, so they depend on that key's
		// name. like_query returns the note ID only when me() liked it and an empty result
		// otherwise. For example, ID 99 yields WHERE note_id=99.
		String queryString = "{\"note_query\":\"SELECT uid, note_id, created_time, updated_time, content, content_html, title FROM note"
				+ " WHERE note_id=" + mNoteID
				+ "\",\"comment_query\":\"SELECT id, object_id, fromid, username, text, time, likes, user_likes FROM comment"
				+ " WHERE object_id IN (select note_id from #note_query)"
				+ "\",\"like_query\":\"SELECT object_id FROM like"
				+ " WHERE user_id=" + "me()"
				+ " AND object_id IN (select note_id from #note_query)"
				+ "\"}";

		// The whole JSON is URL-encoded so its braces, quotes and '#' travel inside the single
		// 'queries' parameter.
		String url = "https://api.facebook.com/method/fql.multiquery?queries="
				+ URLEncoder.encode(queryString);
		url += "&access_token=" + 
		SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in=" +
		SnsUtil.encodeUrl(mAuth_token.getExpires());
		// Asks the FQL endpoint for JSON output.
		url += "&format=json";

		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url, headers,
				reqs);

		return req;
	}

	@Override
	protected SnsSpResponse parse(String reponse) {

		Log.secV("SNS", "Facebook  SnsFbReqGetNoteEx response SUCCESS!!");
		SnsSpResponse resp = super.parse(reponse);

		if (resp == null)
			resp = SnsFbParserNoteEx.parse(reponse);

		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		this.onReqRespond(this.mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseNoteEx) result.getResponse());
		return true;
	}

}
