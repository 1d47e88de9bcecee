/*
 * Converts check-in JSON replies into a singly linked list of SnsFsResponseFeed nodes chained
 * through mNext. parse reads response.checkins.items and parseCheckins reads response.recent; both
 * require meta.code 200 and pass each array element to parseVenues. parseVenues fills one node
 * with check-in ids and text, the posting user, a comma-joined venue label and the venue's primary
 * category. Both entry points return the head of the list, or null when there is nothing to read
 * or the first read fails; a failure part-way keeps the nodes already linked.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFsParserFeed {
    
    /**
     * This class interface represent constants for FourSquare feed. 
     */
    public interface FourSquareFeed {
        
        String CHECKINS = "checkins";
        
        String META = "meta";
        
        String RESPONSE = "response";
        
        String CODE = "code";
        
        String COUNT = "count";
        
        String ITEMS = "items";
        
        String RECENT = "recent";
        
        String ID = "id";
        
        String NAME = "name";
        
        /** check-in's descriptions or shout text */
        String DESCRIPTION = "shout";
        
        String CREATED_AT = "createdAt";
        
        String TIMEZONE_OFFSET = "timeZoneOffset";
        
        String VENUE = "venue";
        
        String LOCATION = "location";
        
        String LOC_LATITUDE = "lat";
        
        String LOC_LONGITUDE = "lng";
        
        String ADDRESS = "address";
        
        String CITY = "city";
        
        String STATE = "state";
        
        String COUNTRY = "country";
        
        String CATEGORY = "categories";
        
        String CATEGORY_PRIMARY = "primary";
        
        String PLURAL_NAME = "pluralName";
        
        String ICON = "icon";
        
        /** The suffix of icon URL*/
        String SUFFIX = "suffix";
        
        /** The prefix of icon URL*/
        String PREFIX = "prefix";
        
        String URL = "url";
    }
    
    /**
     * Get the check-in items from the response content.
     *  
     * @param contentObj String of json returned from server.
     * @return FeedResponse object.
     */
    public static SnsFsResponseFeed parse(String contentObj) {
        // feed holds the head of the list and curFeed its tail, so each new node is linked in
        // constant time.
        SnsFsResponseFeed feed = null;
        SnsFsResponseFeed curFeed = null;
        
        JSONObject con;
        try {
            con = new JSONObject(contentObj);
            
            JSONObject meta = con.getJSONObject(FourSquareFeed.META);
            if (meta.getInt(FourSquareFeed.CODE) == 200) {
                
                JSONObject response = con.getJSONObject(FourSquareFeed.RESPONSE);
                JSONObject userCheckins = response.getJSONObject(FourSquareFeed.CHECKINS);
                // The items array is read only when count is above zero; a count of 0 returns null
                // even if items were sent.
                if (userCheckins.getInt(FourSquareFeed.COUNT) > 0) {
                    
                    JSONArray userItems = userCheckins.optJSONArray(FourSquareFeed.ITEMS);
                    // optJSONArray gives null for a missing or non-array items key, and the null
                    // check in the loop condition turns that into an empty result instead of an
                    // exception.
                    for (int i = 0; userItems != null && i < userItems.length(); i++) {
                        JSONObject itemsObject = userItems.getJSONObject(i);
                        SnsFsResponseFeed user = parseVenues(itemsObject);
                        
                        //  Create feed linked list
                        if (feed == null) {
                            feed = user;
                            curFeed = feed;
                        }
                        else {
                            // Later nodes are attached after the current tail, which then moves
                            // forward, so the list keeps the server's order.
                            curFeed.mNext = user;
                            curFeed = curFeed.mNext;
                        }
                    }
                }
            }
            
        } catch (JSONException e) {
            // Errors are only printed; because feed is assigned on the first item, whatever was
            // linked before the failure is still returned.
            e.printStackTrace();
        }
        
        return feed;
    }
    
    /**
     * Get the recent check-ins.
     *
     * @param content json string returned from server.
     * @return FeedResponse object.
     */
    public static SnsFsResponseFeed parseCheckins(String content) {
        SnsFsResponseFeed feed = null;
        SnsFsResponseFeed curFeed = null;
        
        JSONObject con = null;
        try {
            con = new JSONObject(content);
            
            JSONObject meta = con.getJSONObject(FourSquareFeed.META);
            if (meta.getInt(FourSquareFeed.CODE) == 200) {
                JSONObject response = con.getJSONObject(FourSquareFeed.RESPONSE);
                // Unlike parse, no count is checked first, and a missing recent key throws and
                // yields null.
                JSONArray recentCheckins = response.getJSONArray(FourSquareFeed.RECENT);
                
                for (int i = 0; i < recentCheckins.length(); i++) {
                    
                    JSONObject checkinItem = recentCheckins.getJSONObject(i);
                    SnsFsResponseFeed checkinObj = parseVenues(checkinItem);
                    if (feed == null) {
                        feed = checkinObj;
                        curFeed = feed;
                    }
                    else {
                        curFeed.mNext = checkinObj;
                        curFeed = curFeed.mNext;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return feed;
    }
    
    /** Parse a check-in json object to feed object. */
    private static SnsFsResponseFeed parseVenues(JSONObject checkinItem) {
        // A node is created up front so that a parsing error below still returns it with whatever
        // fields were filled before the error.
        SnsFsResponseFeed user = new SnsFsResponseFeed();
        
        try {
            // optString returns an empty string for missing keys, so these four reads do not
            // throw.
            user.mCheckIn_Id = checkinItem.optString(FourSquareFeed.ID);
            user.mCreatedAt = checkinItem.optString(FourSquareFeed.CREATED_AT);
            user.mDescription = checkinItem.optString(FourSquareFeed.DESCRIPTION);
            user.mTimeZoneOffSet = checkinItem.optString(FourSquareFeed.TIMEZONE_OFFSET);
            
            // The user block uses getString and getJSONObject, so a missing firstName, lastName,
            // relationship or photo throws; the catch covers the whole method, so the venue and
            // category below are then skipped as well.
            if (checkinItem.has("user")) {
                JSONObject userItem = checkinItem.getJSONObject("user");
                user.mUser.mUserID = userItem.getString(FourSquareFeed.ID);
                user.mUser.mUserFirstName = userItem.getString("firstName");
                user.mUser.mUserLastName = userItem.getString("lastName");
                // For example firstName "A" and lastName "B" give "A B".
                user.mUser.mFormattedName = user.mUser.mUserFirstName + " " + user.mUser.mUserLastName;
                user.mUser.mRelationship = userItem.getString("relationship");
                
                JSONObject photoItem = userItem.getJSONObject("photo");
                // The photo URL places the size 100x100 between prefix and suffix, e.g. "P/" and
                // ".jpg" give "P/100x100.jpg".
                user.mUser.mPhotoUrl = photoItem.getString(FourSquareFeed.PREFIX) + "100x100" + 
                        photoItem.getString(FourSquareFeed.SUFFIX);
            }
            
            JSONObject venue = checkinItem.optJSONObject(FourSquareFeed.VENUE);
            // A missing or non-object venue leaves mVenue, the location and the category fields at
            // their defaults.
            if (venue != null) {
                user.mVenue = venue.optString(FourSquareFeed.NAME);
                
                JSONObject location = venue.optJSONObject(FourSquareFeed.LOCATION);
                if (location != null) {
                    user.mLocLatitude = location.optString(FourSquareFeed.LOC_LATITUDE);
                    user.mLocLongitude = location.optString(FourSquareFeed.LOC_LONGITUDE);
                    
                    // Each non-empty location part is appended after a comma; for example name N,
                    // address A, city C, no state and country K give "N,A,C,K".
                    if (location.optString(FourSquareFeed.ADDRESS).length() > 0) {
                        user.mVenue += "," + location.optString(FourSquareFeed.ADDRESS);
                    }
                    
                    if (location.optString(FourSquareFeed.CITY).length() > 0) {
                        user.mVenue += "," + location.optString(FourSquareFeed.CITY);
                    }
                    
                    if (location.optString(FourSquareFeed.STATE).length() > 0) {
                        user.mVenue += "," + location.optString(FourSquareFeed.STATE);
                    }
                    if (location.optString(FourSquareFeed.COUNTRY).length() > 0) {
                        user.mVenue += "," + location.optString(FourSquareFeed.COUNTRY);
                    }
                }
                // Only the first category whose primary flag is true is used; a category lacking
                // the primary key throws out of the whole method.
                JSONArray categories = venue.optJSONArray(FourSquareFeed.CATEGORY);
                if (categories != null) {
                    for (int j = 0; j < categories.length(); j++) {
                        JSONObject categoryItem = categories.getJSONObject(j);
                        
                        boolean primary = categoryItem.getBoolean(FourSquareFeed.CATEGORY_PRIMARY);
                        if (primary) {
                            user.mCategoryId = categoryItem.getString(FourSquareFeed.ID);
                            user.mCategoryName = categoryItem.getString(FourSquareFeed.NAME);
                            user.mCategoryPluralName = categoryItem.getString(FourSquareFeed.PLURAL_NAME);
                            
                            JSONObject iconJSONObj = categoryItem.getJSONObject(FourSquareFeed.ICON);
                            String suffix = iconJSONObj.optString(FourSquareFeed.SUFFIX);
                            String prefix = iconJSONObj.optString(FourSquareFeed.PREFIX);
                            // prefix and suffix come from optString here, so missing parts become
                            // empty strings instead of aborting the parse as in
                            // SnsFsParserCategories.
                            user.mCategoryIcon = prefix + "bg_88" + suffix;
                            
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }
}
