/*
 * Builds an SnsQzResponsePosts from a JSON object whose "statuses" array holds posts. Each element
 * is parsed with SnsQzParserPost, and the results are chained through their mNext fields in array
 * order. Malformed input is caught, and in that case the wrapper's list head is left unassigned.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePost;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePosts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserPosts {

    public static SnsQzResponsePosts parse(String contentObj) {

        SnsQzResponsePosts postsObj = new SnsQzResponsePosts();

        SnsQzResponsePost posts = null;
        SnsQzResponsePost newPost = null;
        SnsQzResponsePost curPosts = null;

        try {

            JSONObject jsonObject = new JSONObject(contentObj);

            // optString returns the array as JSON text, which the JSONArray constructor then
            // parses again; if the key is missing, a JSONException skips the assignment of mPosts.
            JSONArray ja = new JSONArray(jsonObject.optString(QzonePosts.STATUSES));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    newPost = SnsQzParserPost.parse(ja.optString(i));
                    // posts holds the head and curPosts the tail, so each append takes constant
                    // time; for example, three statuses give head, then second, then third.
                    if (posts == null) {
                        curPosts = posts = newPost;
                    } else {
                        curPosts.mNext = newPost;
                        curPosts = curPosts.mNext;
                    }
                }
            }

            postsObj.mPosts = posts;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postsObj;

    }

    public interface QzonePosts {
        String STATUSES = "statuses";
        String DATA = "data";
        String PAGING = "paging";

    }

}
