/*
 * Parses a video list response: each entry of "data" goes through SnsFbParserVideo and is chained
 * through mNext in order, and the optional "paging" object is parsed alongside.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideo;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserVideos {

	/**
	 * Always returns the wrapper. If "data" is missing, optString yields "" and the JSONArray
	 * constructor throws, so neither mVideos nor mPaging is set.
	 */
	public static SnsFbResponseVideos parse(final String contentObj) {

    	final SnsFbResponseVideos videosObj = new SnsFbResponseVideos();
    	SnsFbResponseVideo videos = null;

    	try {
	    	SnsFbResponseVideo curVideos = null;
	    	final JSONObject jsonObject = new JSONObject(contentObj);
	    	final JSONArray ja = new JSONArray(jsonObject.optString(FacebookVideos.DATA));
	    	if (ja != null) {
		    	for (int i = 0; i < ja.length(); i++) {
	    			// SnsFbParserVideo.parse never returns null, so the chain has one node per
	    			// array element, even for entries that fail to parse.
	    			final SnsFbResponseVideo newVideos = SnsFbParserVideo.parse(ja.optString(i).toString());
	    			if (videos == null) {
	    				videos = newVideos;
	    				curVideos = videos;
	    			}
	    			else {
	    				curVideos.mNext = newVideos;
	    				curVideos = curVideos.mNext;
	    			}
	    		}
	    	}
	    	videosObj.mVideos = videos;
	    	if (jsonObject.has(FacebookVideos.PAGING)) {
	    	    videosObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(FacebookVideos.PAGING).toString());
	    	}
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videosObj;
    }

    public interface FacebookVideos {
        public static final String DATA = "data";
        public static final String PAGING = "paging";
    }
}
