/*
 * Parses a feed response into an SnsFbResponsePosts, whose mPosts heads a singly linked list with
 * one post per element of "data", in array order. Each post is built by SnsFbParserPost.parse from
 * the element's JSON text, and a "paging" object goes to SnsFbParserPaging.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPosts {

    /* Posts parsing field */
    public interface FacebookPosts {
        static final String DATA = "data";
        static final String PAGING = "paging";
    }

    public static SnsFbResponsePosts parse(String contentObj) {
        SnsFbResponsePosts     postsObj = new SnsFbResponsePosts();

        SnsFbResponsePost     posts = null;
        SnsFbResponsePost     curPosts = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // Without a "data" key, optString yields "" and new JSONArray("") throws. The catch
            // then skips both the list and paging, so an empty wrapper is returned.
            ja = new JSONArray(jsonObject.optString(FacebookPosts.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponsePost     temp = null;
                    temp = SnsFbParserPost.parse(ja.optString(i));
                    // posts is the head and curPosts the tail, and each new post is linked through
                    // the tail's mNext. An empty array therefore leaves mPosts null.
                    if (posts == null) {
                        posts = temp;
                        curPosts = posts;
                    } else {
                        curPosts.mNext = temp;
                        curPosts = curPosts.mNext;
                    }
                }
            }
            postsObj.mPosts = posts;

            // Paging is read only after the list step succeeds, because a throw above jumps
            // straight to the catch.
            if(jsonObject.has(FacebookPosts.PAGING)) {
                postsObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(FacebookPosts.PAGING).toString());
            }
        } catch (JSONException e) {
               e.printStackTrace();
        }

        return postsObj;
    }
}
