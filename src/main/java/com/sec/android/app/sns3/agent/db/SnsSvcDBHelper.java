package com.sec.android.app.sns3.agent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.secutil.Log;

/**
 * This class takes care of creating and upgrading the database version.
 *
 * It inherits from the {@code SnsDBHelperBase} and overrides the functions.
 */
public class SnsSvcDBHelper extends SnsDBHelperBase {

    /**
     * @param context the context
     */
    public SnsSvcDBHelper(Context context) {
        super(context, SnsSvcDB.DATABASE_NAME, null, SnsSvcDB.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        upgradeTables(db);
    }

    /**
     * Creates the tables of the database.
     *
     * @param db The database object.
     */
    public void createTables(SQLiteDatabase db) {
        // Table creation runs in a transaction; an exception from execSQL skips endTransaction
        // here.
        db.beginTransaction();

        String createSSOAccountTableQuery = "CREATE TABLE IF NOT EXISTS " + SnsSvcDB.SSO_ACCOUNT_TABLE_NAME + " ("
                + SnsSvcDB.SSOAccount._ID + " " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + SnsSvcDB.SSOAccount.ACCOUNT_TYPE + " " + SNS_DB_ID_TYPE + ","
                + SnsSvcDB.SSOAccount.SSO_ACCOUNT_TYPE + " " + SNS_DB_ID_TYPE + ","
                + SnsSvcDB.SSOAccount.SSO_ACCOUNT_LABEL + " " + SNS_DB_ID_TYPE + ","
                + SnsSvcDB.SSOAccount.SSO_RETRY_ACTION + " " + "VARCHAR(100)" + ","
                + SnsSvcDB.SSOAccount.SERVICE_APP_NAME + " " + "VARCHAR(100)" + ", "
                + "UNIQUE (" + SnsSvcDB.SSOAccount.ACCOUNT_TYPE + "));" ;

        db.execSQL(createSSOAccountTableQuery);
        Log.secV("SnsAgent", "DB TABLE(" + SnsSvcDB.SSO_ACCOUNT_TABLE_NAME + ") Has been created.");

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upgrades the tables of the database when there is a change in the database version.
     *
     * @param db The database object.
     */
    public void upgradeTables(SQLiteDatabase db) {
        // Ignores the old and new versions and drops the table outright, so every upgrade discards
        // all stored rows.
        String ssoAccountTable = "DROP TABLE IF EXISTS " + SnsSvcDB.SSO_ACCOUNT_TABLE_NAME;

        db.execSQL(ssoAccountTable);

        createTables(db);
    }

}
