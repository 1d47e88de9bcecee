/*
 * Parses the "data" array of a JSON object into a singly linked list of SnsFbResponseMovies. There
 * is one node per entry, holding its id, name, category and created_time, and the nodes are joined
 * through mNext in array order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMovies;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserMovies {
    public interface FacebookMovies {
        static final String ID = "id";
        static final String NAME = "name";
        static final String CATEGORY = "category";
        static final String CREATED_TIME = "created_time";
        static final String DATA = "data";
    }

    public SnsFbParserMovies() {
    }

    /**
     * Returns null when "data" is missing or empty or the input is not valid JSON. A failure
     * partway through returns the nodes built so far.
     */
    public static SnsFbResponseMovies parse(String contentObj) {
        SnsFbResponseMovies movies = null;
        SnsFbResponseMovies curMovies = null;
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            // The "data" value is read as text and parsed again as an array; a missing key makes
            // that parse throw.
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookMovies.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseMovies newMovies = new SnsFbResponseMovies();
                    JSONObject jsonObj = ja.optJSONObject(i);

                    newMovies.mMovieID = jsonObj.optString(FacebookMovies.ID);
                    newMovies.mName = jsonObj.optString(FacebookMovies.NAME);
                    newMovies.mCategory = jsonObj.optString(FacebookMovies.CATEGORY);
                    newMovies.mCreatedTime = jsonObj.optString(FacebookMovies.CREATED_TIME);
                    // movies holds the head and curMovies the tail, so entries m0 and m1 become m0
                    // → m1.
                    if (movies == null) {
                        movies = newMovies;
                        curMovies = movies;
                    } else {
                        curMovies.mNext = newMovies;
                        curMovies = curMovies.mNext;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return movies;
    }
}
