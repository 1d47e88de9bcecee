/*
 * Builds a linked chain of SnsFbResponseEventMembers directly from the "data" array and returns
 * its head. Each node holds one member's id, name and RSVP status. Null is returned when the array
 * is empty or cannot be read.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEventMembers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserEventMembers {

    public interface FacebookUsers {
        public final static String DATA = "data";
        public final static String USER_ID = "id";
        public final static String NAME = "name";
        public final static String RSVP_STATUS = "rsvp_status";
    }

    public static SnsFbResponseEventMembers parse(String contentObj) {
        SnsFbResponseEventMembers head = null;
        SnsFbResponseEventMembers curr = null;

        try {
            JSONObject jsonObject;

            jsonObject = new JSONObject(contentObj);

            JSONArray jArrUsers = new JSONArray(jsonObject.optString(FacebookUsers.DATA));
            if (jArrUsers != null) {
                for (int i = 0; i < jArrUsers.length(); i++) {
                    // optJSONObject gives null for an element that is not an object; the
                    // NullPointerException from optString is caught by the generic handler below,
                    // which drops the remaining elements and returns the members linked so far.
                    JSONObject jsonObj = jArrUsers.optJSONObject(i);

                    SnsFbResponseEventMembers newUsers = new SnsFbResponseEventMembers();

                    newUsers.mUserID = jsonObj.optString(FacebookUsers.USER_ID);
                    newUsers.mName = jsonObj.optString(FacebookUsers.NAME);
                    newUsers.mRsvp_status = jsonObj.optString(FacebookUsers.RSVP_STATUS);

                    if (head == null) {
                        head = newUsers;
                        curr = head;
                    } else {
                        curr.mNext = newUsers;
                        curr = curr.mNext;
                    }
                }
            }

        } catch (JSONException je) {
            // Errors are logged under the tag "SNS" rather than rethrown; head still holds any
            // nodes appended before the failure.
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
        }
        return head;
    }
}
