/*
 * Turns a feed JSON reply into a linked list of SnsQzResponseFeed nodes in array order. parse
 * reads "data" and its "feeds" array, and for each entry records the picture count and first
 * picture URL. When an entry has an "original" object it also copies the original title, summary,
 * author and pictures. From those original fields it labels the node mood or share, then copies
 * the remaining fields. Any exception is printed, and the list built up to that point is returned,
 * or null if none.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserFeed {

    public interface QzoneFeed {
        String DATA                    = "data";
        String STATUSES                = "feeds";
        String FEED_ID                 = "feedkey";
        String TITLE                   = "title";
        String MESSAGE                 = "summary";
        String CREATED_TIME            = "time";
        String LIKE_COUNT              = "likecount";
        String COMMENT_COUNT           = "commentcount";
        String HOST_OPENID             = "hostopenid";
        String OPENID                  = "openid";
        String NAME                    = "nickname";
        String ICON                    = "portraiturl";
        String PICTURE                 = "pictureurl";
        String PICTUREURL_ORIGIN       = "pictureurl_origin";
        String ORIGINAL                = "original";
        String ORIGINAL_TITLE          = "originaltitle";
        String ORIGINAL_SUMMARY        = "originalsummary";
        String ORIGINAL_NAME           = "originalnickname";
        String SHARE_FLAG              = "shareflag";
        String TYPE_MOOD               = "mood";
        String TYPE_SHARE              = "share";
        String DETAIL_PARAM            = "detailparam";
    }

    public static SnsQzResponseFeed parse(String contentObj) {

        SnsQzResponseFeed feed = null;
        SnsQzResponseFeed curFeed = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            // Re-parsing the string form accepts "data" as a nested object or as a serialized
            // string; a missing key makes the parse throw and the result null.
            JSONObject jdata = new JSONObject(jsonObject.optString(QzoneFeed.DATA));

            // Read once and copied into every node as mHostOpenID.
            String HostID = jdata.optString(QzoneFeed.HOST_OPENID);

            JSONArray jafeeds = new JSONArray(jdata.optString(QzoneFeed.STATUSES).toString());

            if (jafeeds != null) {

                for (int i = 0; i < jafeeds.length(); i++) {
                    SnsQzResponseFeed newFeed = new SnsQzResponseFeed();
                    JSONObject feedJsonObj = jafeeds.optJSONObject(i);

                    // Only the first picture's URL is kept, together with the total picture count
                    if (feedJsonObj.has(QzoneFeed.PICTURE)) {
                        JSONArray jaPicture = new JSONArray(feedJsonObj.optString(QzoneFeed.PICTURE).toString());

                        // With three picture objects, mPictureCount becomes 3 and mPicture the
                        // first one's pictureurl_origin. If pictureurl is not an array, the
                        // constructor above throws and ends the whole parse.
                        if(jaPicture != null && jaPicture.length() > 0) {
                            newFeed.mPictureCount = jaPicture.length();
                            newFeed.mPicture = (jaPicture.optJSONObject(0).optString(QzoneFeed.PICTUREURL_ORIGIN));
                        }
                    }

                    if (feedJsonObj.has(QzoneFeed.ORIGINAL)) {
                        // The original post is present only for re-shared entries; its title,
                        // summary, nickname and pictures fill the mOriginal fields.
                        JSONObject jorigin = new JSONObject(feedJsonObj.optString(QzoneFeed.ORIGINAL));

                        newFeed.mOriginalTitle = jorigin.optString(QzoneFeed.ORIGINAL_TITLE);
                        newFeed.mOriginalMessage = jorigin.optString(QzoneFeed.ORIGINAL_SUMMARY);
                        newFeed.mOriginalAuthorName = jorigin.optString(QzoneFeed.ORIGINAL_NAME);

                        if (jorigin.has(QzoneFeed.PICTURE)) {
                            JSONArray jaOriginPicture = new JSONArray(jorigin.optString(QzoneFeed.PICTURE).toString());

                            if(jaOriginPicture != null && jaOriginPicture.length() > 0) {
                                newFeed.mOriginalPictureCount = jaOriginPicture.length();
                                newFeed.mOriginalPicture = (jaOriginPicture.optJSONObject(0).optString(QzoneFeed.PICTUREURL_ORIGIN));
                            }
                        }

                    }

                    // A node is mood only when the original summary, original nickname and
                    // original pictures are all empty. If "original" carries originalnickname
                    // "abc", the node becomes share. The original title plays no part in this
                    // choice.
                    if ((newFeed.mOriginalMessage == null || newFeed.mOriginalMessage.length() == 0)
                       && (newFeed.mOriginalAuthorName == null || newFeed.mOriginalAuthorName.length() == 0)
                       && (newFeed.mOriginalPicture == null || newFeed.mOriginalPictureCount == 0)
                       ) {
                        newFeed.mType = QzoneFeed.TYPE_MOOD;
                    } else {
                        newFeed.mType = QzoneFeed.TYPE_SHARE;
                    }

                    newFeed.mFeedID = feedJsonObj.optString(QzoneFeed.FEED_ID);
                    newFeed.mTitle = feedJsonObj.optString(QzoneFeed.TITLE);
                    newFeed.mMessage = feedJsonObj.optString(QzoneFeed.MESSAGE);
                    if (feedJsonObj.optString(QzoneFeed.LIKE_COUNT) != null) {
                        // A missing or non-numeric count reads as 0.
                        newFeed.mLikeCount = feedJsonObj.optInt(QzoneFeed.LIKE_COUNT);
                    }
                    if (feedJsonObj.optString(QzoneFeed.COMMENT_COUNT) != null) {
                        newFeed.mCommentCount = feedJsonObj.optInt(QzoneFeed.COMMENT_COUNT);
                    }
                    newFeed.mAuthorName = feedJsonObj.optString(QzoneFeed.NAME);
                    newFeed.mHostOpenID = HostID;
                    newFeed.mOpenID = feedJsonObj.optString(QzoneFeed.OPENID);
                    newFeed.mProfileUrl = feedJsonObj.optString(QzoneFeed.ICON);
                    newFeed.mLinkUri = feedJsonObj.optString(QzoneFeed.DETAIL_PARAM);
                    newFeed.mCreatedTime = feedJsonObj.optString(QzoneFeed.CREATED_TIME);

                    // The first node becomes the returned head, and each later one is appended
                    // after curFeed, which always points at the tail.
                    if (feed == null) {
                        feed = newFeed;
                        curFeed = feed;
                    } else {
                        curFeed.mNext = newFeed;
                        curFeed = curFeed.mNext;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feed;
    }

}
