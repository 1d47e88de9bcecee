/*
 * Fetches one user's profile and caches it in the local user-info table. The constructor builds
 * one command unit holding a single profile request for the given id. When that request answers,
 * its callback runs. On success with a body, it replaces the cached row for the returned profile
 * id and records the table's URI as the result. On failure, it records an error response and a
 * null URI. The callback then sets the success flag and hands the request to receive; respond
 * later reports success, URI and responses to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.instagram.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.instagram.request.SnsInReqGetProfile;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseProfile;

public class SnsInCmdGetUser extends AbstractSnsCommand {
    /**
     * Id passed by the caller to the request and returned by getUserID; the cached row itself is
     * keyed on the id the response carries, not on this field.
     */
    private String mUserID;

    public SnsInCmdGetUser(SnsSvcMgr svcMgr, Handler handler, String userid, Bundle params) {
        super(handler);

        SnsCommandUnit unit = new SnsCommandUnit();

        mUserID = userid;

        // Anonymous subclass so the response callback can write straight into this command's
        // result fields through SnsInCmdGetUser.this.
        AbstractSnsRequest req = new SnsInReqGetProfile(svcMgr, mUserID, null) {
            @Override
            public boolean onReqRespond(int reqID, boolean success, int httpStatus, int errCode,
                    Bundle extra, SnsInResponseProfile obj) {
                ContentValues values = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if (success) {
                    if (obj != null) {
                        SnsInResponseProfile user = obj;
                        // Deleting the row for this profile id first makes the insert below
                        // replace the earlier cached profile instead of adding another row beside
                        // it.
                        cr.delete(SnsInstagramDB.UserInfo.CONTENT_URI, SnsInstagramDB.UserInfoColumns.PROFILE_ID + "=?",
                                new String[] { user.mUserID });

                        values.clear();
                        values.put(SnsInstagramDB.UserInfoColumns.PROFILE_ID, user.mUserID);
                        values.put(SnsInstagramDB.UserInfoColumns.PROFILE_NAME, user.mUserName);
                        values.put(SnsInstagramDB.UserInfoColumns.PROFILE_FULL_NAME, user.mFullName);
                        values.put(SnsInstagramDB.UserInfoColumns.PROFILE_IMAGE_URL, user.mImageUrl);
                        values.put(SnsInstagramDB.UserInfoColumns.PROFILE_WEBSITE, user.mWebsite);
                        values.put(SnsInstagramDB.UserInfoColumns.PROFILE_BIO, user.mBio);
                        
                        cr.insert(SnsInstagramDB.UserInfo.CONTENT_URI, values);
                    }
                    // Set whenever success is true, including when obj is null; in that case no
                    // row changed but the caller is still pointed at the table.
                    SnsInCmdGetUser.this.setUri(SnsInstagramDB.UserInfo.CONTENT_URI.toString());
                } else {
                    // The error keeps the HTTP status, error code and extra bundle so the caller
                    // can tell why the request failed.
                    SnsInCmdGetUser.this.setResponseList(new SnsCommandResponse(
                            "instagram", httpStatus, errCode, extra));
                    SnsInCmdGetUser.this.setUri(null);
                }
                // Success, URI and response list are all filled before receive hands the request
                // back, so anything that runs from there sees the final result.
                SnsInCmdGetUser.this.setSuccess(success);
                SnsInCmdGetUser.this.receive(this);
                return true;
            }
        };
        unit.addRequest(req);
        addCommandUnit(unit);
    }

    public String getUserID() {
        return mUserID;
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsInCmdGetUser> respond()");
        // Reports exactly the values stored by the request callback: the table URI on success, or
        // null and the error response on failure.
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
