/*
 * Parses a JSON "data" array of posts with places into a SnsFbResponseLocationPosts, adding one
 * SnsFbResponseLocationPost per array element to its mList in array order. Each post gets the
 * place id and name, the place's latitude and longitude, the author id from "from", and its own
 * id, time, type and message. It also gets a linked chain of tagged users from "with_tags.data"
 * and, when "object_id" is present, "source" as its image. A new container is made on each call,
 * so the parser holds no state between calls.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTaggedUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserLocationPosts {
    public interface FacebookLocationPost {
        static final String ID = "id";
        static final String NAME = "name";
        static final String PLACE = "place";
        static final String DATA = "data";
        static final String PICTURE = "picture";
        static final String URL = "url";
        static final String FROM = "from";
        static final String TYPE = "type";
        static final String MESSAGE = "message";
        static final String WITH_TAGS = "with_tags";
        static final String OBJECT_ID = "object_id";
        static final String SOURCE = "source";
        static final String LOCATION = "location";
        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";
        static final String CREATED_TIME = "created_time";
    }

    public SnsFbParserLocationPosts() {
    }

    public SnsFbResponseLocationPosts parse(String contentObj) {
        // The container is created before parsing. Malformed input, or a missing or empty "data"
        // array, still returns this object, just with no posts added to it.
        SnsFbResponseLocationPosts locationPosts = new SnsFbResponseLocationPosts();
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONArray ja = jsonObject.optJSONArray(FacebookLocationPost.DATA);
            if (ja != null) {
                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        SnsFbResponseLocationPost newLocationPost = new SnsFbResponseLocationPost();
                        JSONObject obj = ja.optJSONObject(i);
                        // Place
                        JSONObject jsonPlaceObject = obj.optJSONObject(FacebookLocationPost.PLACE);
                        newLocationPost.mPageID = jsonPlaceObject.optString(FacebookLocationPost.ID);
                        newLocationPost.mPlaceName = jsonPlaceObject.optString(FacebookLocationPost.NAME);
                        // Location
                        JSONObject jsonLocationObject = jsonPlaceObject.optJSONObject(FacebookLocationPost.LOCATION);
                        newLocationPost.mLatitude = jsonLocationObject.optString(FacebookLocationPost.LATITUDE);
                        newLocationPost.mLongitude = jsonLocationObject.optString(FacebookLocationPost.LONGITUDE);

                        // If "from" exists
                        if (obj.has(FacebookLocationPost.FROM)) {
                            newLocationPost.mAuthorUID = SnsFbParserFrom
                                    .parse(obj.optString(FacebookLocationPost.FROM).toString()).mFromID;
                        }
                        newLocationPost.mPostID = obj.optString(FacebookLocationPost.ID);
                        newLocationPost.mTimestamp = obj.optString(FacebookLocationPost.CREATED_TIME);
                        newLocationPost.mType = obj.optString(FacebookLocationPost.TYPE);
                        newLocationPost.mCaption = obj.optString(FacebookLocationPost.MESSAGE);

                        // with_tags: tagged users
                        JSONObject jsonTaggedUidObject = obj.optJSONObject(FacebookLocationPost.WITH_TAGS);

                        if (jsonTaggedUidObject != null) {
                            JSONArray taggedUserArray = jsonTaggedUidObject.optJSONArray(FacebookLocationPost.DATA);
                            SnsFbResponseTaggedUser curTaggedUser = null;

                            if (taggedUserArray != null) {
                                for (int j = 0; j < taggedUserArray.length(); j++) {
                                    SnsFbResponseTaggedUser newTaggedUser = new SnsFbResponseTaggedUser();
                                    JSONObject taggedUser = taggedUserArray.optJSONObject(j);
                                    newTaggedUser.mUID = taggedUser.optString(FacebookLocationPost.ID);
                                    newTaggedUser.mUserName = taggedUser.optString(FacebookLocationPost.NAME);
                                    // The picture URL is taken from "picture" → "data" when
                                    // present.
                                    JSONObject pictureObject = taggedUser
                                            .optJSONObject(FacebookLocationPost.PICTURE);
                                    JSONObject pictureDataObject = pictureObject == null ? null : pictureObject
                                            .optJSONObject(FacebookLocationPost.DATA);
                                    if (pictureDataObject != null) {
                                        newTaggedUser.mUserPicUrl = pictureDataObject
                                                .optString(FacebookLocationPost.URL);
                                    }

                                    // curTaggedUser is the tail of the tagged-user chain, so each
                                    // new user is appended after the previous one.
                                    if (curTaggedUser == null) {
                                        curTaggedUser = newTaggedUser;
                                    } else {
                                        curTaggedUser.mNext = newTaggedUser;
                                        curTaggedUser = curTaggedUser.mNext;
                                    }

                                    // This is only true on the first pass, when the tail is the
                                    // new node itself. For example, tags A and B give mTaggedUser
                                    // = A with A.mNext = B.
                                    if (newLocationPost.mTaggedUser == null) {
                                        newLocationPost.mTaggedUser = curTaggedUser;
                                    }
                                }
                            }
                        }
                        // The image URL is copied from "source" only for posts that carry
                        // "object_id"; other posts keep the default mImageSrc.
                        if (obj.has(FacebookLocationPost.OBJECT_ID)) {
                            newLocationPost.mImageSrc = obj.optString(FacebookLocationPost.SOURCE);
                        }
                        // A post is added only after all its fields are set. An exception while
                        // filling one post leaves it out but keeps the posts added before it.
                        locationPosts.mList.add(newLocationPost);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationPosts;
    }
}
