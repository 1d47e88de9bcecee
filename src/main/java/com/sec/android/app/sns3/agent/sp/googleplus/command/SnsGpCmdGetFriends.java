/*
 * Fetches a user's Google+ friends and rebuilds the FriendsProfileInfo table from them. The
 * constructor queues one SnsGpReqGetFriends for the given user with no extra parameters. Its
 * onReqRespond wipes the table and inserts one row per friend by following the mFriends linked
 * list through mNext. It then records the uri, the success flag and, on failure, the response list
 * on the enclosing command and hands the request back through receive. respond() passes those
 * values to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.googleplus.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetFriends;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFriends;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

public class SnsGpCmdGetFriends extends AbstractSnsCommand {
    private String mUserID;

    public SnsGpCmdGetFriends(SnsSvcMgr svcMgr, Handler cmdHandler, String userID) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userID;
        AbstractSnsRequest mReq = null;

        mReq = new SnsGpReqGetFriends(svcMgr, mUserID, null) {
            @Override
            public boolean onReqRespond(int mReqId, boolean bSuccess, int responseCode, int errorCode, Bundle data,
                    SnsGpResponseFriends friends) {
                SnsGpResponseProfile curFriend;
                ContentValues values = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if (bSuccess) {
                    if (friends != null) {
                        // The whole table is deleted, not only this user's rows. If friends is
                        // non-null but mFriends is null, the table ends up empty.
                        cr.delete(SnsGooglePlusDB.FriendsProfileInfo.CONTENT_URI, null, null);
                        curFriend = friends.mFriends;
                        while (curFriend != null) {
                            // The same ContentValues is reused for each friend, so it is cleared
                            // first to drop the previous friend's fields.
                            values.clear();
                            values.put("profile_id",
                                    curFriend.mUserID);
                            values.put("profile_name",
                                    curFriend.mUserName);
                            values.put("profile_image",
                                    curFriend.mImageUrl);
                            values.put("profile_url",
                                    curFriend.mProfileUrl);
                            values.put("object_type",
                                    curFriend.mType);
                            cr.insert(SnsGooglePlusDB.FriendsProfileInfo.CONTENT_URI, values);
                            curFriend = curFriend.mNext;
                        }
                    }
                    // Set on every success, including when friends is null and the table was left
                    // as it was.
                    SnsGpCmdGetFriends.this.setUri(SnsGooglePlusDB.FriendsProfileInfo.CONTENT_URI.toString());
                } else {
                    // The response list is filled only on failure, with the response code, error
                    // code and bundle.
                    SnsGpCmdGetFriends.this.setResponseList(new SnsCommandResponse("googleplus",
                            responseCode, errorCode, data));
                    SnsGpCmdGetFriends.this.setUri(null);
                }
                // Stored before receive(this), so the outcome is in place when the request is
                // handed back.
                SnsGpCmdGetFriends.this.setSuccess(bSuccess);
                SnsGpCmdGetFriends.this.receive(this);
                return true;
            }
        };
        unit.addRequest(mReq);
        addCommandUnit(unit);
    }

    public String getUserID() {
        return mUserID;
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsGpCmdGetFriends> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
