/*
 * Looks up LinkedIn members by a list of e-mail addresses with one GET. The constructor turns the
 * list into a key selector held in mQueryString. compose() places it between "people" and the
 * field list, together with the URL-encoded access token. The reply goes through the base error
 * check before SnsLiParserPeopleLookUp.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.sp.linkedin.callback.ISnsLiReqCbPeopleLookUp;
import com.sec.android.app.sns3.svc.sp.linkedin.parser.SnsLiParserPeopleLookUp;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponsePeopleLookUp;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;

/**
 * SNS service request to look up people on LinkedIn by e-mail address.
 */
public abstract class SnsLiReqGetPeopleLookUp extends SnsLiReqBase implements ISnsLiReqCbPeopleLookUp {

    /**
     * Field selector appended after the e-mail selector; picture-urls asks for two sizes, 100x100
     * and original.
     */
    private static final String FIELD_LIST = ":(id,first-name,last-name,formatted-name,public-profile-url,positions,headline,picture-urls::(100x100,original))" ;

    /** REST URL for looking up people by e-mail */
    public static final String REST_URL_REVERSE_EMAIL = "https://api.linkedin.com/v1/people%1$s%2$s?oauth2_access_token=%3$s";

    public static final String PARAM_EMAIL_LIST = "emailList";

    /**
     * Stays empty when no addresses are given, so the URL then has no key selector at all.
     */
    public StringBuilder mQueryString = new StringBuilder();
    /**
     * constructor
     * 
     * @param svcMgr
     * @param bundle holds the e-mail list under PARAM_EMAIL_LIST; may be null
     */
    public SnsLiReqGetPeopleLookUp(SnsSvcMgr svcMgr, Bundle bundle) {

        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        ArrayList<String> mEmailList;
    	// A null bundle is treated as an empty list. A bundle without the key gives null from
    	// getStringArrayList, which the check below also covers.
    	if(bundle != null){
            mEmailList = bundle.getStringArrayList(PARAM_EMAIL_LIST);
        } else {
            mEmailList = new ArrayList<String>();
        }

    	if(mEmailList != null && !mEmailList.isEmpty())
    	{
            // Two addresses a and b produce "::(email=<a encoded>,email=<b encoded>)": each entry
            // gets a trailing comma, and the last one is removed after the loop.
            mQueryString.append("::").append("(");

    	    for(String  email: mEmailList)
    	        mQueryString.append("email=").append(SnsUtil.encodeUrl(email)).append(",");

            // The list is non-empty here, so at least one comma exists for lastIndexOf to find.
            mQueryString.deleteCharAt(mQueryString.lastIndexOf(","));
            mQueryString.append(")");
    	}
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsLiToken token = (SnsLiToken)mSvcMgr.getTokenMgr().getToken("linkedin");
        String method = null;
        String uri = null;
        Bundle header = null;
        Bundle body = null;

        method = "GET";

        // Fills the three slots in order: the key selector (possibly empty), FIELD_LIST, then the
        // encoded token.
        uri = String.format(REST_URL_REVERSE_EMAIL,
                mQueryString,
                FIELD_LIST,
                SnsUtil.encodeUrl(token.getAccessToken())
                );

        header = new Bundle();
        // Asks LinkedIn to send the reply as JSON.
        header.putString("x-li-format", "json");

        return new SnsHttpRequest(mReqID, method, uri+"", header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "LinkedIn  SnsLiReqGetPeopleLookUp response SUCCESS!!");

        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsLiParserPeopleLookUp.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsLiResponsePeopleLookUp)result.getResponse());

        return true;
    }
}
