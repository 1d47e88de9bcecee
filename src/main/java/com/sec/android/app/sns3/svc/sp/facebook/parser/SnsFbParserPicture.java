/*
 * Extracts the URL at picture.data.url from a JSON response into an SnsFbResponsePicture;
 * malformed JSON is printed and an empty result returned.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePicture;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPicture {

    /**
     * If "picture" or its "data" is missing, mURL is left empty.
     */
    public static SnsFbResponsePicture parse(String responseString) {
        SnsFbResponsePicture picture = new SnsFbResponsePicture();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            JSONObject pic = jsonObj.optJSONObject(FacebookPicture.PICTURE);
            // optJSONObject returns null for a missing or non-object value, so each level is
            // checked before descending.
            JSONObject data = pic != null ? pic.optJSONObject(FacebookPicture.DATA) : null;
            if (data != null) {
                picture.mURL = data.optString(FacebookPicture.PIC_URL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return picture;
    }

    public interface FacebookPicture {
        public static final String PICTURE = "picture";

        public static final String DATA = "data";

        public static final String PIC_URL = "url";

    }
}
