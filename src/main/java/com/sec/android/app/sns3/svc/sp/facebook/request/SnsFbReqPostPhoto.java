package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsCustomMultiPartEntity;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbID;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Posts a photo to an object's photos edge; the bundle supplies both the query string and the
 * request body, and the reply is parsed as an ID.
 */
public abstract class SnsFbReqPostPhoto extends SnsFbReqBase implements ISnsFbReqCbID
{
    private String mObjectID;
    private Bundle mBundle;
    private SnsCustomMultiPartEntity mReqEntity;
   

    public SnsFbReqPostPhoto(SnsSvcMgr svcMgr, String objectID, Bundle bundle)
    {
        super(svcMgr, SnsRequestCategory.CATEGORY_MEDIA);
        mObjectID = objectID;
        mBundle = bundle;
       
    }

    /**
     * Variant that sends mBundle as the parts of a prebuilt multipart entity, whose listener hears
     * the upload progress.
     */
    public SnsFbReqPostPhoto(SnsSvcMgr svcMgr, String objectID, Bundle bundle, SnsCustomMultiPartEntity reqEntity)
    {
        this(svcMgr, objectID, bundle);
        mReqEntity = reqEntity;
    }

    @Override
    protected SnsHttpRequest compose()
    {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String apiMethod = "/" + mObjectID + "/photos?";
        String requestMethod = "POST";
        // Without an entity the query string from mBundle comes first, so the token parameters need
        // the leading "&"; the token is fetched on each compose, so a refreshed token is used on retry.
        String uri = "https://graph.facebook.com/v2.1" + apiMethod
                + (mReqEntity == null ? SnsUtil.bundle2QueryString(mBundle) + "&" : "") + "access_token="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in=" + SnsUtil.encodeUrl(token.getExpires());
        Bundle header = null;

        // With an entity, mBundle (file and text fields) goes out only as the multipart body.
        return new SnsHttpRequest(mReqID, requestMethod, uri, header, mBundle, mReqEntity);
    }

    @Override
    protected SnsSpResponse parse(String response)
    {
        Log.secV("SNS", "Facebook  SnsFbReqPostPhoto response SUCCESS!!");
        // The base parser is tried first; a null result means it did not claim the reply, and only
        // then is it read as an ID response.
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
    	// The response cast assumes parse() produced an ID response or null; any other type throws
    	// ClassCastException here.
    	onReqRespond(mReqID, result.isSuccess(),
    			result.getHttpstatus(), result.getErrorCode(), result.getReason(),(SnsFbResponseID) result.getResponse());
        return true;
    }
}
