/*
 * Builds a Foursquare venue suggest-completion GET request from a Bundle, then parses the reply
 * and hands it to the callback. The constructor turns the Bundle into a query fragment in
 * mQueryString that starts with the API version, adds either an ll coordinate pair or a query
 * term, then adds every remaining entry URL-encoded. compose() puts that fragment behind either a
 * token URL or a URL that carries the client id and secret, and respond() forwards the parsed
 * result to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFourSquare;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbSuggestCompletion;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class is responsible for composing Foursquare Venues.suggestCompletion
 * request and parsing response.
 *
 */
public abstract class SnsFsReqGetSuggestCompletion extends SnsFsReqBase implements ISnsFsReqCbSuggestCompletion {

    private String mLatitude = null;
    private String mLongitude = null;
    private String mQuery = null;
    /**
     * Left null when the constructor gets a null Bundle; compose() reads it, so a non-null Bundle
     * is expected.
     */
    public StringBuilder mQueryString = null;

    // URL used when a valid access token is available
    public static final String REST_URL_VENUES = "https://api.foursquare.com/v2/venues/suggestcompletion?oauth_token=";
    // URL used with the client id and secret instead of a token
    public static final String REST_URL_VENUES_NO_OAUTH = "https://api.foursquare.com/v2/venues/suggestcompletion?";

    /**
     * Constructor
     *
     * @param svcMgr A SnsSvcMgr instance.
     * @param params SuggestCompletion's parameters
     */
    public SnsFsReqGetSuggestCompletion(SnsSvcMgr svcMgr, Bundle params) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
        if (params != null) {
            mQueryString = new StringBuilder();
            mQueryString.append("&v=").append("20140731");

            mLatitude = params.get("latitude") != null ? params.get("latitude").toString() : null;
            mLongitude = params.get("longitude") != null ? params.get("longitude").toString() : null;
            mQuery = params.getString("query");

            // Coordinates win when both are present: with latitude 37.5, longitude 127.0 and a
            // query, the fragment gets "&ll=37.5,127.0", and the query key stays in the Bundle, so
            // the loop below still adds it as "&query=...".
            if (mLatitude != null && mLongitude != null) {
                mQueryString.append("&ll=").append(mLatitude).append(",").append(mLongitude);
                params.remove("latitude");
                params.remove("longitude");
            } else if (mQuery != null) {
                mQueryString.append("&query=").append(SnsUtil.encodeUrl(mQuery));
                params.remove("query");
            } else {
                throw new IllegalArgumentException("Must provide parameter (latitude & longitude) & query");
            }

            // Keys are written as they are and only values are URL-encoded; each value must be
            // non-null, since toString() is called on it.
            for (String key : params.keySet()) {
                mQueryString.append("&").append(key).append("=")
                        .append(SnsUtil.encodeUrl(params.get(key).toString()));
            }
        }
    }

    @Override
    protected SnsHttpRequest compose() {
        String url = null;

        SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

        // A token that exists and is not STATE_INVALID goes into oauth_token. Otherwise the
        // fragment follows the bare "?", so the URL reads "suggestcompletion?&v=..." before the
        // client id and secret.
        if (token != null && token.getTokenState() != SnsTokenBase.STATE_INVALID) {
            url = REST_URL_VENUES + SnsUtil.encodeUrl(token.getAccessToken()) + mQueryString.toString();
        } else {
            url = REST_URL_VENUES_NO_OAUTH + mQueryString.toString() + "&client_id=" + SnsFourSquare.CLIENT_ID
                    + "&client_secret=" + SnsFourSquare.CLIENT_SECRET;
        }

        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String typedString) {
        Log.secV("SNS", "foursquare  SnsFsReqGetSuggestCompletion response SUCCESS!!");
        // The base-class result is kept when it is non-null; the suggestion parser runs only when
        // the base returns null.
        SnsSpResponse response = super.parse(typedString);
        if (response == null) {
            response = SnsFsParserVenues.parseSuggested(typedString);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(this.mReqID,
                result.isSuccess(),
                result.getHttpstatus(),
                result.getErrorCode(),
                result.getReason(),
                (SnsFsResponseVenues) result.getResponse());

        // Returns true after the callback whatever the result was.
        return true;
    }

}
