/*
 * Creates, upgrades and empties the single timeline table of the life database. The create and
 * upgrade callbacks call the base class first and then build the table. An upgrade drops the table
 * and runs createTables again, so no rows survive a version change. The provider's delete calls
 * wipeData for the wipe URI, which removes every row inside a transaction but keeps the table.
 */
package com.sec.android.app.sns3.agent.life.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

public class SnsLifeDBHelper extends SnsDBHelperBase {

    public SnsLifeDBHelper(Context context) {
        // No cursor factory is passed; the file name and version come from SnsLifeDB.
        super(context, SnsLifeDB.DATABASE_NAME, null, SnsLifeDB.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class's setup runs first, then the timeline table is added.
        super.onCreate(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Log.secV("SnsAgent", "onUpgrade()");
        // oldVersion and newVersion are never checked, so every upgrade drops and rebuilds the
        // same schema.
        upgradeTables(db);
    }

    public void createTables(SQLiteDatabase db) {
        // SQLiteDatabase allows nested transactions, so this one also works when the caller
        // already holds a transaction.
        db.beginTransaction();

        // IF NOT EXISTS makes a repeat call do nothing to an existing table. UNIQUE(post_id)
        // rejects duplicate posts, so SQLiteDatabase.insert returns -1 for a repeated post_id
        // instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SnsLifeDB.TIMELINE_TABLE_NAME
                + " ("
                + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + SnsLifeDB.LifeTimelinefoColumns.TIMESTAMP_UTC + " TIMESTAMP,"
                + SnsLifeDB.LifeTimelinefoColumns.TIME_ZONE + " VARCHAR(40),"
                + SnsLifeDB.LifeTimelinefoColumns.SP_TYPE + " TEXT,"
                + SnsLifeDB.LifeTimelinefoColumns.POST_ID + " VARCHAR(50),"
                + SnsLifeDB.LifeTimelinefoColumns.MESSAGE + " TEXT,"
                + SnsLifeDB.LifeTimelinefoColumns.OBJECT_TYPE + " TEXT,"
                + SnsLifeDB.LifeTimelinefoColumns.MEDIA_URL + " VARCHAR(1024),"
                + SnsLifeDB.LifeTimelinefoColumns.LINK + " VARCHAR(1024),"
                + SnsLifeDB.LifeTimelinefoColumns.LOCATION_NAME + " TEXT,"
                + SnsLifeDB.LifeTimelinefoColumns.LATITUDE + " DOUBLE,"
                + SnsLifeDB.LifeTimelinefoColumns.LONGITUDE + " DOUBLE,"
                + SnsLifeDB.LifeTimelinefoColumns.WIDTH + " INTEGER,"
                + SnsLifeDB.LifeTimelinefoColumns.HEIGHT + " INTEGER,"
                + SnsLifeDB.LifeTimelinefoColumns.ALBUM_CONTENTS + " VARCHAR(1024),"
                + SnsLifeDB.LifeTimelinefoColumns.UPDATE_TIME + " TIMESTAMP,"
                + SnsLifeDB.LifeTimelinefoColumns.CATEGORY_ID + " VARCHAR(50),"
                + SnsLifeDB.LifeTimelinefoColumns.CATEGORY_NAME + " TEXT,"
                + SnsLifeDB.LifeTimelinefoColumns.CATEGORY_ICON + " TEXT, "
                + "UNIQUE (" + SnsLifeDB.LifeTimelinefoColumns.POST_ID + "));");

        Log.secV("SnsAgent", "DB TABLE(" + SnsLifeDB.TIMELINE_TABLE_NAME  + ") Has been created.");

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void upgradeTables(SQLiteDatabase db) {
        // The drop must come first: without it, IF NOT EXISTS would keep the old table and its old
        // columns.
        db.execSQL("DROP TABLE IF EXISTS " + SnsLifeDB.TIMELINE_TABLE_NAME);

        createTables(db);
    }

    public void wipeData(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // Removes rows only; the table and its definition stay, so later inserts work with no
            // rebuild.
            String cmd = "DELETE FROM " + SnsLifeDB.TIMELINE_TABLE_NAME;
            db.execSQL(cmd);
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction always ends; if execSQL throws,
            // setTransactionSuccessful is skipped and the delete rolls back.
            db.endTransaction();
        }
    }
}
