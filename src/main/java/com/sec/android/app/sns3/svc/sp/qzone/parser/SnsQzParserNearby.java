/*
 * Turns a nearby check-in JSON reply into a linked list of SnsQzResponseNearby nodes in array
 * order. parse reads "data" and its "checkins" array and copies each entry's id, coordinates,
 * place, nickname, openid, portrait URL, detail parameter and time. The host openid from "data"
 * goes into every node. Only JSONException is caught; it is printed, and the list built so far is
 * returned, or null.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseNearby;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserNearby {

    public interface QzoneNearby {
        public static final String DATA        = "data";
        public static final String CHECKINS    = "checkins";
        public static final String HOST_OPENID = "hostopenid";
        public static final String CHECKIN_ID  = "cellid";
        public static final String LATITUDE    = "latitude";
        public static final String LONGITUDE   = "longitude";
        public static final String PLACE       = "positionname";
        public static final String NAME        = "nickname";
        public static final String OPENID      = "openid";
        public static final String ICON        = "portraiturl";
        public static final String CREATED_TIME = "time";
        public static final String DETAIL_PARAM = "detailparam";
    }

    public SnsQzResponseNearby parse(String contentObj) {

        SnsQzResponseNearby nearby = null;
        SnsQzResponseNearby curNearby = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            JSONObject jdata = new JSONObject(jsonObject.optString(QzoneNearby.DATA));

            // Read once, outside the loop, and shared by every node.
            String HostID = jdata.optString(QzoneNearby.HOST_OPENID);

            JSONArray janearby = new JSONArray(jdata.optString(QzoneNearby.CHECKINS).toString());

            if (janearby != null) {
                for (int i = 0; i < janearby.length(); i++) {
                    SnsQzResponseNearby newNearby = new SnsQzResponseNearby();
                    JSONObject nearbyJsonObj = janearby.optJSONObject(i);

                    newNearby.mPostId   = nearbyJsonObj.optString(QzoneNearby.CHECKIN_ID);
                    newNearby.mLatitude   = nearbyJsonObj.optString(QzoneNearby.LATITUDE);
                    newNearby.mLongitude   = nearbyJsonObj.optString(QzoneNearby.LONGITUDE);
                    newNearby.mPlaceName     = nearbyJsonObj.optString(QzoneNearby.PLACE);
                    newNearby.mUserName     = nearbyJsonObj.optString(QzoneNearby.NAME);
                    // Every node carries the same host id, while mAuthorUID differs per check-in.
                    newNearby.mHostOpenID   = HostID;
                    newNearby.mAuthorUID  = nearbyJsonObj.optString(QzoneNearby.OPENID);
                    newNearby.mUserPicUrl  = nearbyJsonObj.optString(QzoneNearby.ICON);
                    newNearby.mDetailParam = nearbyJsonObj.optString(QzoneNearby.DETAIL_PARAM);
                    newNearby.mTimestamp = nearbyJsonObj.optString(QzoneNearby.CREATED_TIME);

                    // The head is set once; curNearby always points at the last node so appends
                    // keep array order.
                    if (nearby == null) {
                        nearby = newNearby;
                        curNearby = nearby;
                    } else {
                        curNearby.mNext = newNearby;
                        curNearby = curNearby.mNext;
                    }
                }
            }

        } catch (JSONException e) {
            // With three check-ins and a malformed third, the first two nodes are still returned;
            // with no checkins key, the result is null.
            e.printStackTrace();
        }

        return nearby;
    }
}
