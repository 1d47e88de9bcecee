/*
 * Turns one like entry's JSON text into a SnsFbResponseLike by copying its id, name, category and
 * create_time strings.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserLike {

    public interface FacebookLike {
        static final String ID = "id";
        static final String NAME = "name";
        static final String CATEGORY = "category";
        static final String CREATE_TIME = "create_time";
        static final String DATA = "data";
    }

    public SnsFbParserLike() {
    }

    /**
     * Any key that is absent comes back from optString as an empty string. Text that is not a JSON
     * object is only logged, and the caller still gets a new response with its default field
     * values.
     */
    public static SnsFbResponseLike parse(String contentObj) {
        SnsFbResponseLike like = new SnsFbResponseLike();
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            like.mLikeID = jsonObject.optString(FacebookLike.ID);
            like.mName = jsonObject.optString(FacebookLike.NAME);
            like.mCategory = jsonObject.optString(FacebookLike.CATEGORY);
            like.mCreatedTime = jsonObject.optString(FacebookLike.CREATE_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return like;
    }
}
