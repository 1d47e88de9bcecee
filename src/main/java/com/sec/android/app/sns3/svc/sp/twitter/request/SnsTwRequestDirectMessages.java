/*
 * Builds Twitter direct-message requests: a SnsTwDirectMessagesAPI value gives the path and HTTP
 * method, the request is signed with the user's access token, and results go to the
 * ISnsTwReqCbDirectMessage callback as direct-message responses. Bodies that are not errors are
 * parsed by SnsTwParserDirectMessage. For the destroy and single-message endpoints, setUrl() moves
 * the id parameter out of the query and into the path.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbDirectMessage;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserDirectMessage;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseDirectMessage;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestDirectMessages extends SnsTwRequestBase implements ISnsTwReqCbDirectMessage {
    /**
     * Kept so that setUrl() can tell which endpoints need the id in their path.
     */
    private SnsTwDirectMessagesAPI mMessages;

    public SnsTwRequestDirectMessages(SnsSvcMgr svcMgr, SnsTwDirectMessagesAPI messages, Bundle reqParams) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = messages.getUrl();
        mHttpMethod = messages.getHttpMethod();
        mMessages = messages;
        mReqParams = reqParams;
    }

    @Override
    protected void composeMore() {
        // Signed with the consumer secret and the token secret joined by "&", over the same
        // mSubParams that setUrl() may already have trimmed.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwRequestDirectMessages> respond()");
        // Forwards the result to the callback, with the response cast to the direct-message type.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsTwResponseDirectMessage) result.getResponse());

        return true;
    }  

    protected SnsSpResponse parse(String result) {
        Log.secV("SNS", "<SnsTwRequestDirectMessages> parse()");

        SnsSpResponse resp = super.parse(result);
        // Null from the base means no error was found, so the body is parsed as message data.
        if (resp == null) {
            resp = SnsTwParserDirectMessage.parse(result);
        }
        return resp;
    }
    
    @Override
    protected String setUrl() {
        StringBuilder sb = new StringBuilder();
        // mSubParams is already filled here, because compose() splits mReqParams before it calls
        // setUrl().
        String id = mSubParams.getString("id");     
        sb.append("1.1");
        if (id != null) {
            if (mMessages == SnsTwDirectMessagesAPI.DIRECT_MESSAGES_DESTROY ||
                    mMessages == SnsTwDirectMessagesAPI.DIRECT_MESSAGES_ID) {
                // Example: with mUrl "/x/" and id "42", the path becomes "1.1/x/42.json".
                sb.append(mUrl + id + ".json");
                // Removed so that compose() neither appends id to the query nor includes it in the
                // signature.
                mSubParams.remove("id");
            } else {
                // Other endpoints keep id as an ordinary query parameter.
                sb.append(mUrl);
            }
        } else {
            sb.append(mUrl);
        }
        return sb.toString();
    }    
}
