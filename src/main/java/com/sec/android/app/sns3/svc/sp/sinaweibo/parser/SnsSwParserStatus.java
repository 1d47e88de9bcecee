package com.sec.android.app.sns3.svc.sp.sinaweibo.parser;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsSwParserStatus {

	/** Sinaweibo keys used for parsing statuses. */
	public interface SinaweiboFeed {
		String DATA = "data";
		String STATUSES = "statuses";

		String MESSAGE = "text";
		String PICTURE = "bmiddle_pic";
		String CREATED_TIME = "created_at";
		String FEED_ID = "id";

		String FROM = "user";
	}

	/**
	 * This method is used to parse the statuses response from Sinaweibo
	 * 
	 * @param contentObj
	 *            String raw statuses response to be parsed
	 * @return SnsSwResponseStatus first status of a linked list of statuses,
	 *         or null if none was parsed
	 */
	public static SnsSwResponseStatus parse(String contentObj) {

		SnsSwResponseStatus feed = null;
		SnsSwResponseStatus curFeed = null;

		try {
			JSONObject jsonObject = new JSONObject(contentObj);

			// A missing statuses key yields an empty string, which fails to parse and throws
			// JSONException. The method then returns null.
			JSONArray ja = new JSONArray(jsonObject.optString(SinaweiboFeed.STATUSES));
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					
					SnsSwResponseStatus newFeed = new SnsSwResponseStatus();
					
					JSONObject feedJsonObj = ja.optJSONObject(i);
					if (feedJsonObj.has(SinaweiboFeed.FROM)) {
						// The user object is passed on as JSON text and parsed again by
						// SnsSwParserFrom.
						newFeed.mFrom = SnsSwParserFrom.parse(feedJsonObj
								.optString(SinaweiboFeed.FROM).toString());
						if (newFeed.mFrom != null) {
							newFeed.mName = newFeed.mFrom.mFromName;
						}
					}
					newFeed.mFeedID = feedJsonObj.optString(SinaweiboFeed.FEED_ID);
					newFeed.mMessage= feedJsonObj.optString(SinaweiboFeed.MESSAGE);
					newFeed.mPicture = feedJsonObj.optString(SinaweiboFeed.PICTURE);
					newFeed.mCreatedTime= feedJsonObj.optString(SinaweiboFeed.CREATED_TIME);
					
					// Statuses are linked through mNext in array order. The first becomes the
					// returned head, and curFeed tracks the tail so each append is constant time.
					if(feed == null){
						feed = newFeed;
						curFeed = feed;
					}else{
						curFeed.mNext = newFeed;
						curFeed = curFeed.mNext;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null when the body or its statuses value is not valid JSON, or when the array is empty.
		return feed;
	}

}
