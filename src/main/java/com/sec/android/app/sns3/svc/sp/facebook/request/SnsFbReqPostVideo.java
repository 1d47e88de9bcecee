/*
 * Uploads a video to an object's videos edge: compose builds a POST on the graph-video host of the
 * Graph API v2.1, in the media request category, with the stored facebook token's access token and
 * expiry in the URL and mBundle as the request body. parse produces an ID response, and respond
 * passes it to the onReqRespond callback from ISnsFbReqCbID.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbID;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqPostVideo extends SnsFbReqBase implements ISnsFbReqCbID
{
    private String mObjectID;
    private Bundle mBundle;

    public SnsFbReqPostVideo(SnsSvcMgr svcMgr, String objectID, Bundle bundle)
    {
        super(svcMgr, SnsRequestCategory.CATEGORY_MEDIA);
        mObjectID = objectID;
        mBundle = bundle;
       
    }
    
    

    @Override
    protected SnsHttpRequest compose()
    {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String apiMethod = "/" + mObjectID + "/videos";
        String requestMethod = "POST";
        // The URL carries only the two token parameters and no bundle fields, and it targets
        // graph-video.facebook.com rather than the graph.facebook.com host used by the other
        // requests.
        String uri = "https://graph-video.facebook.com/v2.1" + apiMethod  + "?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in=" + SnsUtil.encodeUrl(token.getExpires());
        Bundle header = null;

        // mBundle is passed as the body without a prebuilt entity; how its fields are encoded is
        // left to SnsHttpRequest.
        return new SnsHttpRequest(mReqID, requestMethod, uri, header, mBundle);
    }

    @Override
    protected SnsSpResponse parse(String response)
    {
        Log.secV("SNS", "Facebook  SnsFbReqPostVideos response SUCCESS!!");
        // The base parser gets the first try; only a null result sends the body to SnsFbParserID.
        SnsSpResponse parseResult = super.parse(response);

        if (parseResult == null)
        {
        	parseResult = SnsFbParserID.parse(response);       	
        	
        }

        return parseResult;
    }

    @Override
    protected boolean respond(SnsRequestResult result)
    {
    	// The cast expects a SnsFbResponseID or null from parse.
    	onReqRespond(mReqID, result.isSuccess(),
    			result.getHttpstatus(), result.getErrorCode(), result.getReason(),(SnsFbResponseID) result.getResponse());
        return true;
    }
}
