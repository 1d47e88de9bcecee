/*
 * Each sub-object is handed to its own parser as JSON text. The likes and comments arrays are
 * walked into chains headed on the check-in. Tags are parsed with the check-in id already read,
 * which is why the id is taken first.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCheckin;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one Graph check-in object to a check-in response, with its author, tagged people, place,
 * application, likes and comments.
 */
public class SnsFbParserCheckin {

    public interface FacebookCheckin {
        public static final String ID = "id";
        public static final String FROM = "from";
        public static final String TAGS = "tags";
        public static final String PLACE = "place";
        public static final String APPLICATION = "application";
        public static final String CREATED_TIME = "created_time";
        public static final String LIKES = "likes";
        public static final String MESSAGE = "message";
        public static final String COMMENTS = "comments";
        public static final String TYPE = "type";
        public static final String DATA = "data";
    }

    /**
     * Always returns an object. Likes and comments are kept as chains in array order; fields after
     * a parse failure stay unset.
     */
    public static SnsFbResponseCheckin parse(String contentObj) {
        // Constructed outside the try, so the method never returns null.
        SnsFbResponseCheckin checkin = new SnsFbResponseCheckin();

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            // Read before the tags so that SnsFbParserTags receives it; moving this line below the
            // tags block would pass null.
            checkin.mCheckinID = jsonObject.optString(FacebookCheckin.ID);
            checkin.mCreatedTime = jsonObject.optString(FacebookCheckin.CREATED_TIME);
            checkin.mMessage = jsonObject.optString(FacebookCheckin.MESSAGE);
            checkin.mType = jsonObject.optString(FacebookCheckin.TYPE);

            // has() guards keep each sub-response null when its key is absent, instead of parsing
            // an empty string.
            if (jsonObject.has(FacebookCheckin.FROM)) {
                checkin.mFrom = SnsFbParserFrom.parse(jsonObject.optString(FacebookCheckin.FROM));
            }
            if (jsonObject.has(FacebookCheckin.APPLICATION)) {
                checkin.mApplication = SnsFbParserApplication.parse(jsonObject
                        .optString(FacebookCheckin.APPLICATION));
            }
            if (jsonObject.has(FacebookCheckin.TAGS)) {
                checkin.mTag = SnsFbParserTags.parse(jsonObject.optString(FacebookCheckin.TAGS),
                        checkin.mCheckinID);
            }
            if (jsonObject.has(FacebookCheckin.PLACE)) {
                checkin.mPlace = SnsFbParserPlace.parse(jsonObject.optString(FacebookCheckin.PLACE));
            }

            // Likes arrive wrapped as {"data":[...]}; a missing wrapper or array leaves mLike
            // null.
            JSONObject likes = jsonObject.optJSONObject(FacebookCheckin.LIKES);
            JSONArray jArrLikes = (likes != null) ? likes.optJSONArray(FacebookCheckin.DATA) : null;
            if (jArrLikes != null) {
                // curLike is the tail, while the head lives in checkin.mLike; the null test on
                // mLike is how the first element becomes the head.
                SnsFbResponseLike curLike = null;
                for (int i = 0; i < jArrLikes.length(); i++) {
                    // Each element is passed as JSON text and linked in array order; for example,
                    // three likes give mLike, then the second, then the third.
                    SnsFbResponseLike newLike = SnsFbParserLike.parse(jArrLikes.optString(i));
                    if (checkin.mLike == null) {
                        checkin.mLike = newLike;
                    } else {
                        curLike.mNext = newLike;
                    }
                    curLike = newLike;
                }
            }

            JSONObject comments = jsonObject.optJSONObject(FacebookCheckin.COMMENTS);
            // Comments use the same wrapper shape and the same chaining as likes, headed on
            // mComment.
            JSONArray jArrComments = (comments != null) ? comments.optJSONArray(FacebookCheckin.DATA) : null;
            if (jArrComments != null) {
                SnsFbResponseComment curComment = null;
                for (int i = 0; i < jArrComments.length(); i++) {
                    SnsFbResponseComment newComment = SnsFbParserComment.parse(jArrComments.optString(i));
                    if (checkin.mComment == null) {
                        checkin.mComment = newComment;
                    } else {
                        curComment.mNext = newComment;
                    }
                    curComment = newComment;
                }
            }
        } catch (JSONException e) {
            // An unparsable body lands here before any field is set, so the check-in comes back
            // empty.
            e.printStackTrace();
        }
        return checkin;
    }
}
