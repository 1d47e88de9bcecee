package com.sec.android.app.sns3.svc.sp.linkedin.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.sp.linkedin.callback.ISnsLiReqCbUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.parser.SnsLiParserUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * SNS service request to get network updates from LinkedIn.
 */
public abstract class SnsLiReqGetUpdates extends SnsLiReqBase implements ISnsLiReqCbUpdates {

    /** Indicate all updates. */
    public static final String[] UPDATE_TYPES_ALL = {
            "APPS", "CMPY", "CONN", "JOBS", "JGRP", "PICT", "PRFX", "RECU", "PRFU", "SHAR", "STAT", "VIRL" };
    
    //Indicate selected updated, especially for Status Stream item.
    public static final String[] UPDATE_TYPES_STREAM = {
            "SHAR", "PRFU" };

    //Indicate only user activities.
    public static final String[] UPDATE_TYPES_SELF = { "SHAR" };

    /**
     * Log tag for this request.
     */
    private static String TAG = "SnsLiReqGetUpdates";

    /** REST URL for updates. */
    public static final String REST_URL_STATUS_STREAM = "https://api.linkedin.com/v1/people/%1$s/network/updates?oauth2_access_token=%2$s";

    /** type string of URL parameter for user's current status. */
    public static final String PARAM_SCOPE = "scope";

    /** value of scope of user's current status. */
    public static final String PARAM_SCOPE_VALUE_SELF = "self";

    /** A key for specifying number of items to be fetched. */
    public static final String PARAM_COUNT = "count";

    /** A key for fetching updates after a given timestamp. */
    public static final String PARAM_AFTER = "after";

    /**
     * "~" selects the signed-in member and is kept when objectID is null.
     */
    private String mUserId = "~";
    /**
     * Defaults to every update type. The four-argument constructor replaces it.
     */
    private String[] mUpdateTypeArray = UPDATE_TYPES_ALL;
    // Bundle of entries of an URL parameters
    private Bundle mBundle;

    /**
     * constructor
     * 
     * @param svcMgr
     * @param objectID "~" or a user ID
     * @param bundle null when no more option of request
     */
    public SnsLiReqGetUpdates(SnsSvcMgr svcMgr , String objectID, Bundle bundle) {

        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mBundle = bundle;
        if (objectID != null)
            mUserId = objectID;
    }

    /**
     * constructor
     * 
     * @param svcMgr
     * @param objectID "~" or a user ID
     * @param bundle null when no more option of request
     * @param updateTypesArray update types to request
     */
    public SnsLiReqGetUpdates(SnsSvcMgr svcMgr , String objectID, Bundle bundle,
            String[] updateTypesArray) {

        // The update types are assigned after delegation, so they override the default. This array
        // must not be null, because compose() iterates over it.
        this(svcMgr, objectID, bundle);
        mUpdateTypeArray = updateTypesArray;
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsLiToken token = (SnsLiToken)mSvcMgr.getTokenMgr().getToken("linkedin");
        String method = null;
        StringBuilder uri = new StringBuilder();
        Bundle header = null;
        Bundle body = null;

        method = "GET";

        // mUserId is inserted without encoding, while the token is encoded.
        uri.append(String.format(REST_URL_STATUS_STREAM, mUserId, SnsUtil.encodeUrl(token
                .getAccessToken())));

        if (mBundle != null) {
            // Extra parameters such as scope, count or after come from the bundle and are joined
            // with "&" after the token.
            uri.append("&").append(SnsUtil.bundle2QueryString(mBundle));
        }
        // append type values
        for (String type : mUpdateTypeArray) {
            uri.append("&type=").append(type);
        }

        header = new Bundle();
        header.putString("x-li-format", "json");
        return new SnsHttpRequest(mReqID, method, uri.toString(), header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
    
        Log.secV("SNS", "LinkedIn  SnsLiReqGetProfile response SUCCESS!!");

        // The base class resolves error bodies first, and only the rest go to the updates parser.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsLiParserUpdates.parse(content);
        }

        return response;
    }

    /**
     * The result is cast to SnsLiResponseUpdates. Always returns true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsLiResponseUpdates)result.getResponse());

        return true;
    }
}
