/*
 * Flattens the work history of every user row in the "user_query" result set of a multi-query
 * response into one singly linked list chained through mNext. A user whose work value is a
 * non-empty array gets one node per job, each carrying that user's uid and name. A user whose work
 * value is missing, empty or JSON null gets one node holding just uid and name. Employer,
 * location, position and from are nested objects read for their id and name, and the dates are
 * copied as plain strings. A JSONException ends parsing and returns whatever has been linked.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendWorkDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserFriendsWorkDetails 
{
	static final String QUERY_NAME 		= "name";
	static final String FQL_RESULT_SET 	= "fql_result_set";
	public interface FacebookFriendWorklists 
	{
		
	
		 /**
		  * Friend-level id key; the nested employer, location, position and from objects are read
		  * through ID1 instead.
		  */
		 public static final String ID			 			="uid";
		 public static final String NAME			 		="name";
		 public static final String ID1			 			="id";
		 public static final String FROM					="from";
		 public static final String EMPLOYER				="employer";
		 public static final String LOCATION				="location";
		 public static final String POSITION				="position";
		 public static final String START_DATE				="start_date";
		 public static final String END_DATE				="end_date";
		 public static final String WORK 					="work";
		 
	}
	
	public static SnsFbResponseFriendWorkDetails parse(String contentObj)
	 {
	  // Returned head; it is null if the loop ends or fails before any row is read.
	  SnsFbResponseFriendWorkDetails friendWorklists = null;
	 
	     // Tail of the list, advanced on each append.
	     SnsFbResponseFriendWorkDetails curFriendWorklists = null;
	  
	  try
	  {
	   
	   JSONArray jArr = new JSONArray(contentObj);
	   
	   for(int j =0;j<jArr.length();j++)
	     {
	     
	    
	    
	    String queryName = jArr.optJSONObject(j).optString(QUERY_NAME);
	   
	    String queryObject =jArr.optJSONObject(j).optString(FQL_RESULT_SET);
	    
	   
	    
	    // Only this result set is read, matched without regard to case.
	    if("user_query".equalsIgnoreCase(queryName))
	    {
	     
	     
	     // Rows are held as JSON text and parsed again; if the result set key is missing, the
	     // empty text throws and stops the parse.
	     JSONArray ja = new JSONArray(queryObject);
	     
	     if(ja != null)
	     {
	      
	      for(int i = 0;i<ja.length();i++)
	      {
	       JSONObject jsonObj = ja.optJSONObject(i);
	       
	       
	     
	       // optString turns a JSON null into "null" and an empty array into "[]"; users with such
	       // values, or an empty string, take the else branch and still get one node.
	       if(jsonObj.has(FacebookFriendWorklists.WORK) && ((!jsonObj.optString(FacebookFriendWorklists.WORK).equals(""))&&(!jsonObj.optString(FacebookFriendWorklists.WORK).equals("null"))&&(!jsonObj.optString(FacebookFriendWorklists.WORK).equals("[]"))))
	        {
	       
	      
	      JSONArray jArrWORK = new JSONArray(jsonObj.optString(FacebookFriendWorklists.WORK));
	      if(jArrWORK != null)
	         {
	         
	          for(int k =0;k<jArrWORK.length();k++)
	       {
	        
	         // One node per job entry; a user with three jobs gives three consecutive nodes.
	         SnsFbResponseFriendWorkDetails newWork = new SnsFbResponseFriendWorkDetails();
	             
	             JSONObject jsonWorkObj = jArrWORK.optJSONObject(k);
	             
	             if(jsonWorkObj.has(FacebookFriendWorklists.EMPLOYER))
	             {
	              // Each nested value is parsed again from its text, so a value that is not a JSON
	              // object throws and ends the parse.
	              JSONObject jsonEmpObj = new JSONObject(jsonWorkObj.optString(FacebookFriendWorklists.EMPLOYER));
	              if(jsonEmpObj != null)
	              {
	               newWork.mEmployerID  = jsonEmpObj.optString(FacebookFriendWorklists.ID1);
	               newWork.mEmployerName= jsonEmpObj.optString(FacebookFriendWorklists.NAME);
	              }
	             }
	             
	             
	             if(jsonWorkObj.has(FacebookFriendWorklists.LOCATION))
	             {
	              JSONObject jsonLocObj = new JSONObject(jsonWorkObj.optString(FacebookFriendWorklists.LOCATION));
	              if(jsonLocObj != null)
	              {
	            
	               newWork.mLocationId  = jsonLocObj.optString(FacebookFriendWorklists.ID1);
	               newWork.mLocationName= jsonLocObj.optString(FacebookFriendWorklists.NAME);
	              }
	             }
	             
	             if(jsonWorkObj.has(FacebookFriendWorklists.POSITION))
	             {
	              JSONObject jsonPosObj = new JSONObject(jsonWorkObj.optString(FacebookFriendWorklists.POSITION));
	              if(jsonPosObj != null)
	              {
	               newWork.mPositionId  = jsonPosObj.optString(FacebookFriendWorklists.ID1);
	               newWork.mPositionName= jsonPosObj.optString(FacebookFriendWorklists.NAME);
	              }
	             }
	       
	             if(jsonWorkObj.has(FacebookFriendWorklists.FROM))
	             {
	              JSONObject jsonFromObj = new JSONObject(jsonWorkObj.optString(FacebookFriendWorklists.FROM));
	              if(jsonFromObj != null)
	              {
	               
	               newWork.mFromId  = jsonFromObj.optString(FacebookFriendWorklists.ID1);
	               newWork.mFromName= jsonFromObj.optString(FacebookFriendWorklists.NAME);
	              }
	             }
	             // Dates are assigned only when their keys exist; otherwise the node keeps
	             // whatever a new instance holds.
	             if(jsonWorkObj.has(FacebookFriendWorklists.START_DATE))
	             {
	              
	              newWork.mStartDate = jsonWorkObj.optString(FacebookFriendWorklists.START_DATE);
	             
	             }
	             if(jsonWorkObj.has(FacebookFriendWorklists.END_DATE))
	             {
	              
	              newWork.mEndDate =  jsonWorkObj.optString(FacebookFriendWorklists.END_DATE);
	             
	             }
	             
	             // The friend's uid and name are copied onto every job node, so each node stands
	             // on its own.
	             newWork.mFriendID = jsonObj.optString(FacebookFriendWorklists.ID);
	             newWork.mName = jsonObj.optString(FacebookFriendWorklists.NAME);
	             
	             // Appends in input order: the first node is head and tail, and later ones go
	             // after the tail.
	             if(friendWorklists == null)
	             {
	               friendWorklists = newWork;
	               curFriendWorklists = friendWorklists;
	             }
	              else
	              {
	                curFriendWorklists.mNext = newWork;
	               curFriendWorklists = curFriendWorklists.mNext;
	              }
	          
	         }
	         }
	        
	       }
	       else
	          {
	          
	              // Placeholder node for a user without usable work data. Example: user A with two
	              // jobs and user B with none yield A, A, B.
	              SnsFbResponseFriendWorkDetails newWork = new SnsFbResponseFriendWorkDetails();
	              newWork.mFriendID = jsonObj.optString(FacebookFriendWorklists.ID);
	              newWork.mName = jsonObj.optString(FacebookFriendWorklists.NAME);
	              
	                 if(friendWorklists == null)
	                 { 	 
	                 friendWorklists = newWork;
	               
	                 curFriendWorklists = friendWorklists;
	                
	                 }
	               else
	                {
	            	 curFriendWorklists.mNext = newWork;
	                 curFriendWorklists = curFriendWorklists.mNext;
	                }
	         
	          }
	           
	      }  
	     }
	    }
	    
	   }

	  }
	  catch (JSONException e) 
	  {
	   // Nodes appended before the failure stay reachable from the head.
	   e.printStackTrace();
	   
	  }
	  
	  return friendWorklists;
	 }
	

}
