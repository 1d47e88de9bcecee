/*
 * Parses a JSON user list into a singly linked chain of SnsInResponseProfile nodes held by
 * SnsInResponseFriends. parse walks the "data" array and hands each element's JSON text to
 * parseFriend. It appends each result through mNext, tracking head and tail. parseFriend reads the
 * same keys as SnsInParserProfile.
 */
package com.sec.android.app.sns3.svc.sp.instagram.parser;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFriends;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsInParserFriends {
    public static interface InstagramFriend {
        public static final String DATA = "data";
    }

    public static SnsInResponseFriends parse(String contentObj) {
        SnsInResponseFriends friendsObj = new SnsInResponseFriends();
        SnsInResponseProfile friends = null;
        SnsInResponseProfile curFriends = null;
        try {
            JSONObject job = new JSONObject(contentObj);
            // optJSONArray returns null when "data" is missing or not an array; the loop is then
            // skipped and mFriends is set to null.
            JSONArray dataArray = job.optJSONArray(InstagramFriend.DATA);
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // String.valueOf re-serializes the element so parseFriend can parse it again.
                    // Every element yields a node, even one whose fields failed to parse.
                    SnsInResponseProfile newFriend = parseFriend(String.valueOf(dataArray.get(i)));
                    // friends is the head, set once; curFriends is the tail, so each append costs
                    // constant time. For entries A, B, C the chain is A, then A.mNext is B, then
                    // B.mNext is C.
                    if (friends == null) {
                        friends = newFriend;
                        curFriends = friends;
                    } else {
                        curFriends.mNext = newFriend;
                        curFriends = curFriends.mNext;
                    }
                }
            }
            // A JSONException from parsing the text or from dataArray.get skips this assignment,
            // so the chain built so far is not attached.
            friendsObj.mFriends = friends;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return friendsObj;
    }

    private static SnsInResponseProfile parseFriend(String response) {
        SnsInResponseProfile profile = new SnsInResponseProfile();
        try {
            JSONObject profileObj = new JSONObject(response);
            // id and username are required and read first. If id is missing, the exception skips
            // every later field and the profile is returned with defaults.
            profile.mUserID = profileObj.getString(SnsInParserProfile.InstagramUser.PROFILE_ID);
            profile.mUserName = profileObj.getString(SnsInParserProfile.InstagramUser.PROFILE_NAME);
            profile.mFullName = profileObj
                    .optString(SnsInParserProfile.InstagramUser.PROFILE_FULL_NAME);
            profile.mBio = profileObj.optString(SnsInParserProfile.InstagramUser.PROFILE_BIO);
            profile.mWebsite = profileObj.optString(SnsInParserProfile.InstagramUser.PROFILE_WEBSITE);
            profile.mImageUrl = profileObj
                    .optString(SnsInParserProfile.InstagramUser.PROFILE_IMAGE_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profile;
    }
}
