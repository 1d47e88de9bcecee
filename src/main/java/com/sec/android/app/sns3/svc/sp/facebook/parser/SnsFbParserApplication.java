/*
 * Reads the name and id of an application object; SnsFbParserCheckin hands it the JSON text of the
 * application field.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps an "application" object to its name and id.
 */
public class SnsFbParserApplication {

    public interface FacebookApplication {
        public static final String NAME = "name";
        public static final String ID = "id";
    }

    /**
     * Always returns an object; its fields stay unset if the JSON cannot be parsed.
     */
    public static SnsFbResponseApplication parse(String contentObj) {
        // Created before parsing, so malformed input still yields a non-null object with null
        // fields and never a null result.
        SnsFbResponseApplication application = new SnsFbResponseApplication();

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            // A missing key becomes "" through optString.
            application.mName = jsonObject.optString(FacebookApplication.NAME);
            application.mID = jsonObject.optString(FacebookApplication.ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return application;
    }
}
