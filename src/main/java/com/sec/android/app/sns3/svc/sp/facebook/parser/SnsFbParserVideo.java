/*
 * Parses one video object into a SnsFbResponseVideo. Plain fields are filled directly, and the
 * nested from, tags, comments and format values are handed as JSON text to their own parsers. The
 * tags chain is stamped with this video's id, which is why the id is read first.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideo;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserVideo {

	/**
	 * Always returns a video object, and an error partway through keeps the fields set before it.
	 * optString of a nested object or array gives its JSON text, which the sub-parser parses
	 * again; the trailing toString does not change it.
	 */
	public static SnsFbResponseVideo parse(final String contentObj) {

		final SnsFbResponseVideo video = new SnsFbResponseVideo();

		try {
	    	final JSONObject jsonObject = new JSONObject(contentObj);
            video.mVideoID   = jsonObject.optString(FacebookVideo.ID);

            // Each nested part is parsed only when its key is present, so an absent one leaves
            // that field unset rather than holding an empty result.
            if (jsonObject.has(FacebookVideo.FROM)) {
                video.mFrom = SnsFbParserFrom.parse(jsonObject.optString(FacebookVideo.FROM).toString());
            }

            video.mVideoName   = jsonObject.optString(FacebookVideo.NAME);
            video.mIcon   = jsonObject.optString(FacebookVideo.ICON);
            video.mPictureURL   = jsonObject.optString(FacebookVideo.PICTURE);
            video.mSource   = jsonObject.optString(FacebookVideo.SOURCE);
            video.mCreatedTime   = jsonObject.optString(FacebookVideo.CREATED_TIME);
            video.mUpdatedTime   = jsonObject.optString(FacebookVideo.UPDATED_TIME);

            if (jsonObject.has(FacebookVideo.TAGS)) {
            	// SnsFbParserTags.parse takes the video id in its photo-id slot, so every tag node
            	// gets mPhotoId equal to this video's id.
            	video.mTags = SnsFbParserTags.parse(jsonObject.optString(FacebookVideo.TAGS).toString(), video.mVideoID);
            }
            if (jsonObject.has(FacebookVideo.COMMENT)) {
            	video.mComment = SnsFbParserComment.parse(jsonObject.optString(FacebookVideo.COMMENT).toString());
            }
            if (jsonObject.has(FacebookVideo.FORMAT)) {
            	// format is expected to be a JSON array, from which SnsFbParserVideoFormat builds
            	// a chain.
            	video.mFormat = SnsFbParserVideoFormat.parse(jsonObject.optString(FacebookVideo.FORMAT).toString());
            }
    	} catch (JSONException je) {
            Log.secE("SNS", "parser : JSONException error :" + je.toString());
    	} catch (Exception e) {
            Log.secE("SNS", "parser : Exception error : " + e.toString());
    	}
    	return video;
    }

    public interface FacebookVideo {
        public static final String ID = "id";
        public static final String FROM = "from";
        public static final String FROM_ID = "id";
        public static final String FROM_NAME = "name";
        public static final String NAME = "name";
        public static final String ICON = "icon";
        public static final String PICTURE = "picture";
        public static final String SOURCE = "source";
        public static final String CREATED_TIME = "created_time";
        public static final String UPDATED_TIME = "updated_time";
        public static final String TAGS = "tags";
        public static final String COMMENT = "comments";
        public static final String FORMAT = "format";
        public static final String EMBED_HTML = "embed_html";
        public static final String DESCRIPTION = "description";
    }
}
