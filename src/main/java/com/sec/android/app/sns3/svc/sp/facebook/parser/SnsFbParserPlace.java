/*
 * Parses a place object into SnsFbResponsePlace: id, name and category come from the top level,
 * and address and coordinates from the nested location object. Any exception is logged, and the
 * object as filled so far is returned, never null.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlace;

import org.json.JSONException;
import org.json.JSONObject;

// Object of place type
public class SnsFbParserPlace {
    
    /**
     * Missing keys become empty strings through optString, so callers see "" rather than null for
     * absent fields.
     */
    public static SnsFbResponsePlace parse(String contentObj) {
        SnsFbResponsePlace resPlaceObj = new SnsFbResponsePlace();
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            resPlaceObj.mPlaceID = jsonObject.optString(FacebookPlace.ID);
            resPlaceObj.mPlaceName = jsonObject.optString(FacebookPlace.NAME);
            resPlaceObj.mCategory = jsonObject.optString(FacebookPlace.CATEGORY);
            // Latitude and longitude are read with optString, so numeric values arrive in text
            // form: 37.5 becomes "37.5".
            if (jsonObject.has(FacebookPlace.LOCATION)) {
                resPlaceObj.mStreet = jsonObject.optJSONObject(FacebookPlace.LOCATION).optString(FacebookPlace.STREET);
                resPlaceObj.mCity = jsonObject.optJSONObject(FacebookPlace.LOCATION).optString(FacebookPlace.CITY);
                resPlaceObj.mState = jsonObject.optJSONObject(FacebookPlace.LOCATION).optString(FacebookPlace.STATE);
                resPlaceObj.mCountry = jsonObject.optJSONObject(FacebookPlace.LOCATION).optString(FacebookPlace.COUNTRY);
                resPlaceObj.mZip = jsonObject.optJSONObject(FacebookPlace.LOCATION).optString(FacebookPlace.ZIP);
                resPlaceObj.mLatitude = jsonObject.optJSONObject(FacebookPlace.LOCATION).optString(FacebookPlace.LATITUDE);
                resPlaceObj.mLongitude = jsonObject.optJSONObject(FacebookPlace.LOCATION).optString(FacebookPlace.LONGITUDE);
            } 
        } catch (JSONException je) {
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
        }
        return resPlaceObj;
    }

    /**
     * Keys for the place object; STREET through LONGITUDE are looked up inside location, not at
     * the top level.
     */
    public interface FacebookPlace {

        public static final String ID         = "id";

        public static final String NAME       = "name";

        public static final String CATEGORY   = "category";

        public static final String LOCATION   = "location";

        public static final String STREET     = "street";

        public static final String CITY       = "city";

        public static final String STATE      = "state";

        public static final String COUNTRY    = "country";

        public static final String ZIP        = "zip";

        public static final String LATITUDE   = "latitude";

        public static final String LONGITUDE  = "longitude";

    }
}
