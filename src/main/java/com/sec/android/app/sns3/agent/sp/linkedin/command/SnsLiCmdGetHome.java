/*
 * Fetches LinkedIn updates for a given user and stores them as the home feed. One
 * SnsLiReqGetUpdates request carries the user ID and the caller's bundle. On success the hook
 * writes the returned model through a shared SnsLiSyncDataMgr and reports the HomeFeedList content
 * URI. On failure it reports a null URI and one SnsCommandResponse. respond passes the stored
 * result to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;
import com.sec.android.app.sns3.sync.sp.linkedin.SnsLiSyncDataMgr;

public class SnsLiCmdGetHome extends AbstractSnsCommand {
	
	private String mUserID = null;
	private Bundle mBundle = null;
	
	/**
	 * Static, so every instance shares one data manager. It is built with the application context
	 * so it is not tied to any single command.
	 */
	private static SnsLiSyncDataMgr mSyncDataMgr = null;
	
	public SnsLiCmdGetHome(SnsSvcMgr mServiceMgr, Handler mCmdHandler, String userID, Bundle bundle) {
		super(mCmdHandler);

		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		mUserID =  userID;
		mBundle = bundle;
		
		// The first constructor that finds the field null creates the manager; later commands
		// reuse it.
		if(mSyncDataMgr == null)
		{
			mSyncDataMgr = new SnsLiSyncDataMgr(SnsApplication.getInstance().getApplicationContext());
		}
		
		AbstractSnsRequest request = new SnsLiReqGetUpdates(mServiceMgr, mUserID, mBundle) {
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int resCode, int errorCode, Bundle extMsg,
					SnsLiResponseUpdates resModel) {
				
				// On success the home feed table's URI is reported.
				if (bSuccess) {

					// A null model skips the insert, but the home feed URI is still reported as a
					// success.
					if (resModel != null) {
						// Insert Data in to database
						mSyncDataMgr.insertHomeFeeds(resModel);
					}
					setUri(SnsLinkedInDB.HomeFeedList.CONTENT_URI.toString());
					
				
				} else {

					// The response list is set only on failure. On success the callback receives
					// whatever the base command already holds.
					setResponseList(new SnsCommandResponse("linkedin",
							resCode, errorCode, extMsg));

					setUri(null);
				}

				setSuccess(bSuccess);

				receive(this);

				return true;
			}
		};

		cmdUnit.addRequest(request);

		addCommandUnit(cmdUnit);
	}

	public String getUserID() {
		return mUserID;
	}
	
	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsLiCmdGetHome> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true;
	}
}
