/*
 * Fetches the signed-in member's own profile ("~") with one GET whose field selector covers
 * personal details, positions, skills, education, contact data, group memberships and connections.
 * compose() reads the LinkedIn token from the token manager, and parse() tries the base error
 * detection before SnsLiParserProfile. respond() passes the response cast to SnsLiResponseProfile
 * to the callback.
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
import com.sec.android.app.sns3.svc.sp.linkedin.callback.ISnsLiReqCbProfile;
import com.sec.android.app.sns3.svc.sp.linkedin.parser.SnsLiParserProfile;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseProfile;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * SNS service request to get a profile from LinkedIn.
 */
public abstract class SnsLiReqGetProfile extends SnsLiReqBase implements ISnsLiReqCbProfile {

    /**
     * Nested selectors restrict sub-objects. For example, location:(name,country:(code)) keeps
     * only the location name and country code, and connections:(...) lists the fields returned for
     * each connection.
     */
    private static final String FIELD_LIST = ":(id,first-name,last-name,formatted-name,headline,location:(name,country:(code)),industry,current-share,num-connections,summary,specialties,positions,picture-url,public-profile-url,skills,following,educations,date-of-birth,phone-numbers,main-address,im-accounts,email-address,twitter-accounts,group-memberships,connections:(id,first-name,last-name,headline,positions,public-profile-url,picture-url,location))" ;

    /**
     * constructor
     * 
     * @param svcMgr
     * @param objectID
     * @param bundle
     */
    public SnsLiReqGetProfile(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {

        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsLiToken token = (SnsLiToken)mSvcMgr.getTokenMgr().getToken("linkedin");
        String method = null;
        String uri = null;
        Bundle header = null;
        Bundle body = null;

        method = "GET";

        uri = "https://api.linkedin.com/v1/"+"people"+"/~"
                +FIELD_LIST
                +"?oauth2_access_token="
                +SnsUtil.encodeUrl(token.getAccessToken())
                  + "&membership-state=member";

        // The x-li-format header requests the reply as JSON.
        header = new Bundle();
        header.putString("x-li-format", "json"); //x-li-format
        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
    
        Log.secV("SNS", "LinkedIn  SnsLiReqGetProfile response SUCCESS!!");

        SnsSpResponse response = super.parse(content);
        // Null from the base means no error object was found, so the profile parser handles the
        // body.
        if (response == null) {
            response = SnsLiParserProfile.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        // The response is cast to the profile type before the callback receives it.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsLiResponseProfile)result.getResponse());

        return true;
    }
}
