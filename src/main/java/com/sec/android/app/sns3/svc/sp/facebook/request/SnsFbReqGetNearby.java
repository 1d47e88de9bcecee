/*
 * Finds location-tagged posts by the user's friends, optionally near a point and within a time
 * window, together with the places and authors they reference, using one FQL multiquery. The
 * constructor reads the filters from a Bundle and builds the whole query JSON once. compose only
 * encodes that string and adds the token. parse tries the base parse and then SnsFbParserNearby,
 * and respond forwards the outcome cast to SnsFbResponseNearby. Because mMultiQueryString is
 * public and built at construction, a caller may replace it before compose runs.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbNearby;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserNearby;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNearby;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

public abstract class SnsFbReqGetNearby extends SnsFbReqBase implements
		ISnsFbReqCbNearby {

	/**
	 * Radius used when both coordinates are given but no distance is. It is static and not final,
	 * so changing it affects every instance constructed afterwards.
	 */
	private static String DEFAULT_DISTANCE = "1000";
	/**
	 * Each of the five filters stays null when the Bundle is null or lacks its key, and a null
	 * filter drops its condition from the query.
	 */
	private String mDistance = null;
	private String mLatitude = null;
	private String mLongitude = null;
	/**
	 * Start and end times are inserted unquoted and compared with strict > and <, so posts stamped
	 * exactly at either bound are left out.
	 */
	private String mStartTime = null;
	private String mEndTime = null;
	public String mMultiQueryString = null;

	public SnsFbReqGetNearby(SnsSvcMgr svcMgr, Bundle data) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		if (data != null) {
			mDistance = data.getString("distance");
			mLatitude = data.getString("latitude");
			mLongitude = data.getString("longitude");
			mStartTime = data.getString("start_time");
			mEndTime = data.getString("end_time");
		}
		// The distance condition applies only when both latitude and longitude are present; a
		// distance without both coordinates is ignored. For example, latitude 37.5, longitude
		// 127.0 and no distance give "and distance(latitude, longitude, '37.5', '127.0') < 1000 ".
		String distance_condition = "";
		if (mLatitude != null && mLongitude != null) {
			if (mDistance != null) {
				distance_condition = "and distance(latitude, longitude, '"
						+ mLatitude + "', '" + mLongitude + "') < " + mDistance
						+ " ";
			} else {
				distance_condition = "and distance(latitude, longitude, '"
						+ mLatitude + "', '" + mLongitude + "') < "
						+ DEFAULT_DISTANCE + " ";
			}
		}
		// query2 and query3 refer to query1 by name, so the key "query1" must not be renamed
		// alone. A missing start or end time leaves out its timestamp condition.
		mMultiQueryString = "{\"query1\":\"SELECT "
				+ "author_uid, id, page_id, post_id, message, timestamp, type"
				+ " FROM location_post WHERE author_uid in (SELECT uid2 FROM friend WHERE uid1=me()) "
				+ distance_condition
				+ (mStartTime != null ? "and timestamp > " + mStartTime + " " : "")
				+ (mEndTime != null ? "and timestamp < " + mEndTime : "")
				+ "\""
				+ ", "
				+ "\"query2\":\"select name, page_id, latitude, longitude from place where page_id in (SELECT page_id FROM #query1)"
				+ "\""
				+ ", "
				+ "\"query3\":\"select uid, name, pic_big, sex from user where uid in (select author_uid from #query1)"
				+ "\""
				+ " }";
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");

		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;

		// The JSON holding all three queries is URL-encoded and sent as the single 'queries'
		// parameter.
		String url = "https://api.facebook.com/method/fql.multiquery?queries=" + URLEncoder.encode(mMultiQueryString);
		url += "&access_token="
				+ SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in="
				+ SnsUtil.encodeUrl(mAuth_token.getExpires());
		url += "&format=json";

		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url,
				headers, reqs);
		return req;
	}

	@Override
	protected SnsSpResponse parse(String reponse) {
		Log.secV("SNS",
				"Facebook  SnsFbReqGetPhotoStream response SUCCESS!!");
		SnsSpResponse resp = super.parse(reponse);
		// The nearby parser runs only when the base class parse returns null.
		if (resp == null)
			resp = new SnsFbParserNearby().parse(reponse);

		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		this.onReqRespond(this.mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseNearby) result.getResponse());
		return true;
	}

}
