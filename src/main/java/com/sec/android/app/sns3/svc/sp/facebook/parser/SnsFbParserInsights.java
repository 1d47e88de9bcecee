/*
 * Parses an insights response into a wrapper holding a linked list of metrics, chained through
 * mNext in data-array order, plus paging when that key exists. Each metric's values text is handed
 * to SnsFbParserValue.parse. The wrapper is always returned, and a JSONException before the list
 * is stored leaves the list unset.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseInsight;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseInsights;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserInsights {
	/* Insights facebook class.*/
	
	public interface FacebookInsights {
	
		public static final String ID     		= "id";
		public static final String NAME     	= "name";
		public static final String PERIOD      	= "period";
		public static final String VALUES       = "values";
		public static final String DESCRIPTION  = "description";
		public static final String DATA         = "data";
		public static final String PAGING       = "paging";
	}
	
	/**
	 * parse the facebook insights list and its paging.
	 * @param String
	 * 		contentObj	
	 * 				Given parse objects
	 * 
	 * @return SnsFbResponseInsights
	 *				 
	 */
	
	public static SnsFbResponseInsights parse(String contentObj)
	{
		// Returned wrapper; insights is the head of the metric list and curInsights its tail.
		SnsFbResponseInsights Insights = new SnsFbResponseInsights();
		SnsFbResponseInsight  insights = null;
		SnsFbResponseInsight  curInsights = null;
		
		try 
		{
			JSONObject jsonObject = new JSONObject(contentObj);
			JSONArray ja = new JSONArray(jsonObject.optString(FacebookInsights.DATA));
			 
			if(ja != null)
			{
				for(int i = 0; i < ja.length(); i++)
				{
					SnsFbResponseInsight newInsight = new SnsFbResponseInsight();
					// Each element is read as text and parsed again, so an element that is not an
					// object throws and abandons the whole list.
					JSONObject jsonObj = new JSONObject(ja.optString(i));
					
					newInsight.mID          = jsonObj.optString(FacebookInsights.ID);
					newInsight.mName        = jsonObj.optString(FacebookInsights.NAME);
					newInsight.mPeriod      = jsonObj.optString(FacebookInsights.PERIOD);
					newInsight.mDescription = jsonObj.optString(FacebookInsights.DESCRIPTION);
					// The raw text of "values" goes to the value parser, which builds this
					// metric's values.
					newInsight.mValues      = (SnsFbParserValue.parse (jsonObj.optString(FacebookInsights.VALUES)));
					
					 if(insights == null)
				     {
						insights = newInsight;
						curInsights = insights;
				     }
				     else
				     {
				    	 curInsights.mNext = newInsight;
				    	 curInsights = curInsights.mNext;
				     }
				}
			}
			// The list is stored only after the loop completes, so a failure mid-loop discards
			// every metric parsed.
			Insights.mInsights = insights;
			
			 if (jsonObject.has(FacebookInsights.PAGING))
				 Insights.mPaging = SnsFbParserPaging.parse(jsonObject.optString(FacebookInsights.PAGING).toString());
		}
		catch (JSONException e) 
		{
			
			e.printStackTrace();
		}
		 
		return Insights;
	}
}
