/*
 * Extracts a picture URL from the data array of a photo list response and returns it as an
 * SnsFbResponsePicture. Unlike the static parsers, parse is an instance method whose result lives
 * in the mPicture field. That field persists between calls on the same instance.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotoStream;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePicture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used as the parser for Photo objects.
 *
 */
public class SnsFbParserLatestPhoto 
{
	/**
	 * Replaced for every data element, so after the loop it holds the last photo's source.
	 */
	SnsFbResponsePicture mPicture = null;

	public interface FacebookLatestPhotoPost
	{
		public static final String ID 						= "id";
		public static final String CREATED_TIME 			= "created_time";
		public static final String UPDATED_TIME				= "updated_time";
		
		public static final String NAME						= "name";
		public static final String SOURCE					= "source";
		
	}

	public SnsFbResponsePicture parse(String contentObj)
	{
		JSONObject photoObject = null;
		try 
		{
			JSONObject jsonObject = new JSONObject(contentObj);
			// getJSONArray throws when "data" is missing or not an array; the catch then returns
			// mPicture unchanged.
			JSONArray dataArray = jsonObject.getJSONArray("data");
			
			if(dataArray != null)
			{
				// Example: with three photos, the returned picture carries the third one's source
				// URL; with none, mPicture keeps its previous value, which is null on a fresh
				// instance.
				for(int i=0 ; i< dataArray.length() ; i++)
				{
					SnsFbResponsePhotoStream newPhotoStream = new SnsFbResponsePhotoStream();
					mPicture = new SnsFbResponsePicture();
					
					// getJSONObject throws for an element that is not an object, which ends the
					// loop through the catch.
					photoObject = dataArray.getJSONObject(i);
					
					
					
					newPhotoStream.mPostID 			= photoObject.optString(FacebookLatestPhotoPost.ID);
					newPhotoStream.mCreatedTime 	= photoObject.optString(FacebookLatestPhotoPost.CREATED_TIME);
					newPhotoStream.mUpdatedTime		= photoObject.optString(FacebookLatestPhotoPost.UPDATED_TIME);
						
					newPhotoStream.mPID				= photoObject.optString(FacebookLatestPhotoPost.ID);
					
					newPhotoStream.mMessage			= photoObject.optString(FacebookLatestPhotoPost.NAME);
					
					
					mPicture.mURL = photoObject.optString(FacebookLatestPhotoPost.SOURCE);
					
				}
			}	 
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return mPicture;
	}
	
}
