package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SnsFbParserFriends provide methods to parse the friend information in JSON
 * format to SnsFbResponseFriends data structure.
 * 
 */
public class SnsFbParserFriends {

    public interface FacebookFriends {
        public final static String DATA = "data";
        public final static String ID = "id";
        public final static String NAME = "name";
    }

    /**
     * Method to parse external JSON string to friends data structure format.
     * 
     * @param contentObj the information about friends saved in string JSON
     * @return SnsFbResponseFriends format of available friends to be used in
     *         upper level
     */
    public static SnsFbResponseFriends parse(String contentObj) {
        // Builds a linked list of friends holding only id and name. Returns null when there are no
        // entries or parsing fails.
        SnsFbResponseFriends head = null;
        SnsFbResponseFriends curr = null;

        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(contentObj);

            JSONArray ja = new JSONArray(jsonObject.optString(FacebookFriends.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseFriends newFriends = new SnsFbResponseFriends();
                    // Elements must be JSON objects. A null from optJSONObject is not checked, so
                    // the NullPointerException propagates uncaught.
                    JSONObject jsonObj = ja.optJSONObject(i);

                    newFriends.mFriendID = jsonObj.optString(FacebookFriends.ID);
                    newFriends.mName = jsonObj.optString(FacebookFriends.NAME);

                    if (head == null) {
                        head = newFriends;
                        curr = head;
                    } else {
                        curr.mNext = newFriends;
                        curr = curr.mNext;
                    }
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return head;
    }

}
