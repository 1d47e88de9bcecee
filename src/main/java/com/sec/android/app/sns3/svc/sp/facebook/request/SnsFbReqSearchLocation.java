/*
 * Runs a Graph API v2.1 search: compose builds a GET to /search whose query string is every entry
 * of mBundle followed by the stored facebook token's access token and expiry. parse turns the
 * reply into a places response, and respond delivers it through the onReqRespond callback of
 * ISnsFbReqCbPlaces. Search terms and filters come only from the caller's bundle; nothing is added
 * or checked here.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPlaces;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPlaces;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlaces;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqSearchLocation extends SnsFbReqBase implements ISnsFbReqCbPlaces
{
    private Bundle mBundle;

    public SnsFbReqSearchLocation(SnsSvcMgr svcMgr, Bundle bundle)
    {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mBundle = bundle;
    }

    @Override
    protected SnsHttpRequest compose()
    {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        
        String apiMethod = "/search?";
        String requestMethod = "GET";
        // The "&" after the bundle query separates it from access_token; mBundle must be non-null
        // for bundle2QueryString to have entries to write.
        String uri = "https://graph.facebook.com/v2.1" + apiMethod + SnsUtil.bundle2QueryString(mBundle) + "&"
        		+ "access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
        		+ "expires_in=" + SnsUtil.encodeUrl(token.getExpires());
        Bundle header = null;
        // A GET sends no body, so every parameter travels in the URL.
        Bundle body = null;

        return new SnsHttpRequest(mReqID, requestMethod, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response)
    {
        Log.secV("SNS", "Facebook  SnsFbReqSearchLocation response SUCCESS!!");
        // The base parser gets the first try; only a null result sends the body to
        // SnsFbParserPlaces.
        SnsSpResponse parseResult = super.parse(response);

        if (parseResult == null)
        {
        	parseResult = SnsFbParserPlaces.parse(response);       	
        	
        }

        return parseResult;
    }

    @Override
    protected boolean respond(SnsRequestResult result)
    {
    	// The cast expects a SnsFbResponsePlaces or null from parse; any other type would throw
    	// ClassCastException.
    	onReqRespond(mReqID, result.isSuccess(),
    			result.getHttpstatus(), result.getErrorCode(), result.getReason(),(SnsFbResponsePlaces) result.getResponse());
        return true;
	}
}
