/*
 * Posts to a feed with an SnsFbReqPostFeed request built from eventID and a caller-supplied
 * bundle, and reports only whether it worked. The request's callback records the outcome on the
 * enclosing command and hands itself back with receive(this). respond() then forwards the success
 * flag, a null URI and any failure response to the command callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostFeed;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;

public class SnsFbCmdPostFeed extends AbstractSnsCommand {

	public SnsFbCmdPostFeed(SnsSvcMgr mgr, Handler handler, String eventID, Bundle bundle) {
		super(handler);
		SnsCommandUnit unit = new SnsCommandUnit();
		AbstractSnsRequest req = new SnsFbReqPostFeed(mgr, eventID, bundle) {

			@Override
			public boolean onReqRespond(int reqId, boolean success, int httpStatusCode,
					int internalStatusCode, Bundle respBundle, SnsFbResponseID data) {
				// The id in the reply is not used. A response list, holding the status codes and
				// bundle, is stored only when the request fails.
				if (!success) {
					SnsFbCmdPostFeed.this.setResponseList(new SnsCommandResponse("facebook",
							httpStatusCode, internalStatusCode, respBundle));
				}
				SnsFbCmdPostFeed.this.setUri(null);
				SnsFbCmdPostFeed.this.setSuccess(success);
				SnsFbCmdPostFeed.this.receive(this);
				return true;
			}
		};

		unit.addRequest(req);
		addCommandUnit(unit);
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFbCmdPostFeed> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(),
				getResponseList());
		return true;
	}
}
