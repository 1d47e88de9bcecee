/*
 * Turns a check-in JSON reply into a linked list of SnsQzResponseLocationPost nodes in array
 * order. parse reads "data" and its "checkins" array, and copies each check-in's id, coordinates,
 * place, author openid, caption, detail parameter and time into a node. The first picture's URL
 * becomes the image source. Unlike the feed parser, parse is an instance method, so callers need
 * an object to call it. Only JSONException is caught; it is printed, and the list built so far is
 * returned, or null.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseLocationPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserLocationPost {

    public interface QzoneLocationPost {
        public static final String DATA            = "data";
        public static final String CHECKINS        = "checkins";
        public static final String HOST_OPENID     = "hostopenid";
        public static final String CHECKIN_ID      = "cellid";
        public static final String LATITUDE        = "latitude";
        public static final String LONGITUDE       = "longitude";
        public static final String PLACE           = "positionname";
        public static final String NAME            = "nickname";
        public static final String OPENID          = "openid";
        public static final String ICON            = "portraiturl";
        public static final String CREATED_TIME    = "time";
        public static final String DETAIL_PARAM    = "detailparam";
        public static final String PICTURE         = "pictureurl";
        public static final String PICTUREURL_ORIGIN = "pictureurl_origin";
        public static final String CAPTION         = "caption";
    }

    public SnsQzResponseLocationPost parse(String contentObj) {

        SnsQzResponseLocationPost mLocationPost = null;
        SnsQzResponseLocationPost curLocationPost = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            // "data" is parsed again from its string form, so a missing key throws here and parse
            // returns null.
            JSONObject jdata = new JSONObject(jsonObject.optString(QzoneLocationPost.DATA));

            // An empty "checkins" array skips the loop and parse returns null, the same as a
            // failed parse.
            JSONArray janearby = new JSONArray(jdata.optString(QzoneLocationPost.CHECKINS).toString());

            if (janearby != null) {
                for (int i = 0; i < janearby.length(); i++) {
                    SnsQzResponseLocationPost newLocationPost = new SnsQzResponseLocationPost();
                    JSONObject locationJsonObj = janearby.optJSONObject(i);

                    newLocationPost.mPostID   = locationJsonObj.optString(QzoneLocationPost.CHECKIN_ID);
                    // Coordinates stay strings: a numeric latitude of 39.9 is stored as "39.9",
                    // and a missing one as an empty string.
                    newLocationPost.mLatitude   = locationJsonObj.optString(QzoneLocationPost.LATITUDE);
                    newLocationPost.mLongitude   = locationJsonObj.optString(QzoneLocationPost.LONGITUDE);
                    newLocationPost.mPlaceName     = locationJsonObj.optString(QzoneLocationPost.PLACE);
                    // The author is identified only by openid here; the nickname and portrait keys
                    // are not copied into the node.
                    newLocationPost.mAuthorUID  = locationJsonObj.optString(QzoneLocationPost.OPENID);
                    newLocationPost.mCaption   = locationJsonObj.optString(QzoneLocationPost.CAPTION);
                    newLocationPost.mDetailParam = locationJsonObj.optString(QzoneLocationPost.DETAIL_PARAM);
                    newLocationPost.mTimestamp = locationJsonObj.optString(QzoneLocationPost.CREATED_TIME);

                    // Only the first picture's URL is used as the post image
                    if (locationJsonObj.has(QzoneLocationPost.PICTURE)) {
                        JSONArray jaPicture = new JSONArray(locationJsonObj.optString(QzoneLocationPost.PICTURE).toString());
                        // With two pictures, mImageSrc takes the first one's pictureurl_origin; an
                        // empty array leaves it unset.
                        if(jaPicture != null && jaPicture.length() > 0) {
                            newLocationPost.mImageSrc = (jaPicture.optJSONObject(0).optString(QzoneLocationPost.PICTUREURL_ORIGIN));
                        }
                    }

                    // The first node is the head returned to the caller, and curLocationPost
                    // tracks the tail so each append stays in order.
                    if (mLocationPost == null) {
                        mLocationPost = newLocationPost;
                        curLocationPost = mLocationPost;
                    } else {
                        curLocationPost.mNext = newLocationPost;
                        curLocationPost = curLocationPost.mNext;
                    }
                }
            }

        } catch (JSONException e) {
            // A bad entry stops the loop, but the nodes linked before it stay reachable from the
            // head and are returned.
            e.printStackTrace();
        }

        return mLocationPost;
    }
}
