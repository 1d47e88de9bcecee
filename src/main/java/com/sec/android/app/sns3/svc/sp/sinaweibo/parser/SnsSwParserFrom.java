package com.sec.android.app.sns3.svc.sp.sinaweibo.parser;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseFrom;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsSwParserFrom {

	/** Sinaweibo keys used for parsing the author of a status. */
	public interface SinaweiboFrom {
		String ID = "id";
		String NAME = "name";
	}

	/**
	 * This method is used to parse the author of a status from Sinaweibo
	 * 
	 * @param contentObj
	 *            String raw user object to be parsed
	 * @return SnsSwResponseFrom Object representation of the author
	 */
	public static SnsSwResponseFrom parse(String contentObj) {

		// Never returns null. On malformed JSON the exception is only printed, and the fields keep
		// their defaults.
		SnsSwResponseFrom from = new SnsSwResponseFrom();

		try {
			JSONObject jsonObject = new JSONObject(contentObj);

			// optString gives an empty string for a missing key instead of throwing.
			from.mFromID = jsonObject.optString(SinaweiboFrom.ID);
			from.mFromName = jsonObject.optString(SinaweiboFrom.NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return from;
	}

}
