/*
 * Runs an Android bound service whose single binder lets clients query Foursquare users, feeds,
 * venues, photos and categories. Each binder call wraps a request class in an anonymous subclass,
 * passing the shared SnsSvcMgr set in onCreate. Its onReqRespond relays every result field to the
 * client's callback. The call starts the request and returns its ID at once, and the result later
 * reaches the callback with that same ID. User, profile and feed calls first require a device
 * account of this service's account type. Category lookups are answered from a content-provider
 * table when possible; otherwise the full category list is fetched, upserted into that table, and
 * the requested entry is reported.
 */
package com.sec.android.app.sns3.svc.sp.foursquare;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquare;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackCategory;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackFeeds;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackRecommendedVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackSuggestCompletion;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackUser;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.api.ISnsFourSquareCallbackVenuesPhotos;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetCategories;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetFeed;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetProfile;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetRecommendedVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetSuggestCompletion;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetTrendingVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetUser;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetVenuesPhotos;
import com.sec.android.app.sns3.svc.sp.foursquare.response.Category;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseCategories;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFeed;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseRecommendedVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenuesPhotos;

import java.util.HashMap;
import java.util.Map;

public class SnsFsService extends Service {

    protected static final String TAG = "SnsFsService";

    /**
     * Assigned in onCreate, which Android runs before onBind, so every binder method can rely on
     * it being set.
     */
    private SnsSvcMgr mSvcMgr;

    /**
     * Returned to every client by onBind, so all clients share this one instance and the methods
     * may run concurrently on binder threads.
     */
    private final ISnsFourSquare.Stub mSnsSvcFourSquareBinder = new ISnsFourSquare.Stub() {

        // Both arguments must be non-null or nothing is stored and false is returned. Only
        // authToken is stored; expiresOut is checked for null but otherwise unused. The token
        // object is looked up by the provider key and cast to SnsFsToken.
        @Override
        public boolean setAuthTokenNExpires(String authToken, String expiresOut) throws RemoteException {

            if (authToken == null || expiresOut == null){
                return false;
            }

            SnsFsToken token = (SnsFsToken)mSvcMgr.getTokenMgr().getToken(SnsFourSquare.SP);
            token.setAccessToken(authToken);

            return true;
        }

        @Override
        public int getUser(final ISnsFourSquareCallbackUser cb) throws RemoteException {
            Log.secV("SNS", "getUser CALLED!!!");

            // Throws RemoteException when no account exists, so no request is created and no ID is
            // returned.
            ensureAccountAdded();

            // The "self" argument is passed to the request class unchanged; how it is used lies in
            // SnsFsReqGetUser.
            AbstractSnsRequest req = new SnsFsReqGetUser(mSvcMgr, "self") {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                        int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseUser data) {
                    try {
                        // A RemoteException here, for example when the client process has died, is
                        // printed and swallowed, so the request machinery never sees a failure
                        // from the callback.
                        cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };

            req.request();
            // Returned before any response arrives; clients match it against the reqID passed to
            // onResponse.
            return req.getReqID();
        }

        @Override
        public int getProfile(final ISnsFourSquareCallbackUser cb) throws RemoteException {
            Log.secV("SNS", "getProfile CALLED!!!");

            ensureAccountAdded();

            // Same pattern as getUser, with an extra null argument given to the request
            // constructor.
            AbstractSnsRequest req = new SnsFsReqGetProfile(mSvcMgr, "self", null) {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                        int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseUser data) {
                    try {
                        cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };

            req.request();
            return req.getReqID();
        }

        @Override
        public int getVenues(final Bundle bundle, final ISnsFourSquareCallbackVenues cb) throws RemoteException {
            Log.secV("SNS", "getVenues CALLED!!! cb: " + cb + " bundle: " + bundle);
            // No account check here, unlike the user, profile and feed calls; venue queries only
            // depend on the bundle contents.
            try {
                AbstractSnsRequest req = new SnsFsReqGetVenues(mSvcMgr, bundle) {

                    @Override
                    public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                            int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseVenues data) {
                        try {
                            cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                };
                req.request();
                return req.getReqID();
            } catch (IllegalArgumentException ex) {
                // An IllegalArgumentException from building or starting the request (for example
                // from bundle handling in the request class) reaches the client as a
                // RemoteException carrying the same message.
                throw new RemoteException(ex.getMessage());
            }
        }

        @Override
        public int getFeed(final ISnsFourSquareCallbackFeeds cb) throws RemoteException {

            // Requires the device account, like getUser and getProfile.
            ensureAccountAdded();

            AbstractSnsRequest req = new SnsFsReqGetFeed (mSvcMgr, "self", null) {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                        int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseFeed data) {
                    try {
                        cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            req.request();
            return req.getReqID();
        }

        @Override
        public Map<String, String> getApplicationInfo() throws RemoteException {
            // Built fresh on each call and holding only the client ID and redirect URI; the client
            // secret is never included.
            Map<String, String > appInfo = new HashMap<String, String>();
            appInfo.put("client_id", SnsFourSquare.CLIENT_ID);
            appInfo.put("redirect_uri", SnsFourSquare.REDIRECT_URI);
            return appInfo;
        }

        @Override
        public int getRecommendedVenues(final Bundle bundle, final ISnsFourSquareCallbackRecommendedVenues cb) throws RemoteException {
            Log.secV("SNS", "getRecommendedVenues CALLED!!! cb: " + cb + " bundle: " + bundle);
            try {
                // Same wrapping and exception conversion as getVenues, with a recommended-venues
                // response type.
                AbstractSnsRequest req = new SnsFsReqGetRecommendedVenues(mSvcMgr, bundle) {

                    @Override
                    public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                            int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseRecommendedVenues data) {
                        try {
                            cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                };
                req.request();
                return req.getReqID();
            } catch (IllegalArgumentException ex) {
                throw new RemoteException(ex.getMessage());
            }
        }

        @Override
        public int getTrendingVenues(final Bundle bundle, final ISnsFourSquareCallbackVenues cb) throws RemoteException {
            Log.secV("SNS", "getTrendingVenues CALLED!!! cb: " + cb + " bundle: " + bundle);
            try {
                // Reuses ISnsFourSquareCallbackVenues and SnsFsResponseVenues, so trending results
                // reach clients in the same shape as getVenues results.
                AbstractSnsRequest req = new SnsFsReqGetTrendingVenues(mSvcMgr, bundle) {

                    @Override
                    public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                            int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseVenues data) {
                        try {
                            cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                };
                req.request();
                return req.getReqID();
            } catch (IllegalArgumentException ex) {
                throw new RemoteException(ex.getMessage());
            }
        }

        @Override
        public int getSuggestCompletion(final Bundle bundle, final ISnsFourSquareCallbackSuggestCompletion cb) throws RemoteException {
            Log.secV("SNS", "getSuggestCompletion CALLED!!! cb: " + cb + " bundle: " + bundle);
            try {
                // The callback is typed for suggest completion, but the response object passed to
                // it is SnsFsResponseVenues.
                AbstractSnsRequest req = new SnsFsReqGetSuggestCompletion(mSvcMgr, bundle) {

                    @Override
                    public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                            int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseVenues data) {
                        try {
                            cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                };
                req.request();
                return req.getReqID();
            } catch (IllegalArgumentException ex) {
                throw new RemoteException(ex.getMessage());
            }
        }

        @Override
        public int getVenuesPhotos(final Bundle bundle, final ISnsFourSquareCallbackVenuesPhotos cb) throws RemoteException {
            Log.secV("SNS", "getVenuesPhotos CALLED!!! cb: " + cb + " bundle: " + bundle);
            try {
                AbstractSnsRequest req = new SnsFsReqGetVenuesPhotos(mSvcMgr, bundle) {

                    @Override
                    public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                            int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseVenuesPhotos data) {
                        try {
                            cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, data);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                };
                req.request();
                return req.getReqID();
            } catch (IllegalArgumentException ex) {
                throw new RemoteException(ex.getMessage());
            }
        }

        @Override
        public int getCategory(String categoryId, ISnsFourSquareCallbackCategory cb)
                throws RemoteException {
            // Two result paths: a cache hit answers synchronously, and a miss answers
            // asynchronously through a network request.
            Log.secV("SNS", "getCategories CALLED!!! cb: " + cb );
            try {
                Category category = findCategoryById(categoryId);
                if (category == null) {
                    // Cache miss: returns the real request ID, and the callback fires later from
                    // getCategories.
                    return getCategories(cb, categoryId);
                } else {
                    if (cb != null) {
                        // Cache hit: the callback runs synchronously on this binder thread with a
                        // fixed reqID 0, HTTP 200, API status 0 and no error bundle, and the
                        // method then returns 0. Clients cannot tell a cache hit from a request by
                        // its ID, only by these fixed values.
                        cb.onResponse(0, true, 200, 0, null, category);
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw new RemoteException(ex.getMessage());
            }
            return 0;
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        Log.secV("SNS", "SnsFsService : onCreate()");

        // Takes the application-wide manager, so token and request state are shared with the rest
        // of the app, not owned by this service.
        this.mSvcMgr = SnsApplication.getInstance().getSvcMgr();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV("SNS", "SnsFsService : onBind()");

        return mSnsSvcFourSquareBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.secV("SNS", "SnsFbService : onStartCommand()");
        // Asks Android to recreate the service after it is killed; the intent is not inspected.
        return START_STICKY;
    }

    /**
     * Fetches the whole category list (the null argument) rather than one entry, refreshes the
     * local cache with every item, and reports the one whose ID equals categoryId. categoryId must
     * be non-null, because equals is called on it for each item.
     */
    private int getCategories(final ISnsFourSquareCallbackCategory cb, final String categoryId ) {

        final ContentResolver cr = getContentResolver();
        AbstractSnsRequest req = new SnsFsReqGetCategories(mSvcMgr, null) {

            // Per-request state, since each call builds a new anonymous request object.
            private boolean categoryItemFound = false;

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int nErrorHttpStatus,
                    int nErrorSnsApiStatus, Bundle errorMsg, SnsFsResponseCategories data) {
                try {
                    if(bSuccess) {
                        // One ContentValues object serves every row; all four keys are overwritten
                        // each iteration, so no value carries over between categories.
                        ContentValues values = new ContentValues();
                        for (Category categoryitem : data.mCategories) {

                            if(categoryId.equals(categoryitem.mId)) {
                                if (cb != null) {
                                    // Called once for each item with a matching ID, inside the
                                    // loop, so the client may be notified before caching of the
                                    // remaining items has finished.
                                    cb.onResponse(reqID, bSuccess, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, categoryitem);
                                }
                                categoryItemFound =true;
                            }

                            values.put("category_id", categoryitem.mId);
                            values.put("category_name", categoryitem.mName);
                            values.put("category_plural_name", categoryitem.mPluralName);
                            values.put("category_icon", categoryitem.mIconUrl);
                            // An upsert keyed on category_id: update first, then insert only when
                            // no row was updated. Example: an ID already cached gives ret 1 and
                            // the row is refreshed; a new ID gives ret 0 and a row is inserted.
                            int ret = cr.update(SnsFourSquareDB.VenuesCategories.CONTENT_URI, values,
                                    "category_id=?",
                                    new String[] {categoryitem.mId});
                            if (ret == 0) {
                                cr.insert(SnsFourSquareDB.VenuesCategories.CONTENT_URI, values);
                            }
                        }
                        // Reached after every item has been cached. A successful HTTP exchange
                        // without the wanted ID is still reported to the client as a failure, with
                        // API status 0, a "MESSAGE" entry and null data.
                        if(!categoryItemFound) {
                            Log.secE(TAG,"Category Information not retreived from server");
                            Bundle notFoundMsg = new Bundle();
                            notFoundMsg.putString("MESSAGE", "Category Information not retreived from server");
                            if (cb != null) {
                                cb.onResponse(reqID, false, nErrorHttpStatus, 0, notFoundMsg, null);
                            }
                        }
                    } else {
                        if (cb != null) {
                            // On failure nothing is written to the cache; the server's error
                            // fields are passed through unchanged.
                            cb.onResponse(reqID, false, nErrorHttpStatus, nErrorSnsApiStatus, errorMsg, null);
                            Log.secV(TAG, "SnsFsReqGetCategories Failed:  Error code: " + nErrorSnsApiStatus+ " bsucess : " + bSuccess + "Status:" + nErrorHttpStatus);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
        req.request();
        return req.getReqID();
    }

    /**
     * Looks up one cached category row by ID. No matching row gives null, which sends getCategory
     * to the network path; otherwise the first row's four columns are copied into a new Category.
     */
    private Category findCategoryById(String categoryId) {
        Category category = null;
        Category foundItem = new Category();
        ContentResolver cr = getContentResolver();
        Cursor cursor = null;

        cursor = cr.query(SnsFourSquareDB.VenuesCategories.CONTENT_URI, null,
                "category_id =?", new String[] {categoryId}, null);

        if (cursor != null ) {
            // An empty result closes the cursor before returning, so no cursor is left open on
            // this path.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return category;
            }
            foundItem.mId = cursor.getString(cursor.getColumnIndex("category_id"));
            foundItem.mName = cursor.getString(cursor.getColumnIndex("category_name"));
            foundItem.mPluralName = cursor.getString(cursor.getColumnIndex("category_plural_name"));
            foundItem.mIconUrl = cursor.getString(cursor.getColumnIndex("category_icon"));
            cursor.close();
        }
        category = foundItem;
        return category;
    }

    /**
     * Ensures a Foursquare account is added in the account table.
     */
    private void ensureAccountAdded() throws RemoteException {
        // Check whether Foursquare Account Already exists or not
        Context context = SnsApplication.getInstance() ;
        // Uses the application context, so the check is independent of this service's lifecycle.
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(SnsFourSquare.ACCOUNT_TYPE);
        // Zero accounts of this type means the calling binder method fails with this
        // RemoteException before it starts any request.
        if (accounts.length <= 0) {
            throw new RemoteException("Foursquare Account not added in the device. Please add to use this service");
        }
    }
}
