/*
 * Converts a page-tabs response into a linked list of SnsFbResponseTabs nodes, one per "data"
 * element in order. Each node stores the tab's id, name, link, custom name, permanence flag,
 * position and landing-tab flag as strings. Its application is parsed by SnsFbParserApplication
 * from the "application" value's text. Errors are logged, and parse returns the head of whatever
 * list was built, or null.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTabs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserTabs {

    public interface FacebookTabs {
        static final String DATA = "data";
        static final String ID = "id";
        static final String NAME = "name";
        static final String LINK = "link";
        static final String CUSTOM_NAME = "custom_name";
        static final String IS_PERMANENT = "is_permanent";
        static final String POSITION = "position";
        static final String IS_NON_CONNECTION_LANDING_TAB = "is_non_connection_landing_tab";
        static final String APPLICATION = "application";
    }

    public static SnsFbResponseTabs parse(String contentObj) {
        SnsFbResponseTabs     tabs = null;
        SnsFbResponseTabs     curTabs = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // A missing "data" key gives "", the constructor throws, and the JSONException handler
            // logs it before null is returned.
            ja = new JSONArray(jsonObject.optString(FacebookTabs.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseTabs     temp = new SnsFbResponseTabs();
                    // If the entry is not an object, jsonObj is null, the next read throws, and
                    // the generic handler below ends the loop.
                    JSONObject      jsonObj = ja.optJSONObject(i);

                    temp.mID = jsonObj.optString(FacebookTabs.ID);
                    temp.mName = jsonObj.optString(FacebookTabs.NAME);
                    temp.mLink = jsonObj.optString(FacebookTabs.LINK);
                    temp.mCustomName = jsonObj.optString(FacebookTabs.CUSTOM_NAME);
                    // Flags and position are kept as text, so true becomes "true" and 2 becomes
                    // "2".
                    temp.mIsPermanent = jsonObj.optString(FacebookTabs.IS_PERMANENT);
                    temp.mPosition = jsonObj.optString(FacebookTabs.POSITION);
                    temp.mIsNonConnectionLandingTab = jsonObj.optString(FacebookTabs.IS_NON_CONNECTION_LANDING_TAB);
                    // This runs for every tab, even without the key, in which case optString
                    // passes "" to SnsFbParserApplication.parse.
                    temp.mApplication = SnsFbParserApplication.parse(jsonObj.optString(FacebookTabs.APPLICATION));

                    // tabs is the head and curTabs the tail, and each node is linked through the
                    // tail's mNext so the array order is kept.
                    if (tabs == null) {
                        tabs = temp;
                        curTabs = tabs;
                    } else {
                        curTabs.mNext = temp;
                        curTabs = curTabs.mNext;
                    }
                }
            }
        } catch (JSONException je) {
            // Unlike the other list parsers here, this one also catches any Exception. A failure
            // inside the loop keeps the nodes already linked, so a partial list can be returned.
            Log.secE("SNS",
                    "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS",
                    "parser : Exception error : " + e.toString());
        }

        // Returns null when "data" is empty or missing, or when the very first entry fails;
        // otherwise it returns the head.
        return tabs;
    }
}
