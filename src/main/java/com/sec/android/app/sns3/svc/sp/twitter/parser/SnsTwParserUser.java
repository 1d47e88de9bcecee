/*
 * Maps user JSON, either one object or an array, to SnsTwResponseUser nodes chained through mNext.
 * parse picks the shape, and parseResponseUser copies every field using the key names collected in
 * the nested TwitterUser interface. The user's embedded status is passed as JSON text to
 * SnsTwParserStatus. A status can itself contain a user parsed by this class, so the two parsers
 * can call each other across nested levels.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserUser {
    
    public static SnsTwResponseUser parse(String contentObj) {
        
        SnsTwResponseUser response = null;
        
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                // An array body becomes a linked list in array order, and an object body becomes a
                // single node. An empty array returns null.
                if(SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseUser curNode = null;
                    SnsTwResponseUser newNode = null;
                    
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        newNode = parseResponseUser(jsonObj);
                        
                        if (response == null) {
                            response = newNode;
                            curNode = response;
                        } else {
                            curNode.mNext = newNode;
                            // Moving curNode to the new tail keeps appends at one step each. For
                            // three users the head's mNext chain holds the other two.
                            curNode = curNode.mNext;
                        } 
                    }
                    
                } else {
                    JSONObject jsonObj = new JSONObject(contentObj);
                    response = parseResponseUser(jsonObj);
                }
                
            } catch (JSONException e) {
                // The exception is logged and swallowed. The caller gets any users linked before
                // the failure, or null.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }
        return response;
    }
    
    /**
     * Every lookup uses an opt method, so a missing key never throws. Strings become empty,
     * numbers become 0 and booleans become false.
     */
    private static SnsTwResponseUser parseResponseUser(JSONObject jsonObj) throws JSONException {
        
        SnsTwResponseUser user = new SnsTwResponseUser();
        
        // The id is read as text, so a numeric id is kept as its string form instead of an int.
        user.mId = jsonObj.optString(TwitterUser.ID);
        user.mScreenName = jsonObj.optString(TwitterUser.SCREEN_NAME);
        user.mLocation = jsonObj.optString(TwitterUser.LOCATION);
        user.mDescription = jsonObj.optString(TwitterUser.DESCRIPTION);
        user.mProfileImageUrl = jsonObj.optString(TwitterUser.PROFILE_IMAGE_URL);
        user.mUrl = jsonObj.optString(TwitterUser.URL);
        // optBoolean returns false when the key is missing or holds a non-boolean value.
        user.mProtected = jsonObj.optBoolean(TwitterUser.PROTECTED);
        // All counts use optInt and become 0 when missing or not numeric.
        user.mFollowersCount = jsonObj.optInt(TwitterUser.FOLLOWERS_COUNT);
        user.mCreatedAt = jsonObj.optString(TwitterUser.CREATED_AT);
        user.mFriendsCount = jsonObj.optInt(TwitterUser.FRIENDS_COUNT);
        user.mFavouritesCount = jsonObj.optInt(TwitterUser.FAVOURITES_COUNT);
        user.mStatusesCount = jsonObj.optInt(TwitterUser.STATUSES_COUNT);
        // utc_offset is kept as text, so no int conversion happens here.
        user.mUtcOffset = jsonObj.optString(TwitterUser.UTC_OFFSET);
        user.mTimeZone = jsonObj.optString(TwitterUser.TIME_ZONE);
        user.mLang = jsonObj.optString(TwitterUser.LANG);
        user.mGeoEnabled = jsonObj.optBoolean(TwitterUser.GEO_ENABLED);
        user.mVerified = jsonObj.optBoolean(TwitterUser.VERIFIED);
        user.mNotifications = jsonObj.optBoolean(TwitterUser.NOTIFICATIONS);
        user.mFollowing = jsonObj.optBoolean(TwitterUser.FOLLOWING);
        user.mContributorsEnabled = jsonObj.optBoolean(TwitterUser.CONTRIBUTORS_ENABLED);
        
        user.mProfileBackgroundColor = jsonObj.optString(TwitterUser.PROFILE_BACKGROUND_COLOR);
        user.mProfileTextColor = jsonObj.optString(TwitterUser.PROFILE_TEXT_COLOR);
        user.mProfileLinkColor = jsonObj.optString(TwitterUser.PROFILE_LINK_COLOR);
        user.mProfileSidebarBorderColor = jsonObj.optString(TwitterUser.PROFILE_SIDEBAR_BORDER_COLOR);
        user.mProfileSidebarFillColor = jsonObj.optString(TwitterUser.PROFILE_SIDEBAR_FILL_COLOR);
        user.mProfileBackgroundImageUrl = jsonObj.optString(TwitterUser.PROFILE_BACKGROUND_IMAGE_URL);
        // These two keys are read with optString, so a JSON boolean is stored as the text true or
        // false.
        user.mProfileBackgroundTile = jsonObj.optString(TwitterUser.PROFILE_BACKGROUND_TILE);
        user.mDefaultProfile = jsonObj.optString(TwitterUser.DEFAULT_PROFILE);
        
        user.mProfileBackgroundImageUrlHttps = jsonObj.optString(TwitterUser.PROFILE_BACKGROUND_IMAGE_URL_HTTPS);
        user.mProfileImageUrlHttps = jsonObj.optString(TwitterUser.PROFILE_IMAGE_URL_HTTPS);
        user.mDefaultProfileImage = jsonObj.optBoolean(TwitterUser.DEFAULT_PROFILE_IMAGE);
        user.mIsTranslator = jsonObj.optBoolean(TwitterUser.IS_TRANSLATOR);
        user.mFollowRequestSent = jsonObj.optBoolean(TwitterUser.FOLLOW_REQUEST_SENT);
        user.mShowAllInlineMedia = jsonObj.optBoolean(TwitterUser.SHOW_ALL_INLINE_MEDIA);
        user.mListedCount = jsonObj.optInt(TwitterUser.LISTED_COUNT);
        // size, name and slug share this record with the user fields. Whatever these keys hold in
        // the input is copied in as well.
        user.mSize = jsonObj.optInt(TwitterUser.SIZE);
        user.mName = jsonObj.optString(TwitterUser.NAME);
        user.mSlug = jsonObj.optString(TwitterUser.SLUG);
        
        // optString gives the nested status object as JSON text, which SnsTwParserStatus parses
        // again. A missing status passes an empty string.
        user.mStatus = SnsTwParserStatus.parse(jsonObj.optString("status"));
        
        return user;    
    }
    
    /**
     * Constant JSON key names for each user field, read by parseResponseUser.
     */
    public interface TwitterUser {
        String ID = "id";
        String SCREEN_NAME = "screen_name";
        String LOCATION = "location";
        String DESCRIPTION = "description";
        String PROFILE_IMAGE_URL = "profile_image_url";
        String URL = "url";
        String PROTECTED = "protected";
        String FOLLOWERS_COUNT = "followers_count";
        String CREATED_AT = "created_at";
        String FRIENDS_COUNT = "friends_count";
        String FAVOURITES_COUNT = "favourites_count";
        String STATUSES_COUNT = "statuses_count";
        String UTC_OFFSET = "utc_offset";
        String TIME_ZONE = "time_zone";
        String LANG = "lang";
        String GEO_ENABLED = "geo_enabled";
        String VERIFIED = "verified";
        String NOTIFICATIONS = "notifications";
        String FOLLOWING = "following";
        String CONTRIBUTORS_ENABLED = "contributors_enabled";
        
        String PROFILE_BACKGROUND_COLOR = "profile_background_color";
        String PROFILE_TEXT_COLOR = "profile_text_color";
        String PROFILE_LINK_COLOR = "profile_link_color";
        String PROFILE_SIDEBAR_BORDER_COLOR = "profile_sidebar_border_color";
        String PROFILE_SIDEBAR_FILL_COLOR = "profile_sidebar_fill_color";
        String PROFILE_BACKGROUND_IMAGE_URL = "profile_background_image_url";
        String PROFILE_BACKGROUND_TILE = "profile_background_tile";
        String DEFAULT_PROFILE = "default_profile";
        
        String PROFILE_BACKGROUND_IMAGE_URL_HTTPS = "profile_background_image_url_https";
        String PROFILE_IMAGE_URL_HTTPS = "profile_image_url_https";
        String DEFAULT_PROFILE_IMAGE = "default_profile_image";
        String IS_TRANSLATOR = "is_translator";
        String FOLLOW_REQUEST_SENT = "follow_request_sent";
        String SHOW_ALL_INLINE_MEDIA = "show_all_inline_media";
        String LISTED_COUNT = "listed_count";
        String SIZE = "size";
        String NAME = "name";
        String SLUG = "slug";
    }
    
    
}
