/*
 * Builds a GET request for the photos of one Foursquare venue and delivers the parsed photos
 * response to the callback. Unlike the venue searches, the fragment begins with a path, the venue
 * id plus "/photos?", so compose() appends it to a shared base URL and adds authentication at the
 * end. parse() keeps any base-class result and otherwise runs the venue-photos parser.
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
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbVenuesPhotos;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserVenuesPhotos;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenuesPhotos;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 *  This class is responsible for composing Foursquare Venues photos request
 *  and parsing response.
 *
 */
public abstract class SnsFsReqGetVenuesPhotos extends SnsFsReqBase implements ISnsFsReqCbVenuesPhotos {

    private String mVenueId = null;
    /**
     * Starts with the venue id path rather than "&": for venueId "abc" it reads
     * "abc/photos?&v=..." followed by any extra parameters.
     */
    public StringBuilder mQueryString = null;

    // Base URL; the venue id and "/photos" path follow
    public static final String REST_URL_VENUES_DETAILS = "https://api.foursquare.com/v2/venues/";

    /**
     * Constructor
     *
     * @param svcMgr A SnsSvcMgr instance.
     * @param params VenuesPhotos's parameters
     */
    public SnsFsReqGetVenuesPhotos(SnsSvcMgr svcMgr, Bundle params) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
        if (params != null) {
            mQueryString = new StringBuilder();

            // Any value type is accepted through toString(), and the id goes into the path without
            // URL encoding.
            mVenueId = params.get("venueId") != null ? params.get("venueId").toString() : null;

            if (mVenueId != null) {
                mQueryString.append(mVenueId).append("/photos?");
                // Removed so that the loop below does not also send venueId as a query parameter.
                params.remove("venueId");
            } else {
                throw new IllegalArgumentException("Must provide parameter venueId");
            }

            // The version is appended after the path, so it is the first query parameter behind
            // "?".
            mQueryString.append("&v=").append("20140731");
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

        // Authentication is appended last in both branches: a usable token becomes
        // "&oauth_token=", otherwise the client id and secret are added.
        if (token != null && token.getTokenState() != SnsTokenBase.STATE_INVALID) {
            url = REST_URL_VENUES_DETAILS + mQueryString.toString() + "&oauth_token=" +
                    SnsUtil.encodeUrl(token.getAccessToken());
        } else {
            url = REST_URL_VENUES_DETAILS + mQueryString.toString() + "&client_id=" + SnsFourSquare.CLIENT_ID
                    + "&client_secret=" + SnsFourSquare.CLIENT_SECRET;
        }

        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String typedString) {
        Log.secV("SNS", "foursquare  SnsFsReqGetVenuesPhotos response SUCCESS!!");
        SnsSpResponse response = super.parse(typedString);
        if (response == null) {
            // Reached only when the base-class parse returns null.
            response = SnsFsParserVenuesPhotos.parse(typedString);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(this.mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsFsResponseVenuesPhotos) result.getResponse());

        // Returns true after the callback whatever the result was.
        return true;
    }
}
