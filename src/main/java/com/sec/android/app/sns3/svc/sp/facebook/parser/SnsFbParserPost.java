/*
 * Turns the JSON text of one Facebook post into an SnsFbResponsePost. Flat fields are read with
 * optString, and the nested "from", "likes", "comments", "tags" and "application" objects are
 * handed to their own parsers as JSON text. The "to", "place" and "shares" objects are read
 * inline. Exceptions are caught and logged, so parse still returns the post, filled only up to the
 * step that failed. SnsFbParserPosts calls this once per element of a feed's data array.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlace;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPost {

    /* Posts parsing field */
    public interface FacebookPost {
        /**
         * Several keys share a value: ID, FROM_ID and TO_ID are all "id", and NAME, FROM_NAME and
         * TO_NAME are all "name". They are told apart only by which JSON object they are looked up
         * in.
         */
        static final String FROM = "from";
        static final String FROM_ID = "id";
        static final String FROM_NAME = "name";
        static final String ID = "id";
        static final String TO = "to";
        static final String TO_NAME = "name";
        static final String TO_ID = "id";
        static final String MESSAGE = "message";
        static final String PICTURE = "picture";
        static final String LINK = "link";
        static final String NAME = "name";
        static final String CAPTION = "caption";
        static final String DESCRIPTION = "description";
        static final String SOURCE = "source";
        static final String PROPERTIES = "properties";
        static final String ICON = "icon";
        static final String ACTIONS = "actions";
        static final String PRIVACY = "privacy";
        static final String VALUE = "value";
        static final String LIKES = "likes";
        static final String COUNT = "count";
        static final String DATA = "data";
        static final String TYPE = "type";
        static final String PLACE = "place";
        static final String COMMENTS = "comments";
        static final String OBJECT_ID = "object_id";
        static final String CREATED_TIME = "created_time";
        static final String UPDATED_TIME = "updated_time";
        static final String TAGS = "tags";
        static final String TARGETING = "targeting";
        static final String STORY = "story";
        static final String APPLICATION = "application";
        static final String SHARES = "shares";

    }

    /* Place parsing field */
    public interface FacebookPlace {
        /**
         * Keys for the "place" object: ID and NAME are looked up on the place itself, and the rest
         * on its nested "location" object.
         */
        static final String ID = "id";
        static final String NAME = "name";
        static final String LOCATION = "location";
        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";
        static final String STREET = "street";
        static final String CITY = "city";
        static final String STATE = "state";
        static final String COUNTRY = "country";
        static final String ZIP = "zip";
    }

    /**
     * A field missing from the JSON comes out as an empty string, because optString returns "" for
     * a missing key. A nested object passed on through optString arrives as its serialized JSON
     * text. If contentObj is not a JSON object, the constructor throws and the post comes back
     * with no fields set by this method.
     */
    public static SnsFbResponsePost parse(String contentObj) {

        SnsFbResponsePost     post = new SnsFbResponsePost();

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            String temp;
            // The id must be read before the tags step below, which takes post.mPostID as its
            // second argument.
            temp = jsonObject.optString(FacebookPost.ID);
            post.mPostID = temp;

            if(jsonObject.has(FacebookPost.FROM)) {
                post.mFrom = SnsFbParserFrom.parse(jsonObject.optString(FacebookPost.FROM).toString());
            }

            if(jsonObject.has(FacebookPost.TO)) {
                // Only the first recipient in to.data is kept. For
                // {"to":{"data":[{"id":"7","name":"A"},{"id":"9","name":"B"}]}}, mToID becomes "7"
                // and mToName becomes "A". If "to" has no data array with an object at index 0,
                // this chain throws, the generic catch stops parsing, and every later field stays
                // unset.
                temp = jsonObject.optJSONObject(FacebookPost.TO).optJSONArray(FacebookPost.DATA).optJSONObject(0).optString(FacebookPost.TO_ID);
                post.mToID = temp;

                temp = jsonObject.optJSONObject(FacebookPost.TO).optJSONArray(FacebookPost.DATA).optJSONObject(0).optString(FacebookPost.TO_NAME);
                post.mToName = temp;
            }

            temp = jsonObject.optString(FacebookPost.MESSAGE);
            post.mMessage = temp;

            temp = jsonObject.optString(FacebookPost.PICTURE);
            post.mPicture = temp;

            temp = jsonObject.optString(FacebookPost.LINK);
            post.mLink = temp;

            temp = jsonObject.optString(FacebookPost.NAME);
            post.mName = temp;

            temp = jsonObject.optString(FacebookPost.CAPTION);
            post.mCaption = temp;

            temp = jsonObject.optString(FacebookPost.DESCRIPTION);
            post.mDescription = temp;

            temp = jsonObject.optString(FacebookPost.SOURCE);
            post.mSource = temp;

            temp = jsonObject.optString(FacebookPost.PROPERTIES);
            post.mProperties = temp;

            temp = jsonObject.optString(FacebookPost.ICON);
            post.mIcon = temp;

            temp = jsonObject.optString(FacebookPost.ACTIONS);
            post.mActions = temp;

            // A post without a "privacy" object leaves mPrivacy empty.
            JSONObject privacy = jsonObject.optJSONObject(FacebookPost.PRIVACY);
            temp = privacy == null ? "" : privacy.optString(FacebookPost.VALUE);
            post.mPrivacy = temp;

            temp = jsonObject.optString(FacebookPost.TYPE);
            post.mType = temp;

            if(jsonObject.has(FacebookPost.LIKES)) {
                // The whole likes object goes to SnsFbParserLike as JSON text, and the count is
                // set separately below.
                post.mLikeList = SnsFbParserLike.parse(jsonObject.optString(FacebookPost.LIKES).toString());

                // An explicit "count" key wins; otherwise the count is the size of the data array,
                // so {"data":[{},{},{}]} gives "3". If neither key exists, mLikeCount is left
                // untouched. In both cases the value is stored as a string, so a numeric 12
                // becomes "12".
                if (jsonObject.optJSONObject(FacebookPost.LIKES).has(FacebookPost.COUNT )) {
                    temp = jsonObject.optJSONObject(FacebookPost.LIKES).optString(FacebookPost.COUNT);
                    post.mLikeCount = temp;
                } else if (jsonObject.optJSONObject(FacebookPost.LIKES).has(FacebookPost.DATA )) {
                    Integer temp_int;
                    temp_int = jsonObject.optJSONObject(FacebookPost.LIKES).optJSONArray(FacebookPost.DATA).length();
                    temp = temp_int.toString();
                    post.mLikeCount = temp;
                }
            }

            if(jsonObject.has(FacebookPost.COMMENTS)) {
                // Comments follow the same scheme as likes. The list goes to SnsFbParserComment,
                // and mCommentCount takes "count" if present, otherwise the length of "data"; two
                // entries give "2".
                post.mCommentList = SnsFbParserComment.parse(jsonObject.optString(FacebookPost.COMMENTS).toString());

                if (jsonObject.optJSONObject(FacebookPost.COMMENTS).has(FacebookPost.COUNT)) {
                    temp = jsonObject.optJSONObject(FacebookPost.COMMENTS).optString(FacebookPost.COUNT);
                    post.mCommentCount = temp;
                } else if (jsonObject.optJSONObject(FacebookPost.COMMENTS).has(FacebookPost.DATA)) {
                    Integer temp_int;
                    temp_int = jsonObject.optJSONObject(FacebookPost.COMMENTS).optJSONArray(FacebookPost.DATA).length();
                    temp = temp_int.toString();
                    post.mCommentCount = temp;
                }
            }

            if(jsonObject.has(FacebookPost.PLACE)) {
                // The place object's text is parsed into a new JSONObject before reading. Id and
                // name are read unconditionally, while address and coordinates are read only when
                // a "location" key exists.
                JSONObject place_obj = new JSONObject(jsonObject.optJSONObject(FacebookPost.PLACE).toString());
                SnsFbResponsePlace       place = new SnsFbResponsePlace();
                temp = place_obj.optString(FacebookPlace.ID);
                place.mPlaceID = temp;

                temp = place_obj.optString(FacebookPlace.NAME);
                place.mPlaceName = temp;
                if(place_obj.has(FacebookPlace.LOCATION)) {
                    JSONObject loc_obj = place_obj.optJSONObject(FacebookPlace.LOCATION);

                    // Coordinates are kept as text in the form optString renders them, so a
                    // numeric latitude of 37.5 becomes "37.5".
                    temp = loc_obj.optString(FacebookPlace.LATITUDE);
                    place.mLatitude = temp;

                    temp = loc_obj.optString(FacebookPlace.LONGITUDE);
                    place.mLongitude = temp;

                    temp = loc_obj.optString(FacebookPlace.STREET);
                    place.mStreet = temp;

                    temp = loc_obj.optString(FacebookPlace.CITY);
                    place.mCity = temp;

                    temp = loc_obj.optString(FacebookPlace.STATE);
                    place.mState = temp;

                    temp = loc_obj.optString(FacebookPlace.COUNTRY);
                    place.mCountry = temp;

                    temp = loc_obj.optString(FacebookPlace.ZIP);
                    place.mZip = temp;
                }
                // mPlace is assigned only after every place field is filled, so a failure partway
                // through leaves mPlace unset.
                post.mPlace = place;
            }

            if(jsonObject.has(FacebookPost.TAGS)) {
                post.mTags = SnsFbParserTags.parse(jsonObject.optString(FacebookPost.TAGS).toString(),post.mPostID);
            }

            temp = jsonObject.optString(FacebookPost.OBJECT_ID);
            post.mObjectID = temp;

            temp = jsonObject.optString(FacebookPost.CREATED_TIME);
            post.mCreatedTime = temp;

            temp = jsonObject.optString(FacebookPost.UPDATED_TIME);
            post.mUpdatedTime = temp;

            temp = jsonObject.optString(FacebookPost.TARGETING);
            post.mTargeting = temp;

            temp = jsonObject.optString(FacebookPost.STORY);
            post.mStory = temp;

            if(jsonObject.has(FacebookPost.APPLICATION)) {
                post.mApplication = SnsFbParserApplication.parse(jsonObject.optString(FacebookPost.APPLICATION).toString());
            }

            if(jsonObject.has(FacebookPost.SHARES)) {
                // getJSONObject throws JSONException if "shares" is not an object, and the first
                // handler logs it. optInt gives 0 when "count" is missing or not numeric, and
                // unlike the other counts this one is stored as an int.
                JSONObject sharesObject = jsonObject.getJSONObject(FacebookPost.SHARES);
                post.mShares = sharesObject.optInt("count");
            }
        }
        catch (JSONException je) {
            // A JSONException can come from the constructor on malformed text, from the place
            // re-parse, or from getJSONObject for shares. The second handler catches runtime
            // exceptions such as a nested lookup that returned null.
            Log.secE("SNS",
                    "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS",
                    "parser : Exception error : " + e.toString());
        }

        return post;
    }
}
