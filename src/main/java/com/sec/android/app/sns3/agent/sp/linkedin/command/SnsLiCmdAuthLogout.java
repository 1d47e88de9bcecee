/*
 * Logs out of LinkedIn without any network request. The constructor itself clears reserved
 * LinkedIn requests, empties the stored token, and deletes LinkedIn rows from the LinkedIn
 * provider and the life timeline. All of this happens when the command is built, before send. send
 * adds no request unit; it calls respond directly and returns the command ID.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.command;

import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;

public class SnsLiCmdAuthLogout extends AbstractSnsCommand {

	public SnsLiCmdAuthLogout(SnsSvcMgr serviceMgr, Handler cmdHandler) {
		super(cmdHandler);

		serviceMgr.getRequestMgr().clearReservedRequestsBySp("linkedin");
		// The cast requires the token manager to hold an SnsLiToken under "linkedin".
		SnsLiToken token = (SnsLiToken)serviceMgr.getTokenMgr().getToken("linkedin");
		token.removeAll();

		ContentResolver resolver = SnsApplication.getInstance()
				.getContentResolver();
		// A null selection passes the whole request to the provider's wipe URI.
		resolver.delete(SnsLinkedInDB.WIPE_LINKEDIN_DATA.CONTENT_URI, null, null);
		// Selects LinkedIn's rows of the life timeline by their sp_type text.
		String where = "sp_type = 'linkedin'";
		resolver.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, where, null);
	}

	@Override
	public int send() {
		respond();
		return getCommandID();
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsLiCmdAuthLogout> respond()");

		// Success is always reported, whatever the delete calls returned.
		setSuccess(true);
		setUri(null);
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true;
	}
}
