/*
 * Builds a one-request command that marks or unmarks a tweet as a favourite and reports the result
 * through the command callback. The constructor puts the tweet id into a Bundle under the statuses
 * ID parameter. It picks FAVORITES_CREATE or FAVORITES_DESTROY from favoriteType and adds that
 * request to a single command unit. When the request answers, its onReqRespond override records
 * success, a null URI and, on HTTP failure, an error response on the enclosing command, then
 * passes itself to receive. respond later forwards those stored values to the callback.
 */
package com.sec.android.app.sns3.agent.sp.twitter.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwFavoritesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestFavorites;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwStatusesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;

public class SnsTwCmdPostFavorite extends AbstractSnsCommand {
    public SnsTwCmdPostFavorite(SnsSvcMgr svcMgr,
            Handler cmdHandler,
            String id,
            String favoriteType) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();

        Bundle bundle = new Bundle();
        bundle.putString(SnsTwStatusesAPI.Param.ID.getParam(), id);

        // Matching is exact and case-sensitive: any other favoriteType leaves the unit with no
        // request, and a null one throws NullPointerException here.
        if (favoriteType.equals("Favorite")) {
            SnsTwRequestFavorites req = new SnsTwRequestFavorites(
                    svcMgr, SnsTwFavoritesAPI.FAVORITES_CREATE, bundle){

                @Override
                public boolean onReqRespond(int requestID, boolean bSuccessHTTP, int httpStatus,
                        int reasonCode, Bundle responseBundle, SnsTwResponseStatus status) {
                    // Error details are stored only on failure, so a successful call leaves the
                    // response list as it was.
                    if (bSuccessHTTP == false) {
                        SnsTwCmdPostFavorite.this.setResponseList(new SnsCommandResponse("twitter",
                                httpStatus, reasonCode, responseBundle));
                    }

                    SnsTwCmdPostFavorite.this.setSuccess(bSuccessHTTP);

                    // Neither branch reports a URI for this command.
                    SnsTwCmdPostFavorite.this.setUri(null);
                    SnsTwCmdPostFavorite.this.receive(this);
                    return false;
                }
            };
            unit.addRequest(req);
        } else if (favoriteType.equals("Unfavorite")) {
            SnsTwRequestFavorites req = new SnsTwRequestFavorites(svcMgr, SnsTwFavoritesAPI.FAVORITES_DESTROY, bundle){

                @Override
                public boolean onReqRespond(int requestID, boolean bSuccessHTTP, int httpStatus,
                        int reasonCode, Bundle requestBundle, SnsTwResponseStatus status) {
                    if (bSuccessHTTP == false) {
                        SnsTwCmdPostFavorite.this.setResponseList(new SnsCommandResponse("twitter",
                                httpStatus, reasonCode, requestBundle));
                    }

                    SnsTwCmdPostFavorite.this.setSuccess(bSuccessHTTP);

                    SnsTwCmdPostFavorite.this.setUri(null);

                    SnsTwCmdPostFavorite.this.receive(this);
                    return false;
                }
            };
            unit.addRequest(req);
        }

        addCommandUnit(unit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdPostFavorite> respond()");
        // Passes on the success flag, URI and response list that onReqRespond stored, under this
        // command's id.
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
                getUri(), getResponseList());

        return true;
    }

}
