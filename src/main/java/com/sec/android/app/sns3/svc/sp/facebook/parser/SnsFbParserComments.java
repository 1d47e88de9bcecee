/*
 * Parses a page of comments into an SnsFbResponseComments. Each "data" element is parsed by
 * SnsFbParserComment.parse and chained through mNext in array order. "paging" goes to
 * SnsFbParserPaging.parse, and "summary.total_count" is kept as a string count.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComments;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserComments {

    public interface FacebookComments {
        public final static String DATA = "data";
        public final static String PAGING = "paging";
        public final static String SUMMARY = "summary";
        public final static String COUNT = "total_count";
    }

    public static SnsFbResponseComments parse(String contentObj) {
        SnsFbResponseComments newComments;
        SnsFbResponseComment head = null;
        SnsFbResponseComment curr = null;

        newComments = new SnsFbResponseComments();

        try {
            JSONObject jsonObject;

            jsonObject = new JSONObject(contentObj);

            // A missing "data" key gives an empty string that the JSONArray constructor rejects,
            // so the outer catch returns the empty result with no list, paging or count.
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookComments.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseComment newComment = SnsFbParserComment.parse(ja.optString(i)
                            .toString());

                    if (head == null) {
                        head = newComment;
                        curr = head;
                    } else {
                        curr.mNext = newComment;
                        curr = curr.mNext;
                    }
                }
            }
            newComments.mComment = head;

            if (jsonObject.has(FacebookComments.PAGING)) {
                newComments.mPaging = SnsFbParserPaging.parse(jsonObject
                        .optString(FacebookComments.PAGING).toString());
            }

            if (jsonObject.has(FacebookComments.SUMMARY)) {
                // The separate try means a malformed summary loses only the count; the comment
                // chain and paging already stored stay in the result.
                try {
                    JSONObject jsonSummary = new JSONObject(jsonObject.optString(
                            SnsFbParserComments.FacebookComments.SUMMARY));
                    // A numeric total such as 12 is stored as the string "12"; a summary without
                    // total_count yields an empty string.
                    newComments.mCommentCount = jsonSummary.optString(
                            SnsFbParserComments.FacebookComments.COUNT);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
        return newComments;
    }
}
