/*
 * Reads a bare JSON array of value and end_time pairs into a chain of SnsFbResponseValue nodes
 * linked through mNext, in array order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserValue {

	/**
	 * Expects the array itself, not an object wrapping it under "data". Returns null for an empty
	 * array or malformed text. If an element is not an object, the read on it throws and the nodes
	 * built before it are returned.
	 */
	public static SnsFbResponseValue parse(final String contentObj) {

        SnsFbResponseValue value = null;

		try {
			SnsFbResponseValue curValue = null;
	    	final JSONArray ja = new JSONArray(contentObj);
	    	if (ja != null) {
		    	for (int i = 0; i < ja.length(); i++) {
                    final JSONObject jsonObj = ja.optJSONObject(i);
                    final SnsFbResponseValue newValue = new SnsFbResponseValue();

                    newValue.mValue   = jsonObj.optString(FacebookValues.VALUE);
                    newValue.mEndTime = jsonObj.optString(FacebookValues.END_TIME);

                    // value is the head and curValue the tail.
                    if (value == null) {
                        value = newValue;
                        curValue = value;
                    }
                    else {
                        curValue.mNext = newValue;
                        curValue = curValue.mNext;
                    }
	    		}
	    	}
    	} catch (JSONException je) {
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
    	} catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
    	}
    	return value;
    }


    public interface FacebookValues {
        public static final String VALUE = "value";
        public static final String END_TIME = "end_time";
    }
}
