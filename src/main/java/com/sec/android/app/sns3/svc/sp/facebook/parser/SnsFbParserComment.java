/*
 * Turns one comment JSON object into an SnsFbResponseComment, copying id, message, creation time,
 * removal flag, like data and the user-likes flag as strings, and passing the "from" object to
 * SnsFbParserFrom.parse.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserComment {

    public interface FacebookComment {
        public final static String DATA = "data";
        public final static String LIKES = "likes";
        public final static String ID = "id";
        public final static String FROM = "from";
        public final static String MESSAGE = "message";
        public final static String CREATED_TIME = "created_time";
        public final static String CAN_REMOVE = "can_remove";
        public final static String USER_LIKES = "user_likes";
    }

    public static SnsFbResponseComment parse(String contentObj) {
        SnsFbResponseComment newComment = new SnsFbResponseComment();
        try {

            JSONObject jsonObject;

            // Only this constructor can raise the JSONException caught below; if the text is not a
            // JSON object, the new comment is returned with no field filled.
            jsonObject = new JSONObject(contentObj);

            newComment.mCommentID = jsonObject.optString(FacebookComment.ID);

            // mFrom is filled only when "from" exists; other keys missing from the JSON become
            // empty strings through optString.
            if (jsonObject.has(FacebookComment.FROM)) {
                newComment.mFrom = SnsFbParserFrom.parse(jsonObject
                            .optString(FacebookComment.FROM).toString());
            }

            newComment.mMessage = jsonObject.optString(FacebookComment.MESSAGE);

            newComment.mCreatedTime = jsonObject
                    .optString(FacebookComment.CREATED_TIME);

            // A non-string value is stored as its JSON text, so a boolean true becomes "true" and
            // a nested object becomes its JSON string.
            newComment.mCanRemove = jsonObject.optString(FacebookComment.CAN_REMOVE);

            newComment.mLikes = jsonObject.optString(FacebookComment.LIKES);

            newComment.mUserLikes = jsonObject.optString(FacebookComment.USER_LIKES);

        } catch (JSONException je) {
            je.printStackTrace();
        }
        return newComment;
    }
}
