package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendlists;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SnsFbParserFriendlists provide methods to parse the friend list information in
 * JSON format to SnsFbResponseFriendlists data structure.
 * 
 */
public class SnsFbParserFriendlists {

    public interface FacebookFriendlists {
        public final static String DATA = "data";
        public final static String ID = "id";
        public final static String NAME = "name";
        public final static String TYPE = "list_type";
    }

    /**
     * Method to parse external JSON string to friendlist data structure format.
     * 
     * @param contentObj the information about friendlist saved in string JSON
     * @return SnsFbResponseFriendlists format of available friendlist to be used in
     *         upper level
     */
    public static SnsFbResponseFriendlists parse(String contentObj) {
        // Builds a linked list of friend lists in array order. Returns null for empty data or when
        // "data" is missing.
        SnsFbResponseFriendlists head = null;
        SnsFbResponseFriendlists curr = null;

        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(contentObj);

            // A missing "data" key gives an empty string, which JSONArray rejects. The method then
            // prints the error and returns null.
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookFriendlists.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseFriendlists newFriendlists = new SnsFbResponseFriendlists();
                    // A non-object element gives null, and the next line would throw a
                    // NullPointerException that this method does not catch.
                    JSONObject jsonObj = ja.optJSONObject(i);

                    newFriendlists.mFriendlistID = jsonObj.optString(FacebookFriendlists.ID);
                    newFriendlists.mName = jsonObj.optString(FacebookFriendlists.NAME);
                    newFriendlists.mType = jsonObj.optString(FacebookFriendlists.TYPE);

                    if (head == null) {
                        head = newFriendlists;
                        curr = head;
                    } else {
                        curr.mNext = newFriendlists;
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
