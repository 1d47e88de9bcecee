/*
 * Reads the "id" field of a JSON object into a new SnsFbResponseID, leaving it as "" when the key
 * is absent. Malformed text leaves mID unassigned and only prints the exception.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserID {
	
	public interface FacebookID {
		public static final String ID      = "id";
	}
	
	public static SnsFbResponseID parse(String contentObj)
	{
		SnsFbResponseID id = new SnsFbResponseID();
		JSONObject jsonObject;
		try 
		{
			jsonObject = new JSONObject(contentObj);
			if(jsonObject != null)
				 id.mID = jsonObject.optString(FacebookID.ID);
			
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		 
		 
		 
		return id;
		
	}

}
