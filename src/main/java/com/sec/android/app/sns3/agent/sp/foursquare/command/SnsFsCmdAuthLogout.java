/*
 * Logs out of foursquare entirely inside the constructor. It drops queued foursquare requests,
 * clears the stored foursquare token, wipes the foursquare tables and removes foursquare entries
 * from the life timeline. No network request is queued. send() therefore calls respond() directly,
 * and respond() reports success with no URI.
 */
package com.sec.android.app.sns3.agent.sp.foursquare.command;

import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;

/**
 * Foursquare logout command
 */
public class SnsFsCmdAuthLogout extends AbstractSnsCommand {

	/**
	 * Constructor
	 */
	public SnsFsCmdAuthLogout(SnsSvcMgr mSvcMgr,
			Handler cmdCallback) {

		super(cmdCallback);
		
	    // clear foursquare requests in request queue
        mSvcMgr.getRequestMgr().clearReservedRequestsBySp("foursquare");

        // clear foursquare token from TokenMgr
        SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken(
                "foursquare");
        // The cast assumes the token manager holds an SnsFsToken under "foursquare"; removeAll()
        // runs on that object.
        token.removeAll();
        
        final ContentResolver cr = SnsApplication.getInstance().getContentResolver();

        /*Delete all foursquare data*/
        cr.delete(SnsFourSquareDB.WIPE_FOURSQUARE_DATA.CONTENT_URI, null, null);
        
        /*Delete feed in life timeline*/
        String deleteWhere = "sp_type = ?";
        // The selection matches only rows whose sp_type is "foursquare", so other providers'
        // timeline entries stay.
        cr.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, deleteWhere, new String[] {"foursquare"});
	}
	
	@Override
	public int send() {
		// The callback's onCmdRespond is invoked from here, before send() returns the command ID.
		respond();

		return getCommandID();
	}

	@Override
	protected boolean respond() {

		Log.secV("SnsAgent", "<SnsFsCmdAuthLogout> respond()");
		
		// Success is fixed to true. None of the cleanup calls in the constructor feed a result
		// into this flag.
		setSuccess(true);
		setUri(null);

		getCommandCallback().onCmdRespond(getCommandID(),
				isSuccess(), getUri(), getResponseList());

		return true;
	}

}
