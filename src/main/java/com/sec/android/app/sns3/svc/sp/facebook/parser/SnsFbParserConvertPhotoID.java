/*
 * Reads pid and object_id from the first element of a JSON array into an ID-conversion response.
 * Missing keys become empty strings through optString. A failure is logged and turns the result
 * into null, so callers must check for null. Failures include invalid JSON, or an empty array
 * whose absent first element makes the field reads throw.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseConvertID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserConvertPhotoID {

	public static SnsFbResponseConvertID parse(String contentObj)
	{
		SnsFbResponseConvertID photoID = new SnsFbResponseConvertID();

		try
		{
			JSONArray arr = new JSONArray(contentObj);
			JSONObject jsonObj = arr.optJSONObject(0);

			photoID.mOldID = jsonObj.optString(FacebookConvertAlbumID.PID);
			photoID.mObjectID = jsonObj.optString(FacebookConvertAlbumID.OBJECT_ID);
		}
		catch (JSONException je)
		{
			Log.secE("SNS", "parser : JSONException error :" + je.toString());
			photoID = null;
		}
		catch (Exception e)
		{
			Log.secE("SNS", "parser : Exception error : " + e.toString());
			photoID = null;
		}

		return photoID;
	}


    public interface FacebookConvertAlbumID {
        String PID = "pid";
        String OBJECT_ID = "object_id";
    }
}
