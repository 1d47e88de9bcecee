/*
 * Reduces a success reply, either bare text or a JSON object, to the string "true" or "false".
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserBoolean {

    public interface FacebookBoolean {
        public static final String SUCCESS = "success";
    }

    /**
     * Reads the reply of a delete or post that answers with a bare true or false. A JSON object
     * reply is read through its "success" key. mBeSuccess is "true" or "false".
     */
    public static SnsFbResponseBoolean parse(String contentObj) {
        SnsFbResponseBoolean bool = new SnsFbResponseBoolean();
        String body = contentObj.trim();

        if (body.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // Replacing body with the success value lets the single parse below serve both
                // reply shapes.
                body = jsonObject.optString(FacebookBoolean.SUCCESS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // parseBoolean ignores case and gives false for anything else; "TRUE" gives "true", and
        // brace text left by a JSON failure gives "false".
        bool.mBeSuccess = String.valueOf(Boolean.parseBoolean(body));
        return bool;
    }
}
