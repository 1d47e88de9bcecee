/*
 * Parses place search responses into SnsGpResponseNearby and place detail responses into
 * SnsGpResponseNearbyItem. parse reads status, page token and attributions, then, only when status
 * is "OK", turns each "results" entry into an item through parseNearbyItem. parsePlaceDetails runs
 * the "result" object of a details response through the same method. Every parse method catches
 * JSONException and returns what was filled so far.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.parser;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearbyItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsGpParserNearby {

    /**
     * Never returns null. status and html_attributions are required; if either is missing the
     * exception skips all places, while a missing next_page_token becomes the empty string.
     */
    public static SnsGpResponseNearby parse(String contentObj) {

        SnsGpResponseNearby result = new SnsGpResponseNearby();
        JSONObject con = null;
        JSONArray attributions = null;
        JSONArray aResults = null;
        try {
            con = new JSONObject(contentObj);
            result.mStatus = con.getString(GooglePlusNearbySearch.STATUS);
            result.mNextPageToken = con.optString(GooglePlusNearbySearch.NEXT_PAGE_TOKEN);

            attributions = con.getJSONArray(GooglePlusNearbySearch.ATTRIBUTIONS);
            for (int i = 0; i < attributions.length(); i++) {
                result.mHtmlAttributions.add(attributions.getString(i));
            }

            // Any other status leaves mPlaces as it was.
            if (GooglePlusNearbySearch.STATUS_OK.equals(result.mStatus)) {
                aResults = con.optJSONArray(GooglePlusNearbySearch.RESULTS);
                // No places are read when status is OK but "results" is missing.
                for (int i = 0; aResults != null && i < aResults.length(); i++) {
                    JSONObject jResult = aResults.getJSONObject(i);
                    // parseNearbyItem never returns null, so each entry adds one item even when
                    // its own fields fail to parse.
                    SnsGpResponseNearbyItem nearbyObj = parseNearbyItem(jResult);
                    result.mPlaces.add(nearbyObj);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the item even when a required field is missing; fields after the failing one stay
     * unset. Required, in this order: geometry.location lat and lng, icon, id, name, reference and
     * types.
     */
    public static SnsGpResponseNearbyItem parseNearbyItem(JSONObject jResult) {
        SnsGpResponseNearbyItem nearbyObj = new SnsGpResponseNearbyItem();
        try {
            nearbyObj.mFormattedAddress = jResult
                    .optString(GooglePlusNearbySearch.FORMATTED_ADDRESS);
            nearbyObj.mVicinity = jResult.optString(GooglePlusNearbySearch.VICINITY);

            JSONObject jGeometry = jResult.getJSONObject(GooglePlusNearbySearch.GEOMETRY);
            JSONObject jLocation = jGeometry.getJSONObject(GooglePlusNearbySearch.LOCATION);

            nearbyObj.mLatitude = jLocation.getString(GooglePlusNearbySearch.LATITUDE);
            nearbyObj.mLongitude = jLocation.getString(GooglePlusNearbySearch.LONGITUDE);

            nearbyObj.mIcon = jResult.getString(GooglePlusNearbySearch.ICON);
            nearbyObj.mId = jResult.getString(GooglePlusNearbySearch.ID);
            nearbyObj.mName = jResult.getString(GooglePlusNearbySearch.NAME);
            nearbyObj.mReference = jResult.getString(GooglePlusNearbySearch.REFERENCE);

            JSONArray jTypes = jResult.getJSONArray(GooglePlusNearbySearch.TYPES);
            nearbyObj.mTypes = new ArrayList<String>();
            for (int j = 0; j < jTypes.length(); j++) {
                nearbyObj.mTypes.add(jTypes.getString(j));
            }

            // opening_hours is optional; mOpenNow is only written when it is present, and then to
            // false if open_now is absent.
            JSONObject jOpeningHour = jResult.optJSONObject(GooglePlusNearbySearch.OPENING_HOURS);
            if (jOpeningHour != null) {
                nearbyObj.mOpenNow = jOpeningHour.optBoolean(GooglePlusNearbySearch.OPEN_NOW);
            }

            // This may not be returned
            JSONArray jPhotos = jResult.optJSONArray(GooglePlusNearbySearch.PHOTOS);
            // Height, reference and width are overwritten per photo, so they describe the last
            // photo, while attributions from every photo pile into one list. A photo lacking
            // photo_reference leaves its height stored beside the previous photo's reference.
            if (jPhotos != null) {
                for (int k = 0; k < jPhotos.length(); k++) {
                    JSONObject jPhotoItem = jPhotos.getJSONObject(k);
                    nearbyObj.mPhotoHeight = jPhotoItem.getInt(GooglePlusNearbySearch.PHOTO_HEIGHT);

                    JSONArray jHtmlAttributions = jPhotoItem
                            .optJSONArray(GooglePlusNearbySearch.ATTRIBUTIONS);
                    if (jHtmlAttributions != null) {
                        for (int i = 0; i < jHtmlAttributions.length(); i++) {
                            nearbyObj.mPhotoHtmlAttributions.add(jHtmlAttributions.getString(i));
                        }
                    }

                    nearbyObj.mPhotoReference = jPhotoItem
                            .getString(GooglePlusNearbySearch.PHOTO_REFERENCE);
                    nearbyObj.mPhotoWidth = jPhotoItem.getInt(GooglePlusNearbySearch.PHOTO_WIDTH);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nearbyObj;
    }

    /**
     * Returns null when the text is not JSON or has no "result" object; otherwise the non-null
     * item from parseNearbyItem.
     */
    public static SnsGpResponseNearbyItem parsePlaceDetails(String place) {

        SnsGpResponseNearbyItem placeDetail = null;
        JSONObject jPlace = null;

        try {
            jPlace = new JSONObject(place);
            JSONObject jResult = jPlace.getJSONObject(GooglePlusNearbySearch.RESULT);
            placeDetail = parseNearbyItem(jResult);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return placeDetail;
    }

    /**
     * Keys and the "OK" status value shared by the search and details parsers; PHOTO_HEIGHT and
     * PHOTO_WIDTH are only read inside a photo entry.
     */
    public interface GooglePlusNearbySearch {
        String ATTRIBUTIONS = "html_attributions";
        String FORMATTED_ADDRESS = "formatted_address";
        String VICINITY = "vicinity";

        String GEOMETRY = "geometry";
        String LOCATION = "location";
        String LATITUDE = "lat";
        String LONGITUDE = "lng";

        String ICON = "icon";
        String ID = "id";
        String NAME = "name";
        String REFERENCE = "reference";
        String RATING = "rating";
        String TYPES = "types";

        String RESULTS = "results";
        String RESULT = "result";
        String NEXT_PAGE_TOKEN = "next_page_token";

        String OPENING_HOURS = "opening_hours";
        String OPEN_NOW = "open_now";

        String PHOTOS = "photos";
        String PHOTO_HEIGHT = "height";
        String PHOTO_REFERENCE = "photo_reference";
        String PHOTO_WIDTH = "width";

        String STATUS = "status";
        String STATUS_OK = "OK";
    }
}
