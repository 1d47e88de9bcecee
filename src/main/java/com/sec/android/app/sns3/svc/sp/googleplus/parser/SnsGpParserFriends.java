/*
 * Parses a friends list JSON into an SnsGpResponseFriends whose mFriends heads a linked chain of
 * SnsGpResponseProfile nodes, one per element of "items", in order. parse walks the array and
 * hands each element, turned back into text, to parseFriends, which fills one profile.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.parser;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFriends;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsGpParserFriends {

    /**
     * Always returns a non-null result. totalItems is required: when it is missing or the text is
     * not JSON, the exception skips the mFriends assignment. With totalItems of zero or less, or
     * no items array, mFriends is set to null.
     */
    public static SnsGpResponseFriends parse(String contentObj) {
        SnsGpResponseFriends friendsObj = new SnsGpResponseFriends();
        SnsGpResponseProfile friends = null; // head of friends linked list
        SnsGpResponseProfile curFriends = null; // tail pointer of friend linked list
        JSONObject jsonObj = null;
        JSONArray itemsArr = null;

        try {
            jsonObj = new JSONObject(contentObj);
            if(jsonObj.getInt(GooglePlusFriend.TOTAL_ITEMS) > 0) {
                itemsArr = jsonObj.optJSONArray(GooglePlusFriend.ITEMS);
                if(itemsArr != null) {
    
                    for (int i = 0; i < itemsArr.length(); i++) {
    
                        SnsGpResponseProfile friend = null;
                        // An element that is not an object makes parseFriends fail internally, but
                        // it still yields an empty profile that is linked like any other.
                        String friendsObjStr = String.valueOf(itemsArr.get(i));
                        friend = parseFriends(friendsObjStr);
    
                        if (friends == null) {
                            friends = friend;
                            curFriends = friends;
                        } else {
                            curFriends.mNext = friend;
                            curFriends = curFriends.mNext;
                        }
                    }
                }
            }

            friendsObj.mFriends = friends;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return friendsObj;
    }

    /**
     * Never returns null: optString gives empty strings for absent fields, and an image without
     * url stops parsing only after the other fields are set.
     */
    private static SnsGpResponseProfile parseFriends(String response) {
        SnsGpResponseProfile friends = new SnsGpResponseProfile();
        try {
            JSONObject profileObj = new JSONObject(response);
            
            friends.mUserID = profileObj.optString("id");
            friends.mUserName = profileObj.optString("displayName");
            friends.mProfileUrl = profileObj.optString("url");
            friends.mType = profileObj.optString("objectType");
            JSONObject imageObj = profileObj.optJSONObject("image");
            // An item with no image object leaves mImageUrl unset.
            if (imageObj != null) {
                friends.mImageUrl = imageObj.getString("url");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return friends;
    }
    
    public interface GooglePlusFriend {
        public static final String ITEMS = "items";
        static final String TOTAL_ITEMS = "totalItems";
    }
}
