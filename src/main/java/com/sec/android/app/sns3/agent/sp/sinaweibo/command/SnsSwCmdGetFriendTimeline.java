/*
 * Fetches the friends timeline for one user from Sina Weibo and caches it in the friendtimeline
 * table. The constructor builds a single statuses request, puts it in a command unit and registers
 * that unit with the command. When the request completes, its onReqRespond callback replaces the
 * cached rows with the returned list of statuses, stores success, URI and any error on the
 * enclosing command, and hands the request back through receive. respond later reports those
 * stored values to the command callback, so it relies on onReqRespond having filled them in first.
 */
package com.sec.android.app.sns3.agent.sp.sinaweibo.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.sinaweibo.db.SnsSinaweiboDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.sinaweibo.request.SnsSwReqGetStatuses;
import com.sec.android.app.sns3.svc.sp.sinaweibo.request.SnsSwStatusesAPI;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseStatus;

import java.util.GregorianCalendar;

/**
 * S3 SinaWeibo Command Get FriendTimeline
 */
public class SnsSwCmdGetFriendTimeline extends AbstractSnsCommand
{
  /**
   * Holds the user ID given to the constructor; the same value is passed to the request and can be
   * read back through getUserID.
   */
  private String mUserID;

    /**
     * SinaWeibo Command Get FriendTimeline Constructor
     * @param svcMgr SnsSvcMgr
     * @param cmdHandler Handler
     */
    public SnsSwCmdGetFriendTimeline(SnsSvcMgr svcMgr, Handler cmdHandler, String userID)
    {
       super(cmdHandler);
       SnsCommandUnit cmdUnit = new SnsCommandUnit();
       mUserID = userID;

       // The anonymous subclass overrides the response hook, so the body below runs when the
       // network reply arrives, not while the constructor runs.
       AbstractSnsRequest swRequest = new SnsSwReqGetStatuses(svcMgr, SnsSwStatusesAPI.STATUSES_FRIENDS_TIMELINE, mUserID)
       {
       @Override        
       public boolean onReqRespond(int reqID, boolean bSuccess, int errCode, int errSubCode, Bundle errReason, SnsSwResponseStatus feed)
       {
           ContentValues  values = new ContentValues();
           ContentResolver cr = SnsApplication.getInstance().getContentResolver();

           if(bSuccess) 
           {   
               // Old rows are cleared only when a list actually arrives; a success with a null
               // feed keeps the previous cache and still reports the table URI.
               if (feed != null)
               {
                   // response delete.
                   cr.delete(SnsSinaweiboDB.FriendTimeline.CONTENT_URI, null, null);

                   SnsSwResponseStatus curFeed = feed;

                   // Walks the singly linked list through mNext and inserts one row per status.
                   // post_id is UNIQUE in this table, so a repeated feed ID fails to insert, the
                   // provider returns null, and the loop just moves on, keeping the first copy.
                   while (curFeed != null)
                   {
                       // One ContentValues object is reused for every row, so it is emptied before
                       // each status is written.
                       values.clear();
                       values.put(SnsSinaweiboDB.FriendTimeline.FEED_ID, curFeed.mFeedID);
                       values.put(SnsSinaweiboDB.FriendTimeline.MESSAGE, curFeed.mMessage);
                       values.put(SnsSinaweiboDB.FriendTimeline.FROM_NAME, curFeed.mName);
                       values.put(SnsSinaweiboDB.FriendTimeline.CREATE_TIME, curFeed.mCreatedTime); // (msec)
                       // The time is read once per row, so rows from one response can differ by a
                       // few milliseconds.
                       values.put(SnsSinaweiboDB.FriendTimeline.UPDATED_TIME, SnsSwCmdGetFriendTimeline.this.getCurrentTime()); // (msec)
                       cr.insert(SnsSinaweiboDB.FriendTimeline.CONTENT_URI, values);
                       
                       curFeed = curFeed.mNext;
                   }
               }

           // set response 
               SnsSwCmdGetFriendTimeline.this.setUri(SnsSinaweiboDB.FriendTimeline.CONTENT_URI.toString());
           } else {
               // error occured.
               SnsSwCmdGetFriendTimeline.this.setResponseList(new SnsCommandResponse("sinaweibo", errCode, errSubCode, errReason));
               // A null URI tells the caller there is no table to read; the error codes and reason
               // travel in the response list instead.
               SnsSwCmdGetFriendTimeline.this.setUri(null);
           }
           // set response 
           SnsSwCmdGetFriendTimeline.this.setSuccess(bSuccess);
           // Success, URI and response list are all set before the request is handed back, so they
           // are in place whatever receive does next.
           SnsSwCmdGetFriendTimeline.this.receive(this);

           return true;
       }
       
       };

       cmdUnit.addRequest(swRequest);
       addCommandUnit(cmdUnit);

    }

    public String getUserID()
    {
        return this.mUserID;
    }

    /**
     * Get Current Time
     */
    private Long getCurrentTime() 
    {
        // A new GregorianCalendar holds the current instant, so the result is milliseconds since
        // the epoch, the same scale as the create time column.
        GregorianCalendar calendar = new GregorianCalendar();
        return calendar.getTimeInMillis(); 
    } 
    
    /**
     * Respond - Send an response to the original caller of the command
     */
    @Override
    protected boolean respond()
    {
      Log.secV("SnsAgent", "<SnsSwCmdGetFriendTimeline> respond()");   

      // Only forwards what onReqRespond stored; it sets no values itself.
      getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());

      return true;
    }
}
