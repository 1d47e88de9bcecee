/*
 * Fetches one Google+ user profile and stores it as the only row this path writes to the
 * UserProfileInfo table. The constructor queues one SnsGpReqGetProfile for the given user. On
 * success its onReqRespond deletes every existing row, then inserts the returned profile's ID,
 * name, image, URL, first and last name, tagline, relationship status and birthday. It sets the
 * uri, the success flag and, on failure, the response list on the enclosing command before handing
 * the request back through receive. respond() then reports them to the command callback.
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
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

public class SnsGpCmdGetProfile extends AbstractSnsCommand {
    private String mUserID;

    public SnsGpCmdGetProfile(SnsSvcMgr svcMgr, Handler cmdHandler, String userID) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userID;
        AbstractSnsRequest mReq = null;

        mReq = new SnsGpReqGetProfile(svcMgr, mUserID, null) {
            @Override
            public boolean onReqRespond(int mReqId, boolean bSuccess, int responseCode, int errorCode, Bundle data,
                    SnsGpResponseProfile profile) {
                SnsGpResponseProfile curFeed;
                ContentValues values = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if (bSuccess) {
                    if (profile != null) {
                        // Clearing the table first leaves a single profile row from this path,
                        // whichever user ID was requested.
                        cr.delete(SnsGooglePlusDB.UserProfileInfo.CONTENT_URI, null, null);
                        curFeed = profile;
                        values.clear();
                        values.put("profile_id", curFeed.mUserID);
                        values.put("profile_name", curFeed.mUserName);
                        values.put("profile_image", curFeed.mImageUrl);
                        values.put("profile_url", curFeed.mProfileUrl);
                        values.put("first_name", curFeed.mFirstName);
                        values.put("last_name", curFeed.mLastName);
                        values.put("tagline", curFeed.mTagLine);
                        // The relationship status is stored under the status column.
                        values.put("status", curFeed.mRelationShipStatus);
                        values.put("birthday", curFeed.mBirthday);
                        cr.insert(SnsGooglePlusDB.UserProfileInfo.CONTENT_URI, values);
                    }
                    // The uri is set on success even when profile is null; in that case the table
                    // is left untouched.
                    SnsGpCmdGetProfile.this.setUri(SnsGooglePlusDB.UserProfileInfo.CONTENT_URI.toString());
                } else {
                    // Only a failed request fills the response list, with the response code, error
                    // code and bundle.
                    SnsGpCmdGetProfile.this.setResponseList(new SnsCommandResponse("googleplus",
                            responseCode, errorCode, data));
                    SnsGpCmdGetProfile.this.setUri(null);
                }
                // Recorded before receive(this), so the result is in place when the request is
                // handed back.
                SnsGpCmdGetProfile.this.setSuccess(bSuccess);
                SnsGpCmdGetProfile.this.receive(this);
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
        Log.secV("SnsAgent", "<SnsGpCmdGetProfile> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
