/*
 * Sends a poke to the given user with an SnsFbReqPostPoke request and reports only whether it
 * worked. The request's callback records the outcome on the enclosing command and hands itself
 * back with receive(this). respond() then forwards the success flag, a null URI and any failure
 * response to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostPoke;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;

public class SnsFbCmdPostPoke extends AbstractSnsCommand {

	public SnsFbCmdPostPoke(SnsSvcMgr mgr, Handler handler, String userID) {
		super(handler);
		SnsCommandUnit unit = new SnsCommandUnit();

		AbstractSnsRequest req = new SnsFbReqPostPoke(mgr, userID) {

			@Override
			public boolean onReqRespond(int reqId, boolean success, int httpStatusCode,
					int internalStatusCode, Bundle respBundle, SnsFbResponseBoolean data) {
				// The boolean in the reply is not read; success comes from the request's own flag.
				// A response list is stored only on failure.
				if (!success) {
					SnsFbCmdPostPoke.this.setResponseList(new SnsCommandResponse("facebook",
							httpStatusCode, internalStatusCode, respBundle));
				}
				SnsFbCmdPostPoke.this.setUri(null);
				SnsFbCmdPostPoke.this.setSuccess(success);
				SnsFbCmdPostPoke.this.receive(this);
				return true;
			}
		};

		unit.addRequest(req);
		addCommandUnit(unit);
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFbCmdPostPoke> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(),
				getResponseList());
		return true;
	}

}
