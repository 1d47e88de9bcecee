/*
 * Builds the albums list response. Each element of "data" is re-serialised and passed to
 * SnsFbParserAlbum, and the resulting nodes are linked in order under a wrapper that also carries
 * paging.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbum;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbums;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserAlbums {

    public interface FacebookAlbums {
        public static final String DATA = "data";
        public static final String PAGING = "paging";
    }

    /**
     * Parses the "data" array of albums into a list joined through mNext, in array order, and the
     * paging when present. The wrapper is always returned; mAlbums is null for an empty list.
     */
    public static SnsFbResponseAlbums parse(String contentObj) {
        // The wrapper exists before parsing starts, so malformed input returns it with both fields
        // null rather than returning null itself.
        SnsFbResponseAlbums albumsObj = new SnsFbResponseAlbums();
        SnsFbResponseAlbum head = null;
        SnsFbResponseAlbum curr = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONArray ja = jsonObject.optJSONArray(FacebookAlbums.DATA);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // optString(i) gives the element's JSON text. SnsFbParserAlbum never returns
                    // null, so every element adds a node, even one that fails to parse.
                    SnsFbResponseAlbum newAlbum = SnsFbParserAlbum.parse(ja.optString(i));
                    if (head == null) {
                        head = newAlbum;
                        curr = head;
                    } else {
                        curr.mNext = newAlbum;
                        curr = curr.mNext;
                    }
                }
            }
            albumsObj.mAlbums = head;

            // Paging is optional; when the key is absent, mPaging stays null.
            if (jsonObject.has(FacebookAlbums.PAGING)) {
                albumsObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(FacebookAlbums.PAGING));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return albumsObj;
    }
}
