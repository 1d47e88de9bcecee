/*
 * Fetches birthdays for the "me" account and replaces the cached birthday table with them. One
 * request's handler clears the table and inserts one row per entry in the reply's mNext chain. It
 * then stores success and either the table URI or a failure response, and calls receive. respond
 * passes these to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBirthday;

public class SnsFbCmdGetBirthday extends AbstractSnsCommand {
    public SnsFbCmdGetBirthday(final SnsSvcMgr svcMgr, final Handler cmdHandler) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();
        AbstractSnsRequest req = new SnsFbReqGetBirthday(svcMgr,
                "me") {
			@Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int statusCode, int reason, Bundle data, SnsFbResponseBirthday birthday) {
					ContentValues values  = new ContentValues();
					ContentResolver cr = SnsApplication.getInstance().getContentResolver();
					if (bSuccess) {
						// Only a successful reply replaces the cached birthdays.
						cr.delete(SnsFacebookDB.Birthday.CONTENT_URI, null, null);
	                    // A null reply leaves the table empty after the delete, while success and
	                    // the table URI are still reported.
	                    if (birthday != null) {
	                        SnsFbResponseBirthday currentBirthday = birthday;
	                        while (currentBirthday != null) {
	                            // Cleared per entry so no column from the previous person carries
	                            // over.
	                            values.clear();
	                            values.put("uid", currentBirthday.mUId );
	                            values.put("first_name", currentBirthday.mFirstName );
	                            values.put("last_name", currentBirthday.mLastName );
	                            values.put("name", currentBirthday.mName );
	                            values.put("birthday_date", currentBirthday.mBirthdayDate );
	                            values.put("pic_url", currentBirthday.mPicUrl );
	                            // Rows are inserted one at a time in reply order; for example,
	                            // three chained entries give three inserts after the single
	                            // delete.
	                            cr.insert(SnsFacebookDB.Birthday.CONTENT_URI, values);
	                            currentBirthday = currentBirthday.mNext;
	                        }
	                    }
	                    setUri(SnsFacebookDB.Birthday.CONTENT_URI.toString());
					} else {
	                    // Failure stores the status code, reason and error bundle as the response,
	                    // and a null URI tells the callback no table was updated.
	                    setResponseList(new SnsCommandResponse("facebook", statusCode, reason,
										data));
	                    setUri(null);
					}

					setSuccess(bSuccess);
					receive(this);
					return true;
				}
		};

        unit.addRequest(req);
        addCommandUnit(unit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdGetBirthday> respond()");

        // Reports the stored outcome; the URI is null after a failure.
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}
