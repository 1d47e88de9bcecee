/*
 * Parses a JSON array of numbers into the int[] of an SnsTwResponseIntArray, or returns null for
 * empty content.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseIntArray;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class SnsTwParserIntArray {

	public static SnsTwResponseIntArray parse(String contentObj) {
		SnsTwResponseIntArray response = new SnsTwResponseIntArray();
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				JSONArray jsonArray = new JSONArray(contentObj);

				// The array length fixes the int[] size; if parsing fails above, this is skipped
				// and the returned object keeps its default mIntArray.
				response.mIntArray = new int[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					// optInt gives 0 for an element it cannot read as a number, so ["7","x"]
					// becomes {7, 0}.
					response.mIntArray[i] = jsonArray.optInt(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

}
