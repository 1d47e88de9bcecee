/*
 * Builds a SnsFsResponseUser from a user-profile JSON reply when meta.code is 200. It fills the
 * basic profile fields, an optional contact parsed by SnsFsParserContact, a photo URL at a fixed
 * size, and details of the user's listed checkins. The checkin loop writes into single fields on
 * the user, so after the loop those fields hold the values of the last checkin. Location and
 * category keys are borrowed from SnsFsParserRecommendedVenues.FourSquareExplore. A JSONException
 * is printed and the partly filled user is returned.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseContact;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SnsFsParserUser {

    public interface FourSquareUser {
        String META = "meta";
        String RESPONSE = "response";
        String CODE = "code";

        String USER_ID = "id";
        String USER_FIRST_NAME = "firstName";
        String USER_LAST_NAME = "lastName";
        String ABOUT_ME = "bio";
        String GENDER = "gender";
        String RELATIONSHIP = "relationship";
        String PHOTO_URL = "photo";
        String HOME_CITY = "homeCity";
        String CONTACT = "contact";

        String FRIENDS = "friends";
        String LIKES = "likes";
        String COMMENTS = "comments";
        String TYPE = "type";

        String PHOTO_URL_PREFIX = "prefix";
        String PHOTO_URL_SUFFIX = "suffix";
        String USER = "user";
    }

    public static SnsFsResponseUser parse(String contentObj) {
        SnsFsResponseUser user = new SnsFsResponseUser();
        try {
            // JSONTokener.nextValue parses whatever value the text starts with, and the cast
            // expects the top level of the reply to be an object.
            JSONObject jsonObj = (JSONObject) new JSONTokener(contentObj).nextValue();
            JSONObject meta = jsonObj.getJSONObject(FourSquareUser.META);
            if (meta.getInt(FourSquareUser.CODE)==200) {
                JSONObject response = (JSONObject) jsonObj.get(FourSquareUser.RESPONSE);
                JSONObject userResponse = (JSONObject) response.opt(FourSquareUser.USER);
                user.mUserID = userResponse.optString(FourSquareUser.USER_ID);
                user.mUserFirstName = userResponse.optString(FourSquareUser.USER_FIRST_NAME);
                user.mUserLastName = userResponse.optString(FourSquareUser.USER_LAST_NAME);
                // optString returns an empty string for a missing key, so a firstName of "A" with
                // no lastName gives "A " with a trailing space.
                user.mFormattedName = user.mUserFirstName + " " + user.mUserLastName;
                user.mAboutMe = userResponse.optString(FourSquareUser.ABOUT_ME);
                user.mType = userResponse.optString(FourSquareUser.TYPE);
                // The contact object is handed over as JSON text through String.valueOf, so
                // SnsFsParserContact parses it again from that string.
                if(userResponse.has(FourSquareUser.CONTACT)) {
                    SnsFsResponseContact contact = SnsFsParserContact.parse(String
                            .valueOf(userResponse.get(FourSquareUser.CONTACT)));
                    user.mContact = contact;
                }

                // photo URL is prefix + size + suffix
                JSONObject photo = (JSONObject) userResponse.get(FourSquareUser.PHOTO_URL);
                // Example: prefix "p/" and suffix ".jpg" give "p/100x100.jpg"; get throws when
                // photo is absent, which ends the parse before any checkins are read.
                user.mPhotoUrl = photo.optString(FourSquareUser.PHOTO_URL_PREFIX) + "100x100"
                        + photo.optString(FourSquareUser.PHOTO_URL_SUFFIX);

                // checkins and its count are both required here; if either is missing,
                // getJSONObject or getInt throws and the checkin fields stay unset.
                JSONObject checkins = userResponse.getJSONObject("checkins");
                if(checkins.getInt("count") >0) {
                    JSONArray itemsArray = checkins.optJSONArray("items");
                    // itemsArray is null when "items" is absent even if count is positive; that
                    // case is skipped.
                    if (itemsArray != null && itemsArray.length() > 0) {
                        // Every pass overwrites the same user fields, so only the last item in the
                        // array decides their final values.
                        for (int i = 0; i < itemsArray.length(); i++) {
                            JSONObject checkinItems = itemsArray.getJSONObject(i);
                            user.mCheckIn_Id = checkinItems.optString("id");
                            user.mCreatedAt = checkinItems.optString("createdAt");
                            user.mCheckinType = checkinItems.optString("type");
                            user.mTimeZoneOffset = checkinItems.optString("timeZoneOffset");

                            // venue is optional; without it the location and category fields are
                            // left as they were.
                            JSONObject venue = checkinItems.optJSONObject("venue");
                            if(venue != null) {
                                user.mLocName = venue.optString("name");
                                user.mLocId = venue.optString(FourSquareUser.USER_ID);
                                JSONObject location = venue.optJSONObject(SnsFsParserRecommendedVenues.FourSquareExplore.LOCATION);
                                if(location != null) {
                                    user.mLocLatitude = location.optString(SnsFsParserRecommendedVenues.FourSquareExplore.LATITUDE);
                                    user.mLocLongitude = location.optString(SnsFsParserRecommendedVenues.FourSquareExplore.LONGITUDE);
                                }
                                JSONArray categories = venue.optJSONArray(SnsFsParserRecommendedVenues.FourSquareExplore.CATEGORY);
                                if(categories != null) {
                                    // Only the first category flagged primary is used; getBoolean
                                    // throws for a category that lacks primary, which ends the
                                    // parse.
                                    for(int j = 0; j < categories.length(); j++) {
                                        JSONObject categoryItem = categories.getJSONObject(j);
                                        if( categoryItem.getBoolean("primary")) {
                                           user.mCategoryId = categoryItem.getString("id");
                                           user.mCategoryName = categoryItem.getString("name");
                                           JSONObject icon = categoryItem.getJSONObject(SnsFsParserRecommendedVenues.FourSquareExplore.ICON);
                                           // Example: prefix "x/" and suffix ".png" give
                                           // "x/bg_88.png".
                                           user.mCategoryIcon = icon.optString(SnsFsParserRecommendedVenues.FourSquareExplore.ICON_PREFIX) + "bg_88" +
                                                   icon.optString(SnsFsParserRecommendedVenues.FourSquareExplore.ICON_SUFFIX);
                                           break;
                                        }
                                    }
                                }
                            }
                            JSONObject likes = checkinItems.optJSONObject(FourSquareUser.LIKES);
                            // optInt gives 0 when count is missing.
                            user.mLikesCount = likes.optInt("count");
                            JSONObject comments = checkinItems.optJSONObject(FourSquareUser.COMMENTS);
                            user.mCommentsCount = comments.optInt("count");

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
