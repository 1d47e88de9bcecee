/*
 * Parses a timeline response into a SnsSwResponsePosts whose mPosts field heads a linked chain of
 * SnsSwResponsePost nodes, one per element of statuses, each built by SnsSwParserPost. The wrapper
 * is always returned, and mPosts holds no chain when the array is empty or the input cannot be
 * parsed.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.parser;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePost;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePosts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsSwParserPosts {
    public interface SinaweiboPosts {
        public static final String STATUSES = "statuses";
        public static final String PAGING = "paging";
        public static final String DATA = "data";
    }

    public static SnsSwResponsePosts parse(String contentObj) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        SnsSwResponsePosts postsObj = new SnsSwResponsePosts();
        SnsSwResponsePost posts = null;
        SnsSwResponsePost curPosts = null;

        try {
            jsonObject = new JSONObject(contentObj);
            jsonArray = new JSONArray(jsonObject.optString(SinaweiboPosts.STATUSES));

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString(i) hands over the element's JSON text. SnsSwParserPost never
                    // returns null, so every element adds a node, and curPosts stays the tail.
                    SnsSwResponsePost newPosts = SnsSwParserPost.parse(jsonArray.optString(i));
                    if (posts == null) {
                        posts = newPosts;
                        curPosts = posts;
                    } else {
                        curPosts.mNext = newPosts;
                        curPosts = curPosts.mNext;
                    }
                }
            }

            // Assigned only after the whole array has been walked; a JSONException skips this
            // line, and mPosts stays as constructed.
            postsObj.mPosts = posts;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postsObj;
    }

}
