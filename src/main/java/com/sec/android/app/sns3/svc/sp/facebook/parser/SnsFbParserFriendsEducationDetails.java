/*
 * Turns a multi-query result, a JSON array of named result sets, into a singly linked list of
 * education records chained through mNext. Only the set named "user_query" is read. Each user row
 * in it yields one node per entry of its education array. When that array is absent, empty or JSON
 * null, the row yields a single node holding only the user's uid and name. A JSONException stops
 * parsing and the nodes linked so far are returned, so callers get a partial list, or null if
 * nothing was linked.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsEducationDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserFriendsEducationDetails 
{
	/**
	 * Key holding each result set's name; it is compared case-insensitively against "user_query".
	 */
	static final String QUERY_NAME 		= "name";
	/**
	 * Key whose value holds the result set's rows; it is read as text and parsed again as an
	 * array.
	 */
	static final String FQL_RESULT_SET 	= "fql_result_set";
	
 	public interface FacebookFriendEdulists
 	{
 		/**
 		 * The friend's id sits under "uid" at user-row level, whereas ID is the "id" inside the
 		 * school, degree and year objects.
 		 */
 		public static final String UID				= "uid";
 		public static final String NAME				= "name";
 		public static final String ID				= "id";
 		public static final String SCHOOL			= "school";
 		public static final String DEGREE			= "degree";
 		public static final String YEAR				= "year";
 		public static final String TYPE				= "type";
 		public static final String EDUCATION        = "education";
 		
 	}

 	public static SnsFbResponseFriendsEducationDetails parse(String contentObj)
 	{
 		// Head of the list and the value returned; it stays null if no user row is reached.
 		SnsFbResponseFriendsEducationDetails friendEdulists = null;
 		
	     // Tail pointer, so each append is one assignment; it is null until the head is set.
	     SnsFbResponseFriendsEducationDetails curFriendEdulists = null;
 		try
		{
			JSONArray jArr = new JSONArray(contentObj);
			
			
			for(int j =0;j<jArr.length();j++)
		     {
				String queryName = jArr.optJSONObject(j).optString(QUERY_NAME);
			
				String queryObject =jArr.optJSONObject(j).optString(FQL_RESULT_SET);
				
				// Other named result sets in the same response are skipped.
				if("user_query".equalsIgnoreCase(queryName))
				{		
					// Parses the rows again from their text; a missing result set gives an empty
					// string, which throws and ends the whole parse.
					JSONArray ja = new JSONArray(queryObject);
					
					if(ja != null)
					{
						for(int i = 0;i<ja.length();i++)
						{
							JSONObject jsonObj = ja.optJSONObject(i);
							
							// optString renders a JSON null as the text "null" and an empty array
							// as "[]", so these checks, along with the empty-string check, send
							// such users to the placeholder branch below.
							if(jsonObj.has(FacebookFriendEdulists.EDUCATION)&&((!jsonObj.optString(FacebookFriendEdulists.EDUCATION).equals(""))&&(!jsonObj.optString(FacebookFriendEdulists.EDUCATION).equals("null"))&&(!jsonObj.optString(FacebookFriendEdulists.EDUCATION).equals("[]"))))
							{
								
								JSONArray jArrEdu = new JSONArray(jsonObj.optString(FacebookFriendEdulists.EDUCATION));
								
								if(jArrEdu != null)
								{
								  for(int k =0;k<jArrEdu.length();k++)
								  {
									
											// A fresh node per education entry; the friend's uid
											// and name are copied into each, so a friend with two
											// schools yields two nodes.
											SnsFbResponseFriendsEducationDetails newEducation = new SnsFbResponseFriendsEducationDetails();
											
										
										JSONObject jsonEduObj = jArrEdu.optJSONObject(k);
										
										if(jsonEduObj.has(FacebookFriendEdulists.SCHOOL))
										{
											// School, degree and year are each nested objects
											// holding an id and a name; a value that is not a JSON
											// object makes the constructor throw.
											JSONObject jsonSchoolObj = new JSONObject(jsonEduObj.optString(FacebookFriendEdulists.SCHOOL));
											
											if(jsonSchoolObj != null)
											{
												newEducation.mSchoolId   = jsonSchoolObj.optString(FacebookFriendEdulists.ID);
												newEducation.mSchoolName = jsonSchoolObj.optString(FacebookFriendEdulists.NAME);
											}
										}
										
										if(jsonEduObj.has(FacebookFriendEdulists.DEGREE))
										{
											JSONObject jsonDegreeObj = new JSONObject(jsonEduObj.optString(FacebookFriendEdulists.DEGREE));
											
											if(jsonDegreeObj != null)
											{
												newEducation.mDegreeId   = jsonDegreeObj.optString(FacebookFriendEdulists.ID);
												newEducation.mDegreeName = jsonDegreeObj.optString(FacebookFriendEdulists.NAME);
											}
										}
										
										if(jsonEduObj.has(FacebookFriendEdulists.YEAR))
										{
											JSONObject jsonYearObj = new JSONObject(jsonEduObj.optString(FacebookFriendEdulists.YEAR));
											
											if(jsonYearObj != null)
											{
												newEducation.mYearId   = jsonYearObj.optString(FacebookFriendEdulists.ID);
												newEducation.mYearName = jsonYearObj.optString(FacebookFriendEdulists.NAME);
											}
										}

										// Entry type; optString gives "" when it is absent.
										newEducation.mType = jsonEduObj.optString(FacebookFriendEdulists.TYPE);
										newEducation.mFriendID = jsonObj.optString(FacebookFriendEdulists.UID);
										newEducation.mName = jsonObj.optString(FacebookFriendEdulists.NAME);								
										
										
										
										// The first node becomes both head and tail; later nodes
										// are linked after the tail, which then advances, keeping
										// input order.
										if(friendEdulists == null)
									     {
									       friendEdulists = newEducation;
									       curFriendEdulists = friendEdulists;
									     }
									      else
									      {
									    	  curFriendEdulists.mNext = newEducation;
									    	  curFriendEdulists = curFriendEdulists.mNext;
									      }
									
								   }
								  
								 }
							}
							else
							{
							 
								 // Friends without education still get one node with only uid and
								 // name, so every user row is represented. Example: user A with
								 // two entries and user B with none give the list A, A, B.
								 SnsFbResponseFriendsEducationDetails newEducation = new SnsFbResponseFriendsEducationDetails();
								
								 newEducation.mFriendID = jsonObj.optString(FacebookFriendEdulists.UID);
								 newEducation.mName = jsonObj.optString(FacebookFriendEdulists.NAME);								
								
								
								
								if(friendEdulists == null)
							    {
							      friendEdulists = newEducation;
							      curFriendEdulists = friendEdulists;
							    }
							     else
							     {
							    	 curFriendEdulists.mNext = newEducation;
							    	 curFriendEdulists = curFriendEdulists.mNext;
							     }
								 
								
								
								
							}
								
						}
						
					}
					
				}
										
			}
			
		}
		catch(JSONException e)
		{
			// Parsing is abandoned here; nodes appended before the failure stay linked from the
			// head.
			e.printStackTrace();
		}
		return friendEdulists;
 	}
 	
 }
