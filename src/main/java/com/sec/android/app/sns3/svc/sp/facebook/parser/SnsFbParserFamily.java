package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFamily;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SnsFbParserFamily provide methods to parse the family information in JSON format
 * to SnsFbResponseFamily data structure.
 * 
 */
public class SnsFbParserFamily {

    public interface FacebookFamily {
        public final static String DATA = "data";
        public final static String ID = "id";
        public final static String NAME = "name";
        public final static String RELATIONSHIP = "relationship";
    }

    /**
     * Method to parse external JSON string to family data structure format.
     * 
     * @param contentObj the information about family saved in string JSON
     * @return SnsFbResponseFamily format of available family to be used in
     *         upper level
     */
    public static SnsFbResponseFamily parse(String contentObj) {
        // The head stays null for empty data or an early failure. Callers must handle a null
        // result.
        SnsFbResponseFamily head = null;
        SnsFbResponseFamily curr = null;
        try {

            JSONObject jsonObject;

            jsonObject = new JSONObject(contentObj);

            JSONArray ja = new JSONArray(jsonObject.optString(FacebookFamily.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseFamily newFamily = new SnsFbResponseFamily();
                    // A null element, meaning a non-object entry, causes a NullPointerException.
                    // The generic catch logs it and stops the loop, keeping the entries already
                    // linked.
                    JSONObject jsonObj = ja.optJSONObject(i);

                    newFamily.mID = jsonObj.optString(FacebookFamily.ID);
                    newFamily.mName = jsonObj.optString(FacebookFamily.NAME);
                    newFamily.mRelationship = jsonObj.optString(FacebookFamily.RELATIONSHIP);

                    if (head == null) {
                        head = newFamily;
                        curr = head;
                    } else {
                        curr.mNext = newFamily;
                        curr = curr.mNext;
                    }
                }
            }
        } catch (JSONException je) {
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
        }
        return head;
    }

}
