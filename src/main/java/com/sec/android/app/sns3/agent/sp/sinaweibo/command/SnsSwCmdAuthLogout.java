package com.sec.android.app.sns3.agent.sp.sinaweibo.command;

import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.sinaweibo.db.SnsSinaweiboDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;

/**
 * S3 SinaWeibo Command Auth Logout
 */
public class SnsSwCmdAuthLogout extends AbstractSnsCommand
{
    /**
     * SinaWeibo Command Auth Logout Constructor
     * @param svcMgr SnsSvcMgr
     * @param cmdHandler Handler
     */
    public SnsSwCmdAuthLogout(SnsSvcMgr svcMgr, Handler cmdHandler)
    {
       super(cmdHandler);

       // Clear reserved SW requests on logout.
       svcMgr.getRequestMgr().clearReservedRequestsBySp("sinaweibo");
       
       // Remove Token Info.
       SnsSwToken token = (SnsSwToken)svcMgr.getTokenMgr().getToken("sinaweibo");
       // The token is reached through a cast to SnsSwToken, so whatever the token manager holds
       // under "sinaweibo" must be that type, or this throws.
       token.removeAll();

       // All work happens in the constructor, so the data is already gone before send() is called.
       ContentResolver cr = SnsApplication.getInstance().getContentResolver();
       
       // delete sanitization
       cr.delete(SnsSinaweiboDB.WIPE_SINAWEIBO_DATA.CONTENT_URI, null, null);
       
       // delete DB
       String selectArgs = "sp_type = 'sinaweibo'";
       // The life timeline is shared across providers, so only rows whose sp_type is sinaweibo are
       // removed here.
       cr.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, selectArgs, null);
    }

    /**
     * Send command respond
     */    
    @Override
    public int send()
    {
        // Logout makes no network request, so send() answers at once instead of waiting for a
        // receive() callback.
        respond();
        return getCommandID();        
    }  

    /**
     * Respond - Send an response to the original caller of the command
     */
    @Override
    protected boolean respond()
    {
      Log.secV("SnsAgent", "<SnsSwCmdAuthLogout> respond()");   
      
      // The outcome of the deletes in the constructor is never checked, so the caller always sees
      // success.
      setSuccess(true); // always true.
      setUri(null);     // no data, no specific reason.

      getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
      
      return true;
    }
}
