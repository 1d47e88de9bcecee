/*
 * Fetches the education entries of the current user's friends through a single FQL multiquery call
 * and delivers the parsed result to the subclass callback. compose URL-encodes the whole query
 * map, adds the stored token, its expiry and a JSON format flag, and sends a GET with no header or
 * body. parse prefers the base class parse result and uses the education parser only when that is
 * null. respond casts the stored response and forwards it together with the result fields.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbFriendsEducationDetails;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserFriendsEducationDetails;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsEducationDetails;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

public abstract class SnsFbReqGetFriendsEducationDetails extends SnsFbReqBase implements ISnsFbReqCbFriendsEducationDetails{

    /**
     * Static and non-final, so one value is shared by every instance and read at each compose;
     * reassigning it changes all later requests. friend_query collects uid1 from rows where uid2
     * or uid1 is the current user, so the user's own id is included. user_query then takes uid,
     * name and education for those ids by referring to #friend_query.
     */
    public static String mMultiQueryString = "{" +
                                             "\"friend_query\":" +
                                             "\"select uid1 from friend where uid2=me() or uid1 = me()\", " +
                                             "\"user_query\":" +
                                             "\"SELECT uid, name, education FROM user WHERE uid in (select uid1 from #friend_query)\", " +
                                             "}";

    public SnsFbReqGetFriendsEducationDetails (SnsSvcMgr svcMgr) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
      
        // The entire JSON query map is encoded as one parameter value, so its braces, quotes and
        // spaces survive in the query string.
        String url = "https://api.facebook.com/method/fql.multiquery?queries=" + URLEncoder.encode(mMultiQueryString)
                   + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                   + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires())
                   + "&format=json";

        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetFriendlists response SUCCESS!!");
        // Only a null base result leads to the education parser.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserFriendsEducationDetails.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // The cast assumes the stored response is an education response or null; true is returned
        // after the callback.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseFriendsEducationDetails)result.getResponse());
        return true;
    }

}
