package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFrom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a "from" object to its id, name and category.
 */
public class SnsFbParserFrom {
	
	/* Keys of a facebook "from" object.*/
	
	public interface FacebookFrom 
	{
		public static final String ID         	= "id";
		public static final String NAME        	= "name";
		public static final String CATEGORY    	= "category";
		
	}
	
	/**
	 * parse the "from" object,
	 * telling whom an item is from
	 * @param String
	 * 		contentObj	
	 * 				Given parse objects
	 * 
	 * @return SnsFbResponseFrom
	 *				 
	 */
	
	public static SnsFbResponseFrom parse(String contentObj)
	{
		// The result is created before parsing, so callers always get an object. Its fields stay
		// unset if the JSON cannot be parsed.
		SnsFbResponseFrom from = new SnsFbResponseFrom();
		
		try 
		{
			JSONObject jsonObject = new JSONObject(contentObj);
			
			from.mFromID            = jsonObject.optString(FacebookFrom.ID);
			from.mFromName          = jsonObject.optString(FacebookFrom.NAME);
			from.mFromCategory      = jsonObject.optString(FacebookFrom.CATEGORY);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return from;
	}		
}
