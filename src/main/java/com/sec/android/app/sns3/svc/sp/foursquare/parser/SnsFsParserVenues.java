/*
 * Parses venue lists. parse reads response.venues and parseSuggested reads response.minivenues;
 * both act only when meta.code is 200, and both pass each element to parseVenue, which
 * SnsFsParserRecommendedVenues also calls for its items. parseVenue catches its own JSONException,
 * so a malformed venue still adds a partly filled Venue and the loop carries on. Errors in the
 * outer structure are printed, and the list built so far is returned.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.Venue;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFsParserVenues {
    public interface FourSquareNearby {
        String META = "meta";
        String RESPONSE = "response";
        String VENUES = "venues";
        String MINI_VENUES = "minivenues";
        String CODE = "code";
        String ID = "id";
        String NAME = "name";
        String CONTACT = "contact";
        String LOCATION = "location";
        String ADDRESS = "address";
        String CROSS_STREET = "crossStreet";
        String LATITUDE = "lat";
        String LONGITUDE = "lng";
        String DISTANCE = "distance";
        String CITY = "city";
        String STATE = "state";
        String POSTAL_CODE = "postalCode";
        String COUNTRY = "country";
        String COUNTRY_CODE = "cc";

        String CATEGORIES = "categories";
        /**
         * Same key as CATEGORIES.
         */
        String CATEGORY = "categories";
        String ICON = "icon";
        String ICON_PREFIX = "prefix";
        String ICON_SUFFIX = "suffix";
        String SIZE = "sizes";
        /**
         * Icon sizes assumed when a category icon lists no sizes of its own.
         */
        Integer[] DEFAULT_SIZES = {
                32, 44, 64, 88, 256
        };
        String RATING = "rating";
    }

    public static SnsFsResponseVenues parse(String contentObj) {
        SnsFsResponseVenues nearObj = new SnsFsResponseVenues();
        JSONObject con;
        JSONObject meta;

        try {
            con = new JSONObject(contentObj);
            meta = con.getJSONObject(FourSquareNearby.META);

            if (meta.getInt(FourSquareNearby.CODE) == 200) {
                JSONArray venues = con.getJSONObject(FourSquareNearby.RESPONSE).getJSONArray(FourSquareNearby.VENUES);

                // Venues are appended in array order; a non-object element throws and leaves the
                // list holding only the venues before it.
                for (int i = 0; i < venues.length(); i++) {
                    JSONObject venueItem = venues.getJSONObject(i);
                    nearObj.mVenues.add(parseVenue(venueItem));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nearObj;
    }

    public static Venue parseVenue(JSONObject venueItem) {
        Venue venue = new Venue();
        try {
            // id, name and location are required; if one is missing, the catch below returns the
            // venue holding only the fields set before the failure.
            venue.mId = venueItem.getString(FourSquareNearby.ID);
            venue.mName = venueItem.getString(FourSquareNearby.NAME);
            venue.mRating = venueItem.optString(FourSquareNearby.RATING);
            JSONObject location = venueItem
                    .getJSONObject(FourSquareNearby.LOCATION);
            venue.mAddress = location.optString(FourSquareNearby.ADDRESS);
            venue.mStreet = location.optString(FourSquareNearby.CROSS_STREET);
            // optDouble gives NaN and optInt gives 0 for absent keys, so a venue without distance
            // reads as distance 0.
            venue.mLatitude = location.optDouble(FourSquareNearby.LATITUDE);
            venue.mLongitude = location.optDouble(FourSquareNearby.LONGITUDE);
            venue.mDistance = location.optInt(FourSquareNearby.DISTANCE);
            venue.mCity = location.optString(FourSquareNearby.CITY);
            venue.mState = location.optString(FourSquareNearby.STATE);
            venue.mCountry = location.optString(FourSquareNearby.COUNTRY);
            venue.mCountryCode = location
                    .optString(FourSquareNearby.COUNTRY_CODE);
            venue.mPostalCode = location
                    .optString(FourSquareNearby.POSTAL_CODE);
            JSONArray categories = venueItem.optJSONArray(FourSquareNearby.CATEGORIES);
            // stops at the primary category, otherwise the last one is kept
            for (int j = 0; categories != null && j < categories.length(); j++) {
                JSONObject categoryItem = categories.optJSONObject(j);
                // Each category overwrites the name, icon prefix, sizes and suffix together, so
                // all four always come from the same category.
                venue.mCategory = categoryItem.getString(FourSquareNearby.NAME);
                JSONObject icon = categoryItem.getJSONObject(FourSquareNearby.ICON);
                venue.mIconUrlPrefix = icon.optString(FourSquareNearby.ICON_PREFIX);
                JSONArray sizes = icon.optJSONArray(FourSquareNearby.SIZE);
                // A new list for each category keeps the sizes of an earlier category from mixing
                // in.
                venue.mAvailableIconSizes = new ArrayList<Integer>();
                if (sizes != null) {
                    for (int k = 0; k < sizes.length(); k++) {
                        venue.mAvailableIconSizes.add(sizes.getInt(k));
                    }
                } else {
                    // Example: an icon without sizes gets 32, 44, 64, 88 and 256.
                    venue.mAvailableIconSizes.addAll(Arrays.asList(FourSquareNearby.DEFAULT_SIZES));
                }
                venue.mIconUrlSuffix = icon.optString(FourSquareNearby.ICON_SUFFIX);
                // optBoolean is false when primary is absent, so a category without the flag lets
                // the loop go on to the next one.
                if (categoryItem.optBoolean("primary")) {
                    break;
                }
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return venue;

    }

    /**
     * Same flow as parse, but it reads the minivenues array instead of venues.
     */
    public static SnsFsResponseVenues parseSuggested(String content) {
        SnsFsResponseVenues nearObj = new SnsFsResponseVenues();
        JSONObject con;
        JSONObject meta;

        try {
            con = new JSONObject(content);
            meta = con.getJSONObject(FourSquareNearby.META);
            if (meta.getInt(FourSquareNearby.CODE) == 200) {
                JSONArray venues = con.getJSONObject(FourSquareNearby.RESPONSE).getJSONArray(FourSquareNearby.MINI_VENUES);
                for (int i = 0; i < venues.length(); i++) {
                    JSONObject venueItem = venues.getJSONObject(i);
                    nearObj.mVenues.add(parseVenue(venueItem));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nearObj;
    }
}
