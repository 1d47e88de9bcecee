/*
 * Turns a JSON list into a singly linked chain of SnsGpResponseFeed nodes, one per entry under
 * "items", joined through mNext in input order. Each entry is read from its actor, from its object
 * with reply, plus-one and reshare counts, from any attachments and, for check-in verbs, from a
 * location. Later attachments overwrite fields set by the object or by earlier attachments. A
 * JSONException stops the whole parse but keeps the nodes already linked, so the caller may get a
 * shorter chain or null.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.parser;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsGpParserFeed {

    /**
     * Caps how many album thumbnail URLs are joined into mMediaUrl; an album with 7 thumbnails
     * contributes only its first 5.
     */
    protected static final int MAX_NUMBER_OF_THUMBNAIL = 5;

    /**
     * Returns the head of the chain, or null when "items" is missing, empty, or its first entry
     * fails to parse. A node is linked only after all its fields are read, so an entry that throws
     * is never half-added.
     */
    public static SnsGpResponseFeed parse(String contentObj) {
        SnsGpResponseFeed feed = null;

        try {
            SnsGpResponseFeed cur = null;
            SnsGpResponseFeed user = null;
            JSONObject jsonObj = null;
            JSONArray jArrItem = null;
            JSONObject jobj = null;
            JSONArray jArrAttachements = null;

            int mediaLength = 0;

            jsonObj = new JSONObject(contentObj);

            jArrItem = jsonObj.optJSONArray("items");
            if (jArrItem != null) {
                for (int inx = 0; inx < jArrItem.length(); inx++) {
                    jobj = jArrItem.getJSONObject(inx);
                    user = new SnsGpResponseFeed();

                    user.mPostId = jobj.optString(GooglePlusFeed.ID);
                    user.mTitle = jobj.optString(GooglePlusFeed.MESSAGE);
                    user.mUpdateTime = jobj.optString(GooglePlusFeed.UPDATE_TIME);

                    // actor with its id, displayName, url and image.url is required; getJSONObject
                    // and getString throw when any is absent, ending the whole parse.
                    JSONObject jActorObj = jobj.getJSONObject(GooglePlusFeed.ACTOR);
                    user.mFromId = jActorObj.getString(GooglePlusFeed.ID);
                    user.mFromName = jActorObj.getString(GooglePlusFeed.NAME);
                    user.mFromUrl = jActorObj.getString(GooglePlusFeed.URL);

                    JSONObject jImageObj = jActorObj.getJSONObject(GooglePlusFeed.IMAGE);
                    user.mFromProfilePic = jImageObj.getString(GooglePlusFeed.URL);

                    // jActorObj now holds the entry's "object"; its objectType and url are
                    // defaults that attachments may overwrite.
                    jActorObj = jobj.getJSONObject(GooglePlusFeed.OBJECT);
                    user.mObjectType = jActorObj.optString(GooglePlusFeed.TYPE);
                    user.mContentUrl = jActorObj.optString(GooglePlusFeed.URL);

                    // replies, plusoners and resharers must each be present with totalItems and
                    // selfLink; the counts are kept as strings.
                    jImageObj = jActorObj.getJSONObject(GooglePlusFeed.REPLIES);
                    user.mCommentsCount = jImageObj.getString(GooglePlusFeed.TOTAL_ITEMS);
                    user.mCommentsUrl = jImageObj.getString(GooglePlusFeed.SELF_LINK);

                    jImageObj = jActorObj.getJSONObject(GooglePlusFeed.PLUSONERS);
                    user.mLikesCount = jImageObj.getString(GooglePlusFeed.TOTAL_ITEMS);
                    user.mLikesUrl = jImageObj.getString(GooglePlusFeed.SELF_LINK);

                    jImageObj = jActorObj.getJSONObject(GooglePlusFeed.RESHARES);
                    user.mResharesCount = jImageObj.getString(GooglePlusFeed.TOTAL_ITEMS);
                    user.mResharesUrl = jImageObj.getString(GooglePlusFeed.SELF_LINK);

                    // Each attachment overwrites mObjectType, so after the loop it holds the last
                    // attachment's type. With a photo then an article, the node ends as "article"
                    // but keeps the photo's url as mContentUrl, since article attachments do not
                    // replace it.
                    jArrAttachements = jActorObj.optJSONArray(GooglePlusFeed.ATTACHMENTS);
                    if(jArrAttachements != null) {
                        for (int attachmentIndex = 0; attachmentIndex < jArrAttachements.length(); attachmentIndex++) {
                            jImageObj = jArrAttachements.getJSONObject(attachmentIndex);

                            user.mObjectType = jImageObj.optString(GooglePlusFeed.TYPE);

                            if (!"article".equals(user.mObjectType)) {
                                user.mContentUrl = jImageObj.optString(GooglePlusFeed.URL);
                            }

                            // For an event, the attachment's displayName replaces the title and is
                            // required.
                            if ("event".equals(user.mObjectType)) {
                                user.mTitle = jImageObj.getString(GooglePlusFeed.NAME);
                            }

                            // For non-album attachments a photo's fullImage wins, otherwise image,
                            // otherwise (except for events) the attachment's own url; an event
                            // with neither image object leaves earlier media fields untouched.
                            if (!"album".equals(user.mObjectType)) {
                                JSONObject jImage = jImageObj.optJSONObject(GooglePlusFeed.IMAGE);
                                JSONObject jFullImage = jImageObj.optJSONObject(GooglePlusFeed.FULL_IMAGE);
                                if ("photo".equals(user.mObjectType) && jFullImage != null) {
                                    user.mMediaUrl = jFullImage.optString(GooglePlusFeed.URL);
                                    user.mWidth = jFullImage.optString(GooglePlusFeed.WIDTH);
                                    user.mHeight = jFullImage.optString(GooglePlusFeed.HEIGHT);
                                } else if (jImage != null) {
                                    user.mMediaUrl = jImage.optString(GooglePlusFeed.URL);
                                    user.mWidth = jImage.optString(GooglePlusFeed.WIDTH);
                                    user.mHeight = jImage.optString(GooglePlusFeed.HEIGHT);
                                } else if (!"event".equals(user.mObjectType)) {
                                    user.mMediaUrl = jImageObj.optString(GooglePlusFeed.URL);
                                }
                            } else {
                                // Album branch: thumbnails is required, and up to
                                // MAX_NUMBER_OF_THUMBNAIL image URLs are joined with commas.
                                JSONArray jMediaTagArr = jImageObj
                                        .getJSONArray(GooglePlusFeed.THUMBNAILS);
                                JSONObject jMediaTagObj = null;
                                StringBuilder mediaTagBuilder = new StringBuilder();

                                if (jMediaTagArr.length() > MAX_NUMBER_OF_THUMBNAIL) {
                                    mediaLength = MAX_NUMBER_OF_THUMBNAIL;
                                } else {
                                    mediaLength = jMediaTagArr.length();
                                }

                                // Each thumbnail must carry an image object. Reusing jImageObj
                                // here does no harm because the outer loop fetches the next
                                // attachment afresh.
                                for (int i = 0; i < mediaLength; i++) {
                                    jImageObj = jMediaTagArr.getJSONObject(i);
                                    jMediaTagObj = jImageObj.getJSONObject(GooglePlusFeed.IMAGE);

                                    mediaTagBuilder.append(jMediaTagObj.optString(GooglePlusFeed.URL))
                                            .append(",");

                                    // Overwritten per thumbnail, so width and height describe the
                                    // last one joined.
                                    user.mWidth = jMediaTagObj.optString(GooglePlusFeed.WIDTH);
                                    user.mHeight = jMediaTagObj.optString(GooglePlusFeed.HEIGHT);
                                }
                                // Drops the trailing comma: URLs a, b, c build "a,b,c," and become
                                // "a,b,c". With no thumbnails the builder is empty and mMediaUrl
                                // becomes the empty string.
                                user.mMediaUrl = mediaLength > 0 ? mediaTagBuilder.deleteCharAt(
                                        mediaTagBuilder.lastIndexOf(",")).toString()
                                        : mediaTagBuilder.toString();
                            }
                        }
                    }

                    // verb is required for every entry. A verb containing "checkin" replaces the
                    // object type with the verb itself and requires location.displayName plus
                    // numeric position latitude and longitude.
                    if(jobj.getString(GooglePlusFeed.VERB).contains("checkin")) {
                        user.mObjectType = jobj.getString(GooglePlusFeed.VERB);

                        jImageObj = jobj.getJSONObject(GooglePlusFeed.LOCATION);

                        user.mLocationName = jImageObj.getString(GooglePlusFeed.NAME);

                        jImageObj = jImageObj.getJSONObject(GooglePlusFeed.POSITION);
                        user.mLatitude = jImageObj.getDouble(GooglePlusFeed.LOCATION_LATITUDE);
                        user.mLongitude = jImageObj
                                .getDouble(GooglePlusFeed.LOCATION_LONGITUDE);
                    }

                    // Tail append keeps input order: feed stays the head and cur points at the
                    // last linked node.
                    if (feed == null) {
                        feed = user;
                        cur = feed;
                    } else {
                        cur.mNext = user;
                        cur = cur.mNext;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return feed;
    }

    /**
     * JSON keys read by parse; MESSAGE reads "title", NAME reads "displayName" and RESHARES reads
     * "resharers".
     */
    public interface GooglePlusFeed {
        String ID = "id";
        String MESSAGE = "title";
        String UPDATE_TIME = "updated";

        String ACTOR = "actor";

        String URL = "url";
        String IMAGE = "image";
        String WIDTH = "width";
        String HEIGHT = "height";

        String OBJECT = "object";

        String TYPE = "objectType";
        String REPLIES = "replies";
        String TOTAL_ITEMS = "totalItems";
        String SELF_LINK = "selfLink";
        String PLUSONERS = "plusoners";
        String RESHARES = "resharers";

        String ATTACHMENTS = "attachments";
        String THUMBNAILS = "thumbnails";

        String LOCATION = "location";
        String POSITION = "position";
        String LOCATION_LATITUDE = "latitude";
        String LOCATION_LONGITUDE = "longitude";

        String VERB = "verb";
        String FULL_IMAGE = "fullImage";
        String NAME = "displayName";
    }
}
