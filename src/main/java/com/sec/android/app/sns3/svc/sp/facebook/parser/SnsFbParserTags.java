/*
 * Turns a tag-list JSON response into a singly linked chain of SnsFbResponseTags nodes joined
 * through mNext. Each node is stamped with the id of the photo or video the tags belong to. The
 * chain keeps the order of the "data" array, and null comes back when nothing could be read.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserTags {

	/**
	 * Returns the head of the chain, or null when "data" is empty or missing, because optString
	 * then yields "" and the JSONArray constructor throws, which is caught and logged. If an
	 * element is not an object, optJSONObject returns null and the next read throws; the nodes
	 * built before it are returned.
	 */
	public static SnsFbResponseTags parse(final String contentObj,final String photoId) {

        SnsFbResponseTags tags = null;

		try {
			SnsFbResponseTags curTags = null;
	    	final JSONObject jsonObject = new JSONObject(contentObj);
	    	final JSONArray jArrTags = new JSONArray(jsonObject.optString(FacebookTags.DATA));
	    	if (jArrTags != null) {
	    		for (int i = 0; i < jArrTags.length(); i++) {
	    			final JSONObject jsonObj = jArrTags.optJSONObject(i);
	    			final SnsFbResponseTags newTags = new SnsFbResponseTags();
	    			// Absent keys read as empty strings, not null.
	    			newTags.mTagID = jsonObj.optString(FacebookTags.ID);
	    			newTags.mTagName = jsonObj.optString(FacebookTags.NAME);
	    			newTags.mTagX = jsonObj.optString(FacebookTags.TAG_X);
	    			newTags.mTagY = jsonObj.optString(FacebookTags.TAG_Y);
	    			newTags.mCreatedTime = jsonObj.optString(FacebookTags.CREATED_TIME);
	    			newTags.mType = jsonObj.optString(FacebookTags.TYPE);
                                newTags.mPhotoId = photoId;

	    			// tags holds the head and curTags the tail, so each append takes constant
	    			// time; for three elements the chain is e0 -> e1 -> e2.
	    			if (tags == null) {
	    				tags = newTags;
	    				curTags = tags;
	    			}
	    			else {
	    				curTags.mNext = newTags;
	    				curTags = curTags.mNext;
	    			}
	    		}
	    	}
    	} catch (JSONException je) {
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
    	} catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
    	}
    	return tags;
    }

    public interface FacebookTags {
        public static final String DATA = "data";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String TAG_X = "x";
        public static final String TAG_Y = "y";
        public static final String CREATED_TIME = "created_time";
        public static final String TYPE = "type";
    }
}
