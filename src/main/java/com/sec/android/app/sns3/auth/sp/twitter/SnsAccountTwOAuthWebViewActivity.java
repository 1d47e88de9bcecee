/*
 * Adds a Twitter account on the device by running the OAuth sign-in in a WebView. onCreate first
 * checks the network and any existing account, then sends a request-token command whose callback
 * loads the authorize page. When the WebView starts loading the callback URL, the client parses
 * the token and verifier, checks them against the pending request token and sends an access-token
 * command. loginSuccess then adds the account and stores the user row. mAccountManagerCallback
 * sets the sync flags and opens sync setup. Any failure shows a dialog through
 * UIDialogThreadRunnable, and closing that dialog finishes the activity.
 */
package com.sec.android.app.sns3.auth.sp.twitter;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetAccessToken;
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetRequestToken;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLDecoder;
import java.util.List;

public class SnsAccountTwOAuthWebViewActivity extends AccountAuthenticatorActivity{

	private static final String	TAG								= "SnsAccountTwAuth";
	
	/**
	 * Dialog ids shared by showDialog, onCreateDialog, onPrepareDialog and UIDialogThreadRunnable.
	 */
	private final static int		LOGIN_FAIL_BY_ANOTHER			= 0;
	private final static int		NETWORK_UNAVAILABLE				= 1;

	/**
	 * Request code for starting the sync setup activity; onActivityResult finishes this activity
	 * when that code comes back.
	 */
	private static final int REQUEST_SYNC_INTERVAL = 1000;
	/**
	 * Read from the "RetryLogin" intent extra. When true, an existing account does not block
	 * sign-in, the access-token callback removes the old account first, and sync setup is skipped
	 * after the account is added.
	 */
	private boolean mRetryLogin = false;
	
	private Context		mAppContext			= null;
	private Handler			mHandler			= null;

	
	private static boolean mbRetryLogin = false;
	
	private WebView			mWebView	= null;
	/**
	 * Handle of the command manager, passed to each command this activity sends.
	 */
	private Handler			mCmdHandler		= null;
	private SnsSvcMgr		mSvcMgr			= null;

	/**
	 * Posts the load to mHandler, which onCreate built on the UI thread, so the WebView is touched
	 * on that thread even when a command callback calls this from elsewhere. A null uri is
	 * ignored.
	 */
	public void refreshWebViewUI(final String rUri)
	{	
		Log.secW(TAG, "###################### refreshImageViewUI Enter #####################");	

		if(SnsUtil.isLoggable())
			Log.secW(TAG, "uri = "+rUri);

		if (rUri != null)
		{
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					
					mWebView.loadUrl(rUri);
				}

			});
		}
	}
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle)
	{
		mAppContext = this;
		// The theme is set before super.onCreate so that it applies to the window the activity
		// creates.
		setTheme( (SnsUtil.isLightTheme(mAppContext)) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault );
		super.onCreate(icicle);


		
		mSvcMgr = SnsApplication.getInstance().getSvcMgr();
		mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
		mHandler = new Handler();

		// Must precede setContentView further down, or the window feature cannot be requested; it
		// enables the title progress bar fed by onProgressChanged.
		requestWindowFeature( Window.FEATURE_PROGRESS );

		setTitle( getString(R.string.set_up_account, getString(R.string.twitter)) );
		
		// With no usable network only the dialog is shown and no WebView is built; the dialog's
		// buttons then finish the activity.
		if( !checkNetwork(mAppContext) ) {
			// onCreate already runs on the UI thread, so runOnUiThread runs this at once.
			UIDialogThreadRunnable accuntWO = new UIDialogThreadRunnable(mAppContext, NETWORK_UNAVAILABLE );
			((SnsAccountTwOAuthWebViewActivity)mAppContext).runOnUiThread( accuntWO );
		}
		else
		{
			mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);
			
			Account[] accountList = AccountManager.get(this).getAccountsByType( "com.sec.android.app.sns3.twitter" );
			// Only one account of this type is allowed unless this is a retry, so a second add
			// shows a toast and closes.
			if(accountList.length > 0 && !mRetryLogin) {
				Toast.makeText(
						getApplicationContext(), 
						getString( R.string.account_already_added, getString(R.string.twitter) ),
						Toast.LENGTH_LONG
					).show();

				this.finish();
			}
			else {
			    NotificationManager notiMenager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			    // Clears two notifications by their fixed ids before sign-in starts.
			    notiMenager.cancel(2200);
			    notiMenager.cancel(2300);
			    
				{
					mWebView = new WebView(mAppContext);
					
					// Turns off file access, caches, databases and saved form data for the sign-in
					// page but keeps JavaScript on for the login form.
					mWebView.getSettings().setAllowFileAccess(false);
					mWebView.getSettings().setAppCacheEnabled(false);
					mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					mWebView.getSettings().setDatabaseEnabled(false);
					mWebView.getSettings().setSaveFormData(false);
					mWebView.getSettings().setJavaScriptEnabled(true);
					
					CookieSyncManager.createInstance(mAppContext);
					CookieManager cookieManager = CookieManager.getInstance();
					// Clears all WebView cookies so the authorize page opens without the session
					// of an earlier login.
					cookieManager.removeAllCookie();
					
					
					mWebView.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view, int progress) {
							// WebView reports progress as 0–100, while Activity.setProgress takes
							// 0–10000; for example 50 becomes 5000.
							SnsAccountTwOAuthWebViewActivity.this.setProgress( progress * 100 );
						}
					});
					mWebView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) 
						{

							if(SnsUtil.isLoggable())
								Log.secV(TAG, "WebViewClient : " + "onPageStarted " + url );

							if(SnsUtil.isLoggable())
								Log.secV(TAG, "WebViewClient : " + "Redirect URL: " + url );
							// Only the redirect to the callback prefix is handled; every other
							// page just loads.
							if( url != null && url.startsWith("http://www.facebook.com/ExampleVendor") )
							{
								String verifier = null;
								String token = null;
								
								// Drops the prefix and its "?" and splits the query on "&". For
								// example "?oauth_token=abc&oauth_verifier=xyz" gives
								// ["oauth_token=abc", "oauth_verifier=xyz"]. Each pair is then
								// split on "=" and URL-decoded.
								String[] splitUrl = url.substring("http://www.facebook.com/ExampleVendor?".length()).split("&");
								
								
								for( String entry : splitUrl ) {
									
									String[] splitedEntry = entry.split("=");
									
									if(URLDecoder.decode(splitedEntry[0] ).equals("oauth_token"))
										token = URLDecoder.decode(splitedEntry[1]);
									else if(URLDecoder.decode(splitedEntry[0]).equals("oauth_verifier"))
										verifier = URLDecoder.decode(splitedEntry[1]);
								}
								
								SnsTwToken twToken = (SnsTwToken) mSvcMgr.getTokenMgr().getToken("twitter");
								String requestToken = twToken.getUnauthToken();
								// The token in the callback must equal the unauthorized token
								// stored when the request token was fetched. A missing value or a
								// mismatch ends in the login-failed dialog and no access token is
								// requested.
								if( token == null || verifier == null || requestToken == null || !requestToken.equals(token) )
								{
									Log.e(TAG, "WebViewClient : callback does not match the pending request token" );
									loginFail( -1, -1, null );
									return;
								}
								// Stores the token and verifier on the shared token object, where
								// SnsTwCmdGetAccessToken finds them.
								twToken.setUserAuthToken( token );
								twToken.setUserAuthVerifier( verifier );



								AbstractSnsCommand command = null;

								command = new SnsTwCmdGetAccessToken( mSvcMgr, mCmdHandler );

								command.setCommandCallback( new ISnsCommandCallback() {

									@Override
									public void onCmdRespond( int cmdId, boolean bResult, String uri, List<SnsCommandResponse> rResponseList ) 
									{
										// Reads the screen name and user id from the shared token
										// that the access-token command has filled; a null screen
										// name counts as failure even when bResult is true.
										SnsTwToken twToken = (SnsTwToken) mSvcMgr.getTokenMgr().getToken("twitter");
										String userName = twToken.getScreenName();
										String userID = twToken.getUserID();

										/*
										 * Change UserName of twitter account using Settings
										 * DB insert operation is performed later in loginSuccess() API
										 */
										if (mRetryLogin && bResult && userName != null) {
											Account[] accountList = AccountManager.get(mAppContext).getAccountsByType( "com.sec.android.app.sns3.twitter" );
											if(accountList != null && accountList.length > 0) {

												// Removes the first existing account so that
												// loginSuccess can add the new one in its place.
												AccountManager.get(mAppContext).removeAccountExplicitly(accountList[0]);
												mbRetryLogin = false;
											}
										}
										if( bResult && userName != null)
										{
											loginSuccess(userName, userID);
										}
										else
										{
											loginFail( -1, -1, null );
										}
								
									}
								});

								command.send();
								
							}
						}
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) 
						{
							if(SnsUtil.isLoggable())
								Log.secV(TAG, "####### WebView shouldOverrideUrlLoading URL : "+url);
							// Returning false lets the WebView load every URL itself, so the
							// callback redirect still reaches onPageStarted above.
							return false;
						};
					});

					setContentView(mWebView);

					// First network step of the flow; the callback on success loads the authorize
					// page with the unauthorized token as its oauth_token parameter.
					AbstractSnsCommand command = null;

					command = new SnsTwCmdGetRequestToken( mSvcMgr, mCmdHandler );

					command.setCommandCallback( new ISnsCommandCallback() {

						@Override
						public void onCmdRespond( int cmdId, boolean bResult, String uri, List<SnsCommandResponse> rResponseList ) 
						{
							if( bResult )
							{
								SnsTwToken twToken = (SnsTwToken) mSvcMgr.getTokenMgr().getToken("twitter");
								refreshWebViewUI("https://api.twitter.com/oauth/authorize"+"?"+"oauth_token"+"="+twToken.getUnauthToken());
							}
							else
								loginFail( -1, -1, null );
					
						}
					});

					command.send();
					
				}
			}
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only the sync setup result is handled; any other request code is ignored.
		switch(requestCode)
		{
		case REQUEST_SYNC_INTERVAL:
			finish();
			break;
		}
	}

	@Override
	public void onPrepareDialog( int id, Dialog dialog )
	{
		// Runs before each showing of a managed dialog and resets its message; a non-AlertDialog
		// is left unchanged.
		switch( id )
		{
		case LOGIN_FAIL_BY_ANOTHER:
			if( !(dialog instanceof AlertDialog ) ) break;
			AlertDialog alert = (AlertDialog) dialog;
			alert.setMessage(getString(R.string.login_failed_message));
			break;
		case NETWORK_UNAVAILABLE:
			if( !(dialog instanceof AlertDialog ) ) break;
			alert = (AlertDialog) dialog;
			alert.setMessage(getString( R.string.network_unavailable ));
			break;

		}
	}

	/**
	 * An user defined thread class to display UI Dialogs from UI Thread.
	 */
	static class UIDialogThreadRunnable implements Runnable {
		/**
		 * Must be the activity itself, since run casts it to SnsAccountTwOAuthWebViewActivity to
		 * call showDialog.
		 */
		Context	mAppContext	= null;

		int		mActionType	= -1;

		UIDialogThreadRunnable(Context ctxt, int actionType)
		{
			mAppContext = ctxt;
			mActionType = actionType;
		}

		@Override
		/**
		 * Override run method to display UI Dialogs
		 */
		public void run()
		{
			// showDialog builds the dialog through onCreateDialog the first time an id is used and
			// then calls onPrepareDialog; an unknown action type does nothing.
			switch( mActionType )
			{
				case LOGIN_FAIL_BY_ANOTHER :
					((SnsAccountTwOAuthWebViewActivity) mAppContext).showDialog(LOGIN_FAIL_BY_ANOTHER);
					break;

				case NETWORK_UNAVAILABLE :
					((SnsAccountTwOAuthWebViewActivity) mAppContext).showDialog( NETWORK_UNAVAILABLE );
					break;
				}
		}
	}


	/**
	 * Both dialogs behave the same way: a back key release that was not canceled cancels the
	 * dialog and finishes the activity, and OK dismisses it and finishes. Other keys return false
	 * so the dialog handles them as usual. An unknown id returns null.
	 */
	@Override
	public Dialog onCreateDialog( int id )
	{
		AlertDialog dialog = null;

		switch( id ) {
		case LOGIN_FAIL_BY_ANOTHER :
			dialog = new AlertDialog.Builder(this).setTitle(R.string.login_failed).setMessage(getString(R.string.login_failed_message))
			.setOnKeyListener(
					new DialogInterface.OnKeyListener() {
						
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							boolean bConsumed = true;
							if ( keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_UP)&& !event.isCanceled() ) {
								dialog.cancel(); 
								SnsAccountTwOAuthWebViewActivity.this.finish();
							}
							else
								bConsumed = false;
							return bConsumed;
						} 
					}
			).setPositiveButton( R.string.okay_action,
				new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int whichButton )
					{
						dismissDialog( LOGIN_FAIL_BY_ANOTHER );
						SnsAccountTwOAuthWebViewActivity.this.finish();
					}
				}
			).create();

			break;

		case NETWORK_UNAVAILABLE:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.login_failed).setMessage( getString(R.string.network_unavailable) )
			.setOnKeyListener(
					new DialogInterface.OnKeyListener() {
						
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							boolean bConsumed = true;
							if ( keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_UP)&& !event.isCanceled() ) {
								dialog.cancel(); 
								SnsAccountTwOAuthWebViewActivity.this.finish();
							}
							else
								bConsumed = false;
							return bConsumed;
						} 
					}
			).setPositiveButton( R.string.okay_action,
				new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int whichButton )
					{
						dismissDialog( NETWORK_UNAVAILABLE );
						SnsAccountTwOAuthWebViewActivity.this.finish();
					}
				}
			).create();
			break;

		}

		return dialog;
	}
	@Override
	protected void onDestroy() 
	{
		// loginSuccess and loginFail check this field, so a command callback that arrives after
		// destruction does not touch the torn-down activity.
		mAppContext = null;
		
		super.onDestroy();
	}
	
	/**
	 * Called from the access-token callback. Adding the account with mAccountManagerCallback leads
	 * on to sync setup, but once the activity is destroyed the account is added with no callback.
	 * The user table is then rewritten with this user.
	 */
	public void loginSuccess(String userName, String userId)
	{
		Bundle extraInfo = new Bundle();

		Log.v(TAG, "SnsAccountTwOAuthWebViewActivity : addAccount() : "+  " userName = "+userName);

		extraInfo.putString( "username", userName );
		if(mAppContext == null)
			AccountManager.get( getApplicationContext() ).addAccount( "com.sec.android.app.sns3.twitter", null, null, extraInfo, null, null, null );
		else
			AccountManager.get(mAppContext).addAccount( "com.sec.android.app.sns3.twitter", null, null, extraInfo, null, mAccountManagerCallback,null );

		// The delete passes null selection and null arguments, which match every row, so the table
		// ends up holding only this user.
		ContentResolver r = SnsApplication.getInstance().getContentResolver();
		ContentValues v = new ContentValues();
		
		//Delete previous row of Tw_user_info
		//This delete operation is to avoid adding same userid in Tw_user_info
		r.delete(SnsTwitterDB.UserTwBasicInfo.CONTENT_URI, null, null);
		
		//insert new userid & name into Tw_user_info
		v.clear();
		v.put("user_id", userId);
		v.put("user_name", userName);
		
		r.insert(SnsTwitterDB.UserTwBasicInfo.CONTENT_URI, v);
	}

	/**
	 * Does nothing once mAppContext is null. Only the exact message "Network unreachable" picks
	 * the network dialog; the calls in this class pass null and so get the login-failed dialog.
	 * The dialog is posted to mHandler so it shows on the UI thread.
	 */
	public void loginFail(int errCode, int subErrCode, String rErrMsg)
	{
		if(mAppContext != null)
		{
			if( "Network unreachable".equals( rErrMsg ) ) {
				UIDialogThreadRunnable networkFail = new UIDialogThreadRunnable(mAppContext, NETWORK_UNAVAILABLE );
				mHandler.post( networkFail );
			}
			else {
			UIDialogThreadRunnable another = new UIDialogThreadRunnable(mAppContext, LOGIN_FAIL_BY_ANOTHER );
				mHandler.post( another );
			}
		}
	}


	/**
	 * Runs when addAccount completes. The result bundle tells the AccountManager which account
	 * type was added. Each of the three sync authorities is made syncable with periodic sync
	 * removed when the feature manager needs it, and is set unsyncable otherwise.
	 */
	AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>()
	{

		@Override
		public void run( AccountManagerFuture<Bundle> future )
		{
			Bundle    bnd = null;

			try
			{
				// Throws if adding the account failed; the catch only logs, and the finally block
				// still decides what to open next.
				bnd = future.getResult();
				Bundle result = new Bundle();
				result.putString( AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.twitter" );
				setAccountAuthenticatorResult( result );

				Bundle extraInfo = new Bundle();
				// The settings below are applied to the first account of this type; with no
				// account, accountList[0] throws and the catch block handles it.
				Account[] accountList = AccountManager.get(getApplicationContext()).getAccountsByType( "com.sec.android.app.sns3.twitter" );

				SnsFeatureManager fm = SnsApplication.getInstance().getFeatureMgr();

				if (fm.isSyncAdapterForHomeFeedsNeeded()) {
					ContentResolver.setIsSyncable(accountList[0], "com.sec.android.app.sns3.home", 1);
					ContentResolver.removePeriodicSync( accountList[0], "com.sec.android.app.sns3.home", extraInfo );
				} else {
					ContentResolver.setIsSyncable(accountList[0], "com.sec.android.app.sns3.home", 0);
				}

				if (fm.isSyncAdapterForProfileFeedsNeeded()) {
					ContentResolver.setIsSyncable(accountList[0], "com.sec.android.app.sns3.life", 1);
					ContentResolver.removePeriodicSync( accountList[0], "com.sec.android.app.sns3.life", extraInfo );
				} else {
					ContentResolver.setIsSyncable(accountList[0], "com.sec.android.app.sns3.life", 0);
				}

				if (fm.isSyncAdapterForProfilesNeeded()) {
					ContentResolver.setIsSyncable(accountList[0], "com.sec.android.app.sns3.profiles", 1);
					ContentResolver.removePeriodicSync( accountList[0], "com.sec.android.app.sns3.profiles", extraInfo );
				} else {
					ContentResolver.setIsSyncable(accountList[0], "com.sec.android.app.sns3.profiles", 0);
				}

			}
			catch( Exception e ) {
				e.printStackTrace();
				Log.e(TAG, "####### AccountManagerCallback : run FAILED !!!!! #######" );
			}
			finally {
				// bnd is non-null once getResult returns, even if a later step threw, so sync
				// setup still opens unless this is a retry. Otherwise the activity finishes.
				if (bnd != null && !mRetryLogin) {
					Intent retIntent = new Intent(getApplicationContext(), SnsAccountTwSyncSetupActivity.class);
					startActivityForResult(retIntent, REQUEST_SYNC_INTERVAL);
				}
				else {
					SnsAccountTwOAuthWebViewActivity.this.finish();
				}
			}
		}
	};


	/**
	 * Returns true only when there is an active network that is available and also connected or
	 * connecting; any other state returns false.
	 */
	private boolean checkNetwork( Context appContext )
	{
		ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService( Context.CONNECTIVITY_SERVICE );
		boolean bNetworkStatus = false;
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if( netInfo != null && netInfo.isAvailable() )
		{
			Log.secW(TAG, "Checked that network is available!" );
			if( netInfo.isConnectedOrConnecting() )
			{
				Log.secW(TAG,"Checked that network is now connected or connecting!" );
				bNetworkStatus =  true;
			}
		}
		return bNetworkStatus;
	}
}
