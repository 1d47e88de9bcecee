/*
 * Builds a Foursquare trending-venues GET request from a Bundle and delivers the parsed venue list
 * to the callback. The constructor builds a query fragment that must name a location, either as
 * coordinates or as a "near" place name. It then appends the remaining Bundle entries. compose()
 * picks token or client-credential authentication each time it runs, and parse() falls back to the
 * general venue parser when the base class yields nothing.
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
 * This class is responsible for composing request to get TrendingVenues of Foursquare.
 *
 */
public abstract class SnsFsReqGetTrendingVenues extends SnsFsReqBase implements ISnsFsReqCbVenues {

    private String mNear = null;
    private String mLatitude = null;
    private String mLongitude = null;
    /**
     * Holds the "&"-prefixed parameters that compose() appends after the base URL; it is null if
     * the Bundle was null.
     */
    public StringBuilder mQueryString = null;

    // URL used when a valid access token is available
    public static final String REST_URL_VENUES = "https://api.foursquare.com/v2/venues/trending?oauth_token=";
    // URL used with the client id and secret instead of a token
    public static final String REST_URL_VENUES_NO_OAUTH = "https://api.foursquare.com/v2/venues/trending?";

    /**
     * Constructor
     *
     * @param svcMgr The instance of SnsSvcMgr.
     * @param params TrendingVenues arguments.
     */
    public SnsFsReqGetTrendingVenues(SnsSvcMgr svcMgr, Bundle params) {
        // The no-auth category fits compose(), which can build a complete URL without any token.
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
        if (params != null) {
            mQueryString = new StringBuilder();
            mQueryString.append("&v=").append("20140731");

            // get() plus toString() accepts any value type, so a Double 37.5 becomes "37.5"; a
            // missing key gives null.
            mLatitude = params.get("latitude") != null ? params.get("latitude").toString() : null;
            mLongitude = params.get("longitude") != null ? params.get("longitude").toString() : null;
            mNear = params.getString("near");

            if (mLatitude != null && mLongitude != null) {
                mQueryString.append("&ll=").append(mLatitude).append(",").append(mLongitude);
                // Used keys are taken out of the caller's Bundle so that the loop below does not
                // append them a second time.
                params.remove("latitude");
                params.remove("longitude");
            } else if (mNear != null) {
                // The place name is URL-encoded, while latitude and longitude are appended as
                // given.
                mQueryString.append("&near=").append(SnsUtil.encodeUrl(mNear));
                params.remove("near");
            } else {
                // Thrown when neither a full coordinate pair nor a "near" value is present.
                throw new IllegalArgumentException("Must provide parameter (latitude & longitude) or near");
            }

            for (String key : params.keySet()) {
                mQueryString.append("&").append(key).append("=")
                        .append(SnsUtil.encodeUrl(params.get(key).toString()));
            }
        }
    }

    @Override
    protected SnsHttpRequest compose() {
        String url = null;

        // The token is fetched at compose time, not in the constructor, so its current state
        // decides the URL.
        SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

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
        Log.secV("SNS", "foursquare  SnsFsReqGetTrendingVenues response SUCCESS!!");
        SnsSpResponse response = super.parse(typedString);
        if (response == null) {
            // Uses the general venue parser, unlike the suggest-completion request.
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
