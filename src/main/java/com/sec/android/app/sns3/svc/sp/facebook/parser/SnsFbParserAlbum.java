/*
 * Fills an album response field by field from one album object. The albums list parser calls it
 * for each array element. The author object is handed to SnsFbParserFrom as JSON text, and every
 * other field is copied as a string.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one Graph album object to an album response.
 */
public class SnsFbParserAlbum {

    public interface FacebookAlbum {
        public static final String ID = "id";
        public static final String FROM = "from";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String LOCATION = "location";
        public static final String LINK = "link";
        public static final String COVER_PHOTO = "cover_photo";
        public static final String PRIVACY = "privacy";
        public static final String COUNT = "count";
        public static final String TYPE = "type";
        public static final String CREATED_TIME = "created_time";
        public static final String UPDATED_TIME = "updated_time";
    }

    /**
     * Always returns an object; its fields stay unset if the JSON cannot be parsed.
     */
    public static SnsFbResponseAlbum parse(String contentObj) {
        // Created before the try, so even malformed input gets a non-null object back; for example
        // "[]" makes the JSONObject constructor throw and yields an album with every field null.
        SnsFbResponseAlbum album = new SnsFbResponseAlbum();

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            album.mAlbumID = jsonObject.optString(FacebookAlbum.ID);
            // The has() guard keeps mFrom null for a missing author, instead of calling
            // SnsFbParserFrom on the "" that optString would return.
            if (jsonObject.has(FacebookAlbum.FROM)) {
                album.mFrom = SnsFbParserFrom.parse(jsonObject.optString(FacebookAlbum.FROM));
            }
            album.mAlbumName = jsonObject.optString(FacebookAlbum.NAME);
            album.mDescription = jsonObject.optString(FacebookAlbum.DESCRIPTION);
            album.mLocation = jsonObject.optString(FacebookAlbum.LOCATION);
            album.mLink = jsonObject.optString(FacebookAlbum.LINK);
            album.mCoverPhoto = jsonObject.optString(FacebookAlbum.COVER_PHOTO);
            album.mPrivacy = jsonObject.optString(FacebookAlbum.PRIVACY);
            // The count is copied as text: optString renders a numeric 12 as "12".
            album.mCount = jsonObject.optString(FacebookAlbum.COUNT);
            album.mType = jsonObject.optString(FacebookAlbum.TYPE);
            album.mCreatedTime = jsonObject.optString(FacebookAlbum.CREATED_TIME);
            album.mUpdatedTime = jsonObject.optString(FacebookAlbum.UPDATED_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return album;
    }
}
