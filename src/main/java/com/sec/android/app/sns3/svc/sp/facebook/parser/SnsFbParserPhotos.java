/*
 * Parses a paged list of photos: each element of data goes to SnsFbParserPhoto and the results are
 * linked through mNext in array order, and the paging block, when present, is parsed into mPaging.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPhotos {

    /**
     * Always returns a non-null container; a JSONException thrown before the head is assigned
     * leaves mPhoto null. Each photo parse may also fire like and comment count requests.
     */
    public static SnsFbResponsePhotos parse(String contentObj) {
        SnsFbResponsePhotos photosObj = new SnsFbResponsePhotos();
        SnsFbResponsePhoto photos = null;
        SnsFbResponsePhoto curPhotos = null;
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookPhotos.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponsePhoto newPhoto = SnsFbParserPhoto.parse(ja.optString(i)
                            .toString());
                    if (photos == null) {
                        photos = newPhoto;
                        curPhotos = photos;
                    } else {
                        curPhotos.mNext = newPhoto;
                        curPhotos = curPhotos.mNext;
                    }
                }
            }
            photosObj.mPhoto = photos;
            if (jsonObject.has(FacebookPhotos.PAGING))
                photosObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(
                        FacebookPhotos.PAGING).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return photosObj;
    }

    public interface FacebookPhotos {
        public static final String DATA = "data";

        public static final String PAGING = "paging";

    }
}
