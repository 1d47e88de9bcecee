/*
 * Exposes the sso_account table through a content provider and keeps its rows in step with the
 * account authenticators registered on the device. On creation, and again whenever the locale
 * changes, initSSOAccounts empties the table. It then inserts one row for each recognised
 * authenticator, so the stored labels follow the current language. The static UriMatcher resolves
 * query and getType; only the sso_account path matches, and any other URI raises
 * IllegalArgumentException. The database file is opened through SnsSvcDBHelper, which creates the
 * table the first time it is opened.
 */
package com.sec.android.app.sns3.agent.db;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;

/**
 * All the request to access the applications sns3 database will be done by using the content provider.
 */

public class SnsSvcContentProvider extends ContentProvider {
    private static final String TAG = "SnsSvcContentProvider";

    private static final UriMatcher uriMatcher;

    private SnsSvcDBHelper mOpenHelper = null;

    /**
     * Locale string used for the last fill of the table; onConfigurationChanged compares against
     * it so that unrelated changes, such as rotation, do not rebuild the rows.
     */
    private String mLocale;

    private static final int SSO_ACCOUNT       = 100;

    /**
     * When this Content Provider is created, it uses the SnsSvcDBHelper class to open the database
     * and fills in the SSO accounts.
     *
     * @return always {@code false}
     */

    @Override
    public boolean onCreate() {
        // Building the helper does not open the database; the first getWritableDatabase call, made
        // inside initSSOAccounts, opens it and runs onCreate if needed.
        mOpenHelper = new SnsSvcDBHelper(getContext());

        mLocale = getContext().getResources().getConfiguration().locale.toString();

        initSSOAccounts();

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For example, a change from "en_US" to "ko_KR" refills the table with labels in the new
        // language, while a change that keeps the locale string the same does nothing.
        if(!mLocale.equals(newConfig.locale.toString())) {
            mLocale = newConfig.locale.toString();
            initSSOAccounts();
        }
    }

    /**
     * Synchronized so that a refill triggered by a configuration change cannot interleave its
     * delete and inserts with the refill run from onCreate.
     */
    private synchronized void initSSOAccounts() {

        ContentValues value = new ContentValues();
        String ssoGalaxyAppService = getContext().getString(R.string.samsung_galaxy);
        // Empties the table first so it lists only the authenticators present now. This also
        // matters because account_type is UNIQUE, and reinserting an existing type would fail,
        // with insert returning -1.
        deleteSSOAccount();
        boolean bFacebook = false;
        boolean bFoursquare = false;
        boolean bGoogle = false;
        boolean bInstagram = false;
        boolean bLinkedin = false;
        boolean bTwitter = false;
        // getInstance throwing IllegalStateException means the application object does not exist
        // yet, so the account check is run here directly before the authenticators are read.
        try {
            SnsApplication.getInstance();
        } catch (IllegalStateException ise) {
            Log.secW(TAG,"SnsApplication is NOT created yet. Accounts should be checked");
            SnsFeatureManager mSnsFeatureMgr = new SnsFeatureManager(getContext());
            mSnsFeatureMgr.checkAccounts();
        }
        // Each flag is set only on an exact match of the authenticator type string; unrecognised
        // types are ignored.
        AuthenticatorDescription[] authDesc =
                AccountManager.get(getContext()).getAuthenticatorTypes();
        for(int i=0; i< authDesc.length; i++) {
            if("com.sec.android.app.sns3.facebook".equals(authDesc[i].type)) {
                bFacebook = true;
            } else if("com.sec.android.app.sns3.foursquare".equals(authDesc[i].type)) {
                bFoursquare = true;
            } else if("com.sec.android.app.sns3.googleplus".equals(authDesc[i].type)) {
                bGoogle = true;
            } else if("com.sec.android.app.sns3.instagram".equals(authDesc[i].type)) {
                bInstagram = true;
            } else if("com.sec.android.app.sns3.linkedin".equals(authDesc[i].type)) {
                bLinkedin = true;
            } else if("com.sec.android.app.sns3.twitter".equals(authDesc[i].type)) {
                bTwitter = true;
            }
        }

        if(bFacebook) {
            // The same ContentValues is reused for each row, so clear() stops one row from
            // inheriting another provider's columns.
            value.clear();
            value.put(SnsSvcDB.SSOAccountColumns.ACCOUNT_TYPE, "com.sec.android.app.sns3.facebook");
            value.put(SnsSvcDB.SSOAccountColumns.SSO_ACCOUNT_TYPE, "com.facebook.auth.login");
            value.put(SnsSvcDB.SSOAccountColumns.SSO_ACCOUNT_LABEL, getContext().getString(R.string.account_label_facebook));
            value.put(SnsSvcDB.SSOAccountColumns.SERVICE_APP_NAME, ssoGalaxyAppService);
            insertSSOAccount(value);
        }

        // Unlike the Facebook row, this row and the Twitter row put no service_app_name, so that
        // column stays NULL for them.
        if( bLinkedin) {
            value.clear();
            value.put(SnsSvcDB.SSOAccountColumns.ACCOUNT_TYPE, "com.sec.android.app.sns3.linkedin");
            value.put(SnsSvcDB.SSOAccountColumns.SSO_ACCOUNT_TYPE, "com.linkedin.android");
            value.put(SnsSvcDB.SSOAccountColumns.SSO_ACCOUNT_LABEL, getContext().getString(R.string.linkedin));
            insertSSOAccount(value);
        }

        if(bTwitter) {
            value.clear();
            value.put(SnsSvcDB.SSOAccountColumns.ACCOUNT_TYPE, "com.sec.android.app.sns3.twitter");
            value.put(SnsSvcDB.SSOAccountColumns.SSO_ACCOUNT_TYPE, "com.twitter.android.auth.login");
            value.put(SnsSvcDB.SSOAccountColumns.SSO_ACCOUNT_LABEL, getContext().getString(R.string.twitter));
            insertSSOAccount(value);
        }
    }

    /**
     * Returns true only when SQLite produced a row id. A SQLiteException thrown while opening the
     * database is caught, leaves rowID at -1 and so gives false, and the same happens when insert
     * itself reports a failure with -1.
     */
    private boolean insertSSOAccount(ContentValues value) {
        long rowID = -1;
        try {
            rowID = mOpenHelper.getWritableDatabase()
                    .insert(SnsSvcDB.SSO_ACCOUNT_TABLE_NAME,
                           null, value);
        } catch(SQLiteException e) {
            e.printStackTrace();
        }
        return rowID != -1 ? true : false;
    }

    /**
     * Passing a null where clause deletes every row. The result is the number of rows removed, or
     * -1 when opening the database or the delete threw a SQLiteException.
     */
    private int deleteSSOAccount() {
        int rowID = -1;
        try {
            rowID = SnsDBWrapper.onDelete(mOpenHelper.getWritableDatabase(),
                    SnsSvcDB.SSO_ACCOUNT_TABLE_NAME, null, null);
        } catch(SQLiteException e) {
            e.printStackTrace();
        }
        return rowID;
    }

    /**
     * The query call back function of the content provider.
     *
     * @param uri The Uri of the requested data.
     * @param projection The column list of the requested data getting from the requested table.
     * @param selection The selection parameters
     * @param selectionArgs The arguments of the selection parameters
     * @param sortOrder The column name which needs to be used for sorting
     * @return the requested data in a cursor format.
     */

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        // Stays null if the query throws SQLiteException, so callers can receive a null cursor
        // instead of an exception.
        Cursor c = null;
        int match = uriMatcher.match(uri);
        String table = null;
        String groupBy = null;

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (match) {
            case SSO_ACCOUNT:
                table = SnsSvcDB.SSO_ACCOUNT_TABLE_NAME;
                qb.setTables(table);
                try {
                    // sortOrder is passed through unchanged; when the caller gives null, SQLite
                    // applies no ORDER BY and DEFAULT_SORT_ORDER is not used.
                    c = qb.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
                } catch(SQLiteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case SSO_ACCOUNT:
                // Only the directory MIME type is returned, since no single-row path is registered
                // in the matcher.
                return SnsSvcDB.SSOAccount.CONTENT_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Registers only the table path without an id segment, so URIs like .../sso_account/5 do
        // not match.
        uriMatcher.addURI(SnsSvcDB.AUTHORITY, SnsSvcDB.SSO_ACCOUNT_TABLE_NAME, SSO_ACCOUNT);
    }
}
