/*
 * Builds a command that fetches the photo attachments of one Facebook post and reports them to the
 * command's callback. The constructor puts a single attachment request into one command unit. When
 * the request answers, its handler turns the returned attachment chain into response entries and
 * sets the URI and success flag. It then hands the request to receive, and respond forwards
 * everything to the callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetAttachment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAttachment;

public class SnsFbCmdGetAttachment extends AbstractSnsCommand {

	/**
	 * Post ID given to the constructor; it is copied into every photo response entry and is what
	 * getUserID returns.
	 */
	private String mPostID;
	/**
	 * Constructs a SnsFbCmdGetAttachment instance
	 */

	public SnsFbCmdGetAttachment(final SnsSvcMgr svcMgr,
			Handler cmdHandler, String postID) {
		super(cmdHandler);

		SnsCommandUnit unit = new SnsCommandUnit();

		mPostID=postID;
		AbstractSnsRequest req = new SnsFbReqGetAttachment(svcMgr, postID) {
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus,
					int errorCode, Bundle reason, SnsFbResponseAttachment attachment) {



				if (bSuccess) {

					if (attachment != null) {
						SnsFbResponseAttachment curAttachment=attachment;
						// One response entry is added per node, so a post with three photos yields
						// three entries that share the same httpStatus and errorCode but carry
						// different photo_id values.
						while (curAttachment != null) {
							Bundle photoReason = new Bundle();
							photoReason.putString("photo_id", curAttachment.mPhotoID);
							photoReason.putString("post_id", SnsFbCmdGetAttachment.this.mPostID);
							SnsFbCmdGetAttachment.this.setResponseList(new SnsCommandResponse("facebook",
									httpStatus, errorCode, photoReason));
							curAttachment=curAttachment.mNext;
						}
					}
					SnsFbCmdGetAttachment.this.setUri(SnsFacebookDB.AlbumContents.CONTENT_URI.toString());
				} else {
					// On failure a single entry carries the request's own reason bundle, and the
					// URI is cleared.
					SnsFbCmdGetAttachment.this.setResponseList(new SnsCommandResponse("facebook",
							httpStatus, errorCode, reason));
					SnsFbCmdGetAttachment.this.setUri(null);
				}
				SnsFbCmdGetAttachment.this.setSuccess(bSuccess);

				// The URI, response list and success flag are all set before receive is called.
				SnsFbCmdGetAttachment.this.receive(this);

				return true;
			}
		};

		unit.addRequest(req);

		addCommandUnit(unit);
	}

	public String getUserID()
	{
		return mPostID;
	}
	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFbCmdGetAttachment> respond()");

		// Passes on the values the request handler stored, so they reflect the last answer
		// received.
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
				getUri(), getResponseList());

		return true;
	}
}
