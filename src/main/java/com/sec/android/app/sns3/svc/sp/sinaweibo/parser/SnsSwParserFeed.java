/*
 * Turns a JSON timeline response into a singly linked chain of SnsSwResponseFeed nodes, one per
 * element of the top-level statuses array. Each element's user object is handed as JSON text to
 * SnsSwParserFrom, and the display name it yields is copied into the node. The id, text, source
 * and created_at values are read with optString, so absent keys give empty strings. A
 * JSONException can only come from building the outer object or the array, before any node exists,
 * so on that path the method returns null.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsSwParserFeed {

    /**
     * Key names read from the response; FROM names the nested user object inside each status.
     */
    public interface SinaweiboFeed {
        public static final String STATUSES="statuses";
        public static final String DATA = "data";

        public static final String FROM = "user";
        public static final String FEED_ID = "id"; 
        public static final String MESSAGE = "text";
        public static final String SOURCE = "source";
        public static final String CREATED_TIME = "created_at";
    }

    /**
     * Returns the head of the chain, or null when the array is empty or the input cannot be
     * parsed; for example, a body without a statuses key gives an empty string, which the
     * JSONArray constructor rejects.
     */
    public static SnsSwResponseFeed parse(String contentObj) {

        SnsSwResponseFeed feed = null;
        SnsSwResponseFeed curFeed = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(contentObj);
            JSONArray ja = new JSONArray(jsonObject.optString(SinaweiboFeed.STATUSES));

            if (ja != null) {

                Log.secE("SwFeedDebug", "ja len:" + ja.length());

                for (int i = 0; i < ja.length(); i++) {
                    SnsSwResponseFeed newFeed = new SnsSwResponseFeed();
                    JSONObject feedJsonObj = ja.optJSONObject(i);

                    // The sender is optional; without a user object, mFrom and mName keep their
                    // defaults.
                    if (feedJsonObj.has(SinaweiboFeed.FROM)) {
                        newFeed.mFrom = SnsSwParserFrom.parse(feedJsonObj.optString(SinaweiboFeed.FROM)
                                .toString());
                        if (newFeed.mFrom != null) {
                            newFeed.mName = newFeed.mFrom.mFromName;

                        }
                    }
                    newFeed.mFeedID = feedJsonObj.optString(SinaweiboFeed.FEED_ID);
                    newFeed.mMessage = feedJsonObj.optString(SinaweiboFeed.MESSAGE);
                    newFeed.mSource = feedJsonObj.optString(SinaweiboFeed.SOURCE);
                    newFeed.mCreatedTime = feedJsonObj.optString(SinaweiboFeed.CREATED_TIME);

                    // chain the parsed feeds into a linked list
                    if (feed == null) {
                        // curFeed always points at the tail, so each append takes constant time
                        // and the chain keeps the array's order.
                        feed = newFeed;
                        curFeed = feed;
                    } else {
                        curFeed.mNext = newFeed;
                        curFeed = curFeed.mNext;
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return feed;
    }

}
