/*
 * Builds a Foursquare venue-search GET request from a Bundle and delivers the parsed venue list to
 * the callback. The constructor requires a location, as coordinates or a "near" name, and turns
 * the Bundle into a query fragment that compose() appends to a token URL or a client-credential
 * URL. parse() keeps any base-class result and otherwise runs the venue parser; respond() casts
 * the response to SnsFsResponseVenues for onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class is responsible for composing request to get Venues of Foursquare.
 *
 */
public abstract class SnsFsReqGetVenues extends SnsFsReqBase implements ISnsFsReqCbVenues {

    private String mNear = null;
    private String mLatitude = null;
    private String mLongitude = null;
    public StringBuilder mQueryString = null;

    // URL used when a valid access token is available
    public static final String REST_URL_VENUES = "https://api.foursquare.com/v2/venues/search?oauth_token=";
    // URL used with the client id and secret instead of a token
    public static final String REST_URL_VENUES_NO_OAUTH = "https://api.foursquare.com/v2/venues/search?";

    /**
     * Constructor
     *
     * @param svcMgr The instance of SnsSvcMgr.
     * @param params Venues arguments.
     */
    public SnsFsReqGetVenues(SnsSvcMgr svcMgr, Bundle params) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
        if (params != null) {
            mQueryString = new StringBuilder();
            // The version parameter comes first, so the fragment starts with "&" and can follow
            // either base URL directly.
            mQueryString.append("&v=").append("20140731");

            // Numeric coordinates are accepted because only toString() is needed; only a null
            // lookup counts as missing.
            mLatitude = params.get("latitude") != null ? params.get("latitude").toString() : null;
            mLongitude = params.get("longitude") != null ? params.get("longitude").toString() : null;
            mNear = params.getString("near");

            // When latitude, longitude and "near" are all present, the fragment gets
            // "&ll=lat,lng", and "near" stays in the Bundle, so the loop also appends "&near=...".
            if (mLatitude != null && mLongitude != null) {
                mQueryString.append("&ll=").append(mLatitude).append(",").append(mLongitude);
                params.remove("latitude");
                params.remove("longitude");
            } else if (mNear != null) {
                mQueryString.append("&near=").append(SnsUtil.encodeUrl(mNear));
                params.remove("near");
            } else {
                throw new IllegalArgumentException("Must provide parameter (latitude & longitude) or near");
            }

            // Any other caller parameters pass through as "&key=encodedValue"; values must be
            // non-null.
            for (String key : params.keySet()) {
                mQueryString.append("&").append(key).append("=")
                        .append(SnsUtil.encodeUrl(params.get(key).toString()));
            }
        }
    }

    @Override
    protected SnsHttpRequest compose() {
        String url = null;

        // A usable token is sent as oauth_token. If it is missing or invalid, the client id and
        // secret are used instead.
        SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

        if (token != null && token.getTokenState() != SnsTokenBase.STATE_INVALID) {
            url = REST_URL_VENUES + SnsUtil.encodeUrl(token.getAccessToken()) + mQueryString.toString();
        } else {
            // Here the fragment follows the bare "?", giving
            // "search?&v=...&client_id=...&client_secret=...".
            url = REST_URL_VENUES_NO_OAUTH + mQueryString.toString() + "&client_id=" + SnsFourSquare.CLIENT_ID
                    + "&client_secret=" + SnsFourSquare.CLIENT_SECRET;
        }

        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String typedString) {
        Log.secV("SNS", "foursquare  SnsFsReqGetNearby response SUCCESS!!");
        SnsSpResponse response = super.parse(typedString);
        if (response == null) {
            // Reached only when the base-class parse returns null.
            response = SnsFsParserVenues.parse(typedString);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(this.mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsFsResponseVenues) result.getResponse());
        // Returns true after the callback whatever the result was.
        return true;
    }

}
