/*
 * Parses one status update's JSON text into an SnsFbResponseStatus. It reads the id, message, type
 * and updated time, plus the author's id and name from the nested "from" object. Errors are
 * logged, and the status is returned with whatever was set before the failure. SnsFbParserStatuses
 * calls this once per list element.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserStatus {

    public interface FacebookStatus {
        static final String DATA = "data";
        static final String ID = "id";
        static final String FROM = "from";
        static final String FROM_ID = "id";
        static final String FROM_NAME = "name";
        static final String MESSAGE = "message";
        static final String TYPE = "type";
        static final String UPDATED_TIME = "updated_time";
    }

    public static SnsFbResponseStatus parse(String contentObj) {
        SnsFbResponseStatus     status = new SnsFbResponseStatus();

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);

            status.mStatusID = jsonObject.optString(FacebookStatus.ID);

            // If "from" exists but is not an object, optJSONObject returns null and the next call
            // throws. The generic catch then stops parsing, so message, type and updated time stay
            // unset.
            if (jsonObject.has(FacebookStatus.FROM)) {
                status.mFromID = jsonObject.optJSONObject(FacebookStatus.FROM).optString(FacebookStatus.FROM_ID);
                status.mFromName = jsonObject.optJSONObject(FacebookStatus.FROM).optString(FacebookStatus.FROM_NAME);
            }
            // Each of these becomes "" when its key is missing, since optString never returns null
            // for an absent key.
            status.mMessage = jsonObject.optString(FacebookStatus.MESSAGE);
            status.mType = jsonObject.optString(FacebookStatus.TYPE);
            status.mUpdatedTime = jsonObject.optString(FacebookStatus.UPDATED_TIME);
        }
        catch (JSONException je) {
            // The first handler covers malformed text in the constructor, and the second covers
            // runtime failures such as the "from" case above.
            Log.secE("SNS",
                    "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS",
                    "parser : Exception error : " + e.toString());
        }

        return status;
    }
}
