/*
 * Converts a feed JSON object into a linked chain of SnsFbResponseFeed posts, returned by its
 * head, and starts network work as a side effect. For each "data" element it copies the post
 * fields and reads a photo count from the relevant_count parameter of the post link. Multi-photo
 * posts get the type "album" and trigger an SnsFbCmdGetAllPhotos command. Other posts keep their
 * picture and type, and those with an object_id get a photo request whose reply writes width and
 * height into the LifeTimeline provider by post_id. Neither call is waited on before parse
 * returns.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetAllPhotos;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SnsFbParserFeed provide methods to parse the feed information in JSON format
 * to SnsFbResponseFeed data structure.
 * 
 */
public class SnsFbParserFeed {

    /**
     * NAME and LOCATION_NAME share the key "name" but are read from different objects: NAME from
     * the post itself and LOCATION_NAME from its place object.
     */
    public interface FacebookFeed {
        public final static String DATA = "data";
        public final static String FEED_ID = "id";
        public final static String FROM = "from";
        public final static String MESSAGE = "message";
        public final static String PICTURE = "picture";
        public final static String LINK = "link";
        public final static String NAME = "name";
        public final static String CAPTION = "caption";
        public final static String DESCRIPTION = "description";
        public final static String SOURCE = "source";
        public final static String ICON = "icon";
        public final static String STORY = "story";
        public final static String LOCATION_NAME = "name";
        public final static String LOCATION_LATITUDE = "latitude";
        public final static String LOCATION_LONGITUDE = "longitude";
        public final static String CITY = "city";
        public final static String COUNTRY = "country";
        public final static String TYPE = "type";
        public final static String STATUS_TYPE = "status_type";
        public final static String UPDATED_TIME = "updated_time";
        public final static String CREATED_TIME = "created_time";
        public final static String PHOTO_ID = "object_id";
    }

    /**
     * Method to parse external JSON string to feed data structure format.
     * 
     * @param contentObj the information about feed saved in string JSON
     * @return SnsFbResponseFeed format of available feed to be used in
     *         upper level
     */
    public static SnsFbResponseFeed parse(String contentObj) {
        // Stays null when data is empty or cannot be read, so callers get null rather than an
        // empty node.
        SnsFbResponseFeed head = null;
        SnsFbResponseFeed curr = null;

        try {
            JSONObject jsonObject;

            jsonObject = new JSONObject(contentObj);

            // A missing "data" key becomes an empty string, which the JSONArray constructor
            // rejects; the outer catch then returns null.
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookFeed.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseFeed newFeed = new SnsFbResponseFeed();
                    JSONObject feedJsonObj = ja.optJSONObject(i);

                    if (feedJsonObj.has(FacebookFeed.FROM)) {
                        newFeed.mFrom = SnsFbParserFrom
                        .parse(feedJsonObj.optString(FacebookFeed.FROM).toString());
                    }
                    newFeed.mFeedID = feedJsonObj.optString(FacebookFeed.FEED_ID);
                    newFeed.mMessage = feedJsonObj.optString(FacebookFeed.MESSAGE);
                    newFeed.mStory = feedJsonObj.optString(FacebookFeed.STORY);
                    newFeed.mLink = feedJsonObj.optString(FacebookFeed.LINK);

                    // Empty string when the post has no object_id; the single-photo branch tests
                    // for this before requesting sizes.
                    newFeed.mPhotoId = feedJsonObj.optString(FacebookFeed.PHOTO_ID);

                    // The link is split on '&' and each piece on '='. For
                    // "...?fbid=1&set=a.2&relevant_count=3", photo_count becomes "3". The first
                    // piece keeps everything before the first '&', so only a key that follows an
                    // '&' matches. If the key repeats, the last value wins, and an empty link
                    // yields no count.
                    String[] splitUrl = newFeed.mLink.split("&");
                    String value;
                    String photo_count = null;
                    for (String parameter : splitUrl) {
                        String[] v = parameter.split("=");
                        value = v[0];
                        if (value.equals("relevant_count")) {
                            photo_count = v[1];
                        }
                    }

                    Log.secD(SnsLifeResource.TAG, "Photo count is " + photo_count);

                    // A count of "3" takes the album branch; a count of "1", or no count at all,
                    // takes the single-post branch.
                    if ((photo_count != null) && (Integer.parseInt(photo_count) > 1)) {
                        // Album posts get a fixed type, and mPicture is not copied for them.
                        newFeed.mType = "album";
                        // The command is keyed by the post ID and built from the application's
                        // service manager and command manager handle.
                        AbstractSnsCommand mCmd = new SnsFbCmdGetAllPhotos(
                                SnsApplication.getInstance().getSvcMgr(),
                                SnsApplication.getInstance()
                                        .getAgentMgr()
                                        .getCommandMgr()
                                        .getCommandMgrHandle(),
                                newFeed.mFeedID);
                        // The callback is empty, so this parser never sees the command's outcome.
                        mCmd.setCommandCallback(new ISnsCommandCallback() {
                            @Override
                            public void onCmdRespond(int cmdId, boolean bSuccess, String uri,
                                    List<SnsCommandResponse> commandResponseList) {
                            }
                        });
                        mCmd.send();
                    } else {
                        newFeed.mPicture = feedJsonObj.optString(FacebookFeed.PICTURE);
                        newFeed.mType = feedJsonObj.optString(FacebookFeed.TYPE);
                        // One photo size request is sent per post with a non-empty object_id.
                        if (newFeed.mPhotoId != null && !newFeed.mPhotoId.isEmpty()) {
                            updatePhotoSize(newFeed.mFeedID, newFeed.mPhotoId);
                        }
                    }
                    newFeed.mUpdatedTime = feedJsonObj.optString(FacebookFeed.UPDATED_TIME);
                    newFeed.mCreatedTime = feedJsonObj.optString(FacebookFeed.CREATED_TIME);
                    newFeed.mSource = feedJsonObj.optString(FacebookFeed.SOURCE);
                    newFeed.mName = feedJsonObj.optString(FacebookFeed.NAME);
                    newFeed.mCaption = feedJsonObj.optString(FacebookFeed.CAPTION);
                    newFeed.mDescription = feedJsonObj.optString(FacebookFeed.DESCRIPTION);
                    newFeed.mIcon = feedJsonObj.optString(FacebookFeed.ICON);
                    newFeed.mStatusType = feedJsonObj.optString(FacebookFeed.STATUS_TYPE);

                    // Coordinates and location name are read only when the post has a place
                    // object; otherwise mLatitude, mLongitude and mLocationName stay unset.
                    if (feedJsonObj.has("place")) {
                        // A place without "location" is read as an empty location.
                        JSONObject place = new JSONObject(feedJsonObj.optString("place").toString());
                        JSONObject latAndLong = new JSONObject(place.optString("location", "{}").toString());

                        newFeed.mLatitude = latAndLong.optString(FacebookFeed.LOCATION_LATITUDE);
                        newFeed.mLongitude = latAndLong.optString(FacebookFeed.LOCATION_LONGITUDE);

                        // place name, followed by city and country when present
                        newFeed.mLocationName = place.optString(FacebookFeed.LOCATION_NAME);

                        // City and country come from the location object, not the place. A name
                        // "Cafe" with city "Seoul" and country "Korea" becomes "Cafe,Seoul,Korea";
                        // without a city it becomes "Cafe,Korea".
                        if (latAndLong.optString(FacebookFeed.CITY).length() > 0) {
                            newFeed.mLocationName = newFeed.mLocationName
                                    + "," + latAndLong.optString(FacebookFeed.CITY);
                        }
                        if (latAndLong.optString(FacebookFeed.COUNTRY).length() > 0) {
                            newFeed.mLocationName = newFeed.mLocationName
                                    + "," + latAndLong.optString(FacebookFeed.COUNTRY);
                        }
                    }

                    if (head == null) {
                        head = newFeed;
                        curr = head;
                    } else {
                        curr.mNext = newFeed;
                        curr = curr.mNext;
                    }
                }
            }
        } catch (JSONException je) {
            // A JSONException stops the loop; posts already linked are returned through head,
            // while the post being parsed when it was thrown is dropped.
            je.printStackTrace();
        }

        return head;

    }

    /**
     * Requests the photo's size without waiting and, when the reply arrives, stores width and
     * height against the post in the LifeTimeline table.
     */
    private static void updatePhotoSize(final String postID, final String photoID) {
        AbstractSnsRequest req = new SnsFbReqGetPhoto(
                SnsApplication.getInstance().getSvcMgr(), photoID) {

            @Override
            public boolean onReqRespond(int requestId, boolean isSuccess, int requestType,
                    int statusCode, Bundle extraInfo, SnsFbResponsePhoto response) {

                // A null response writes nothing to the database.
                if (response != null) {
                    ContentValues values = new ContentValues();

                    ContentResolver cr = SnsApplication.getInstance().getContentResolver();

                    values.put("width", response.mWidth);
                    values.put("height", response.mHeight);

                    // This is an upsert: update any rows for the post first, then insert if none
                    // matched. The inserted values hold post_id along with width and height.
                    int update = cr.update(SnsLifeDB.LifeTimeline.CONTENT_URI, values,
                            "post_id = ?", new String[] { postID });

                    // post_id is added only for the insert, because the update already selects
                    // rows by it.
                    if (update == 0) {
                        values.put("post_id", postID);
                        cr.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, values);
                    }
                }
                return false;
            }

        };
        // Dispatches the request; onReqRespond runs later with the result.
        req.request();
    }
}
