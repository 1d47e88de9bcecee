/*
 * Builds a singly linked list of friend profiles, chained through mNext, from a multi-query result
 * array. Only the result set named "user_query" is read, and each of its rows produces exactly one
 * node, in row order. Flat fields are copied with optString, so missing keys become empty strings.
 * The current location, hometown and status are nested objects, read only when present and not
 * JSON null. On a JSONException the list built so far is returned, or null if nothing was linked.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsProfiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserFriendsProfiles 
{
	static final String QUERY_NAME 		= "name";
	static final String FQL_RESULT_SET 	= "fql_result_set";
	public interface FacebookFriendsProfiles
	{
		
	
	 /**
	  * The profile id is read from the "uid" key of each row.
	  */
	 public static final String ID			 			="uid";
	 public static final String ID1			 			="id";
	 public static final String NAME			 		="name";
	 public static final String PIC			 			="pic";
	 public static final String EMAIL			 		="email";
	 public static final String BIRTHDAY_DATE	 		="birthday_date";
     public static final String RELATIONSHIP_STATUS		="relationship_status";
	 public static final String ONLINE_PRESENCE			="online_presence";
	 public static final String INTERESTS			 	="interests";
	 public static final String UPDATE_TIME			 	="profile_update_time";
	 public static final String GENDER					="sex";
	 public static final String LOCALE					="locale";
	 public static final String CURRENT_LOCATION	 	="current_location";
	 public static final String HOMETOWN_LOCATION	 	="hometown_location";
     public static final String STATUS					="status";
	 public static final String STATUS_MESSAGE			="message";
	 public static final String STATUS_TIME			 	="time";
	 public static final String STATUS_COMMENT_COUNT	="comment_count";
	 public static final String LOCATION				="location";
	 public static final String DATA					="data";
	 public static final String FROM					="from";
	 public static final String DEGREE					="degree";
	 public static final String EMPLOYER					="employer";
	 public static final String POSITION				="position";
	 public static final String START_DATE				="start_date";
	 public static final String END_DATE				="end_date";
	 public static final String WORK 					="work";
	 public static final String SCHOOL					="school";
	 public static final String YEAR 					="year";
		
	}
	
	public static SnsFbResponseFriendsProfiles parse(String contentObj)
	{
		// Head of the result; it remains null when no row is parsed.
		SnsFbResponseFriendsProfiles friendlists = null;
		
		try
		{
			// Node being filled for the current row; curFriendlists is the tail used for
			// appending.
			SnsFbResponseFriendsProfiles newFriendlists = null;
		     SnsFbResponseFriendsProfiles curFriendlists = null;
			JSONArray jArr = new JSONArray(contentObj);
			
			
			
			
			for(int j = 0;j<jArr.length();j++)
			{
				
				String queryName = jArr.optJSONObject(j).optString(QUERY_NAME);
				
				String queryObject =jArr.optJSONObject(j).optString(FQL_RESULT_SET);
				
				// The match ignores case, and result sets with any other name are skipped.
				if("user_query".equalsIgnoreCase(queryName))
				{
					
					// The rows arrive as JSON text through optString and are parsed again here; a
					// missing set gives "" and throws, which ends the parse.
					JSONArray ja = new JSONArray(queryObject);
					
					if(ja != null)
					{
						for(int i = 0;i<ja.length();i++)
						{
							 // A new node for every row, so no row is skipped or merged with
							 // another.
							 newFriendlists = new SnsFbResponseFriendsProfiles();
						
							JSONObject jsonObj = ja.optJSONObject(i);
							
							newFriendlists.mProfileID = jsonObj.optString(FacebookFriendsProfiles.ID);
							
							newFriendlists.mName = jsonObj.optString(FacebookFriendsProfiles.NAME);
							
							newFriendlists.mPic = jsonObj.optString(FacebookFriendsProfiles.PIC);
							
							newFriendlists.mEmail = jsonObj.optString(FacebookFriendsProfiles.EMAIL);
							
							newFriendlists.mBirthdayDate = jsonObj.optString(FacebookFriendsProfiles.BIRTHDAY_DATE);
							
							newFriendlists.mRelationShipStatus 	= jsonObj.optString(FacebookFriendsProfiles.RELATIONSHIP_STATUS);
							
							newFriendlists.mOnlinePresence		= jsonObj.optString(FacebookFriendsProfiles.ONLINE_PRESENCE);
							
							newFriendlists.mInterests			= jsonObj.optString(FacebookFriendsProfiles.INTERESTS);

							// Profile update time as a number; optLong yields 0 when the key is
							// missing or not numeric.
							newFriendlists.mUpdateTime			= jsonObj.optLong(FacebookFriendsProfiles.UPDATE_TIME);

							newFriendlists.mGender				= jsonObj.optString(FacebookFriendsProfiles.GENDER);
							
							newFriendlists.mLocale				= jsonObj.optString(FacebookFriendsProfiles.LOCALE);
							
							// A JSON null value reads back through optString as the text "null",
							// so this check keeps the object constructor from failing on it; only
							// the location's name is kept. The hometown below follows the same
							// rule.
							if(jsonObj.has(FacebookFriendsProfiles.CURRENT_LOCATION)&&(!jsonObj.optString(FacebookFriendsProfiles.CURRENT_LOCATION).equals("null")))
							{
								JSONObject jsonCurObj = new JSONObject(jsonObj.optString(FacebookFriendsProfiles.CURRENT_LOCATION));
								newFriendlists.mCurrentLocation = jsonCurObj.optString(FacebookFriendsProfiles.NAME);
							}

							if(jsonObj.has(FacebookFriendsProfiles.HOMETOWN_LOCATION)&&(!jsonObj.optString(FacebookFriendsProfiles.HOMETOWN_LOCATION).equals("null")))
							{
								JSONObject jsonHomeObj = new JSONObject(jsonObj.optString(FacebookFriendsProfiles.HOMETOWN_LOCATION));
								newFriendlists.mHomeTownLocation = jsonHomeObj.optString(FacebookFriendsProfiles.NAME);
							}
							
							if(jsonObj.has(FacebookFriendsProfiles.STATUS)&&(!jsonObj.optString(FacebookFriendsProfiles.STATUS).equals("null")))
							{
								// Status contributes three strings: message, time and comment
								// count, each "" when absent.
								JSONObject jsonStatObj = new JSONObject(jsonObj.optString(FacebookFriendsProfiles.STATUS));
								newFriendlists.mCurrentStatus		= jsonStatObj.optString(FacebookFriendsProfiles.STATUS_MESSAGE);
								newFriendlists.mCurrentStatusTime	= jsonStatObj.optString(FacebookFriendsProfiles.STATUS_TIME);
								newFriendlists.mCurrentStatusCommentCount	= jsonStatObj.optString(FacebookFriendsProfiles.STATUS_COMMENT_COUNT);
							}
							

						
							// The first row sets head and tail; later rows are linked after the
							// tail, which then advances.
							if(friendlists == null)
						     {
						       friendlists = newFriendlists;
						       curFriendlists = friendlists;
						     }
						      else
						      {
						    	  curFriendlists.mNext = newFriendlists;
						    	  curFriendlists = curFriendlists.mNext;
						      }
						}
						
					}
					
				}
				
          }

		}
		catch (JSONException e) 
		{
			 // Nodes linked before the failing row stay in the returned list.
			 e.printStackTrace();
			
		}
		return friendlists;
	  
	
	
	}
}
