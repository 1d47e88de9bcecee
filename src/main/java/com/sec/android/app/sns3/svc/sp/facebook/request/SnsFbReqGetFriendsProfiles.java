/*
 * Fetches profile fields for the current user's friends with one FQL multiquery GET and passes the
 * parsed profiles to the subclass callback. compose encodes the static query map and appends the
 * stored token, its expiry and a JSON format flag. parse returns the base class result when it is
 * not null and otherwise runs the profiles parser. respond hands the result's id, status, error
 * data and cast response to onReqRespond, which a subclass implements.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbFriendsProfiles;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserFriendsProfiles;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsProfiles;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLEncoder;

public abstract class SnsFbReqGetFriendsProfiles extends SnsFbReqBase implements ISnsFbReqCbFriendsProfiles{

    /**
     * Static and non-final, so the same query text is shared by every instance. friend_query
     * matches only uid2=me(), so unlike the education and work queries the user's own row is not
     * added. The adjacent literals join as "relationship_status,status", so no separator is lost
     * between lines.
     */
    public static String mMultiQueryString = "{" +
                                             "\"friend_query\":\"select uid1 from friend where uid2=me()\", " +
                                             "\"user_query\":" +
                                             "\"SELECT uid, name, email, pic, birthday_date, online_presence, relationship_status," +
                                             "status, sex, current_location, interests, profile_update_time," +
                                             " hometown_location, locale FROM user WHERE uid in (select uid1 from #friend_query)\", }";

    public SnsFbReqGetFriendsProfiles (SnsSvcMgr svcMgr) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
      
        // The query map is encoded as a single value, with token and expiry encoded separately and
        // format=json asking for a JSON reply.
        String url = "https://api.facebook.com/method/fql.multiquery?queries=" + URLEncoder.encode(mMultiQueryString)
                   + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                   + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires())
                   + "&format=json";

        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetFriendlists response SUCCESS!!");
        // The profiles parser runs only when the base parse returns null.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserFriendsProfiles.parse(response);        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // A null response casts cleanly, and the method reports true after forwarding.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseFriendsProfiles)result.getResponse());
        return true;
    }

}
