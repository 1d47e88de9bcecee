/*
 * Fetches the IDs of followers in one request and, on success, rebuilds the FriendsProfileInfo
 * table with one row per returned ID. The request callback either publishes that table's URI or
 * stores the error details. It then calls receive(), so respond() can pass the outcome to the
 * command callback.
 */
package com.sec.android.app.sns3.agent.sp.twitter.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwReqGetFollowersIds;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwStatusesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStringArray;

/**
 * 
 * A command for get followers
 */
public class SnsTwCmdGetFollowers extends AbstractSnsCommand {

    public SnsTwCmdGetFollowers(SnsSvcMgr svcMgr, Handler cmdHandler,
            String userID, String sinceId, String maxId) {
        super(cmdHandler);

        SnsCommandUnit cmdUnit = new SnsCommandUnit();

        Bundle reqData = new Bundle();
        // The request bundle carries only the trim_user and include_entities flags, both as
        // strings.
        reqData.putString(SnsTwStatusesAPI.Param.TRIM_USER.getParam(), "false");
        reqData.putString(SnsTwStatusesAPI.Param.INCLUDE_ENTITIES.getParam(),
                "true");

        SnsTwReqGetFollowersIds req = new SnsTwReqGetFollowersIds(svcMgr,
                reqData) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int sp_statusCode, Bundle respBundle,
                    SnsTwResponseStringArray spResp) {

                ContentValues initialValues = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance()
                        .getContentResolver();

                if (bSuccess) {
                    
                    // The whole table is emptied as soon as the request succeeds, before the
                    // response is checked. A success with a null response or a null array leaves
                    // the table empty.
                    cr.delete(SnsTwitterDB.FriendsProfileInfo.CONTENT_URI, null, null);

                    if (spResp != null) {
                        if (spResp.mStringArray != null) {
                            int length = spResp.mStringArray.length;
                            String[] data = new String [length];
                            // Each ID becomes its own insert, so three returned IDs give three
                            // rows. The values are not cleared, but profile_id is the only key and
                            // it is overwritten on each pass.
                            for (int i = 0; i < length; i++) {
                                data[i] = spResp.mStringArray[i];

                                initialValues.put("profile_id", data[i]);

                                cr.insert(
                                        SnsTwitterDB.FriendsProfileInfo.CONTENT_URI,
                                        initialValues);

                            }

                        }
                    } 
                    // The URI is reported on every success, including the empty-table case above.
                    SnsTwCmdGetFollowers.this.setUri(SnsTwitterDB.FriendsProfileInfo.CONTENT_URI.toString());
                } else {
                    // On failure the table keeps its old rows only if the request failed, since
                    // the delete above runs only on success.
                    SnsTwCmdGetFollowers.this.setUri(null);
                    SnsTwCmdGetFollowers.this.setResponseList(new SnsCommandResponse(
                            "twitter", httpStatus,
                            sp_statusCode, respBundle));
                }

                SnsTwCmdGetFollowers.this.setSuccess(bSuccess);
                // The command state must be complete before this call, because respond() reads it.
                SnsTwCmdGetFollowers.this.receive(this);
                return false;

            }
        };
        cmdUnit.addRequest(req);

        addCommandUnit(cmdUnit);

    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdGetFollowers> respond()");
        // Forwards the URI or the error list set in the request callback.
        getCommandCallback().onCmdRespond(this.getCommandID(),
                this.isSuccess(), this.getUri(), this.getResponseList());
        return true;
    }

}
