/*
 * Flattens the photos of one post into a chain of photo responses. It walks attachments.data, and
 * for each attachment walks either its subattachments.data or a one-element array holding the
 * attachment itself. It keeps every item whose media has an image. The post's id and times are
 * copied onto every node, while the source and size come from each item's image.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAllPhotos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserAllPhotos {

    public interface FacebookAllPhotos {
        public static final String ID = "id";
        public static final String ATTACHMENTS = "attachments";
        public static final String SUBATTACHMENTS = "subattachments";
        public static final String DATA = "data";
        public static final String MEDIA = "media";
        public static final String IMAGE = "image";
        public static final String SRC = "src";
        public static final String HEIGHT = "height";
        public static final String WIDTH = "width";
        public static final String CREATED_TIME = "created_time";
        public static final String UPDATED_TIME = "updated_time";
    }

    /**
     * Reads /{post}?fields=attachments: one entry per photo of the post, taken from each
     * attachment's subattachments (an album) or from the attachment itself (a single photo). Every
     * entry carries the post id in mPid, so its rows can be tied back to the post. Returns null
     * when the post has no photo.
     */
    public static SnsFbResponseAllPhotos parse(String contentObj) {
        SnsFbResponseAllPhotos head = null;
        SnsFbResponseAllPhotos curr = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONObject attachments = jsonObject.optJSONObject(FacebookAllPhotos.ATTACHMENTS);
            // A missing attachments object or data array leaves this null; the loop condition then
            // skips straight to returning null.
            JSONArray jArrAttachments = (attachments != null) ? attachments
                    .optJSONArray(FacebookAllPhotos.DATA) : null;

            for (int i = 0; jArrAttachments != null && i < jArrAttachments.length(); i++) {
                JSONObject attachment = jArrAttachments.getJSONObject(i);
                JSONObject sub = attachment.optJSONObject(FacebookAllPhotos.SUBATTACHMENTS);
                // Wrapping a lone attachment in a new array lets one inner loop serve both shapes.
                // For example, a single-photo attachment gives a one-element media array, and an
                // album of three gives three elements.
                JSONArray media = (sub != null) ? sub.optJSONArray(FacebookAllPhotos.DATA)
                        : new JSONArray().put(attachment);

                // media is null when subattachments exist without a data array; the null test in
                // the condition then skips that attachment.
                for (int j = 0; media != null && j < media.length(); j++) {
                    JSONObject mediaObj = media.getJSONObject(j).optJSONObject(FacebookAllPhotos.MEDIA);
                    JSONObject image = (mediaObj != null) ? mediaObj
                            .optJSONObject(FacebookAllPhotos.IMAGE) : null;
                    // An item without media.image adds no node, so the chain holds only entries
                    // that have an image source.
                    if (image == null) {
                        continue;
                    }
                    SnsFbResponseAllPhotos newPhoto = new SnsFbResponseAllPhotos();
                    newPhoto.mPid = jsonObject.optString(FacebookAllPhotos.ID);
                    newPhoto.mSrc = image.optString(FacebookAllPhotos.SRC);
                    // Height and width are copied as text: a numeric 720 becomes "720".
                    newPhoto.mHeight = image.optString(FacebookAllPhotos.HEIGHT);
                    newPhoto.mWidth = image.optString(FacebookAllPhotos.WIDTH);
                    newPhoto.mCreated = jsonObject.optString(FacebookAllPhotos.CREATED_TIME);
                    newPhoto.mModified = jsonObject.optString(FacebookAllPhotos.UPDATED_TIME);

                    if (head == null) {
                        head = newPhoto;
                        curr = head;
                    } else {
                        curr.mNext = newPhoto;
                        curr = curr.mNext;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return head;
    }
}
