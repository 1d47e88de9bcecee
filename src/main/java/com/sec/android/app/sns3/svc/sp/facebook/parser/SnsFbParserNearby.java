/*
 * Merges the results of a three-query batch about nearby posts into one linked list of
 * SnsFbResponseNearby nodes. parse dispatches each named result set. query1 rows create the list
 * nodes, query2 rows add a place name and coordinates matched by page ID, and query3 rows add a
 * user name, picture and sex matched by author UID. The list head lives in the mNearby field,
 * which the query2 and query3 passes walk, so their rows only take effect when query1 comes
 * earlier in the batch array.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNearby;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserNearby {

	public interface FacebookNearby {
		String QUERY_1 = "query1";
		String QUERY_2 = "query2";
		String QUERY_3 = "query3";
		String QUERY_NAME = "name";
		String FQL_RESULT_SET = "fql_result_set";

		public interface SnsNearbyQuery1 {
			String AUTHOR_UID = "author_uid";
			String ID = "id";
			String PAGE_ID = "page_id";
			String POST_ID = "post_id";
			String MESSAGE = "message";
			String TIMESTAMP = "timestamp";
			String TYPE = "type";
		}

		public interface SnsNearbyQuery2 {
			String PAGE_ID = "page_id";
			String NAME = "name";
			String LATITUDE = "latitude";
			String LONGITUDE = "longitude";

		}

		public interface SnsNearbyQuery3 {
			String UID = "uid";
			String NAME = "name";
			String PIC_BIG = "pic_big";
			String SEX = "sex";
		}

	}

	/**
	 * Head of the result list. It stays null, and parse returns null, when no query1 rows were
	 * read.
	 */
	SnsFbResponseNearby mNearby = null;

	/**
	 * Expects a JSON array of objects, each holding a name and an fql_result_set. The result set
	 * is passed on as its JSON text, and any name other than query1 to query3 is ignored.
	 */
	public SnsFbResponseNearby parse(String contentObj) {
		try {
			JSONArray ja = new JSONArray(contentObj);
			if (ja != null) {
				for (int i =0; i < ja.length(); i++) {
					String queryName = ja.optJSONObject(i).optString(FacebookNearby.QUERY_NAME);
					String queryObject = ja.optJSONObject(i).optString(FacebookNearby.FQL_RESULT_SET);
					
					if (queryName.equals(FacebookNearby.QUERY_1) ) {
						parseQuery1(queryObject);
					} else if (queryName.equals(FacebookNearby.QUERY_2)) {
						parseQuery2(queryObject);
					} else if (queryName.equals(FacebookNearby.QUERY_3)) {
						parseQuery3(queryObject);
					}
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return mNearby;
	}

	/**
	 * Appends one node per row in array order, tracking the tail in curNearby. The first node is
	 * stored in mNearby only if mNearby is still null.
	 */
	private void parseQuery1(String contentObj) {
		SnsFbResponseNearby newNearby;
		SnsFbResponseNearby curNearby = null;
		try {
			JSONArray ja = new JSONArray(contentObj);
			for (int i = 0; i < ja.length(); i++) {
				newNearby = new SnsFbResponseNearby();
				JSONObject jsonObject = ja.optJSONObject(i);

				newNearby.mAuthorUID = jsonObject
						.optString(FacebookNearby.SnsNearbyQuery1.AUTHOR_UID);
				newNearby.mID = jsonObject
						.optString(FacebookNearby.SnsNearbyQuery1.ID);
				newNearby.mPageID = jsonObject
						.optString(FacebookNearby.SnsNearbyQuery1.PAGE_ID);
				newNearby.mMessage = jsonObject
						.optString(FacebookNearby.SnsNearbyQuery1.MESSAGE);
				
				// isNull is true both for a missing key and for a JSON null, so mPostId keeps its
				// default in either case.
				if (!jsonObject.isNull(FacebookNearby.SnsNearbyQuery1.POST_ID)) {
					newNearby.mPostId = jsonObject.optString(FacebookNearby.SnsNearbyQuery1.POST_ID);
				}

				newNearby.mTimestamp = jsonObject
						.optString(FacebookNearby.SnsNearbyQuery1.TIMESTAMP);
				newNearby.mType = jsonObject
						.optString(FacebookNearby.SnsNearbyQuery1.TYPE);

				if (curNearby == null) {
					curNearby = newNearby;
				} else {
					curNearby.mNext = newNearby;
					curNearby = curNearby.mNext;
				}
				
				if (mNearby == null) {
					mNearby = curNearby;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseQuery2(String contentObj) {
		JSONArray ja;
		SnsFbResponseNearby curNearby;
		try {
			ja = new JSONArray(contentObj);
			// Each place row is compared with every node rather than stopping at the first match,
			// so all posts on the same page get the place fields. For example, 3 rows over 5 nodes
			// make 15 comparisons.
			for (int i = 0; i < ja.length(); i++) {
				curNearby = mNearby;
				JSONObject jsonObj = ja.optJSONObject(i);
				while(curNearby != null) {
					if (jsonObj.optString(FacebookNearby.SnsNearbyQuery2.PAGE_ID).equals(
							curNearby.mPageID)) {
						curNearby.mPlaceName = jsonObj
								.optString(FacebookNearby.SnsNearbyQuery2.NAME);
						curNearby.mLatitude = jsonObj
								.optString(FacebookNearby.SnsNearbyQuery2.LATITUDE);
						curNearby.mLongitude = jsonObj
								.optString(FacebookNearby.SnsNearbyQuery2.LONGITUDE);
					}
					curNearby = curNearby.mNext;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void parseQuery3(String contentObj) {
		JSONArray ja;
		SnsFbResponseNearby curNearby;
		try {
			ja = new JSONArray(contentObj);
			// Same full-list matching as parseQuery2, but it keys on the author UID and fills in
			// user details for every post by that author.
			for (int i = 0; i < ja.length(); i++) {
				curNearby = mNearby;
				JSONObject jsonObj = ja.optJSONObject(i);
				while(curNearby != null) {
					if (jsonObj.optString(FacebookNearby.SnsNearbyQuery3.UID).equals(
							curNearby.mAuthorUID)) {
						curNearby.mUserName = jsonObj
								.optString(FacebookNearby.SnsNearbyQuery3.NAME);
						curNearby.mUserPicUrl = jsonObj
								.optString(FacebookNearby.SnsNearbyQuery3.PIC_BIG);
						curNearby.mSex = jsonObj
								.optString(FacebookNearby.SnsNearbyQuery3.SEX);
					}
					curNearby = curNearby.mNext;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
