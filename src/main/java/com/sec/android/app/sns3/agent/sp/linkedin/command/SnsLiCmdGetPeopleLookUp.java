/*
 * Looks up LinkedIn members by email and caches them in the PeopleLookUp table. The email list
 * comes from the bundle's "emailList", and the bundle is also passed to the request. The response
 * is a linked list walked through mNext. Each person is written by updating the row with the same
 * email, or inserted when no row matched. Cached picture URIs are cleared when a picture URL has
 * changed. On success the table's content URI is reported; on failure a null URI and one
 * SnsCommandResponse.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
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
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetPeopleLookUp;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponsePeopleLookUp;

import java.util.ArrayList;

public class SnsLiCmdGetPeopleLookUp extends AbstractSnsCommand {
	/**
	 * Null when the bundle is null or has no "emailList". Only its first entry is used, as the
	 * fallback email.
	 */
	ArrayList<String> mEmailListToQuery = null;

	public SnsLiCmdGetPeopleLookUp(SnsSvcMgr mServiceMgr, Handler mCmdHandler, Bundle bundle) {
		super(mCmdHandler);
		if (bundle != null) {
			mEmailListToQuery = bundle.getStringArrayList("emailList");
		}

		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		AbstractSnsRequest request = new SnsLiReqGetPeopleLookUp(mServiceMgr, bundle) {
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int resCode, int errorCode, Bundle extMsg,
					SnsLiResponsePeopleLookUp resModel) {
				SnsLiResponsePeopleLookUp people = resModel;
				SnsLiResponsePeopleLookUp curPeople=null;

				ContentResolver resolver = SnsApplication.getInstance().getContentResolver(); 

				if (bSuccess) {
					
					if (people != null) {	
						curPeople=people;
						// Each node becomes its own update-or-insert against the table, in list
						// order, until mNext is null.
						while(curPeople!=null) {
							ContentValues mValues = new ContentValues();
				
							mValues.clear();
							mValues.put("member_id", curPeople.getMemberId());
							mValues.put("first_name", curPeople.getFirstName());
							mValues.put("last_name", curPeople.getLastName());
							mValues.put("formatted_name", curPeople.getFormattedName());
							mValues.put("headline", curPeople.getHeadline());
							// Email is written only for members with an ID. If the response has
							// none, the first queried email is used. Example: member ID present,
							// empty email, list ["p@q"]: the email column is "p@q". This path
							// needs a non-empty list.
							if(curPeople.getMemberId() != null) {
								if(curPeople.getEmail() == null || curPeople.getEmail().isEmpty()) 
									mValues.put("email", mEmailListToQuery.get(0));  
								else
									mValues.put("email", curPeople.getEmail());  

							}
							mValues.put("profile_url", curPeople.getProfileUrl());
							mValues.put("position_title", curPeople.getPositionTitle());
							mValues.put("position_company_name", curPeople.getCompanyName());
							mValues.put("picture_url", curPeople.getPictureUrl());
							mValues.put("large_picture_url", curPeople.getLargePictureUrl());
							// Only rows with a member ID get a refresh time, so rows without an ID
							// never carry last_updated_timestamp.
							if(curPeople.getMemberId() != null) {
								mValues.put("last_updated_timestamp", System.currentTimeMillis());
							}
				
							// Reads the stored picture URLs for this member so changed images can
							// be detected.
							String cacheProjection[] = {"picture_url", 
									"large_picture_url"};
							String personWhere = "member_id = ?";
							// A null member ID becomes the string "null" here, so the lookup
							// usually finds no row.
							String[] personWhereArgs = { String.valueOf(curPeople.getMemberId()) };
				
							Cursor mCursor = resolver.query(SnsLinkedInDB.PeopleLookUp.CONTENT_URI,
									cacheProjection, personWhere, personWhereArgs, null);
							
							if(mCursor != null) {
								if(mCursor.moveToFirst()) {
									String temp = mCursor.getString(mCursor.getColumnIndex("picture_url"));
				
									// The cached image URI is cleared only when a stored URL
									// exists and differs from the new one. A stored null URL
									// leaves the cache column alone.
									if(temp != null && !temp.equals(curPeople.getPictureUrl())) {
										// invalidate old picture cache
										mValues.putNull("picture_cache_uri");
									}
				
									temp = mCursor.getString(mCursor.getColumnIndex("large_picture_url"));
									
									if(temp != null && !temp.equals(curPeople.getLargePictureUrl())) {
										// invalidate old picture cache
										mValues.putNull("large_picture_cache_uri");
									}
								}
								// Closed before the update, so the cursor does not stay open
								// across the provider write.
								mCursor.close();
							}
							// The update matches on the email written into the row, or on the
							// response's own email when none was written. When that email is null,
							// the key becomes the string "null", the update usually matches
							// nothing, and a new row is inserted.
							String where = "email = ?";
							String[] whereArgs = { String.valueOf(mValues.containsKey("email")
									? mValues.getAsString("email") : curPeople.getEmail()) };
							int returnValue = resolver.update(SnsLinkedInDB.PeopleLookUp.CONTENT_URI, mValues, where, whereArgs);
							// An update that touched no rows means the member is new, so the same
							// values are inserted. Example: an existing row for "p@q" updates one
							// row and no insert follows.
							if(returnValue == 0){
								resolver.insert(SnsLinkedInDB.PeopleLookUp.CONTENT_URI, mValues);
							}
				
							curPeople=curPeople.mNext;			
						}
					}
					// Reported even when the response list was null and nothing was written.
					setUri(SnsLinkedInDB.PeopleLookUp.CONTENT_URI.toString());

				} else {

					setResponseList(new SnsCommandResponse("linkedin", resCode, errorCode, extMsg));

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

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsLiCmdGetPeopleLookUp> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true;
	}

}
