/*
 * Builds an SnsFsResponseFriends object from a friend-list JSON reply. parse digs out
 * response.friends and turns each items element back into JSON text for parseUser. It links the
 * resulting SnsFsResponseUser nodes through mNext, stores the head in mUsers and the reported
 * count in mCount. parseUser copies the profile fields, hands an optional contact object to
 * SnsFsParserContact.parse in the same text form, and builds a 100x100 photo URL.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseContact;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFriends;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SnsFsParserFriends {
    
    /**
     * This class represent constants for FourSquare friend information. 
     */
    private interface FourSquareFriends {
        
        /** User count of a list of friends. */
        String COUNT = "count";
    }
    
    /**
     * Get the friends information from response content.
     *  
     * @param contentObj String of json returned from server.
     * @return FriendResponse object.
     */
    public static SnsFsResponseFriends parse(String contentObj) {
        
        SnsFsResponseFriends friendsObj = new SnsFsResponseFriends();
        SnsFsResponseUser friends = null;
        SnsFsResponseUser curFriends = null;
        
        try {
            // The top-level value is cast to JSONObject and response is read with get, which
            // throws JSONException when the key is missing; that and later JSON failures end up in
            // the catch.
            JSONObject response = (JSONObject) ((JSONObject) new JSONTokener(contentObj).nextValue())
                    .get("response");
            JSONObject friendsResponse = (JSONObject) response.get("friends");
            
            if (friendsResponse != null) {
                JSONArray friendsItems = friendsResponse.optJSONArray("items");
                
                for (int i = 0; i < friendsItems.length(); i++) {
                    
                    // String.valueOf on a JSON element yields its JSON text, which parseUser
                    // tokenizes again.
                    SnsFsResponseUser newFriend = parseUser(String.valueOf(friendsItems.get(i)));
                    if (friends == null) {
                        friends = newFriend;
                        curFriends = friends;
                    }
                    else {
                        curFriends.mNext = newFriend;
                        curFriends = curFriends.mNext;
                    }
                }
                
                // mCount comes from the server's count field, not from the number of items linked;
                // a missing count gives 0.
                friendsObj.mCount = friendsResponse.optInt(FourSquareFriends.COUNT);
            }
            
            // An exception earlier in the block skips this assignment, so mUsers then stays at its
            // default even if some nodes were linked.
            friendsObj.mUsers = friends;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return friendsObj;
    }
    
    /**
     * Parse friend json object to user object.  
     * @param response String of Json returned from server.
     * @return UserResponse object.
     */
    private static SnsFsResponseUser parseUser(String response) {
        SnsFsResponseUser user = new SnsFsResponseUser();
        
        try {
            JSONObject userResponse = (JSONObject) new JSONTokener(response).nextValue();
            
            user.mUserID = userResponse.optString("id"); 
            user.mUserFirstName = userResponse.optString("firstName");
            user.mUserLastName = userResponse.optString("lastName");
            // Missing names become empty strings, so a user with only firstName A gets "A " with a
            // trailing space.
            user.mFormattedName = user.mUserFirstName + " " + user.mUserLastName;
            user.mType = userResponse.optString("type");
            user.mRelationship = userResponse.optString("relationship");
            user.mFriends = userResponse.optString("friends");
            user.mHomeCity = userResponse.optString("homeCity");
            user.mGender = userResponse.optString("gender");
            
            if (userResponse.has("contact")) {
                SnsFsResponseContact contact = 
                        SnsFsParserContact.parse(String.valueOf(userResponse.get("contact")));
                user.mContact = contact;
            }
            // photo is read with getJSONObject, so when it is missing the fields above are kept
            // and mPhotoUrl stays unset.
            JSONObject photo = userResponse.getJSONObject("photo");
            user.mPhotoUrl = photo.optString("prefix") + "100x100" + photo.optString("suffix");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return user;
    }
}
