/*
 * Fetches a user's birthday list from qzone and mirrors it in the local Birthday table. The
 * constructor builds one command unit holding a single request, and that request's onReqRespond
 * callback runs when the reply arrives. On success it replaces the table with the linked list of
 * returned entries. On failure it records the HTTP status and error codes as a response. Either
 * way it sets the success flag and uri before calling receive(this), after which respond()
 * forwards the command ID, success flag, uri and response list to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.qzone.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseBirthday;

import java.util.GregorianCalendar;

public class SnsQzCmdGetBirthday extends AbstractSnsCommand {

    private String mUserID;

    public SnsQzCmdGetBirthday(SnsSvcMgr svcMgr, Handler cmdHandler,String userid) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userid;

        AbstractSnsRequest req = new SnsQzReqGetBirthday(svcMgr,mUserID) {

            @Override
            public boolean onReqRespond(int reqId, boolean success,int httpStatusCode, int errorCode,
                    Bundle errorDetail, SnsQzResponseBirthday resp) {

                ContentValues values = new ContentValues();
                final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if (success == true) {

                    SnsQzResponseBirthday curBirthday = resp;

                    if (curBirthday != null) {
                        // Old rows are deleted only when at least one entry came back, so a
                        // successful but empty reply keeps the previous table.
                        cr.delete(SnsQzoneDB.Birthday.CONTENT_URI, null, null);
                    }

                    // The response is a linked list walked through mNext, and each node becomes
                    // one inserted row; three returned friends give three rows.
                    while (curBirthday != null) {
                        // The ContentValues object is reused for each row, so it is emptied before
                        // it is refilled.
                        values.clear();
                        values.put("friend_openid", curBirthday.mFriendOpenID);
                        values.put("host_openid", curBirthday.mHostOpenID);
                        values.put("gender", curBirthday.mGender);
                        values.put("month", curBirthday.mBirthdayMonth);
                        values.put("day", curBirthday.mBirthdayDay);
                        values.put("name", curBirthday.mNickName);
                        values.put("lunar_flag", curBirthday.mLunarFlag);
                        values.put("pic_url", curBirthday.mPicUrl);
                        cr.insert(SnsQzoneDB.Birthday.CONTENT_URI, values);
                        curBirthday = curBirthday.mNext;
                    }

                    // The uri is set on every success, including an empty reply whose table was
                    // left untouched.
                    SnsQzCmdGetBirthday.this.setUri(SnsQzoneDB.Birthday.CONTENT_URI.toString());
                } else {
                    SnsQzCmdGetBirthday.this.setResponseList(new SnsCommandResponse("qzone", httpStatusCode,errorCode, errorDetail));
                    SnsQzCmdGetBirthday.this.setUri(null);
                }
                SnsQzCmdGetBirthday.this.setSuccess(success);
                // Success and uri must be set before receive(this), because respond() reads them
                // back from this command.
                SnsQzCmdGetBirthday.this.receive(this);
                return true;
            }
        };
        unit.addRequest(req);

        this.addCommandUnit(unit);
    }

    public String getUserID(){
        return mUserID;
    }

    private Long getCurrentTime() {
        GregorianCalendar calendar = new GregorianCalendar();

        return calendar.getTimeInMillis();
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsQzCmdGetFriend> respond()");
        this.getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(),
                this.getUri(), this.getResponseList());
        return true;
    }
}
