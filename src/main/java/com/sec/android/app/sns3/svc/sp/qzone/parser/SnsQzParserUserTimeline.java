/*
 * Turns a Qzone user-timeline JSON body into a singly linked list of SnsQzResponseFeed nodes, one
 * per element of the feeds array inside data, kept in array order. The data member, the feeds
 * array, each picture array and each original object are read as strings and then parsed again.
 * Each node gets its own fields, the fields of any shared content, a type of share or mood, and
 * the host open ID that is read once from data. A parse failure is printed, and the method returns
 * the list built so far, or null if no node was linked.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserUserTimeline {

    /**
     * Returns the head of the list, or null when the feeds array is empty or parsing fails before
     * the first node is linked. A node is linked only after all its fields are set, so a failure
     * partway through a feed drops that feed and every later one.
     */
    public static SnsQzResponseFeed parse(String contentObj) {

        // feed holds the list head, curFeed the tail where the next node is appended, and newFeed
        // the node being filled.
        SnsQzResponseFeed newFeed = null;
        SnsQzResponseFeed curFeed = null;
        SnsQzResponseFeed feed = null;

        try {

            JSONObject jsonObject = new JSONObject(contentObj);
            // A missing data member makes this constructor throw, so the method returns null.
            JSONObject jdata = new JSONObject(jsonObject.optString(QzoneFeed.DATA));
            // Read once and written to every node as mHostOpenID.
            String HostID = jdata.optString(QzoneFeed.HOST_OPENID);
            JSONArray jafeeds = new JSONArray(jdata.optString(QzoneFeed.STATUSES).toString());

            if(jafeeds != null) {
                for(int i=0; i<jafeeds.length(); i++) {
                    newFeed = new SnsQzResponseFeed();
                    JSONObject feedJsonObj = jafeeds.optJSONObject(i);
                    // Only the count and the first picture's origin URL are kept. For example,
                    // three pictures give mPictureCount 3 and take mPicture from index 0.
                    if(feedJsonObj.has(QzoneFeed.PICTURE)) {
                        JSONArray jaPicture = new JSONArray(feedJsonObj.optString(QzoneFeed.PICTURE).toString());
                        if(jaPicture != null && jaPicture.length() > 0) {
                            newFeed.mPictureCount = jaPicture.length();
                            newFeed.mPicture = jaPicture.optJSONObject(0).optString(QzoneFeed.PICTUREURL_ORIGIN);
                        }
                    }

                    if(feedJsonObj.has(QzoneFeed.ORIGINAL)) {
                        // The shared-content fields are set only inside this block, so a feed
                        // without original keeps the values the SnsQzResponseFeed constructor gave
                        // them.
                        JSONObject jorigin = new JSONObject(feedJsonObj.optString(QzoneFeed.ORIGINAL));
                        newFeed.mOriginalTitle = jorigin.optString(QzoneFeed.ORIGINAL_TITLE);
                        newFeed.mOriginalMessage = jorigin.optString(QzoneFeed.ORIGINAL_SUMMARY);
                        newFeed.mOriginalAuthorName = jorigin.optString(QzoneFeed.ORIGINAL_NAME);

                        if(jorigin.has(QzoneFeed.PICTURE)) {
                            // Same rule as the feed's own pictures: the count of all pictures, and
                            // the URL of the first only.
                            JSONArray jaOriginPicture = new JSONArray(jorigin.optString(QzoneFeed.PICTURE).toString());
                            if(jaOriginPicture != null && jaOriginPicture.length() > 0) {
                                newFeed.mOriginalPictureCount = jaOriginPicture.length();
                                newFeed.mOriginalPicture = jaOriginPicture.optJSONObject(0).optString(QzoneFeed.PICTUREURL_ORIGIN);
                            }
                        }
                    }

                    // A feed carrying any original content is a share, otherwise a mood
                    if((newFeed.mOriginalMessage != null && newFeed.mOriginalMessage.length() != 0) ||
                            (newFeed.mOriginalAuthorName != null && newFeed.mOriginalAuthorName.length() != 0) ||
                            (newFeed.mOriginalPicture != null && newFeed.mOriginalPictureCount != 0)) {
                        // mOriginalTitle is not part of the test, so an original that carries only
                        // a title still yields the mood type.
                        newFeed.mType = QzoneFeed.TYPE_SHARE;

                    } else
                        newFeed.mType = QzoneFeed.TYPE_MOOD;

                    // These fields use optString, so a missing key becomes an empty string rather
                    // than null.
                    newFeed.mFeedID = feedJsonObj.optString(QzoneFeed.FEED_ID);
                    newFeed.mTitle = feedJsonObj.optString(QzoneFeed.TITLE);
                    newFeed.mMessage = feedJsonObj.optString(QzoneFeed.MESSAGE);

                    // optString never returns null, so these checks always pass; a missing or
                    // non-numeric count reads as 0.
                    if(feedJsonObj.optString(QzoneFeed.LIKE_COUNT) != null)
                        newFeed.mLikeCount = feedJsonObj.optInt(QzoneFeed.LIKE_COUNT);
                    if(feedJsonObj.optString(QzoneFeed.COMMENT_COUNT) != null)
                        newFeed.mCommentCount = feedJsonObj.optInt(QzoneFeed.COMMENT_COUNT);
                    newFeed.mAuthorName = feedJsonObj.optString(QzoneFeed.NAME);
                    newFeed.mHostOpenID = HostID;
                    newFeed.mOpenID = feedJsonObj.optString(QzoneFeed.OPENID);
                    newFeed.mProfileUrl = feedJsonObj.optString(QzoneFeed.ICON);
                    newFeed.mLinkUri = feedJsonObj.optString(QzoneFeed.DETAIL_PARAM);
                    newFeed.mCreatedTime = feedJsonObj.optString(QzoneFeed.CREATED_TIME);

                    // The first node becomes the head. Each later node is appended after the tail
                    // and then becomes the new tail, which keeps array order.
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

    public interface QzoneFeed {
        String STATUSES = "feeds";
        String ICON = "portraiturl";
        String PICTURE = "pictureurl";
        String TITLE = "title";
        String NAME = "nickname";
        String ORIGINAL = "original";
        String ORIGINAL_NAME = "originalnickname";
        String ORIGINAL_SUMMARY = "originalsummary";
        String ORIGINAL_TITLE = "originaltitle";
        String FEED_ID = "feedkey";
        String HOST_OPENID = "hostopenid";
        String OPENID = "openid";
        String CREATED_TIME = "time";
        String SHARE_FLAG = "shareflag";
        String COMMENT_COUNT = "commentcount";
        String LIKE_COUNT = "likecount";
        String DETAIL_PARAM = "detailparam";
        String PICTUREURL_ORIGIN = "pictureurl_origin";
        String MESSAGE = "summary";
        String DATA = "data";
        String TYPE_MOOD = "mood";
        String TYPE_SHARE = "share";
    }
}
