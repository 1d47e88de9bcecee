/*
 * Turns a JSON feed response into a SnsInResponseFeedList. parse walks the "data" array and copies
 * each post's id, time, type and link, its standard-resolution image URL and size, its thumbnail
 * URL, and the poster's name and id. Caption, location, likes and comments are copied only when
 * present. A JSONException stops the loop, and the returned list holds the posts parsed before it.
 */
package com.sec.android.app.sns3.svc.sp.instagram.parser;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeed;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeedList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsInParserFeed {

	/**
	 * Key names used by parse. ID serves both for the post id and, inside the user object, for the
	 * poster's id.
	 */
	public static interface InstagramFeed {

		public static final String DATA = "data";
		public static final String CREATE_TIME = "created_time";
		public static final String TYPE = "type";
		public static final String ID = "id";
		public static final String LOCATION = "location";
		public static final String LOC_NAME = "name";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String IMAGES = "images";
		public static final String THUMBNAIL = "thumbnail";
		public static final String STANDARD_RESOLUTION = "standard_resolution";
		public static final String WIDTH = "width";
		public static final String HEIGHT = "height";
		public static final String COUNT = "count";
		public static final String URL = "url";
		public static final String CAPTION = "caption";
		public static final String CAPTION_TEXT = "text";
		public static final String LIKES = "likes";
		public static final String COMMENTS = "comments";
		public static final String USER = "user";
		public static final String USER_NAME = "username";
		public static final String LINK = "link";
	}

	public static SnsInResponseFeedList parse(String contentObj) {
		List<SnsInResponseFeed> feedlist = new ArrayList<SnsInResponseFeed>();

		try {
			JSONObject job = new JSONObject(contentObj);

			// A missing "data" key makes get throw JSONException, so the catch path returns an
			// empty list.
			JSONArray datObj = (JSONArray) job.get(InstagramFeed.DATA);
			if (datObj != null) {

				for (int i = 0; i < datObj.length(); i++) {
					SnsInResponseFeed feedobj = new SnsInResponseFeed();

					JSONObject feed = datObj.optJSONObject(i);

					// optString returns "" for a missing key, so absent text fields become empty
					// strings rather than null.
					feedobj.mPostId = feed.optString(InstagramFeed.ID);
					feedobj.mCreatedTime = feed.optString(InstagramFeed.CREATE_TIME);
					feedobj.mType = feed.optString(InstagramFeed.TYPE);
					feedobj.mLink = feed.optString(InstagramFeed.LINK);

					JSONObject object = feed.optJSONObject(InstagramFeed.IMAGES);
					// getJSONObject requires standard_resolution. If it is missing, the
					// JSONException ends parsing here and only earlier posts are kept.
					JSONObject resolution = object.getJSONObject(InstagramFeed.STANDARD_RESOLUTION);
					feedobj.mUrl = resolution.optString(InstagramFeed.URL);
					// Width and height are kept as strings; optString turns a numeric 640 into
					// "640".
					feedobj.mWidth = resolution.optString(InstagramFeed.WIDTH);
					feedobj.mHeight = resolution.optString(InstagramFeed.HEIGHT);

					JSONObject thumbnail = object.optJSONObject(InstagramFeed.THUMBNAIL);
					feedobj.mThumbnailUrl = thumbnail.optString(InstagramFeed.URL);


					JSONObject user = feed.optJSONObject(InstagramFeed.USER);
					feedobj.mUserName = user.optString(InstagramFeed.USER_NAME);
					feedobj.mUserId = user.optString(InstagramFeed.ID);

					// A missing or JSON-null caption gives null from optJSONObject, and mCaption
					// keeps its default.
					JSONObject caption = feed.optJSONObject(InstagramFeed.CAPTION);
					if (caption != null) {
						feedobj.mCaption = caption.optString(InstagramFeed.CAPTION_TEXT);
					}

					JSONObject location = feed.optJSONObject(InstagramFeed.LOCATION);
					if (location != null) {
						feedobj.mLocName = location.optString(InstagramFeed.LOC_NAME);
						feedobj.mLatitude = location.optString(InstagramFeed.LATITUDE);
						feedobj.mLongitude = location.optString(InstagramFeed.LONGITUDE);
					}

					JSONObject likes = feed.optJSONObject(InstagramFeed.LIKES);
					if (likes != null) {
						// getInt requires "count" and accepts a numeric string such as "12". A
						// likes object without it throws and ends parsing.
						feedobj.mLikesCount = likes.getInt(InstagramFeed.COUNT);
					}

					JSONObject comments = feed.optJSONObject(InstagramFeed.COMMENTS);
					if (comments != null) {
						feedobj.mCommentsCount = comments.getInt(InstagramFeed.COUNT);
					}

					feedlist.add(feedobj);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Built even after an exception, so the caller always gets a list object, possibly empty.
		return new SnsInResponseFeedList(feedlist);
	}

}
