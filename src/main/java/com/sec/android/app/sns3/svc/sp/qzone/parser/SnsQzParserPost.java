/*
 * Turns one JSON post object into an SnsQzResponsePost by copying the keys named in the nested
 * QzonePost constants into the response's string fields. The author object is handed to
 * SnsQzParserFrom, and the recipient is read from the first entry of the "to" object's "data"
 * array. Parsing does not throw: failures are logged, and the fields assigned before the failure
 * are returned.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePost;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserPost {

    /**
     * Returns a non-null response object; if the text is not valid JSON the constructor throws
     * first, so no field is assigned.
     */
    public static SnsQzResponsePost parse(String contentObj) {

        SnsQzResponsePost post = new SnsQzResponsePost();

        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            // optString yields an empty string, not null, when a key is absent, here and for every
            // optString field below.
            post.mPostID = jsonObject.optString(QzonePost.ID);

            if (jsonObject.has(QzonePost.FROM)) {
                // The nested "user" value is passed on as JSON text because SnsQzParserFrom.parse
                // is called with a String.
                post.mFrom = SnsQzParserFrom.parse(jsonObject.optString(QzonePost.FROM).toString());
            }
            if (jsonObject.has(QzonePost.TO)) {
                // Only the first entry of to.data is read; if "to" is not an object or lacks a
                // data array, an opt call returns null, the next call throws, and the catch below
                // leaves every later field unassigned.
                post.mToID = jsonObject.optJSONObject(QzonePost.TO).optJSONArray(QzonePost.DATA).optJSONObject(0).optString(
                        QzonePost.TO_ID);
                // Walks the same to.data[0] path again to read the recipient's name.
                post.mToName = jsonObject.optJSONObject(QzonePost.TO).optJSONArray(QzonePost.DATA).optJSONObject(0).optString(
                        QzonePost.TO_NAME);
            }

            post.mMessage = jsonObject.optString(QzonePost.MESSAGE);
            post.mPicture = jsonObject.optString(QzonePost.PICTURE);
            post.mLink = jsonObject.optString(QzonePost.LINK);
            post.mName = jsonObject.optString(QzonePost.NAME);
            post.mCaption = jsonObject.optString(QzonePost.CAPTION);
            post.mDescription = jsonObject.optString(QzonePost.DESCRIPTION);
            post.mSource = jsonObject.optString(QzonePost.SOURCE);
            post.mProperties = jsonObject.optString(QzonePost.PROPERTIES);
            post.mIcon = jsonObject.optString(QzonePost.ICON);
            post.mActions = jsonObject.optString(QzonePost.ACTIONS);
            post.mPrivacy = jsonObject.optString(QzonePost.PRIVACY);
            post.mType = jsonObject.optString(QzonePost.TYPE);
            post.mObjectID = jsonObject.optString(QzonePost.OBJECT_ID);
            post.mCreatedTime = jsonObject.optString(QzonePost.CREATED_TIME);
            post.mUpdatedTime = jsonObject.optString(QzonePost.UPDATED_TIME);
            post.mTargeting = jsonObject.optString(QzonePost.TARGETING);
            post.mStory = jsonObject.optString(QzonePost.STORY);


        }
      
        catch (JSONException je) {
            // The JSONException comes from the constructor on malformed text; it is logged, not
            // rethrown.
            Log.secE("SNS", "parser : JSONException error :"+ je.toString());
        } catch (Exception e) {
            // Catches the NullPointerException from the recipient chain and other runtime
            // failures, so the caller gets the partly filled post instead of an exception.
            Log.secE("SNS", "parser : Exception error : "+ e.toString());
        }
        
        return post;
    }

    /**
     * Key names in the post JSON. Several constants share a value, such as ID and TO_ID both being
     * "id" or NAME and TO_NAME both being "name", because they are read from different objects: ID
     * from the post itself, TO_ID from the recipient entry.
     */
    public interface QzonePost {
        String ID = "id";
        String FROM = "user";

        String FROM_ID = "id";
        String FROM_NAME = "name";
        String TO = "to";

        String TO_ID = "id";
        String TO_NAME = "name";
        String MESSAGE = "text";
        String PICTURE = "picture";

        String LINK = "link";
        String NAME = "name";
        String CAPTION = "caption";
        String DESCRIPTION = "description";

        String SOURCE = "source";
        String PROPERTIES = "properties";
        String ICON = "icon";
        String ACTIONS = "actions";

        String PRIVACY = "privacy";
        String TYPE = "type";
        String TAGS = "tags";
        String OBJECT_ID = "object_id";

        String CREATED_TIME = "created_at";
        String UPDATED_TIME = "updated_time";
        String APPLICATION = "application";
        String TARGETING = "targeting";

        String LIKES = "likes";
        String COMMENTS = "comments";
        String COUNT = "count";
        String DATA = "data";

        String PLACE = "place";
        String STORY = "story";

    }
}
