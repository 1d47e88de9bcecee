/*
 * Downloads the user's own LinkedIn updates (scope "self") that are newer than the latest stored
 * profile-feed timestamp and stores them in the profile feed table. The constructor builds one
 * request around a query bundle that the command keeps. Each successful response is inserted, and
 * while start plus count is below the total, the same request is sent again with a new start, so
 * paging happens inside the callback. Only the last page or a failure records the URI or error,
 * marks success and hands the request back through receive(), after which respond() reports to the
 * command callback.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.command;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;
import com.sec.android.app.sns3.sync.sp.linkedin.SnsLiSyncDataMgr;

public class SnsLiCmdGetProfileFeeds extends AbstractSnsCommand
{
    private static final String TAG = "SnsLiCmdGetUpdates";

    private Bundle mBundleUpdatesQuery;
    private SnsLiSyncDataMgr mSyncDataMgr;
    private String mAuthority = "~";

    public SnsLiCmdGetProfileFeeds(SnsSvcMgr svcMgr, Handler cmdHandler, Context context)
    {
        super(cmdHandler);
        mBundleUpdatesQuery = new Bundle();
        mSyncDataMgr = new SnsLiSyncDataMgr(context);

        SnsCommandUnit unit = new SnsCommandUnit();
        mBundleUpdatesQuery.putString("scope","self");  // To receive her/his own profile updates
        // The stored timestamp is turned into a string by concatenation, so only updates after the
        // newest row already in ProfileFeedList are asked for.
        mBundleUpdatesQuery.putString("after", "" + mSyncDataMgr.getLastUpdateTimeStamp(SnsLinkedInDB.ProfileFeedList.CONTENT_URI));
        
        try
        {
            AbstractSnsRequest requestUpdates = new SnsLiReqGetUpdates(svcMgr, mAuthority, mBundleUpdatesQuery, SnsLiReqGetUpdates.UPDATE_TYPES_SELF)
            {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason, SnsLiResponseUpdates updates)
                {
                    if(bSuccess)
                    {
                        mSyncDataMgr.insertProfileFeeds(updates); 
                        // With start 0, count 10 and total 25, 10 is below 25, so start becomes 10
                        // and the same request is sent again for the next page.
                        if((updates.mStart+updates.mCount) < updates.mTotal){
                            // There is more to fetch
                            mBundleUpdatesQuery.putString("start", "" + (updates.mStart + updates.mCount));
                            // The new start was written into the same bundle object given to the
                            // request. Returning here skips setSuccess and receive until the last
                            // page arrives.
                            return request();
                        }
                        else{
                            // No more to get from updates
                            mBundleUpdatesQuery = null;
                            setUri(SnsLinkedInDB.ProfileFeedList.CONTENT_URI.toString());
                        }
                    }
                    else
                    {
                        // On failure the HTTP status, error code and reason bundle go to the
                        // caller and the URI is cleared, while pages inserted earlier stay stored.
                        setResponseList(new SnsCommandResponse("linkedin", httpStatus, errorCode, reason));
                        setUri(null);
                    }

                    setSuccess(bSuccess);

                    receive(this);
                    return true;
                }
            };
            unit.addRequest(requestUpdates);
            addCommandUnit(unit);
        }
        catch (Exception e)
        {
            // If building the request throws, the unit is never added, so the command has no
            // request to run.
            Log.secE("SnsLiCmdGetUpdates", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected boolean respond()
    {
        Log.secV("SnsAgent", "<SnsLiCmdGetProfileFeeds> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());

        return true;
    }
}
