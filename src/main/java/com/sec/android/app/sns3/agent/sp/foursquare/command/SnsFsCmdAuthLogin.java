/*
 * Fetches the signed-in user's record and passes it back to the caller as a command response. The
 * constructor wraps one SnsFsReqGetUser in an SnsCommandUnit. Its onReqRespond callback copies the
 * user ID, formatted name and contact email into the extra Bundle. It then stores the success
 * flag, a null URI and the response list on the outer command and hands the request back through
 * receive(this). respond() delivers those stored values to the command callback's onCmdRespond.
 */
package com.sec.android.app.sns3.agent.sp.foursquare.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetUser;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Foursquare login command, fetches the signed-in user
 */
public class SnsFsCmdAuthLogin extends AbstractSnsCommand {

	/**
	 * Constructor
	 */
	public SnsFsCmdAuthLogin(SnsSvcMgr mSvcMgr,
			Handler cmdCallback, Bundle param) {

		super(cmdCallback);
		
		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		// The literal "self" is passed where the other commands pass a real user ID.
		AbstractSnsRequest req = new SnsFsReqGetUser(mSvcMgr, "self") {

			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int statusCode, int restErrCode, Bundle extra,
					SnsFsResponseUser response) {

				Log.secI("SnsAgent", "SnsFsCmdAuthLogin : getUser - onResponse() - bSuccess = "
								+ bSuccess);
				
				String screenName = null;
				String userID = null;
								
				if(bSuccess && (response != null))
				{
				    // A null extra is replaced with a new Bundle so the user fields have somewhere
				    // to go. That same Bundle becomes the payload of the response list.
				    if(extra == null) {
				        extra = new Bundle();
				    }
	                extra.putString("userID", response.mUserID);
	                extra.putString("userName", response.mFormattedName);
	                // When the reply has no contact block, the email is stored as null instead of
	                // dereferencing mContact.
	                extra.putString("email", response.mContact != null ? response.mContact.mEmail : null);
	                if (SnsUtil.isLoggable()) {
		                Log.secI("SnsAgent", "SnsFsCmdAuthLogin : getUser - onResponse() - userID = "
		                        + userID + ", screenName = " + screenName);
	                }
				}
				else
				{
					Log.secE("SnsAgent", " Get user fail");
                    if (extra != null) {
                        Log.secE("SnsAgent", " error message : "
                                + extra.getString("error_message"));
                    }
				}

				// respond() reads the URI, the success flag and the response list, so all three
				// are set on the outer command before the request is handed to receive().
				SnsFsCmdAuthLogin.this.setUri(null);
				SnsFsCmdAuthLogin.this.setSuccess(bSuccess);
				// Set response list
				SnsFsCmdAuthLogin.this.setResponseList(new SnsCommandResponse("foursquare",
						statusCode, restErrCode, extra));

				// Send response to caller
				SnsFsCmdAuthLogin.this.receive(this);

				return true;
			}
		};
		cmdUnit.addRequest(req);
		addCommandUnit(cmdUnit);
	}

	@Override
	protected boolean respond() {

		Log.secV("SnsAgent", "<SnsFsCmdAuthLogin> respond()");

		getCommandCallback().onCmdRespond(getCommandID(),
				isSuccess(), getUri(), getResponseList());

		return true;
	}
}
