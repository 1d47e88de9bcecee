/*
 * Builds a one-request command that retweets or deletes a tweet, chosen by tweetType, and reports
 * the outcome through the command callback. The tweet id goes into a Bundle under the statuses ID
 * parameter. STATUSES_RETWEET or STATUSES_DESTROY is then sent through a single command unit. Each
 * request's onReqRespond override copies the HTTP result onto the enclosing command: it stores an
 * error response only on failure, clears the URI and hands itself to receive. respond then
 * forwards the stored success flag, URI and response list.
 */
package com.sec.android.app.sns3.agent.sp.twitter.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestStatuses;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwStatusesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;

public class SnsTwCmdPostTweet extends AbstractSnsCommand {
    public SnsTwCmdPostTweet(SnsSvcMgr svcMgr,
            Handler cmdHandler,
            String id,
            String tweetType) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();

        Bundle bundle = new Bundle();
        bundle.putString(SnsTwStatusesAPI.Param.ID.getParam(), id);

        // Only the exact strings "Retweet" and "Delete" add a request; any other value leaves the
        // unit empty, and a null one throws NullPointerException here.
        if (tweetType.equals("Retweet")) {
            SnsTwRequestStatuses req = new SnsTwRequestStatuses(
                    svcMgr, SnsTwStatusesAPI.STATUSES_RETWEET, bundle){

                @Override
                public boolean onReqRespond(int requestID, boolean bSuccessHTTP, int httpStatus,
                        int reasonCode, Bundle requestBundle, SnsTwResponseStatus status) {
                    // On HTTP failure the status code, reason code and bundle are wrapped as a
                    // twitter response for the caller.
                    if (bSuccessHTTP == false) {
                        SnsTwCmdPostTweet.this.setResponseList(new SnsCommandResponse("twitter",
                                httpStatus, reasonCode, requestBundle));
                    }

                    SnsTwCmdPostTweet.this.setSuccess(bSuccessHTTP);
                    SnsTwCmdPostTweet.this.setUri(null);
                    SnsTwCmdPostTweet.this.receive(this);
                    return false;
                }
             };
             unit.addRequest(req);
        } else if (tweetType.equals("Delete")) {
            SnsTwRequestStatuses req = new SnsTwRequestStatuses(
                    svcMgr, SnsTwStatusesAPI.STATUSES_DESTROY, bundle) {
                @Override
                public boolean onReqRespond(int requestID, boolean bSuccess, int httpStatus, int reasonCode,
                        Bundle requestBundle, SnsTwResponseStatus status) {
                    if (bSuccess == false) {
                        SnsTwCmdPostTweet.this.setResponseList(new SnsCommandResponse("twitter",
                                httpStatus, reasonCode, requestBundle));
                        }
                    // As in the retweet branch, the flag and URI are set before receive is called.
                    SnsTwCmdPostTweet.this.setSuccess(bSuccess);
                    SnsTwCmdPostTweet.this.setUri(null);
                    SnsTwCmdPostTweet.this.receive(this);
                    return false;
                }
             };
             unit.addRequest(req);
        }

        addCommandUnit(unit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdPostTweet> respond()");
        // Forwards the values recorded in onReqRespond to the callback under this command's id.
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
                getUri(), getResponseList());

        return true;
    }

}
