/*
 * Supplies the shared request pipeline for Twitter API calls: compose() turns the caller's
 * parameters into a signed HTTP request, parse() spots error payloads, check() maps them to error
 * codes, and restoreToken() posts a notification asking the user to log in again. Subclass
 * constructors fill mUrl, mHttpMethod and mReqParams, and subclasses supply setUrl() and
 * composeMore(). compose() runs setUrl() before it builds the query string and before it calls
 * composeMore(). A subclass can therefore edit mSubParams inside setUrl(), and the edit shows in
 * both the URL and the signature. composeMore() must set mSig, because compose() encodes it into
 * oauth_signature right after the call.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsCustomMultiPartEntity;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SnsTwRequestBase extends AbstractSnsRequest {
    private static final String TAG = "SnsTwReqBase";
    /**
     * Endpoint path below the API version prefix, set by subclass constructors and appended by
     * their setUrl().
     */
    protected String mUrl;
    /**
     * Full URI without the query string; it is set before composeMore() runs, so the signature can
     * cover it.
     */
    protected String mReqUri;
    protected String mHttpMethod;
    /**
     * Caller's parameters, handed with mHttpMethod to SnsTwComposerUtils.setParamsToBundle, which
     * fills mBodyBundle and mSubParams.
     */
    protected Bundle mReqParams;
    /**
     * OAuth protocol parameters with values already URL-encoded; the same bundle feeds both the
     * signature and the Authorization header.
     */
    protected Bundle mParams;
    /**
     * Query parameters appended to mReqUri and also passed to the signature in the subclasses.
     */
    protected Bundle mSubParams;
    protected Bundle mHeaderBundle;
    protected Bundle mBodyBundle;
    /**
     * Signature computed in composeMore() and read by compose() immediately afterwards.
     */
    protected String mSig;
    protected SnsTwToken mToken;

    protected SnsTwRequestBase(SnsSvcMgr svcMgr, int reqCategory) {
        super(svcMgr, "twitter", reqCategory);
        // The twitter token is fetched once, at construction; subclasses read its access token and
        // secret in composeMore().
        mToken = (SnsTwToken) mSvcMgr.getTokenMgr().getToken("twitter");
        mParams = new Bundle();
        mSubParams = new Bundle();
        mHeaderBundle = new Bundle();
        mBodyBundle = new Bundle();
    }

    /**
     * Returns the path appended to the API host; it runs once per compose(), after the parameters
     * are split and before the query string is built.
     */
    abstract protected String setUrl();
    
    /**
     * Hook run after the standard oauth_* entries are in mParams; it adds any remaining entries
     * and must set mSig.
     */
    abstract protected void composeMore();

    @Override
    protected SnsHttpRequest compose() {
        Log.secI("SNS", "<SnsTwRequestBase> compose()");
        // Runs before setUrl() so that setUrl() can read values such as id from mSubParams.
        SnsTwComposerUtils.setParamsToBundle(mReqParams, mHttpMethod, mBodyBundle, mSubParams);
        mReqUri = "https://api.twitter.com/" + setUrl();
        // Built after setUrl(), so an entry that setUrl() removed, such as an id moved into the
        // path, is not repeated in the query.
        String sub = SnsTwComposerUtils.createQueryString(mSubParams);
        SnsHttpRequest req = null;

        try {
            // Values are encoded as they are stored, because the signature and the header both
            // read them from this bundle.
            mParams.putString("oauth_consumer_key", SnsUtil.encodeUrlEx(SnsTwitter.CONSUMER_KEY));
            mParams.putString("oauth_signature_method", SnsUtil.encodeUrlEx("HMAC-SHA1"));
            mParams.putString("oauth_version", SnsUtil.encodeUrlEx("1.0"));
            // A fresh timestamp and nonce on every compose() make each composed request carry a
            // different signature.
            mParams.putString("oauth_timestamp", SnsUtil.encodeUrlEx(SnsUtil.generateTimestamp()));
            mParams.putString("oauth_nonce", SnsUtil.encodeUrlEx(SnsUtil.generateNonce()));

            composeMore();

            mParams.putString("oauth_signature", SnsUtil.encodeUrlEx(mSig));
            // The header is built from mParams only, so oauth_signature must be stored first.
            mHeaderBundle.putString("Authorization", SnsTwComposerUtils.createTrucatedHeader(mParams));
            // Any NullPointerException in this block, for example a missing token, makes compose()
            // return null instead of a request.
            // A body holding a file (update_with_media) is sent as a multipart entity.
            req = new SnsHttpRequest(mReqID, mHttpMethod, mReqUri + sub, mHeaderBundle, mBodyBundle,
                    mBodyBundle.containsKey("Content-Type") ? new SnsCustomMultiPartEntity(null) : null);
        } catch (NullPointerException e) {
            // leaves the request null
        }
        return req;
    }

    @Override
    protected int check(int httpStatus, final int prevErrorCode, final SnsSpResponse resp) {
        int errCode = SnsErrorCode.EC_OK;
        // An error recorded earlier (greater than EC_OK) wins over anything the response says.
        if (prevErrorCode > SnsErrorCode.EC_OK) {
            errCode = prevErrorCode;
        } else if (resp instanceof SnsSpResponseError) {
            SnsSpResponseError error = (SnsSpResponseError) resp;
            errCode = error.getErrorCode();
            // When parse() built this error, an errors array leaves the last entry's code under
            // error_code, while a plain error string leaves no error_code, so the code stays
            // EC_RESP_ERROR.
            Bundle errBundle = error.getErrorBundle();

            Log.secI(TAG, "[SnsLiReqBase] check. httpStatus: " + httpStatus + " prevErrorCode: "
                    + prevErrorCode + " errorBundle: " + errBundle);
            if (errBundle != null) {
                // 89 : invalid or expired token
                if ("89".equals(errBundle
                        .getString("error_code"))) {
                    errCode = SnsErrorCode.EC_REQ_SESSION_ERROR;
                    Log.secE(TAG, "Invalid or expired token");
                }
                // 88 : Rate limit exceeded
                else if ("88".equals(errBundle
                        .getString("error_code"))) {
                    errCode = SnsErrorCode.EC_REQ_FULL_ERROR;
                    Log.secE(TAG, "Rate limit exceeded");
                }
            }
        }

        // Example: an errors array whose last code is 88 returns EC_REQ_FULL_ERROR; a response
        // that is not an error returns EC_OK.
        return errCode;
    }
    
    @Override
    protected SnsSpResponse parse(String result) {
        SnsSpResponseError resp = null;

        // A null body yields a null response, which subclasses read as "no error" and pass to
        // their own parser.
        if (result != null) {
            int errCode = SnsErrorCode.EC_OK;
            String errMsg = null;
            Bundle errorBundle = new Bundle();
            
            try {
                // do parsing using json
                if ("true".equalsIgnoreCase(result) || "false".equalsIgnoreCase(result)
                        || SnsUtil.isJsonArray(result)) {
                    // response skip case
                } else {
                    JSONObject jsonObject = new JSONObject(result);

                    // A single error string takes precedence over an errors field.
                    if (jsonObject.has("error")) {
                        errMsg = jsonObject.optString("error");
                        errCode = SnsErrorCode.EC_RESP_ERROR;
                    } else if (jsonObject.has("errors")) {
                        String errors = jsonObject.optString("errors");
                        if (SnsUtil.isJsonArray(errors)) {
                            JSONArray errArray = new JSONArray(jsonObject.optString("errors"));
                            if (errArray != null){
                                // Each entry overwrites errMsg and error_code, so only the last
                                // survives; e.g. codes 88 then 89 leave error_code "89" with the
                                // second message.
                                for (int errCnt = 0; errCnt < errArray.length(); errCnt = errCnt + 1) {
                                    errMsg = errArray.getJSONObject(errCnt).optString("message");
                                    errorBundle.putString("error_code", 
                                            errArray.getJSONObject(errCnt).optString("code"));
                                }
                            }
                        } else {
                            // A non-array errors value is kept verbatim as the message, and no
                            // error_code is stored.
                            errMsg = errors;
                        }
                        
                        errCode = SnsErrorCode.EC_RESP_ERROR;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON, e.g. an HTML error page, is only logged, and the result counts
                // as no error here.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // errCode is set to EC_RESP_ERROR only after parsing succeeds, so a JSONException
            // thrown partway through yields no error response.
            if (errCode == SnsErrorCode.EC_RESP_ERROR) {
                resp = new SnsSpResponseError(errCode, errMsg, errorBundle);
            }
        }
        return resp;
    }
    
    @Override
    protected void restoreToken() {
        Context context = SnsApplication.getInstance();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notiIntent = new Intent();
        notiIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_TWITTER");
        // Restricting the intent to this package means only an activity of this app can handle the
        // retry action.
        notiIntent.setPackage(context.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notiIntent, 0);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(context.getString(R.string.retry_login_noti_title, context.getString(R.string.twitter)))
        .setSmallIcon(R.drawable.stat_sns_twitter)
        .setContentText(context.getString(R.string.retry_login_noti_body))
        .setContentIntent(contentIntent)
        .setWhen(System.currentTimeMillis());
        // A fixed id makes repeated calls replace one notification instead of stacking new ones.
        manager.notify(2300, builder.build());
    }    
}
