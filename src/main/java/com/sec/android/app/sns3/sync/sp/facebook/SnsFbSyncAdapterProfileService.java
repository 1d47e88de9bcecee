/*
 * Runs the Facebook profile sync as an Android sync adapter service. The binder from
 * SyncAdapterImpl hands each sync to onPerformSync, which stores the account, authority and result
 * and then calls performSync. performSync walks a fixed chain of steps: own profile, friends,
 * work, education, friend lists, list members and family. Each step except the last calls the next
 * from its finally block, but only when the step set bProfileSyncSuccess. Every step sends a
 * request whose callback writes to the database, then blocks in mSyncDataMgr.suspendSync until
 * that callback calls resumeSync. All steps share mSyncState, mFbToken and mSyncResult, and a
 * broadcast after the chain reports whether the chain reached FINISH.
 */
package com.sec.android.app.sns3.sync.sp.facebook;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFamily;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFriendlists;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFriendsEducationDetails;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFriendsProfiles;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFriendsWorkDetails;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetMembers;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetMyProfile;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFamily;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendWorkDetails;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendlists;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsEducationDetails;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsProfiles;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMembers;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

public class SnsFbSyncAdapterProfileService extends Service {

	private static final String TAG = SnsFbSyncAdapterProfileService.class
			.getName();

	/**
	 * Created in onCreate. onBind returns its binder, so onCreate must have run before any bind.
	 */
	private SyncAdapterImpl mSyncAdapter = null;
	/**
	 * Set by the SyncAdapterImpl constructor, not by onCreate itself. handleSessionExpired needs
	 * it to build the retry-login notification.
	 */
	private Context mContext;
	/**
	 * Service manager taken from the application singleton. Every request in the chain is built
	 * against it.
	 */
	private SnsSvcMgr mSvcMgr;

	/**
	 * Shared gate for the request/response handshake. A step calls suspendSync after its request
	 * is accepted, and that step's callback calls resumeSync. The callbacks write to the database
	 * through their own new SnsFbSyncDataMgr, not through this one.
	 */
	private SnsFbSyncDataMgr mSyncDataMgr = null;
	// one of the SnsFbSyncState values
	private int mSyncState = SnsFbSyncState.SYNC_STATE_INIT;

	/**
	 * Null on the first sync. performSync goes on only when this is null or equals "contact"
	 * ignoring case, and it sets the field to "contact" on first use.
	 */
	private String mSyncType = null;

	/**
	 * Static, so it is shared by every instance of the service. It holds the most recent request
	 * of the chain, and that is the request onSyncCanceled aborts.
	 */
	private static AbstractSnsRequest mReq = null;
	/**
	 * Head of the friend-list linked list saved by the friend-lists step. performMemberSync
	 * consumes it and leaves it null.
	 */
	private SnsFbResponseFriendlists mFriendlists;
	/**
	 * Result object of the current onPerformSync. On failure, the profile, friends, work,
	 * education and friend-list steps each bump its numConflictDetectedExceptions count.
	 */
	private SyncResult mSyncResult = null;
	/**
	 * Account and authority of the current sync. onUnbind uses both to ask whether the sync is
	 * still active, and handleSessionExpired cancels syncs for this account.
	 */
	private Account mAccount = null;
	private String mAuthority = null;
	/**
	 * Success flag of the step that just ran. Each step clears it on entry and sets it only after
	 * its request ends without a FAILED state. The step's finally block reads it to decide whether
	 * to start the next step.
	 */
	private boolean bProfileSyncSuccess = false;
	/**
	 * Fetched again in every onPerformSync. Each step checks its state before sending a request.
	 */
	private SnsFbToken mFbToken = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mSvcMgr = SnsApplication.getInstance().getSvcMgr();

		if (mSyncAdapter == null) {
			// Building the adapter also sets mContext through its constructor.
			mSyncAdapter = new SyncAdapterImpl(this);
		}

		if (mSyncDataMgr == null) {
			mSyncDataMgr = new SnsFbSyncDataMgr();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.secV(TAG,
				"***************** SnsFbSyncAdapterProfileService : onBind !!! *****************");
		// The framework calls onPerformSync and onSyncCanceled through this binder.
		return mSyncAdapter.getSyncAdapterBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// onUnbind only logs how the sync ended; it changes no state.
		boolean bActive = false;
		// If no onPerformSync has stored an account and authority yet, the sync counts as inactive
		// and the complete branch is logged.
		if (mAccount != null && mAuthority != null)
			bActive = ContentResolver.isSyncActive(mAccount, mAuthority);

		Log.secV(TAG, "***************** SnsFbSyncAdapterProfileService : onUnbind !!! *****************");

		// A sync that is still active while in SYNCING or FAILED means the chain did not run to
		// its end. FINISH, or a sync that is no longer active, is logged as complete.
		if (bActive == true
				&& (mSyncState == SnsFbSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFbSyncState.SYNC_STATE_FAILED)) {
			Log.secD(TAG,
					"SnsFbSyncAdapterProfileService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
		} else {
			Log.secI(TAG, "SnsFbSyncAdapterProfileService : onUnbind : COMPLETE STATE!!!");
		}

		return super.onUnbind(intent);
	}

	/**
	 * Runs the whole chain and then sends the broadcast. The try/catch below catches every
	 * exception from the profile step, including the OperationCanceledException thrown inside it.
	 * Only an exception raised in the finally block can reach onPerformSync.
	 */
	public void performSync() throws Exception {
		Log.secV(TAG,
				"***************** SnsFbSyncAdapterProfileService : performSync - START !!! *****************");
		// Marks the sync as running so onUnbind can tell an interrupted sync from a finished one;
		// the other states are FINISH and FAILED.
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
		// Cleared so that a success left over from an earlier sync cannot start the friends chain.
		bProfileSyncSuccess = false;

		// Any other sync type returns here, before the try. No broadcast is sent and the state
		// stays SYNCING.
		if (!(mSyncType == null || mSyncType
				.equalsIgnoreCase("contact"))) {
			return;
		} else {
			if (mSyncType == null) {
				mSyncType = "contact";
			}

			try {
				// An expired or invalid token stops the chain before any request. The finally
				// block then skips the friends sync and broadcasts a false result, because the
				// state is FAILED.
				if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
						|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
					// handleSessionExpired always returns FAILED, so the step is marked failed
					// before the exception leaves it.
					mSyncState = handleSessionExpired();
					throw new Exception("Session expired or invalid!!!");
				} else {
					mReq = new SnsFbReqGetMyProfile(mSvcMgr,
							"me") {

						@Override
						public boolean onReqRespond(int reqID, boolean bSuccess,
								int httpStatus, int errorCode, Bundle reason,
								SnsFbResponseMyProfile myProfile) {
							if (bSuccess) {
								// The Friends table is cleared before the user row is inserted. If
								// either call throws, this step is marked FAILED.
								SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
								/* adding user info */
								if (myProfile != null) {
									try {
										dbAdapter
												.clearTable(SnsFacebookDB.Friends.CONTENT_URI);
										dbAdapter
												.insertUser(myProfile);
									} catch (Exception e) {
										mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
										e.printStackTrace();
									}
								}
							} else {
								Log.secE(TAG, "SnsFbSyncAdapterProfileService errorCode : "
										+ errorCode + ", reason : " + reason);
								mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
							}
							// Called on both the success and error paths, so the step waiting in
							// suspendSync always resumes.
							mSyncDataMgr.resumeSync();
							return true;
						}
					};

					// When request() returns false the step does not wait and marks itself FAILED.
					if (mReq.request() == true) {
						mSyncDataMgr.suspendSync(); // wait for callback, which
													// is called
													// onReqRespond()
					} else {
						mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
					}

					// The callback runs before suspendSync returns, so a FAILED set inside it is
					// already visible here.
					if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
						throw new OperationCanceledException(
								"Sync state failed due to abnormal sync");
					}
					bProfileSyncSuccess = true;
				}
			} catch (Exception e) {
				Log.secE(TAG, "SnsFbSyncAdapterProfileService : EXCEPTION !!! " + e.getMessage());

				e.printStackTrace();
				// The chain still reaches the finally block, which skips the remaining steps
				// because the success flag is false.
				mSyncResult.stats.numConflictDetectedExceptions++;
			} finally {
				// After the user's own profile the friends chain refills Friends; its last step
				// (family) sets FINISH, so the broadcast reports the state the chain leaves.
				if (bProfileSyncSuccess == true)
					performFriendsSync();
				invokeBroadcast();

			}
		}
	}

	/**
	 * Second step: stores friends' profiles. Like every later step, it resets the success flag and
	 * the state on entry. As a result the broadcast sees only the state left by the last step that
	 * ran.
	 */
	private void performFriendsSync() {

		bProfileSyncSuccess = false;
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performSync - Friends !!! *****************");
		try {
			if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			} else {
				mReq = new SnsFbReqGetFriendsProfiles(mSvcMgr) {

					@Override
					public boolean onReqRespond(int reqID, boolean bSuccess,
							int httpStatus, int errorCode, Bundle reason,
							SnsFbResponseFriendsProfiles myfriendInfo) {
						if (bSuccess) {
							SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
							/* adding friend info */
							try {
								Log.d(TAG,
										"inside response for friends.. friends is "
												+ myfriendInfo);
								dbAdapter
										.insertFriends(myfriendInfo);
							} catch (NullPointerException n) {
								n.printStackTrace();
							} catch (Exception e) {
								mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
								e.printStackTrace();
							}

						} else {
							Log.secE(TAG, "SnsFbSyncAdapterProfileService errorCode : " + errorCode
									+ ", reason : " + reason);
							mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
						}
						mSyncDataMgr.resumeSync();
						return true;
					}
				};

				if (mReq.request() == true) {
					mSyncDataMgr.suspendSync(); // wait for callback, which is
												// called onReqRespond()
				} else {
					mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
				}

				if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
					throw new Exception("SnsFbSyncAdapterProfileService is failed!!!");
				}

				bProfileSyncSuccess = true;
			}
		} catch (Exception e) {

			Log.secE(TAG, "SnsFbSyncAdapterProfileService : Friends sync EXCEPTION !!! " + e.getMessage());
			e.printStackTrace();
			mSyncResult.stats.numConflictDetectedExceptions++;
		} finally {
			Log.secV(TAG, "calling work sync ");
			// Work sync starts only if the friends request ended without FAILED.
			if (bProfileSyncSuccess == true)
				performWorkSync();
		}
	}

	/**
	 * Third step: stores friends' work details.
	 */
	private void performWorkSync() {

		bProfileSyncSuccess = false;
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performSync - Work !!! *****************");
		try {
			if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			} else {
				mReq = new SnsFbReqGetFriendsWorkDetails(mSvcMgr) {

					@Override
					public boolean onReqRespond(int reqID, boolean bSuccess,
							int httpStatus, int errorCode, Bundle reason,
							SnsFbResponseFriendWorkDetails friendlists) {
						if (bSuccess) {
							SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
							/* adding friends' work details */
							try {

								dbAdapter
										.insertFriendsWorkDetails(friendlists);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							Log.secE(TAG, "SnsFbSyncAdapterProfileService errorCode : " + errorCode
									+ ", reason : " + reason);
							mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
						}
						mSyncDataMgr.resumeSync();
						return true;
					}
				};

				if (mReq.request() == true) {
					mSyncDataMgr.suspendSync(); // wait for callback, which is
												// called onReqRespond()
				} else {
					mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
				}

				if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
					throw new Exception("SnsFbSyncAdapterProfileService is failed!!!");
				}

				bProfileSyncSuccess = true;
			}
		} catch (Exception e) {

			Log.secE(TAG, "SnsFbSyncAdapterProfileService : Work sync EXCEPTION !!! " + e.getMessage());
			e.printStackTrace();
			mSyncResult.stats.numConflictDetectedExceptions++;
		} finally {
			Log.secV(TAG, "calling edu sync ");

			if (bProfileSyncSuccess == true)
				performEduSync();

		}

		Log.secV(TAG,
				"***************** SnsFbSyncAdapterProfileService : performWorkSync - FINISHED !!! *****************");
	}

	/**
	 * Fourth step: stores friends' education details. It follows the same error rules as the work
	 * step: write errors are printed, and only a failed response fails the step.
	 */
	private void performEduSync() {

		bProfileSyncSuccess = false;
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;

		Log.secV(TAG,
				"***************** SnsFbSyncAdapterProfileService : performSync - Education is happening _!!! *****************");
		try {

			if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			} else {

				mReq = new SnsFbReqGetFriendsEducationDetails(mSvcMgr) {

					@Override
					public boolean onReqRespond(int reqID, boolean bSuccess,
							int httpStatus, int errorCode, Bundle reason,
							SnsFbResponseFriendsEducationDetails friendlists) {
						if (bSuccess) {
							SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
							/* adding friends' education details */
							try {
								Log.secV(
										TAG,
										"***************** SnsFbSyncAdapterProfileService : getting response !!!");
								dbAdapter
										.insertFriendsEduDetails(friendlists);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							Log.secE(TAG, "SnsFbSyncAdapterProfileService errorCode : " + errorCode
									+ ", reason : " + reason);
							mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
						}
						mSyncDataMgr.resumeSync();
						return true;
					}
				};

				if (mReq.request() == true) {
					mSyncDataMgr.suspendSync(); // wait for callback, which is
												// called onReqRespond()
				} else {
					mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
				}

				if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
					throw new Exception("SnsFbSyncAdapterProfileService is failed!!!");
				}

				bProfileSyncSuccess = true;
			}

		} catch (Exception e) {

			Log.secE(TAG, "SnsFbSyncAdapterProfileService : Groups sync EXCEPTION !!! " + e.getMessage());

			e.printStackTrace();

			mSyncResult.stats.numConflictDetectedExceptions++;
		} finally {
			Log.secV(TAG, "Inside edu finally");
			if (bProfileSyncSuccess == true) {
				performFriendListMembersSync();
			}
		}

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performSync - FINISHED !!! *****************");
	}

	/**
	 * Fifth step: fetches the user's friend lists and keeps them in mFriendlists for
	 * performMemberSync. The only database change it makes is clearing FrndListMembers.
	 */
	private void performFriendListMembersSync() {

		bProfileSyncSuccess = false;
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performFriendListMembersSync - Members *****************");
		try {

			if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			} else {

				mReq = new SnsFbReqGetFriendlists(mSvcMgr,
						"me") {

					@Override
					public boolean onReqRespond(int reqID, boolean bSuccess,
							int httpStatus, int errorCode, Bundle reason,
							SnsFbResponseFriendlists friendlists) {
						if (bSuccess) {
							SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
							// Cleared on each successful response, before any member rows are
							// added, so performMemberSync rebuilds the table from empty.
							dbAdapter
									.clearTable(SnsFacebookDB.FrndListMembers.CONTENT_URI);
							/* keep the friend lists for the member sync */

							try {
								// Only the reference is stored here. performMemberSync walks the
								// list later.
								mFriendlists = friendlists;
							} catch (Exception e) {

								e.printStackTrace();

							}

						} else {
							Log.secE(TAG, "SnsFbSyncAdapterProfileService errorCode : " + errorCode
									+ ", reason : " + reason);
							mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
						}
						mSyncDataMgr.resumeSync();
						return true;
					}
				};

				if (mReq.request() == true) {
					mSyncDataMgr.suspendSync(); // wait for callback, which is
												// called onReqRespond()
				} else {
					mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
				}

				if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
					throw new Exception("SnsFbSyncAdapterProfileService is failed!!!");
				}

				bProfileSyncSuccess = true;
			}
		} catch (Exception e) {

			Log.secE(TAG, "SnsFbSyncAdapterProfileService : Groups sync EXCEPTION !!! " + e.getMessage());
			e.printStackTrace();
			mSyncResult.stats.numConflictDetectedExceptions++;
		} finally {
			if (bProfileSyncSuccess == true)
				performMemberSync();
		}

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performFriendListMembersSync - FINISHED !!! *****************");
	}

	/**
	 * Sixth step: requests and inserts the members of each friend list saved by the previous step.
	 */
	private void performMemberSync() {

		bProfileSyncSuccess = false;
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performMemberSync - Members !!! *****************");

		try {

			if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			} else {
				// mFriendlists is a linked list filled by the previous step. Each node gets its
				// own members request, walking through mNext until the list ends. If the previous
				// step got no lists, no requests are made here and the step counts as a success.
				if (mFriendlists == null)
					bProfileSyncSuccess = true;
				while (mFriendlists != null) {

					try {

						// Each iteration waits for its own callback before moving on, so the lists
						// are fetched one at a time.
						mReq = new SnsFbReqGetMembers(mSvcMgr, mFriendlists.mFriendlistID) {

							@Override
							public boolean onReqRespond(int reqID,
									boolean bSuccess, int httpStatus,
									int errorCode, Bundle reason,
									SnsFbResponseMembers members) {
								if (bSuccess) {
									SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
									/* adding friend list members */
									while (members != null) {
										dbAdapter
												.insertMembers(members);

										members = members.mNext;
									}
								} else {
									Log.secE(TAG, "SnsFbSyncAdapterProfileService errorCode : "
											+ errorCode + ", reason : " + reason);
									mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
								}
								mSyncDataMgr.resumeSync();
								return true;
							}
						};

						if (mReq.request() == true) {
							mSyncDataMgr.suspendSync(); // wait for callback,
														// which is called
														// onReqRespond()
						} else {
							mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
						}

						// mSyncState is not reset between lists. Once one list fails, this check
						// also throws for every later list, even when that list's own request
						// succeeds.
						if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
							throw new Exception("SnsFbSyncAdapterProfileService is failed!!!");
						}

						bProfileSyncSuccess = true;

					} catch (Exception e) {

						// A failed list is only printed, and the loop goes on. bProfileSyncSuccess
						// keeps any true set earlier. Example with lists A, B and C: A succeeds
						// and sets true, B fails and sets FAILED, and C then throws as well. The
						// flag stays true, so the family sync still runs.
						e.printStackTrace();

					} finally {
						// Advancing here in finally moves to the next list whether or not this one
						// failed, so a failing list does not stall the loop.
						mFriendlists = mFriendlists.mNext;
					}

				}

			}
		} catch (Exception e) {

			// Unlike the earlier steps, failures here are not counted in mSyncResult.
			Log.secE(TAG, "SnsFbSyncAdapterProfileService : Groups sync EXCEPTION !!! " + e.getMessage());
			e.printStackTrace();
		} finally {
			// Family sync runs if there were no friend lists or at least one list's members were fetched.
			if (bProfileSyncSuccess == true)
				performFamilySync();
		}
	}

	/**
	 * Last step: applies the family response to the friends rows through updateFriends. On success
	 * it sets FINISH, the only place in this file where that state is set.
	 */
	private void performFamilySync() {

		bProfileSyncSuccess = false;
		// Resetting to SYNCING clears any FAILED left by the member loop, so only this step's own
		// outcome decides the broadcast.
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performFamilySync *****************");
		try {

			if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			} else {
				// This inner catch only prints errors from building or sending the request. The
				// state check below still decides the outcome.
				try {
					mReq = new SnsFbReqGetFamily(mSvcMgr,
							"me") {

						@Override
						public boolean onReqRespond(int reqID,
								boolean bSuccess, int httpStatus, int errorCode,
								Bundle reason, SnsFbResponseFamily family) {
							if (bSuccess) {
								SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
								/* adding family */
								try {
									dbAdapter
											.updateFriends(family);
								} catch (Exception e) {
									mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
									e.printStackTrace();
								}
							} else {
								Log.secE(TAG, "SnsFbSyncAdapterProfileService errorCode : "
										+ errorCode + ", reason : " + reason);
								mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
							}
							mSyncDataMgr.resumeSync();
							return true;
						}
					};

					if (mReq.request() == true) {
						mSyncDataMgr.suspendSync(); // wait for callback, which
													// is called onReqRespond()
					} else {
						mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
					}

				} catch (Exception e) {

					e.printStackTrace();

				}

				if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
					throw new Exception("SnsFbSyncAdapterProfileService is failed!!!");
				}
				bProfileSyncSuccess = true;

				// Family is the last step in the chain. Marking it complete here makes the
				// broadcast in performSync report success.
				mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
			}
		} catch (Exception e) {

			// A failure here leaves FAILED for the broadcast and is not counted in mSyncResult.
			Log.secE(TAG, "SnsFbSyncAdapterProfileService : Family sync EXCEPTION !!! " + e.getMessage());
			e.printStackTrace();
		}

		Log.secV(
				TAG,
				"***************** SnsFbSyncAdapterProfileService : performFamilySync - FINISHED !!! *****************");
	}

	/**
	 * Cancels the pending profiles sync for this account and posts a notification that opens the
	 * retry-login screen. The fixed id RETRY_LOGIN_NOTIFICATION_ID means a repeat replaces the
	 * earlier notification instead of adding another.
	 */
	private int handleSessionExpired() {
		ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.profiles");
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notifyIntent = new Intent();

		notifyIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK");
		// Limiting the intent to this package keeps the retry-login action from resolving to an
		// activity in another app.
		notifyIntent.setPackage(mContext.getPackageName());
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		notifyIntent.putExtra("RetryLogin", true);

		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notifyIntent, 0);

		int title = R.string.retry_login_noti_title;
		int sp = R.string.facebook;
		int icon = R.drawable.stat_sns_facebook;

		Notification.Builder mNotificationBuilder = new Notification.Builder(
				mContext);
		// The title string takes the Facebook name string as a format argument.
		mNotificationBuilder
				.setContentTitle(mContext.getString(title, mContext.getString(sp)))
				.setSmallIcon(icon)
				.setContentText(
						mContext.getString(R.string.retry_login_noti_body))
				.setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis());

		mNotificationManager.notify(
				SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID,
				mNotificationBuilder.build());
		// Callers store this value in mSyncState, so a token expiry always leaves the current step
		// FAILED.
		return SnsFbSyncState.SYNC_STATE_FAILED;
	}

	/**
	 * Runs when the framework cancels the sync through SyncAdapterImpl. Setting FAILED makes the
	 * step that is waiting fail its state check once it resumes. abort stops the outstanding
	 * shared request.
	 */
	private void onSyncCanceled() {
		Log.secE(TAG,
				"***************** SnsFbSyncAdapterProfileService : onSyncCanceled !!! *****************");
		mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
		if (mReq != null)
			mReq.abort(); // stop requesting previous request
	}

	/**
	 * Receivers must hold the named permission. SNS_RESULT is true only when mSyncState is FINISH
	 * at the moment of the call.
	 */
	private void invokeBroadcast() {
		String action = "com.sec.android.app.sns3.action.SYNC_FB_PROFILES";
		// Any stop before the family step leaves the state at SYNCING or FAILED, so the result is
		// false. Example: if the token expires during the work step, the state becomes FAILED and
		// false is reported, even though profile and friends rows were already written.
		boolean result = (mSyncState == SnsFbSyncState.SYNC_STATE_FINISH ? true
				: false);

		Intent syncCompleteIntent = new Intent(action);
		syncCompleteIntent.putExtra("SNS3_CONTENT_URI_FRIENDS",
				SnsFacebookDB.Friends.CONTENT_URI);
		syncCompleteIntent.putExtra("SNS3_CONTENT_URI_WORK",
				SnsFacebookDB.FriendsWork.CONTENT_URI);
		syncCompleteIntent.putExtra("SNS3_CONTENT_URI_EDUCATION",
				SnsFacebookDB.FriendsEducation.CONTENT_URI);
		syncCompleteIntent.putExtra("SNS3_CONTENT_URI_FRIENDLISTS",
				SnsFacebookDB.FrndListMembers.CONTENT_URI);

		syncCompleteIntent.putExtra("SNS_RESULT", result);

		sendBroadcast(syncCompleteIntent,
				"com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
	}

	/**
	 * The framework calls onPerformSync on its own thread. The method copies its arguments into
	 * the service fields and calls performSync, so the whole chain runs synchronously inside that
	 * one call.
	 */
	private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

		public SyncAdapterImpl(Context context) {
			// true is the autoInitialize argument, which lets the framework initialize the adapter
			// by itself.
			super(context, true);
			mContext = context;
		}

		@Override
		public void onPerformSync(Account account, Bundle extras,
				String authority, ContentProviderClient provider,
				SyncResult syncResult) {
			Log.secV(TAG, "***************** SnsFbSyncAdapterProfileService : onPerformSync!!! *****************");
			// Looked up on every sync so each step checks the current token. This lookup sits
			// outside the try, so an exception here is not caught by the handlers below.
			mFbToken = (SnsFbToken) SnsApplication.getInstance()
					.getSvcMgr().getTokenMgr()
					.getToken("facebook");

			try {

				// These must be set before performSync runs. It reads mSyncResult in its catch
				// blocks, and handleSessionExpired uses mAccount.
				mAccount = account;
				mAuthority = authority;
				mSyncResult = syncResult;

				performSync();

			} catch (OperationCanceledException e) {
				Log.secV(TAG, "SnsFbSyncAdapterProfileService : onPerformSync is CANCELED!!!");
			} catch (Exception e) {
				Log.secV(TAG, "SnsFbSyncAdapterProfileService : Abnormal Syncing!!!");
			}
		}

		@Override
		public void onSyncCanceled() {
			// Delegates to the service so the cancel updates the same mSyncState and aborts the
			// shared mReq.
			SnsFbSyncAdapterProfileService.this.onSyncCanceled();
		}

	}

}
