/*
 * Exchanges an OAuth verifier for a LinkedIn access token through one SnsLiReqGetAccessToken
 * request of type "oauth2". On success the hook puts "access_token" and "expires_in" into the
 * extra bundle. Success or failure, it stores the flag, a null URI and one SnsCommandResponse,
 * then calls receive(this). respond passes those stored values to the command callback.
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
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetAccessToken;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseAccessToken;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsLiCmdGetAccessToken extends AbstractSnsCommand {
	
	public SnsLiCmdGetAccessToken(SnsSvcMgr serviceMgr, Handler cmdHandler, String verifier) {
		super(cmdHandler);

		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		AbstractSnsRequest request = new SnsLiReqGetAccessToken(serviceMgr, "oauth2",
				verifier)
		{
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess, int resCode, int errorCode,
					Bundle extMsg, SnsLiResponseAccessToken response)
			{			
				Log.secI("SnsAgent",
						"SnsLiCmdGetAccessToken - onResponse() - bSuccess = " + bSuccess);

				if (bSuccess && response != null) {
					// A null bundle is replaced so the token can still be delivered.
					if (extMsg == null)
						extMsg = new Bundle();

					extMsg.putString("access_token", response.mAccessToken);
					
					// When the response has no expiry, "expires_in" falls back to "0", so
					// receivers always find the key after a success.
					if(response.mExpires != null)
						extMsg.putString("expires_in", response.mExpires);
					else
						extMsg.putString("expires_in", "0");
					
					if (SnsUtil.isLoggable()) {
						Log.secI("SnsAgent", "-SnsLiReqGetAccessToken - onResponse() - "
								+ "mExpires = " + response.mExpires);
					}
				} 
				else {
					// On failure the bundle is passed on unchanged and may be null.
					Log.secE("SnsAgent", " Get AccessToken fail");
					if (extMsg != null) {
						Log.secE("SnsAgent", " error message : " + extMsg.getString("error_message"));
					}
				}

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
		Log.secV("SnsAgent", "<SnsLiCmdGetAccessToken> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		// Returns false, unlike the login, home and people lookup commands, which return true.
		return false;
	}

}
