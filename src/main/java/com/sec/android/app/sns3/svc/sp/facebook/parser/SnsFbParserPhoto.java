/*
 * Turns one Graph API photo object in JSON into an SnsFbResponsePhoto, filling scalar fields
 * directly and handing the nested from, tags, images, format, place, likes and comments blocks to
 * sibling parsers. Images, likes and comments become singly linked lists through mNext, in array
 * order. When the likes or comments block carries a paging.next link, the embedded list is
 * incomplete, so a separate asynchronous request fetches the full count and writes it to the
 * SyncPhoto table through the content resolver. Parse errors are logged and the partly filled
 * photo is still returned, never null.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetComments;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComments;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseImage;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideoFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPhoto {

    /**
     * Fields are filled top to bottom, so an exception midway leaves everything after it at its
     * default, while earlier fields and any count requests already fired stay in effect.
     */
    public static SnsFbResponsePhoto parse(String contentObj) {
        SnsFbResponsePhoto photo = new SnsFbResponsePhoto();
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            // optString yields an empty string when id is absent; this value is also the key the
            // likes and comments count requests below use.
            photo.mPhotoID = jsonObject.optString(FacebookPhoto.ID);

            if (jsonObject.has(FacebookPhoto.FROM)) {
                // The nested object is turned back into JSON text and parsed again by the sibling
                // parser.
                photo.mFrom = SnsFbParserFrom.parse(jsonObject.optString(
                        FacebookPhoto.FROM).toString());
            }

            photo.mPhotoName = jsonObject.optString(FacebookPhoto.NAME);

            photo.mIcon = jsonObject.optString(FacebookPhoto.ICON);
            photo.mPicture = jsonObject.optString(FacebookPhoto.PICTURE);
            photo.mSource = jsonObject.optString(FacebookPhoto.SOURCE);
            photo.mHeight = jsonObject.optInt(FacebookPhoto.HEIGHT);
            photo.mWidth = jsonObject.optInt(FacebookPhoto.WIDTH);
            photo.mLink = jsonObject.optString(FacebookPhoto.LINK);
            photo.mCreatedTime = jsonObject.optString(FacebookPhoto.CREATED_TIME);
            photo.mUpdatedTime = jsonObject.optString(FacebookPhoto.UPDATED_TIME);
            photo.mPosition = jsonObject.optInt(FacebookPhoto.POSITION);

            if (jsonObject.has(FacebookPhoto.TAGS)) {
                // The photo id is passed along so the tag parser can associate each tag with this
                // photo.
                photo.mTags = SnsFbParserTags.parse(jsonObject.optString(FacebookPhoto.TAGS)
                        .toString(), photo.mPhotoID);
            }

            if (jsonObject.has(FacebookPhoto.IMAGES)) {
                SnsFbResponseImage image = null;
                SnsFbResponseImage curImage = null;
                // images must be a JSON array; any other value makes the constructor throw
                // JSONException, which skips every block after this one.
                JSONArray jArrImages = new JSONArray(jsonObject.optString(FacebookPhoto.IMAGES));

                if (jArrImages != null) {
                    // Builds the list with a head (image) and a tail (curImage); three entries
                    // give image, then its mNext, then that one's mNext, and only the head is
                    // stored on the photo.
                    for (int i = 0; i < jArrImages.length(); i++) {
                        SnsFbResponseImage newImage = SnsFbParserImage.parse(jArrImages.optString(i)
                                .toString());
                        if (image == null) {
                            image = newImage;
                            curImage = image;
                        } else {
                            curImage.mNext = newImage;
                            curImage = curImage.mNext;
                        }
                    }
                }
                photo.mImage = image;
            }

            // optString renders an explicit JSON null as the text "null", so {"format":null} is
            // skipped here instead of being handed to the video-format parser.
            if (jsonObject.has("format") && !jsonObject.optString("format").equals("null")) {
                SnsFbResponseVideoFormat mFormat = SnsFbParserVideoFormat.parse(jsonObject.optString("format")
                        .toString());
                if (mFormat != null) {
                    // Video dimensions replace the height and width read above; they arrive as
                    // strings, so "720" becomes 720, and a non-numeric value throws
                    // NumberFormatException, which the generic handler below catches.
                    photo.mHeight = Integer.parseInt(mFormat.mHeight);
                    photo.mWidth = Integer.parseInt(mFormat.mWidth);
                }
            }

            if (jsonObject.has(FacebookPhoto.PLACE)) {
                photo.mPlace = SnsFbParserPlace.parse(jsonObject.optString(FacebookPhoto.PLACE)
                        .toString());
            }

            if (jsonObject.has(FacebookPhoto.LIKE)) {
                SnsFbResponseLike like = null;
                SnsFbResponseLike curLike = null;
                // likes is expected as an object whose data array holds the individual likes; if
                // data is missing, optString gives an empty string and the JSONArray constructor
                // throws.
                JSONObject jObjLikes = new JSONObject(jsonObject.optString(FacebookPhoto.LIKE));
                JSONArray jArrLikes = new JSONArray(jObjLikes.optString("data"));

                if (jArrLikes != null) {
                    // Same head and tail linking as the images, keeping server order.
                    for (int i = 0; i < jArrLikes.length(); i++) {
                        SnsFbResponseLike newLike = SnsFbParserLike.parse(jArrLikes
                                .optString(i).toString());
                        if (like == null) {
                            like = newLike;
                            curLike = like;
                        } else {
                            curLike.mNext = newLike;
                            curLike = curLike.mNext;
                        }
                    }
                }
                photo.mLike = like;

                // A next link means only the first page of likes was embedded, so the full count
                // is requested separately; the list stored on mLike is not extended.
                if (jObjLikes.has("paging")) {
                    JSONObject jObjLikesPaging = new JSONObject(jObjLikes.optString("paging"));
                    if (jObjLikesPaging.has("next")) {
                        invokeReqGetLikes(photo.mPhotoID);
                    }
                }
            }

            if (jsonObject.has(FacebookPhoto.COMMENT)) {
                SnsFbResponseComment comment = null;
                SnsFbResponseComment curComment = null;
                // Mirrors the likes block: data holds the comments, and paging.next triggers a
                // separate count request.
                JSONObject jObjComments = new JSONObject(jsonObject.optString(FacebookPhoto.COMMENT));
                JSONArray jArrComments = new JSONArray(jObjComments.optString("data"));

                if (jArrComments != null) {
                    for (int i = 0; i < jArrComments.length(); i++) {
                        SnsFbResponseComment newComment = SnsFbParserComment.parse(jArrComments
                                .optString(i).toString());
                        if (comment == null) {
                            comment = newComment;
                            curComment = comment;
                        } else {
                            curComment.mNext = newComment;
                            curComment = curComment.mNext;
                        }
                    }
                }
                photo.mComment = comment;

                if (jObjComments.has("paging")) {
                    JSONObject jObjCommentsPaging = new JSONObject(jObjComments.optString("paging"));
                    if (jObjCommentsPaging.has("next")) {
                        invokeReqGetComments(photo.mPhotoID);
                    }
                }
            }

        } catch (JSONException je) {
            // Both handlers only log; the caller receives the photo as filled up to the point of
            // failure.
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
        } catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
        }
        return photo;
    }

    /**
     * Keys read from the photo JSON; FROM_ID and FROM_NAME share their values with ID and NAME,
     * and parse here reads neither.
     */
    public interface FacebookPhoto {
        public static final String ID = "id";
        public static final String FROM = "from";
        public static final String FROM_ID = "id";
        public static final String FROM_NAME = "name";
        public static final String NAME = "name";
        public static final String ICON = "icon";

        public static final String PICTURE = "picture";

        public static final String SOURCE = "source";

        // height of the photo
        public static final String HEIGHT = "height";
        public static final String WIDTH = "width";

        public static final String LINK = "link";
        // time this photo was created
        public static final String CREATED_TIME = "created_time";
        public static final String UPDATED_TIME = "updated_time";
        // position relative to other item in album. Lowest position item will
        // display first
        public static final String POSITION = "position";
        // tags of the facebook.photo
        public static final String TAGS = "tags";
        // images of the facebook.photo
        public static final String IMAGES = "images";
        public static final String PLACE = "place";
        public static final String LIKE = "likes";
        public static final String COMMENT = "comments";
    }

    /**
     * Fires a likes request for one photo; when the response arrives, its mLikeCount is stored as
     * likes_count on the SyncPhoto row whose id matches. The request completes independently of
     * the parse that started it.
     */
    private static void invokeReqGetLikes(final String photoID) {
        AbstractSnsRequest req = new SnsFbReqGetLikes(SnsApplication.getInstance().getSvcMgr(), photoID, null) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                    Bundle reason, SnsFbResponseLikes likes) {

                // A null response writes nothing; when update matches no row, the values are
                // inserted as a new row instead.
                if (likes != null) {
                    ContentValues values = new ContentValues();
                    ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                    values.clear();
                    values.put("likes_count", likes.mLikeCount);

                    int update = cr.update(SnsFacebookDB.SyncPhoto.CONTENT_URI, values,
                            "id=?",
                            new String[] { photoID });
                    if (update == 0) {
                        cr.insert(SnsFacebookDB.SyncPhoto.CONTENT_URI, values);
                    }
                }
                return false;
            }

        };
        req.request();
    }

    /**
     * Comments counterpart of invokeReqGetLikes: on a non-null response, comments_count from
     * mCommentCount is updated on the matching SyncPhoto row, or inserted when no row matched.
     */
    private static void invokeReqGetComments(final String PhotoID) {
        AbstractSnsRequest req = new SnsFbReqGetComments(SnsApplication.getInstance().getSvcMgr(),
                PhotoID, null) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                    Bundle reason, SnsFbResponseComments comments) {

                if (comments != null) {
                    ContentValues values = new ContentValues();
                    ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                    values.clear();
                    values.put("comments_count", comments.mCommentCount);

                    int update = cr.update(SnsFacebookDB.SyncPhoto.CONTENT_URI, values,
                            "id=?",
                            new String[] { PhotoID });
                    if (update == 0) {
                        cr.insert(SnsFacebookDB.SyncPhoto.CONTENT_URI, values);
                    }
                }
                return false;
            }

        };
        req.request();
    }

}
