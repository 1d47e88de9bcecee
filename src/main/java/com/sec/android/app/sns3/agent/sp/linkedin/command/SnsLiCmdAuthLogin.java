/*
 * Runs the LinkedIn login step by fetching the current user ("me") through a single request. The
 * request's onReqRespond hook adds the user's ID and name to the extra bundle on success. It then
 * stores the success flag, a null URI and one SnsCommandResponse, and calls receive(this). respond
 * later hands these stored values to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetUser;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsLiCmdAuthLogin extends AbstractSnsCommand {

	public SnsLiCmdAuthLogin(SnsSvcMgr serviceMgr, Handler cmdHandler, Bundle reqParam) {
		super(cmdHandler);

		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		AbstractSnsRequest request = new SnsLiReqGetUser(serviceMgr, "me")
		{
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess, int resCode, int errorCode, Bundle extMsg,
					SnsLiResponseUser resModel)
			{
				Log.secI("SnsAgent",
						"SnsLiCmdAuthLogin : getUser - onResponse() - bSuccess = " + bSuccess);

				String userID = null;
				String userName = null;

				if (bSuccess && resModel != null) {

					// A null bundle is replaced so the user fields can still be delivered on
					// success.
					if (extMsg == null) {
						extMsg = new Bundle();
					}

					// Receivers read the values under the keys "userID" and "userName".
					extMsg.putString("userID", resModel.mUserID);

					extMsg.putString("userName", resModel.mUserName);

					if (SnsUtil.isLoggable()) {
						Log.secI("SnsAgent",
								"SnsLiCmdAuthLogin : getUser - onResponse() - userID = "
								+ userID + ", screenName = " + userName);
					}
				}
				else {
					// On failure the bundle is passed on unchanged and may be null.
					Log.secE("SnsAgent", " Get user fail");
					if (extMsg != null) {
						Log.secE("SnsAgent", " error message : " + extMsg.getString("error_message"));
					}
				}

				// Login yields no content URI, on either success or failure.
				setUri(null);
				setSuccess(bSuccess);
				setResponseList(new SnsCommandResponse("linkedin", resCode, errorCode, extMsg));

				receive(this);

				return true;
			}
		};

		cmdUnit.addRequest(request);
		addCommandUnit(cmdUnit);

	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsLiCmdAuthLogin> respond()");
		// Reports the values that onReqRespond stored on this command.
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true;
	}

}
