/*
 * Fetches one message thread with an SnsFbReqGetThread request and rebuilds the Thread table of
 * SnsFacebookDB from the reply. The request's callback writes the messages and records the outcome
 * on the enclosing command, then returns itself through receive(this). respond() passes the stored
 * success flag, URI and response list to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetThread;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseThread;

public class SnsFbCmdGetThread extends AbstractSnsCommand {
	/**
	 * Only read back by getThreadID; the request is given the same value when it is built.
	 */
	private String mThreadID = null;

	public SnsFbCmdGetThread(SnsSvcMgr mgr, Handler handler, String threadID) {
		super(handler);
		SnsCommandUnit unit = new SnsCommandUnit();
		mThreadID = threadID;
		AbstractSnsRequest req = new SnsFbReqGetThread(mgr, mThreadID) {

			@Override
			public boolean onReqRespond(int reqId, boolean success, int httpStatusCode,
					int internalStatusCode, Bundle respBundle, SnsFbResponseThread data) {
				ContentValues values = new ContentValues();
				ContentResolver resolver = SnsApplication.getInstance().getContentResolver();
				if (success) {
					// Only a successful reply replaces the stored thread.
					resolver.delete(SnsFacebookDB.Thread.CONTENT_URI, null, null);
					// The delete above has no selection, so the stored messages of every thread
					// are removed. If data is null, the table is simply left empty.
					if (data != null) {
						SnsFbResponseThread.Message curMesg = data.mMsg;
						// Messages form a linked list through mNextMsg. Each one becomes a row
						// that also repeats the thread id and viewer id taken from the outer
						// reply.
						while (curMesg != null) {
							values.clear();
							values.put("thread_id", data.mThreadId);
							values.put("viewer_id", data.mViwerId);
							values.put("message_id", curMesg.mMessageId);
							values.put("body", curMesg.mBody);
							values.put("created_time", curMesg.mCreatedTime);
							values.put("author_id", curMesg.mAuthorId);
							values.put("author_name", curMesg.mAuthorName);
							resolver.insert(SnsFacebookDB.Thread.CONTENT_URI, values);
							curMesg = curMesg.mNextMsg;
						}
					}
					SnsFbCmdGetThread.this.setUri(SnsFacebookDB.Thread.CONTENT_URI.toString());
				} else {
					// On failure the table is left untouched. The caller gets the service's HTTP
					// and internal status codes and the response bundle instead of a URI.
					SnsFbCmdGetThread.this.setResponseList(new SnsCommandResponse("facebook",
							httpStatusCode, internalStatusCode, respBundle));
					SnsFbCmdGetThread.this.setUri(null);
				}
				SnsFbCmdGetThread.this.setSuccess(success);
				SnsFbCmdGetThread.this.receive(this);
				return true;
			}
		};

		unit.addRequest(req);
		addCommandUnit(unit);
	}

	public String getThreadID() {
		return mThreadID;
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFbCmdGetThread> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(),
				getResponseList());
		return true;
	}
}
