/*
 * Converts a JSON array of video formats into a chain of SnsFbResponseVideoFormat nodes linked
 * through mNext, keeping array order. Each node holds the embed HTML, width, height, filter and
 * picture as strings.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideoFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserVideoFormat {

	/**
	 * Returns null for an empty array or for text that is not a JSON array. A non-object element
	 * makes the next read throw; the exception is logged and the formats chained so far are
	 * returned.
	 */
	public static SnsFbResponseVideoFormat parse(final String contentObj) {

		SnsFbResponseVideoFormat format = null;

		try {
			SnsFbResponseVideoFormat curFormat = null;
	    	final JSONArray jArrFormat = new JSONArray(contentObj);
	    	if (jArrFormat != null) {
	    		for (int i = 0; i < jArrFormat.length(); i++) {
	    			final JSONObject jsonObj = jArrFormat.optJSONObject(i);
	    			final SnsFbResponseVideoFormat newFormat = new SnsFbResponseVideoFormat();

	    			newFormat.mEmbedHtml   = jsonObj.optString(FacebookVideoFormat.EMBED_HTML);
	    			// A numeric width or height is stored as its text, so 480 becomes "480".
	    			newFormat.mWidth   = jsonObj.optString(FacebookVideoFormat.WIDTH);
	    			newFormat.mHeight   = jsonObj.optString(FacebookVideoFormat.HEIGHT);
	    			newFormat.mFilter   = jsonObj.optString(FacebookVideoFormat.FILTER);
	    			newFormat.mPicture   = jsonObj.optString(FacebookVideoFormat.PICTURE);

	    			if (format == null) {
	    				format = newFormat;
	    				curFormat = format;
	    			}
	    			else {
	    				curFormat.mNext = newFormat;
	    				curFormat = curFormat.mNext;
	    			}
	    		}
	    	}
    	} catch (JSONException je) {
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
    	} catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
    	}
    	return format;
    }

    public interface FacebookVideoFormat {
        public static final String EMBED_HTML = "embed_html";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String FILTER = "filter";
        public static final String PICTURE = "picture";
    }
}
