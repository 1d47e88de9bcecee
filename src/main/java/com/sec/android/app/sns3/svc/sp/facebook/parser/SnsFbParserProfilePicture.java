/*
 * Reads a profile-picture response into one SnsFbResponsePicture. It takes the top-level "id", and
 * from the nested picture.data object the image url, the silhouette flag and the real width and
 * height, all stored as strings.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfilePicture;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserProfilePicture {

    public interface FacebookProfilePicture {
        static final String ID = "id";
        static final String PICTURE = "picture";
        static final String DATA = "data";
        static final String URL = "url";
        static final String IS_SILHOUETTE = "is_silhouette";
        static final String REAL_WIDTH = "real_width";
        static final String REAL_HEIGHT = "real_height";
    }

    /**
     * Always returns an object. If "picture" or "data" is missing, only mId may be set.
     */
    public static SnsFbResponseProfilePicture parse(String contentObj) {
        SnsFbResponseProfilePicture     profilePicture = new SnsFbResponseProfilePicture();

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);

            // The id is read before the nested lookups so that it survives the early return below.
            profilePicture.mId = jsonObject.optString(FacebookProfilePicture.ID);

            JSONObject       pictureObj = jsonObject.optJSONObject(FacebookProfilePicture.PICTURE);

            // Both levels are fetched with optJSONObject and null-checked. A "picture" that is
            // absent, is not an object, or lacks an object under "data" ends parsing here without
            // an exception.
            JSONObject       dataObj = pictureObj != null ? pictureObj.optJSONObject(FacebookProfilePicture.DATA) : null;
            if (dataObj == null) {
                return profilePicture;
            }

            // Values are kept as text: a width of 200 is stored as "200", and an is_silhouette of
            // true becomes "true".
            profilePicture.mUrl = dataObj.optString(FacebookProfilePicture.URL);
            profilePicture.mIsSilhouette = dataObj.optString(FacebookProfilePicture.IS_SILHOUETTE);
            profilePicture.mWidth = dataObj.optString(FacebookProfilePicture.REAL_WIDTH);
            profilePicture.mHeight = dataObj.optString(FacebookProfilePicture.REAL_HEIGHT);
        } catch (JSONException e) {
               // Only malformed contentObj throws here, and the object is then returned with no
               // fields set by this method.
               e.printStackTrace();
        }

        return profilePicture;
    }
}
