/*
 * Fetches a user's Sina Weibo feed and replaces the whole local FeedList table with it. The
 * constructor puts one SnsSwReqGetFeeds request into a command unit. When the request answers, its
 * onReqRespond clears the table, walks the linked feed items through mNext and inserts one row per
 * item. It then records the FeedList URI or the error, sets the success flag and calls
 * receive(this). respond() passes those results on to the command callback.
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
import com.sec.android.app.sns3.svc.sp.sinaweibo.request.SnsSwReqGetFeeds;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseFeed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Sina Weibo Command GET Feed
 * 
 * provides command to get feed list
 * 
 */
public class SnsSwCmdGetFeed extends AbstractSnsCommand {

	private String mUserID;
	/**
	 * Output pattern for stored create times: date, a literal T, the time and a numeric zone
	 * offset, formatted in the default locale.
	 */
	public static SimpleDateFormat timeStampformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	/**
	 * Input pattern for the service's created time, with day and month names before the year;
	 * Locale.US lets the English names parse whatever the device locale is.
	 */
	public static SimpleDateFormat weiboTimeFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

	public SnsSwCmdGetFeed(SnsSvcMgr manager, Handler handler, String userID) {
		super(handler);
		SnsCommandUnit commandUnit = new SnsCommandUnit();
		mUserID = userID;

		AbstractSnsRequest snsRequest = new SnsSwReqGetFeeds(manager, mUserID) {

			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int httpStatusCode, int errorCode, Bundle reason,
					SnsSwResponseFeed sps_response) {
				ContentValues values = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance()
						.getContentResolver();
				// Declared outside the loop: if parsing fails for an item, that row reuses the
				// previous item's create time, or null if no earlier item has set one.
				String CreateTime = null;

				if (bSuccess) {

					if (sps_response != null) {

						// Every existing feed row is deleted (null selection) before the new items
						// are inserted, so the table then holds only this response's items.
						cr.delete(SnsSinaweiboDB.FeedList.CONTENT_URI, null,
								null);

						SnsSwResponseFeed subFeed = sps_response;

						// Items form a singly linked list through mNext; the loop ends at the null
						// tail after inserting one row per item.
						while (subFeed != null) {
							values.clear();

							values.put("post_id",
									subFeed.mFeedID);
							values.put("message",
									subFeed.mMessage);
							values.put("from_name",
									subFeed.mName);
							
							// Converts the created time from the service's text pattern to the
							// stored pattern; any exception, including one from null input, is
							// caught and only logged.
							try {
								 Date sinaWeiboDate = weiboTimeFormat.parse(subFeed.mCreatedTime);
								 CreateTime = timeStampformat.format(sinaWeiboDate);
							} catch (Exception e) {
								Log.secE("SnsAgent", "exception while making CreateTime format");             
							}
							
							values.put("create_time",CreateTime);
							// updated_time is the local clock in epoch milliseconds when the row
							// is inserted, not a value from the service.
							values.put("updated_time",SnsSwCmdGetFeed.this.getCurrentTime());

							cr.insert(SnsSinaweiboDB.FeedList.CONTENT_URI,
									values);

							subFeed = subFeed.mNext;
						}
					}
					
					SnsSwCmdGetFeed.this.setUri(SnsSinaweiboDB.FeedList.CONTENT_URI.toString());
				} else {
					SnsSwCmdGetFeed.this.setResponseList(new SnsCommandResponse("sinaweibo",
							httpStatusCode, errorCode, reason));

					SnsSwCmdGetFeed.this.setUri(null);
				}
				SnsSwCmdGetFeed.this.setSuccess(bSuccess);

				SnsSwCmdGetFeed.this.receive(this);

				return true;
			}
		};
		commandUnit.addRequest(snsRequest);
		addCommandUnit(commandUnit);
	}

	public String getUserID() {
		return mUserID;
	}
	
	/**
	 * Current wall-clock time in milliseconds since the epoch, boxed as Long for ContentValues.
	 */
	private Long getCurrentTime() {
		GregorianCalendar nowTime = new GregorianCalendar();
		
		return nowTime.getTimeInMillis();
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsSwCmdGetFeed> respond()");

		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
				getUri(), getResponseList());
		return true;
	}
}
