/*
 * Turns a JSON response into a linked chain of photo attachments that hold photo IDs. Only the
 * media array under the first data element's attachment object is read. At most five media entries
 * are examined, and entries without a photo object are skipped. Nodes are appended in media order
 * through a tail pointer and the head is returned. Null comes back when no photo was found or the
 * text is not a JSON object.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserAttachment {

    public static SnsFbResponseAttachment parse(String contentObj, String postID) {
        // Head and tail of the chain being built; keeping the tail lets each append run without
        // walking the chain.
        SnsFbResponseAttachment attachment=null;
        SnsFbResponseAttachment curattachment=null;

        try {
            // Only the first element of the data array is read; a missing data or attachment key
            // leaves media null.
            JSONArray data = new JSONObject(contentObj).optJSONArray(FacebookAttachment.DATA);
            JSONObject first = data != null ? data.optJSONObject(0) : null;
            JSONObject attachObj = first != null ? first.optJSONObject(FacebookAttachment.ATTACHMENT) : null;
            JSONArray media = attachObj != null ? attachObj.optJSONArray(FacebookAttachment.MEDIA) : null;

            if (media != null) {
            	Log.secD(SnsLifeResource.TAG,"media length " + media.length());
            	int mediaLength;
            	// at most 5 attachments are taken per message
            	if(media.length()>5) {
            		mediaLength= 5;
            	} else {
            		mediaLength=media.length();
            	}
            	for (int i = 0; i < mediaLength; i++) {
            		SnsFbResponseAttachment newAttachment = new SnsFbResponseAttachment();
            		// Missing pid fields yield an empty string from optString; entries without a
            		// photo object are skipped.
            		JSONObject photo = media.optJSONObject(i).optJSONObject(FacebookAttachment.PHOTO);
            		if (photo == null) {
            			continue;
            		}
            		newAttachment.mPhotoID = photo.optString(FacebookAttachment.PHOTO_ID);
            		// The first photo found becomes the head, and each later one is linked after
            		// the current tail, which then moves forward.
            		if (attachment == null) {
            			attachment = newAttachment;
            			curattachment = attachment;
            		} else {
            			curattachment.mNext = newAttachment;
            			curattachment = curattachment.mNext;
            		}
            	}
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, before any node exists, so malformed
            // text ends with null being returned.
            e.printStackTrace();
        }
        return attachment;
    }


    public interface FacebookAttachment {
        String DATA = "data";
        String ATTACHMENT = "attachment";
        String MEDIA = "media";
        String OBJECT_TYPE = "fb_object_type";
        String PHOTO = "photo";
        String PICTURE = "src";
        String PHOTO_ID = "pid";
    }
}
