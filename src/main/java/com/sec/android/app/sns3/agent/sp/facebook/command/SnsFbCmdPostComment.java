/*
 * Sends a comment on a post with an SnsFbReqPostComment request built from the post id and a
 * caller-supplied bundle, and reports only whether it worked. The request's callback records the
 * outcome on the enclosing command and hands itself back with receive(this). respond() then
 * forwards the success flag, a null URI and any failure response to the command callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqPostComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;

public class SnsFbCmdPostComment extends AbstractSnsCommand {

	public SnsFbCmdPostComment(SnsSvcMgr mgr, Handler handler, String postID, Bundle bundle) {
		super(handler);
		SnsCommandUnit unit = new SnsCommandUnit();

		AbstractSnsRequest req = new SnsFbReqPostComment(mgr, postID, bundle) {

			@Override
			public boolean onReqRespond(int reqId, boolean success, int httpStatusCode,
					int internalStatusCode, Bundle respBundle, SnsFbResponseID data) {
				// The id in the reply is not used. A response list, holding the status codes and
				// bundle, is stored only when the request fails.
				if (!success) {
					SnsFbCmdPostComment.this.setResponseList(new SnsCommandResponse("facebook",
							httpStatusCode, internalStatusCode, respBundle));
				}
				SnsFbCmdPostComment.this.setUri(null);
				SnsFbCmdPostComment.this.setSuccess(success);
				SnsFbCmdPostComment.this.receive(this);
				return true;
			}
		};

		unit.addRequest(req);
		addCommandUnit(unit);
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFbCmdPostComment> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(),
				getResponseList());
		return true;
	}

}
