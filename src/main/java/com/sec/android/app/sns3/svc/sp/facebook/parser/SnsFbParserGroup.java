/*
 * Maps one group object, given as JSON text, onto a new SnsFbResponseGroup. Each string field is
 * copied with optString, so absent keys become empty strings. The owner is a nested object whose
 * id and name are read only when the key exists.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserGroup {
	/*Class group facebook.*/
	
	public interface FacebookGroup 
	{
		public static final String ID         	= "id";
		public static final String NAME        	= "name";
		public static final String VERSION      = "version";
		public static final String ICON         = "icon";
		public static final String OWNER      	= "owner";
		public static final String DESCRIPTION  = "description";
		public static final String LINK        	= "link";
		public static final String PRIVACY      = "privacy";
		public static final String UPDATED_TIME = "updated_time";
		public static final String ADMINISTRATOR = "administrator";
		public static final String BOOKMARK_ORDER = "bookmark_order";
	}
	
	/**
	 * parse a facebook group object.
	 * @param String
	 * 		contentObj	
	 * 				Given parse objects
	 * 	@return SnsFbResponseGroup
	 *				 
	 */
	public static SnsFbResponseGroup parse(String contentObj)
	{
		// Created before parsing so that a result is returned even when the text is malformed.
		SnsFbResponseGroup group = new SnsFbResponseGroup();
		
		try 
		{
			JSONObject jsonObj = new JSONObject(contentObj);
			group.mGroupID           = jsonObj.optString(FacebookGroup.ID);
			group.mVersion           = jsonObj.optString(FacebookGroup.VERSION);
			group.mIcon              = jsonObj.optString(FacebookGroup.ICON);
			group.mGroupName         = jsonObj.optString(FacebookGroup.NAME);
			
			// Owner id and name come from the nested object's own id and name keys, not from the
			// group's.
			if(jsonObj.has(FacebookGroup.OWNER))
			{
				group.mOwnerID           = jsonObj.optJSONObject(FacebookGroup.OWNER).optString(FacebookGroup.ID);
				group.mOwnerName         = jsonObj.optJSONObject(FacebookGroup.OWNER).optString(FacebookGroup.NAME);
			}
			group.mDescription       = jsonObj.optString(FacebookGroup.DESCRIPTION);
			group.mLink	             = jsonObj.optString(FacebookGroup.LINK);
			group.mPrivacy           = jsonObj.optString(FacebookGroup.PRIVACY);
			// Updated time is kept as the raw string, not converted to a number.
			group.mUpdatedTime       = jsonObj.optString(FacebookGroup.UPDATED_TIME);
			group.mAdministrator     = jsonObj.optString(FacebookGroup.ADMINISTRATOR);
			group.mBookmarkOrder     = jsonObj.optString(FacebookGroup.BOOKMARK_ORDER);
			
		} 
		catch (JSONException e)
		{
			// On a JSONException the group keeps only the fields assigned before the failure; if
			// the text itself does not parse, every field keeps its default.
			e.printStackTrace();
		}
		return group;
	}
		
}
