/*
 * Exchanges an authorization code for an access token. The constructor queues one
 * SnsFsReqGetAccessToken built from the code. Its callback puts the token into the extra Bundle
 * under "access_token", then stores success, a null URI and a response list on the outer command.
 * Control returns through receive(this). respond() then forwards those values to the command
 * callback.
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
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetAccessToken;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseAccessToken;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Foursquare get access token command
 */
public class SnsFsCmdGetAccessToken extends AbstractSnsCommand {

	/**
	 * Constructor
	 */
	public SnsFsCmdGetAccessToken(SnsSvcMgr mSvcMgr,
			Handler cmdCallback, String paramCode) {

		super(cmdCallback);
		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		// paramCode is passed to the request unchanged, together with the "oauth" argument.
		AbstractSnsRequest req = new SnsFsReqGetAccessToken(
				mSvcMgr, "oauth", paramCode) {

			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int statusCode, int restErrCode, Bundle extra,
					SnsFsResponseAccessToken response) {

				Log.secI("SnsAgent", "SnsFsCmdGetAccessToken - onResponse() - bSuccess = "
								+ bSuccess);

				if(bSuccess && (response != null))
				{
					// A missing Bundle is created so the token can be attached and carried to the
					// caller.
					if(extra == null) {
						extra = new Bundle();
					}
					// The token reaches the caller only inside this Bundle; this command does not
					// write it to the token manager.
					extra.putString("access_token", response.mAccessToken);
					// Only a fixed message is logged, not the token value.
					if (SnsUtil.isLoggable()) {
						Log.secI("SnsAgent", "-SnsFsReqGetAccessToken - onResponse() - access_token received");
					}
				}
				else
				{
					Log.secE("SnsAgent", " Get AccessToken fail");
					// On failure the Bundle is passed on unchanged in the response, so any
					// "error_message" it carries reaches the caller too.
					if (extra != null) {
						Log.secE("SnsAgent", " error message : "
								+ extra.getString("error_message"));
					}
				}

				SnsFsCmdGetAccessToken.this.setUri(null);
				SnsFsCmdGetAccessToken.this.setSuccess(bSuccess);
				// Set response list
				SnsFsCmdGetAccessToken.this.setResponseList(new SnsCommandResponse("foursquare",
						statusCode, restErrCode, extra));

				// Send response to caller
				SnsFsCmdGetAccessToken.this.receive(this);
				return true;
			}
		};
		cmdUnit.addRequest(req);
		addCommandUnit(cmdUnit);
	}

	@Override
	protected boolean respond() {

		Log.secV("SnsAgent", "<SnsFsCmdGetAccessToken> respond()");

		getCommandCallback().onCmdRespond(getCommandID(),
				isSuccess(), getUri(), getResponseList());

		// This respond() returns false, while the other commands here return true. How that value
		// is used is up to the base class.
		return false;
	}
}
