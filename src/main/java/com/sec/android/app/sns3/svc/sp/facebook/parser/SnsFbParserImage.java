/*
 * Reads an image's source URL, height and width from a JSON object into a new SnsFbResponseImage,
 * which is returned even when parsing fails.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseImage;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserImage {

	
	/* Image facebook class.*/
	
		
	public interface FacebookImage 
	{
		public static final String SOURCE     = "source";
		public static final String HEIGHT     = "height";
		public static final String WIDTH      = "width";
	}
	
	/**
	 * parse a facebook image object.
	 * @param String
	 * 		contentObj	
	 * 				Given parse objects
	 * 
	 * @return SnsFbResponseImage
	 *				 
	 */
	public static SnsFbResponseImage parse(String contentObj)
	{
		SnsFbResponseImage images = new SnsFbResponseImage();
		
		try 
		{
			JSONObject jsonObject = new JSONObject(contentObj);
			images.mSource = jsonObject.optString(FacebookImage.SOURCE);
			// optInt gives 0 when height or width is missing or not numeric.
			images.mHeight = jsonObject.optInt(FacebookImage.HEIGHT);
			images.mWidth  = jsonObject.optInt(FacebookImage.WIDTH);
		}
		catch(JSONException je)
		{
			Log.secE("SNS", "parser : JSONException error :" + je.toString());
			
		}
		catch(Exception e)
		{
			// Any other exception is also logged instead of escaping, so callers always receive an
			// object, possibly with default fields.
			Log.secE("SNS", "parser : Exception error : " + e.toString());
		}
		return images;
	}
}
