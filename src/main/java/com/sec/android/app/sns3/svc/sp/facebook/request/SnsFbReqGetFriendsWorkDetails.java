/*
 * Fetches the work entries of the current user's friends through one FQL multiquery GET and
 * delivers the parsed result to the subclass callback. compose encodes the shared query map and
 * appends the stored token, its expiry and format=json. parse keeps a non-null base class result
 * and otherwise calls the work-details parser. respond casts the stored response and forwards it
 * with the result's id, status, error code and reason.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbFriendWorkDetails;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserFriendsWorkDetails;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendWorkDetails;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

public abstract class SnsFbReqGetFriendsWorkDetails extends SnsFbReqBase implements ISnsFbReqCbFriendWorkDetails{

    /**
     * Shared by every instance because it is static, and read at each compose. friend_query takes
     * uid1 where uid2 or uid1 is the current user, so the user's own id is included. user_query
     * selects uid, name and work for those ids through the #friend_query reference.
     */
    public static String mMultiQueryString = "{" +
                                             "\"friend_query\":" +
                                             "\"select uid1 from friend where uid2=me() or uid1 = me()\", " +
                                             "\"user_query\":" +
                                             "\"SELECT uid, name, work FROM user WHERE uid in (select uid1 from #friend_query)\", " +
                                             "}";

   public SnsFbReqGetFriendsWorkDetails (SnsSvcMgr svcMgr) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
      
        // The whole query map becomes one encoded parameter, while token and expiry are encoded on
        // their own.
        String url = "https://api.facebook.com/method/fql.multiquery?queries=" + URLEncoder.encode(mMultiQueryString)
                   + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                   + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires())
                   + "&format=json";

        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetFriendlists response SUCCESS!!");
        // The work-details parser is used only when the base parse returns null.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserFriendsWorkDetails.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // The cast expects a work-details response or null, and true is returned after the
        // callback.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseFriendWorkDetails)result.getResponse());
        return true;
    }

}
