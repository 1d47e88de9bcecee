/*
 * Turns a recommended-venues JSON reply into a SnsFsResponseRecommendedVenues. It first checks
 * that meta.code is 200, then copies the header fields of response, then walks every group and
 * every item in that group, building one Explore entry per item. Each entry's venue comes from
 * SnsFsParserVenues.parseVenue, which catches its own JSON errors, so a malformed venue still
 * yields an entry. Any other JSONException is printed and parsing stops at that point, and the
 * object is returned with only the fields filled in so far.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseRecommendedVenues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFsParserRecommendedVenues {

    /**
     * JSON key names for this reply; SnsFsParserUser also reads LOCATION, LATITUDE, LONGITUDE,
     * CATEGORY and the ICON keys from here, and CATEGORY and CATEGORIES name the same key.
     */
    public interface FourSquareExplore {
        String META = "meta";
        String RESPONSE = "response";
        String CODE = "code";

        String WARNING = "warning";
        String SUGGESTED_RADIUS = "suggestedRadius";

        String HEADER_LOCATION = "headerFullLocation";
        String HEADER_LOCATION_GRANULARITY = "headerLocationGranularity";

        String HEADER_MESSAGE = "headerMessage";
        String QUERY = "query";

        String TOTAL_RESULT = "totalResults";

        String GROUPS = "groups";
        String TYPE = "type";
        String ITEMS = "items";

        String VENUE = "venue";
        String NAME = "name";
        String CONTACT = "contact";

        String PHONE = "phone";
        String FORMATTED_PHONE = "formattedPhone";

        String LOCATION = "location";
        String ADDRESS = "address";
        String CROSS_STREET = "crossStreet";
        String CITY = "city";
        String STATE = "state";
        String POSTAL_CODE = "postalCode";
        String COUNTRY = "country";
        String COUNTRY_CODE = "cc";

        String CATEGORIES = "categories";
        String ID = "id";
        String ICON = "icon";
        String ICON_PREFIX = "prefix";
        String ICON_SUFFIX = "suffix";
        String SIZE = "sizes";
        Integer[] DEFAULT_SIZES = {
                32, 44, 64, 88, 256
        };

        String LATITUDE = "lat";
        String LONGITUDE = "lng";
        String DISTANCE = "distance";

        String TEXT = "text";

        String TIPS = "tips";
        String URL = "url";
        String CANONICAL_URL = "canonicalUrl";

        String RATING = "rating";

        String CATEGORY = "categories";
    }

    public static SnsFsResponseRecommendedVenues parse(String contentObj) {
        SnsFsResponseRecommendedVenues exploreObj = new SnsFsResponseRecommendedVenues();
        JSONObject meta;
        try {
            JSONObject con = new JSONObject(contentObj);
            meta = con.getJSONObject(FourSquareExplore.META);
            // Only code 200 is parsed; any other code returns the new object with nothing filled
            // in.
            if(meta.getInt(FourSquareExplore.CODE) == 200) {
                JSONObject response = con.getJSONObject(FourSquareExplore.RESPONSE);

                // The warning block is optional because optJSONObject yields null when it is
                // absent, but once it is present its text is required, so a warning without text
                // throws and ends the parse.
                JSONObject warningObj = response.optJSONObject(FourSquareExplore.WARNING);
                if (warningObj != null) {
                    exploreObj.mWarning = warningObj.getString(FourSquareExplore.TEXT);
                }
                // optString gives an empty string for a missing key, whereas the two header keys
                // below use getString, so if either is missing the parse throws and every later
                // field stays unset.
                exploreObj.mSuggestedRadius = response.optString(FourSquareExplore.SUGGESTED_RADIUS);
                exploreObj.mHeaderLocation =
                        response.getString(FourSquareExplore.HEADER_LOCATION);
                exploreObj.mHeaderLocationGranularity =
                        response.getString(FourSquareExplore.HEADER_LOCATION_GRANULARITY);

                exploreObj.mHeaderMessage = response.optString(FourSquareExplore.HEADER_MESSAGE);
                exploreObj.mQuery = response.optString(FourSquareExplore.QUERY);

                // Groups are read only when totalResults is positive, and a missing totalResults
                // throws before any group is read.
                if(response.getInt(FourSquareExplore.TOTAL_RESULT) > 0) {
                    JSONArray groups = response.getJSONArray(FourSquareExplore.GROUPS);
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject groupItem = groups.getJSONObject(i);
                        JSONArray items = groupItem.getJSONArray(FourSquareExplore.ITEMS);
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject itemValue = items.getJSONObject(j);
                            SnsFsResponseRecommendedVenues.Explore explore = new SnsFsResponseRecommendedVenues.Explore();
                            // Every Explore carries its group's type and name; a group missing
                            // either key throws on its first item and ends the whole parse, while
                            // a group with no items never reads them.
                            explore.mGroupType = groupItem.getString(FourSquareExplore.TYPE);
                            explore.mGroupName = groupItem.getString(FourSquareExplore.NAME);
                            JSONObject venueItem = itemValue.getJSONObject(FourSquareExplore.VENUE);
                            explore.mVenue = SnsFsParserVenues.parseVenue(venueItem);

                            // isNull is true both for an absent key and for a JSON null, so items
                            // without tips keep their tip fields unset.
                            if(!itemValue.isNull (FourSquareExplore.TIPS)) {
                                JSONArray tips = itemValue.getJSONArray (FourSquareExplore.TIPS);
                                // Each tip overwrites the same three fields, so only the last
                                // tip's text and URLs remain on the entry.
                                for (int m = 0; m < tips.length(); m++) {
                                    JSONObject tipsItem = tips.getJSONObject (m);
                                    explore.mTipsText = tipsItem.optString (FourSquareExplore.TEXT);
                                    explore.mTipsUrl = tipsItem.optString (FourSquareExplore.URL);
                                    explore.mTipsCanonicalUrl = tipsItem.optString (FourSquareExplore.CANONICAL_URL);
                                }
                            }

                            // Entries are appended in group order and then item order, so the list
                            // keeps the order of the reply.
                            exploreObj.mExploreValues.add(explore);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exploreObj;
    }
}
