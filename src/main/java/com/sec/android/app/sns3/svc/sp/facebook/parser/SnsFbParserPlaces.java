/*
 * Parses a paged list of places, passing each element of data to SnsFbParserPlace, linking the
 * results through mNext in array order, and attaching the parsed paging block when present.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlace;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlaces;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//List of place
public class SnsFbParserPlaces {

    /**
     * Returns a non-null container, and empty data leaves mPlaces null. ja.optString(i) turns each
     * element object back into JSON text for the place parser, which parses it again.
     */
    public static SnsFbResponsePlaces parse(String contentObj) {

        SnsFbResponsePlaces placesObj = new SnsFbResponsePlaces();
        SnsFbResponsePlace places = null;
        SnsFbResponsePlace curPlaces = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookPlaces.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponsePlace newPlace = SnsFbParserPlace.parse(ja.optString(i));
                    if (places == null) {
                        places = newPlace;
                        curPlaces = places;
                    } else {
                        curPlaces.mNext = newPlace;
                        curPlaces = curPlaces.mNext;
                    }

                }
            }
            placesObj.mPlaces = places;
            if (jsonObject.has(FacebookPlaces.PAGING)) {
                placesObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(
                        FacebookPlaces.PAGING).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return placesObj;
    }

    public interface FacebookPlaces {
        public static final String DATA = "data";

        public static final String PAGING = "paging";

    }
}
