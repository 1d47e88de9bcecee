/*
 * Parses a page of likes into a SnsFbResponseLikes. Each element of "data" goes through
 * SnsFbParserLike.parse and is chained through mNext in array order. The optional "paging" and
 * "summary.total_count" parts fill the paging and count fields.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLikes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserLikes {
    public interface FacebookLikes {
        static final String PAGING = "paging";
        static final String DATA = "data";
        static final String SUMMARY = "summary";
        static final String COUNT = "total_count";
    }

    public SnsFbParserLikes() {
    }

    public static SnsFbResponseLikes parse(String contentObj) {
        SnsFbResponseLikes likesObj = new SnsFbResponseLikes();
        SnsFbResponseLike likes = null;
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            // The "data" value is read as text and parsed again. When the key is missing, that
            // parse throws, and the outer catch returns the object without likes, paging or count.
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookLikes.DATA));
            SnsFbResponseLike curLikes = null;
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseLike newLike = SnsFbParserLike.parse(ja.optString(i).toString());
                    // likes keeps the head of the chain and curLikes its tail, so each append
                    // takes constant time. For three entries the chain is like0 → like1 → like2.
                    if (likes == null) {
                        likes = newLike;
                        curLikes = likes;
                    } else {
                        curLikes.mNext = newLike;
                        curLikes = curLikes.mNext;
                    }
                }
            }
            likesObj.mLike = likes;

            if (jsonObject.has(FacebookLikes.PAGING)) {
                likesObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(FacebookLikes.PAGING).toString());
            }

            if (jsonObject.has(FacebookLikes.SUMMARY)) {
                // A malformed summary is caught here, so the likes and paging already set are
                // kept.
                try {
                    likesObj.mLikeCount = new JSONObject(jsonObject.optString(FacebookLikes.SUMMARY)).optString(
                            FacebookLikes.COUNT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return likesObj;
    }
}
