/*
 * Maps one status JSON object onto a SnsSwResponsePost, reading each scalar field with optString
 * so absent keys become empty strings. The nested user object is passed as JSON text to
 * SnsSwParserFrom, and the first entry of to.data supplies the recipient id and name. A new post
 * is always returned: any exception is logged, and fields the code has not yet reached keep their
 * defaults.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePost;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsSwParserPost {

    /**
     * Key names for a status object. Several constants share a value: "id" for ID, FROM_ID and
     * TO_ID, and "name" for NAME, FROM_NAME and TO_NAME. Which field a key fills depends on the
     * object it is read from.
     */
    public interface SinaweiboPost {
        
        public static final String PLACE = "place";

        public static final String FROM = "user";
        public static final String FROM_NAME = "name";
        public static final String FROM_ID = "id";
        public static final String TO = "to";
        public static final String TO_NAME = "name";
        public static final String TO_ID = "id";
        public static final String MESSAGE = "text";
        public static final String PICTURE = "picture";
        public static final String LINK = "link";
        public static final String NAME = "name";
        public static final String CAPTION = "caption";
        public static final String DESCRIPTION = "description";
        public static final String SOURCE = "source";
        public static final String PROPERTIES = "properties";
        public static final String ICON = "icon";
        public static final String ACTIONS = "actions";
        public static final String PRIVACY = "privacy";
        public static final String TYPE = "type";
        public static final String OBJECT_ID = "object_id";
        public static final String APPLICATION = "application";
        public static final String COMMENTS = "comments";
        public static final String CREATED_TIME = "created_at";
        public static final String UPDATED_TIME = "updated_time";
        public static final String ID = "id";
        public static final String TARGETING = "targeting";
        public static final String STORY = "story";
        public static final String LIKES = "likes";
        public static final String DATA="data";
        public static final String COUNT ="count";
        public static final String TAGS = "tags";
    }

    /**
     * contentObj must be the text of a single JSON object; SnsSwParserPosts calls this once per
     * array element.
     */
    public static SnsSwResponsePost parse(String contentObj) {
        SnsSwResponsePost post = new SnsSwResponsePost();

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(contentObj);

            // Because the id is read before the to block, it is kept even when a failure there
            // ends parsing early.
            post.mPostID = jsonObject.optString(SinaweiboPost.ID);

            if (jsonObject.has(SinaweiboPost.FROM)) {
                post.mFrom = SnsSwParserFrom
                        .parse(jsonObject.optString(SinaweiboPost.FROM).toString());

            }
            // Only the first recipient in to.data is used. If to is not an object, or its data is
            // missing or empty, the chained calls end in a NullPointerException. The generic catch
            // logs it, and every field from mMessage onward stays unset.
            if (jsonObject.has(SinaweiboPost.TO)) {
                post.mToID = jsonObject.optJSONObject(SinaweiboPost.TO)
                        .optJSONArray(SinaweiboPost.DATA).optJSONObject(0)
                        .optString(SinaweiboPost.TO_ID);

                // Walks the same to.data[0] path again to read that entry's name key.
                post.mToName = jsonObject.optJSONObject(SinaweiboPost.TO)
                        .optJSONArray(SinaweiboPost.DATA).optJSONObject(0)
                        .optString(SinaweiboPost.TO_NAME);
            }
            // optString returns an empty string for a missing key and the text form of any
            // non-string value, so actions or privacy sent as JSON structures are stored as their
            // JSON text.
            post.mMessage = jsonObject.optString(SinaweiboPost.MESSAGE);
            post.mPicture = jsonObject.optString(SinaweiboPost.PICTURE);
            post.mLink = jsonObject.optString(SinaweiboPost.LINK);
            post.mName = jsonObject.optString(SinaweiboPost.NAME);
            post.mCaption = jsonObject.optString(SinaweiboPost.CAPTION);
            post.mDescription = jsonObject.optString(SinaweiboPost.DESCRIPTION);
            post.mSource = jsonObject.optString(SinaweiboPost.SOURCE);
            post.mProperties = jsonObject.optString(SinaweiboPost.PROPERTIES);
            post.mIcon = jsonObject.optString(SinaweiboPost.ICON);
            post.mActions = jsonObject.optString(SinaweiboPost.ACTIONS);
            post.mPrivacy = jsonObject.optString(SinaweiboPost.PRIVACY);
            post.mType = jsonObject.optString(SinaweiboPost.TYPE);
            post.mObjectID = jsonObject.optString(SinaweiboPost.OBJECT_ID);
            post.mCreatedTime = jsonObject.optString(SinaweiboPost.CREATED_TIME);
            post.mUpdatedTime = jsonObject.optString(SinaweiboPost.UPDATED_TIME);
            post.mTargeting = jsonObject.optString(SinaweiboPost.TARGETING);
            post.mStory = jsonObject.optString(SinaweiboPost.STORY);

} catch (JSONException je) {
            // Every read after construction uses the non-throwing opt methods, so reaching this
            // catch means contentObj itself was not a valid JSON object.
            Log.secE("SNS",
                    "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS",
                    "parser : Exception error : " + e.toString());
        }
        return post;
    }

}
