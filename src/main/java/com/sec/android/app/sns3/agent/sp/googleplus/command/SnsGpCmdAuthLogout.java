/*
 * Logs the account out of Google+ entirely inside the constructor. It cancels reserved Google+
 * requests, invalidates the stored access token through AccountManager and clears the token, then
 * deletes the Google+ data and the Google+ rows of the life timeline. send() is overridden so that
 * no request runs and respond() reports success at once.
 */
package com.sec.android.app.sns3.agent.sp.googleplus.command;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpToken;

public class SnsGpCmdAuthLogout extends AbstractSnsCommand {
	public SnsGpCmdAuthLogout(SnsSvcMgr svcMgr, Handler cmdHandler) {
		super(cmdHandler);

		// Reservation cancel
		svcMgr.getRequestMgr().clearReservedRequestsBySp("googleplus");

		// Clear token
		SnsGpToken gpToken = (SnsGpToken) svcMgr.getTokenMgr().getToken("googleplus");
		AccountManager manager = AccountManager.get(SnsApplication.getInstance());
		// The access token is read from gpToken here, before removeAll() is called on the same
		// object.
		manager.invalidateAuthToken("com.google", gpToken.getAccessToken()); // accessToken
		gpToken.removeAll();
		
		// Clean DB
		ContentResolver cr = SnsApplication.getInstance().getContentResolver();
		cr.delete(SnsGooglePlusDB.WIPE_GOOGLEPLUS_DATA.CONTENT_URI, null, null);
		String selection = "sp_type = 'googleplus'";
		// Only timeline rows whose sp_type is googleplus are removed; rows from other services
		// stay.
		cr.delete(SnsLifeDB.LifeTimeline.CONTENT_URI,selection,null);
	}

	/**
	 * Override send() : Not using Request and no success check
	 */
	@Override
	public int send() {
		respond();
		return getCommandID();
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsGpCmdAuthLogout> respond()");

		// Success is fixed to true; nothing in this class checks the outcome of the cleanup steps.
		// No response list is set by this class.
		setSuccess(true);
		setUri(null);

		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true;
	}
}
