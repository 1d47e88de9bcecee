/*
 * Exposes the SQLite tables held by SnsLinkedInDBHelper through Android's content-provider
 * interface, with one URI path per table under a single authority. Every query, insert, update and
 * delete call matches its URI against the static uriMatcher and maps the code to a fixed table
 * name. It then hands the work to SQLiteQueryBuilder, SQLiteDatabase.insert or the SnsDBWrapper
 * helpers, and writes notify observers of the same URI. The status_stream and people_lookup tables
 * are served only when a package of the Binder caller is in mUnrestrictedPackages, which onCreate
 * builds from a resource array. Queries on other tables are also refused when their SQL text names
 * those two tables. Inserts into people_lookup trim that table to its newest
 * MAX_RECORDS_PEOPLE_LOOKUP rows, and a delete on the wipe path clears data through the helper.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.util.secutil.Log;

import com.sec.android.app.CscFeature;
import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.db.SnsDBWrapper;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * hasAccessToRestrictedData relies on Binder.getCallingUid, which gives the remote caller's uid
 * only while one of these entry points is serving an incoming call; outside such a call it returns
 * this process's own uid, so the gate should only be consulted from within query, insert, update
 * or delete.
 */
public class SnsLinkedInContentProvider extends ContentProvider
{
    private static final String TAG = "SnsLinkedInContentProvider";
    /**
     * Resolved once when the class loads; onCreate compares each allow-list entry with this name
     * to decide which entry the CSC replacement package takes over.
     */
    private static final String CONTACTS_PACKAGE = SnsFeatureManager.getContactsPackageName();
    /**
     * Cached from getContext() in onCreate and used afterwards for the resource lookup, the
     * refresh broadcast in query and every notifyChange call.
     */
    private Context mContext;
    /**
     * Every entry point asks this helper for a database on each call instead of keeping a
     * SQLiteDatabase field; the helper also provides wipeData for the wipe path.
     */
    private SnsLinkedInDBHelper mOpenHelper = null;

    // CMD Enum
    private static final int USER_BASIC_INFO = 100;
    private static final int USER_WORK_INFO = 200;
    private static final int USER_CONNECTIONS = 300;
    private static final int USER_SKILLS = 400;
    private static final int USER_FOLLOWINGS = 500;
    private static final int USER_CONTACT = 600;
    private static final int USER_GROUP = 700;
    private static final int USER_UPDATES = 800;
    private static final int USER_SHARE_UPDATES = 900;
    private static final int USER_LIKES = 1000;
    private static final int USER_COMMENTS = 1100;
    private static final int USER_CONNECTION_UPDATE = 1200;
    private static final int USER_GROUPS_UPDATE = 1300;
    private static final int USER_EDUCATION = 1400;
    private static final int USER_APPS_UPDATE = 1500;
    private static final int USER_JOBS_UPDATE = 1600;
    private static final int USER_COMPANIES = 1700;
    private static final int USER_COMPANY_UPDATES = 1800;
    private static final int VIRAL_UPDATES = 1900;
    private static final int USER_RECOMMENDATION_UPDATE = 2000;
    private static final int FEED_LIST = 2100;
    private static final int PROFILE_FEED_LIST = 2200;
    private static final int HOME_FEED_LIST = 2300;
    private static final int STATUS_STREAM = 2400;
    private static final int PEOPLE_LOOKUP = 2500;
    /**
     * Only delete handles this code; query, insert, update and getType have no case for it, so
     * they reach their default branch and throw IllegalArgumentException.
     */
    private static final int WIPE_LI_DATA = 8000;
    /**
     * Passed as the LIMIT to deleteOldRecords after each people_lookup insert, so that table is
     * pruned back to about this many rows on every write.
     */
    private static final int MAX_RECORDS_PEOPLE_LOOKUP = 1000;
    /**
     * Package names allowed into the restricted tables; stays null until onCreate runs, and
     * checkAccessForPackage treats null as an empty list and denies.
     */
    private ArrayList<String> mUnrestrictedPackages;
 
    /**
     * NO_MATCH makes match return -1 for any unregistered path, and every switch below sends that
     * value to its default branch, which throws IllegalArgumentException.
     */
    private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Each path is a single fixed segment with no wildcard, so a URI with an extra segment such as
     * an appended row id does not match, while query parameters such as ?update=true are ignored
     * by matching and stay readable in query.
     */
    static
    {
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_basic_info", USER_BASIC_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_work_info", USER_WORK_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_connections", USER_CONNECTIONS);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_skills", USER_SKILLS);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "followings", USER_FOLLOWINGS);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_contact", USER_CONTACT);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_groups", USER_GROUP);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_updates", USER_UPDATES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_share_updates", USER_SHARE_UPDATES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_likes", USER_LIKES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_comments", USER_COMMENTS);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_connection_updates", USER_CONNECTION_UPDATE);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "group_connection_updates", USER_GROUPS_UPDATE);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "education", USER_EDUCATION);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_apps_updates", USER_APPS_UPDATE);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_jobs_updates", USER_JOBS_UPDATE);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_companies", USER_COMPANIES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "company_updates", USER_COMPANY_UPDATES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "viral_updates", VIRAL_UPDATES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "user_recommendation_updates", USER_RECOMMENDATION_UPDATE);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "feed_list", FEED_LIST);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "profile_feed_list", PROFILE_FEED_LIST);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "home_feed", HOME_FEED_LIST);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "status_stream", STATUS_STREAM);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "people_lookup", PEOPLE_LOOKUP);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.linkedin", "wipe_li_data", WIPE_LI_DATA);
    }

    /**
     * Runs before any other entry point; it creates the database helper and fills
     * mUnrestrictedPackages once, so the allow-list reflects the resource array and CSC setting
     * only as they were at creation.
     */
    @Override
    public boolean onCreate()
    {
        this.mContext = getContext();
        mOpenHelper = new SnsLinkedInDBHelper(mContext);
        mUnrestrictedPackages = new ArrayList<String>();
        // Every string in this array becomes an allow-list entry, except that the contacts package
        // name may be swapped out as decided below.
        String[] UNRESTRICTED_PACKAGES = mContext.getResources().getStringArray(R.array.unrestricted_packages);
        
        boolean needToReplaceContactsPkg = false;
        CscFeature cscFeature = CscFeature.getInstance();
        // A null or empty CSC value means no replacement, and the array entries are copied
        // unchanged.
        String replaceContactsPkg = cscFeature.getString("CscFeature_Contact_ReplacePackageAs");
        if (replaceContactsPkg != null && !replaceContactsPkg.isEmpty()){
            needToReplaceContactsPkg = true;
        }
        
        for (String pkg : UNRESTRICTED_PACKAGES){
            // For example, if the array holds the name returned by getContactsPackageName and the
            // CSC feature returns a different package, the list receives the CSC package in that
            // slot and the original contacts name is left out.
            if (needToReplaceContactsPkg && CONTACTS_PACKAGE.equals(pkg)){ 
                mUnrestrictedPackages.add(replaceContactsPkg);
            } else {
                mUnrestrictedPackages.add(pkg);
            }
        }
        
        return false;
    }

    /**
     * Returns a cursor over the single table chosen by the URI, or null when the caller is refused
     * or SQLite raises an error. For the two restricted tables the caller is checked inside the
     * switch, and for every other table the SQL fragments are checked after the switch.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        Cursor c = null;
        // Unknown paths yield -1 here and end in the IllegalArgumentException of the default
        // branch.
        int uriType = uriMatcher.match(uri);
        String tableName = null;
        final String groupby = null;
        // The readable database is opened before the switch, so even a URI that then throws has
        // already caused the helper to open the database.
        SQLiteDatabase sqlDB = mOpenHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (uriType) {
        case USER_BASIC_INFO:
            tableName = "user_basic_info";
            queryBuilder.setTables(tableName);
            break;
        case USER_WORK_INFO:
            tableName = "user_work_info";
            queryBuilder.setTables(tableName);
            break;
        case USER_CONNECTIONS:
            tableName = "user_connections";
            queryBuilder.setTables(tableName);
            break;
        case USER_SKILLS:
            tableName = "user_skills";
            queryBuilder.setTables(tableName);
            break;
        case USER_FOLLOWINGS:
            tableName = "followings";
            queryBuilder.setTables(tableName);
            break;
        case USER_CONTACT:
            tableName = "user_contact";
            queryBuilder.setTables(tableName);
            break;
        case USER_GROUP:
            tableName = "user_groups";
            queryBuilder.setTables(tableName);
            break;
        case USER_UPDATES:
            tableName = "user_updates";
            queryBuilder.setTables(tableName);
            break;
        case USER_SHARE_UPDATES:
            tableName = "user_share_updates";
            queryBuilder.setTables(tableName);
            break;
        case USER_LIKES:
            tableName = "user_likes";
            queryBuilder.setTables(tableName);
            break;
        case USER_COMMENTS:
            tableName = "user_comments";
            queryBuilder.setTables(tableName);
            break;
        case USER_CONNECTION_UPDATE:
            tableName = "user_connection_updates";
            queryBuilder.setTables(tableName);
            break;
        case USER_GROUPS_UPDATE:
            tableName = "group_connection_updates";
            queryBuilder.setTables(tableName);
            break;
        case USER_EDUCATION:
            tableName = "education";
            queryBuilder.setTables(tableName);
            break;
        case USER_APPS_UPDATE:
            tableName = "user_apps_updates";
            queryBuilder.setTables(tableName);
            break;
        case USER_JOBS_UPDATE:
            tableName = "user_jobs_updates";
            queryBuilder.setTables(tableName);
            break;
        case USER_COMPANIES:
            tableName = "user_companies";
            queryBuilder.setTables(tableName);
            break;
        case USER_COMPANY_UPDATES:
            tableName = "company_updates";
            queryBuilder.setTables(tableName);
            break;
        case VIRAL_UPDATES:
            tableName = "viral_updates";
            queryBuilder.setTables(tableName);
            break;
        case USER_RECOMMENDATION_UPDATE:
            tableName = "user_recommendation_updates";
            queryBuilder.setTables(tableName);
            break;
        case FEED_LIST:
            tableName = "feed_list";
            queryBuilder.setTables(tableName);
            break;
        case PROFILE_FEED_LIST:
            tableName = "profile_feed_list";
            queryBuilder.setTables(tableName);
            break;
        case HOME_FEED_LIST:
            tableName = "home_feed";
            queryBuilder.setTables(tableName);
            break;
        case STATUS_STREAM:
            // A refused caller gets a null cursor rather than an exception; callers cannot tell
            // this apart from the null returned after an SQLiteException below.
            if (!hasAccessToRestrictedData()){
               return null; 
            } else {
                tableName = "status_stream";
                queryBuilder.setTables(tableName);
                // Only the exact string "true" in the URI's update parameter triggers a refresh
                // request; any other value or a missing parameter just reads the stored rows.
                String updateParameter = uri
                        .getQueryParameter("update");
                if ("true".equals(updateParameter)) {
                    // The id to refresh comes from the from_id condition in the selection and its
                    // arguments as read by SnsUtil.parseQueryParam; when that returns null no
                    // broadcast is sent.
                    String userId = SnsUtil.parseQueryParam(selection,
                            selectionArgs, "from_id");
                    if (userId != null) {
                        // The broadcast is sent without waiting for any receiver, and the query
                        // below still reads the rows already stored, so refreshed data can only
                        // appear in a later query.
                        Intent intent = new Intent(
                                "com.sec.android.app.sns.profile.ACTION_LINKEDIN_REQUESTED");
                        intent.putExtra("id", userId);
                        mContext.sendBroadcast(intent);
                    }
                }
                break;
            }
        // Reached only through its own case label, because the STATUS_STREAM branch either returns
        // or breaks out of the switch.
        case PEOPLE_LOOKUP:
            if (!hasAccessToRestrictedData()){
                return null; 
            } else {
                tableName = "people_lookup";
                queryBuilder.setTables(tableName);
                break;
            }
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        // Second gate for the unrestricted tables: a query on user_connections whose selection is
        // "_id IN (SELECT x FROM people_lookup)" matches the text test, so an unlisted caller gets
        // null. For the restricted tables this repeats a check already passed.
        if (mentionsRestrictedTable(projection, selection, sortOrder) && !hasAccessToRestrictedData()) {
            return null;
        }
        try
        {
            // The group-by and having arguments are always null, so the result rows are exactly
            // the filtered and sorted rows of one table.
            c = queryBuilder.query(sqlDB, projection, selection, selectionArgs,
                    groupby, null, sortOrder);
        }
        catch(SQLiteException e)
        {
            // The exception is printed and swallowed, leaving c null, so a malformed selection
            // reaches the caller as a null cursor rather than an error.
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Maps each matched path to a cursor.dir MIME type, since no path here addresses a single row;
     * unmatched paths throw IllegalArgumentException like the other entry points.
     */
    @Override
    public String getType(Uri uri) {

        String contentType = null;
        int len = uriMatcher.match(uri);

        switch (len) {
        case USER_BASIC_INFO:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.user";
            break;
        case USER_WORK_INFO:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.workinfo";
            break;
        case USER_CONNECTIONS:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.connections";
            break;
        case USER_SKILLS:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.skills";
            break;
        case USER_FOLLOWINGS:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.followings";
            break;
        case USER_CONTACT:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.contacts";
            break;
        case USER_GROUP:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.groups";
            break;
        case USER_UPDATES:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.updates";
            break;
        case USER_SHARE_UPDATES:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.workinfo";
            break;
        case USER_LIKES:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.connections";
            break;
        case USER_COMMENTS:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.skills";
            break;
        case USER_CONNECTION_UPDATE:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.followings";
            break;
        case USER_GROUPS_UPDATE:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.contacts";
            break;
        case USER_EDUCATION:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.groups";
            break;
        case USER_APPS_UPDATE:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.apps";
            break;
        case USER_JOBS_UPDATE:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.jobs";
            break;
        case USER_COMPANIES:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.companies";
            break;
        case VIRAL_UPDATES:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.companyUpdates";
            break;
        case USER_RECOMMENDATION_UPDATE:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.recommendation";
            break;
        case FEED_LIST:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.feedlist";
            break;
        case PROFILE_FEED_LIST:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.profilefeedlist";
            break;
        case HOME_FEED_LIST:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.homefeedlist";
            break;
        case STATUS_STREAM:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.statusStream";
            break;
        case PEOPLE_LOOKUP:
            contentType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.peopleLookUp";
            break;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return contentType;
    }

    /**
     * Inserts one row into the table chosen by the URI and returns that same URI on success or
     * null on refusal or failure; the row id itself is not appended to the returned URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri mUri = null;
        int uriType = uriMatcher.match(uri);
        String tableName = null;
        // Starts at -1, the value SQLiteDatabase.insert also returns on failure, so both a failed
        // insert and an exception before any insert give a null result.
        long ID = -1;
        SQLiteDatabase sqlDB = null;
        try {
            // Opening the writable database inside the try means an SQLiteException while opening
            // is caught as well and turns into a null return.
            sqlDB = mOpenHelper.getWritableDatabase();
            switch (uriType) {
            case USER_BASIC_INFO:
                tableName = "user_basic_info";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_WORK_INFO:
                tableName = "user_work_info";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_CONNECTIONS:
                tableName = "user_connections";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_SKILLS:
                tableName = "user_skills";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_FOLLOWINGS:
                tableName = "followings";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_CONTACT:
                tableName = "user_contact";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_GROUP:
                tableName = "user_groups";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_UPDATES:
                tableName = "user_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_SHARE_UPDATES:
                tableName = "user_share_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_LIKES:
                tableName = "user_likes";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_COMMENTS:
                tableName = "user_comments";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_CONNECTION_UPDATE:
                tableName = "user_connection_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_GROUPS_UPDATE:
                tableName = "group_connection_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_EDUCATION:
                tableName = "education";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_APPS_UPDATE:
                tableName = "user_apps_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_JOBS_UPDATE:
                tableName = "user_jobs_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_COMPANIES:
                tableName = "user_companies";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_COMPANY_UPDATES:
                tableName = "company_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case VIRAL_UPDATES:
                tableName = "viral_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case USER_RECOMMENDATION_UPDATE:
                tableName = "user_recommendation_updates";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case FEED_LIST:
                tableName = "feed_list";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case PROFILE_FEED_LIST:
                tableName = "profile_feed_list";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case HOME_FEED_LIST:
                tableName = "home_feed";
                ID = sqlDB.insert(tableName, null, values);
                break;
            case STATUS_STREAM:
                // A refused caller gets null before any insert or change notification takes place.
                if (!hasAccessToRestrictedData()){
                    return null; 
                } else {
                    tableName = "status_stream";
                    ID = sqlDB.insert(tableName, null, values);
                    break;
                }
            case PEOPLE_LOOKUP:
                if (!hasAccessToRestrictedData()){
                    return null; 
                } else {
                    tableName = "people_lookup";
                    ID = sqlDB.insert(tableName, null, values);
                    // Trims people_lookup after every insert into it. For example, with 1,000 rows
                    // already stored, adding one gives 1,001, and the row with the oldest
                    // last_updated_timestamp is removed. The trim runs even when the insert itself
                    // returned -1.
                    deleteOldRecords("people_lookup", "last_updated_timestamp", "DESC", MAX_RECORDS_PEOPLE_LOOKUP);
                    break;
                }
            default:
                // The IllegalArgumentException is not an SQLiteException, so it is not caught
                // below and reaches the caller.
                throw new IllegalArgumentException("Unknown URI : " + uri);
            }
            // Reached after an insert that returned -1 as well as after a successful one, so
            // observers can be notified with no new row; it is skipped only when an
            // SQLiteException leaves the try, including one from the trim step after the row was
            // already stored.
            mContext.getContentResolver().notifyChange(uri, null);
        }
        catch(SQLiteException e)
        {
            e.printStackTrace();
        }

        // Success is judged only by the id, so if the people_lookup trim throws after a good
        // insert, the URI is still returned even though no notification went out.
        mUri = (ID == -1) ? null : uri;
        return mUri;
    }

    // Keeps only the newest maxRecords rows of the table, ordered by the criteria column
    private void deleteOldRecords(String tableName, String criteria, String sorting, int maxRecords)
    {
         
        // Called only from insert, while already inside its try, so an SQLiteException thrown here
        // is caught and printed there.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Keeps the rows whose criteria value is among the first maxRecords values in the given
        // order. Example: with 1,005 rows, "DESC" and 1000, the subquery picks the 1,000 newest
        // timestamps and the other five rows are deleted. Rows that share a timestamp with a kept
        // value are also kept, since NOT IN compares values rather than rows, so more than
        // maxRecords rows can remain.
        String query = "DELETE FROM " + tableName + " WHERE " + criteria + " NOT IN (SELECT " + criteria + " FROM " + tableName + " ORDER BY " + criteria + " " + sorting + " LIMIT " + maxRecords + ")";
        
        db.execSQL(query);
    }

    /**
     * Returns how many rows were inserted; an empty array returns 0 without touching the database.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        final int numValues = values.length;
        int cnt = 0;
        // Each row goes through insert separately, so every row repeats the access check, the
        // change notification and the people_lookup trim, and no transaction spans the batch.
        // Example: three rows with the second failing gives 2, and the first and third rows stay
        // stored.
        for (int i = 0; i < numValues; i++) {
            if (insert(uri, values[i]) != null) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Deletes matching rows from the chosen table through SnsDBWrapper.onDelete and returns its
     * result, or 0 when a restricted table is refused; the wipe path removes data through the
     * helper instead.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Stays -1 on the WIPE_LI_DATA path, because wipeData's outcome is never stored here, so
        // callers of the wipe URI receive -1 rather than a row count.
        int deleteid = -1;
        int uriType = uriMatcher.match(uri);
        String tableName = null;
        // The writable database is opened before the switch, so it is also opened for URIs that
        // end in the default branch's exception.
        SQLiteDatabase sqlDB = mOpenHelper.getWritableDatabase();

        switch (uriType) {
        case USER_BASIC_INFO:
            tableName = "user_basic_info";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_WORK_INFO:
            tableName = "user_work_info";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_CONNECTIONS:
            tableName = "user_connections";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_SKILLS:
            tableName = "user_skills";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_FOLLOWINGS:
            tableName = "followings";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_CONTACT:
            tableName = "user_contact";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_GROUP:
            tableName = "user_groups";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_UPDATES:
            tableName = "user_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_SHARE_UPDATES:
            tableName = "user_share_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_LIKES:
            tableName = "user_likes";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_COMMENTS:
            tableName = "user_comments";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_CONNECTION_UPDATE:
            tableName = "user_connection_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_GROUPS_UPDATE:
            tableName = "group_connection_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_EDUCATION:
            tableName = "education";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_APPS_UPDATE:
            tableName = "user_apps_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_JOBS_UPDATE:
            tableName = "user_jobs_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_COMPANIES:
            tableName = "user_companies";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_COMPANY_UPDATES:
            tableName = "company_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case VIRAL_UPDATES:
            tableName = "viral_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case USER_RECOMMENDATION_UPDATE:
            tableName = "user_recommendation_updates";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case FEED_LIST:
            tableName = "feed_list";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case PROFILE_FEED_LIST:
            tableName = "profile_feed_list";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case HOME_FEED_LIST:
            tableName = "home_feed";
            deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
            break;
        case STATUS_STREAM:
            // A refused caller gets 0, the same result as a delete that matched no rows, and no
            // change notification is sent.
            if (!hasAccessToRestrictedData()){
                return 0;
            } else {
                tableName = "status_stream";
                deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
                break;
            }
        case PEOPLE_LOOKUP:
            if (!hasAccessToRestrictedData()){
                return 0;
            } else {
                tableName = "people_lookup";
                deleteid = SnsDBWrapper.onDelete(sqlDB, tableName, selection, selectionArgs);
                break;
            }
        case WIPE_LI_DATA:
            // Uses the same writable database opened above; what wipeData clears is decided
            // entirely inside SnsLinkedInDBHelper.
            mOpenHelper.wipeData(sqlDB);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        // Notifies only the URI that was passed in, so after a wipe observers registered on the
        // individual table URIs are not told by this call.
        mContext.getContentResolver().notifyChange(uri, null);
        return deleteid;
    }

    /**
     * Updates matching rows of the chosen table through SnsDBWrapper.onUpdate and returns its
     * count; the wipe path is not accepted here and throws.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Starts at 0 so the refused branches below can return it directly as "nothing updated".
        int updateid = 0;
        int uriType = uriMatcher.match(uri);
        String tableName = null;

        SQLiteDatabase sqlDB = mOpenHelper.getWritableDatabase();

        switch (uriType) {

        case USER_BASIC_INFO:
            tableName = "user_basic_info";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_WORK_INFO:
            tableName = "user_work_info";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_CONNECTIONS:
            tableName = "user_connections";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_SKILLS:
            tableName = "user_skills";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_FOLLOWINGS:
            tableName = "followings";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_CONTACT:
            tableName = "user_contact";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_GROUP:
            tableName = "user_groups";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_UPDATES:
            tableName = "user_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_SHARE_UPDATES:
            tableName = "user_share_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_LIKES:
            tableName = "user_likes";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_COMMENTS:
            tableName = "user_comments";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_CONNECTION_UPDATE:
            tableName = "user_connection_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_GROUPS_UPDATE:
            tableName = "group_connection_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_EDUCATION:
            tableName = "education";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_APPS_UPDATE:
            tableName = "user_apps_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_JOBS_UPDATE:
            tableName = "user_jobs_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_COMPANIES:
            tableName = "user_companies";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_COMPANY_UPDATES:
            tableName = "company_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case VIRAL_UPDATES:
            tableName = "viral_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case USER_RECOMMENDATION_UPDATE:
            tableName = "user_recommendation_updates";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case FEED_LIST:
            tableName = "feed_list";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case PROFILE_FEED_LIST:
            tableName = "profile_feed_list";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case HOME_FEED_LIST:
            tableName = "home_feed";
            updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
            break;
        case STATUS_STREAM:
            if (!hasAccessToRestrictedData()){
                // Returns before any update or notification, so a refused caller cannot be told
                // apart from an update that matched no rows.
                return updateid;
            } else {
                tableName = "status_stream";
                updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
                break;
            }
        case PEOPLE_LOOKUP:
            if (!hasAccessToRestrictedData()){
                return updateid;
            } else {
                tableName = "people_lookup";
                updateid = SnsDBWrapper.onUpdate(sqlDB, tableName, values, selection, selectionArgs);
                break;
            }
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        // Sent for every accepted update, even when onUpdate reports zero changed rows.
        mContext.getContentResolver().notifyChange(uri, null);
        return updateid;
    }

    /**
     * Grants access when any package sharing the calling uid is on the allow-list, so an unlisted
     * app that shares its uid with a listed one is also allowed.
     */
    private boolean hasAccessToRestrictedData() 
    {
        
        int uid = Binder.getCallingUid();
        // One uid can map to several packages when they share a user id, which is why every name
        // is tried before refusing.
        String[] callerPackages = getContext().getPackageManager()
                .getPackagesForUid(uid);

        for (String callerPackage : callerPackages) {
            if (checkAccessForPackage(callerPackage)){
                return true;
            }
        }
        
        // The warning is written only when the caller is refused, once per refused call, and a
        // bulk insert refused row by row writes one per row.
        Log.secW(TAG, "Access denied");
        return false;
    } 
    
    /**
     * Returns true when the projection, selection or sort order contains either restricted table
     * name anywhere in its text. It is a plain substring test, so a quoted literal such as 'see
     * status_stream' in a selection counts as well.
     */
    private boolean mentionsRestrictedTable(String[] projection, String selection, String sortOrder) {
        StringBuilder sb = new StringBuilder();
        // A null projection adds nothing, which is how "all columns" queries are handled.
        if (projection != null) {
            for (String p : projection) {
                sb.append(p).append(' ');
            }
        }
        // A null selection or sortOrder is appended as the text "null", which contains neither
        // table name and so cannot trigger a match.
        sb.append(selection).append(' ').append(sortOrder);
        // Locale.ROOT keeps the lowercasing independent of the device language, so "PEOPLE_LOOKUP"
        // or "Status_Stream" written in any case still matches.
        String sql = sb.toString().toLowerCase(Locale.ROOT);
        // selectionArgs are not scanned, so a table name supplied only as a bound argument does
        // not count; bound arguments are substituted as values, not SQL text.
        return sql.contains("status_stream") || sql.contains("people_lookup");
    }

    /**
     * Exact, case-sensitive comparison of the package name with each allow-list entry, scanning
     * the whole list until the first equal entry.
     */
    private boolean checkAccessForPackage(String requestingPackage){
        
        // Before onCreate has filled the list this check finds nothing and every caller is
        // refused.
        if (mUnrestrictedPackages != null){
            for(String allowedPackage : mUnrestrictedPackages){
                
                if (allowedPackage.equals(requestingPackage)){
                    return true;
                }
            }
        }
        
        return false;
    }

}
