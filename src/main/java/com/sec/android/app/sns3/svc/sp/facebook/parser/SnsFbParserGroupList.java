/*
 * Parses a group list response. Each element of its data array is handed as text to
 * SnsFbParserGroup.parse, and the results are chained in order through mNext. Paging is then
 * parsed when present. The returned wrapper is never null.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroup;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroupList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserGroupList {
	

	public interface FacebookGroupList 
	{
		public static final String DATA         = "data";
		public static final String PAGING       = "paging";
	}
	
	/**
	 * parse the group list and its paging.
	 * @param String
	 * 		contentObj	
	 * 				Given parse objects
	 * 
	 * @return SnsFbResponseGroupList
	 *				 
	 */
	
	public static SnsFbResponseGroupList parse(String contentObj)
	{
		SnsFbResponseGroupList groupsObj = new SnsFbResponseGroupList();
		SnsFbResponseGroup   curGroups   =	null;
		SnsFbResponseGroup   groups      =	null;
		
		try 
		{
			JSONObject jsonObject = new JSONObject(contentObj);
			// A missing data key yields "", which throws, so neither groups nor paging are set.
			JSONArray ja = new JSONArray(jsonObject.optString(FacebookGroupList.DATA));
			if(ja != null)
			{
				for(int i =0 ; i < ja.length() ; i++)
				{
					// Each element is passed as its JSON text, which the group parser parses
					// again.
					SnsFbResponseGroup newGroups = SnsFbParserGroup.parse(ja.optString(i));
					
					if(groups == null)
					{
						groups = newGroups;
						curGroups = groups;
					}
					else
					{
						curGroups.mNext = newGroups;
						curGroups = curGroups.mNext;
					}
					
				}
			}
			// Head of the chain; it stays null for an empty data array.
			groupsObj.mGroups = groups;
			
			if(jsonObject.has(FacebookGroupList.PAGING))
				groupsObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(FacebookGroupList.PAGING).toString());
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return groupsObj;
	}	

}
