/*
 * Creates and maintains the SQLite schema for the Instagram agent. It holds nine tables: the user,
 * profiles, the user's feed and home feed, synced albums and photos, user info, the status stream
 * and friends' profiles. onCreate and onUpgrade each call the base helper first, then createTables
 * or upgradeTables. upgradeTables drops all nine tables and rebuilds them through createTables, so
 * a version change discards stored rows instead of migrating them. wipeData empties the same nine
 * tables in one transaction but keeps their structure. Every table keys rows on an autoincrement
 * _ID and also puts a UNIQUE constraint on its remote identifier column.
 */
package com.sec.android.app.sns3.agent.sp.instagram.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

public class SnsInstagramDBHelper extends SnsDBHelperBase {
	
	private static final String DATABASE_NAME = "snsInstagramDB.db";
	/**
	 * Schema version given to the base helper. Because onUpgrade drops and recreates every table,
	 * raising this value wipes all stored Instagram rows once the upgrade runs.
	 */
	private static final int DATABASE_VERSION = 3;
	
	
	public SnsInstagramDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The base helper's setup runs before any of this class's tables are created.
		super.onCreate(db);
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		// oldVersion and newVersion are not used past the base call: every upgrade, whatever the
		// versions, takes the same drop-and-recreate path.
		upgradeTables(db);
	}

	/**
	 * Every statement is CREATE TABLE IF NOT EXISTS, so calling this on a database that already
	 * has the tables leaves them and their rows unchanged.
	 */
	public void createTables(SQLiteDatabase db) {
		// All nine CREATE statements run in one transaction and are committed together at the end.
		db.beginTransaction();
		// UNIQUE(user_id) rejects a second row with the same user_id under SQLite's default
		// conflict handling, unless the writer picks another strategy. SQLite treats NULLs as
		// distinct, so several rows with a null user_id are still allowed.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"user_basic_info" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"user_id" + " VARCHAR(50)," + 
				"user_name" + " TEXT" +
				", UNIQUE (" + "user_id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "user_basic_info" + ") Has been created.");


		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"user_profile_info" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"profile_id" + " VARCHAR(50)," + 
				"profile_name" + " TEXT," +
				"profile_image" + " TEXT," +
				"profile_website" + " TEXT," +
				"full_name" + " TEXT," +
				"profile_bio" + " TEXT" +
				", UNIQUE (" + "profile_id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "user_basic_info" + ") Has been created.");

		
		// user_feed_info and home_feed have the same column layout, with post_id as the unique
		// key.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"user_feed_info" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"post_id" + " VARCHAR(50)," + 
				"message" + " TEXT," +
				"timestamp_utc" + " TIMESTAMP," +
				"object_type" + " TEXT," +
				"media_url" + " TEXT," +
				"link" + " TEXT," +
				"location_name" + " TEXT," +
				"latitude" + " DOUBLE," +
				"longitude" + " DOUBLE," +
				"width" + " INTEGER," +
				"height" + " INTEGER" +
				", UNIQUE (" + "post_id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "user_feed_info" + ") Has been created.");

		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"home_feed" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"post_id" + " VARCHAR(50)," + 
				"message" + " TEXT," +
				"timestamp_utc" + " TIMESTAMP," +
				"object_type" + " TEXT," +
				"media_url" + " TEXT," +
				"link" + " TEXT," +
				"location_name" + " TEXT," +
				"latitude" + " DOUBLE," +
				"longitude" + " DOUBLE," +
				"width" + " INTEGER," +
				"height" + " INTEGER" +
				", UNIQUE (" + "post_id" + ")" +
				");");
		
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"sync_album" + " (" + 
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
				"id" + " VARCHAR(50)," + 
				"name" + " TEXT," +
				"from_name" + " TEXT," +
				"from_id" + " VARCHAR(50)," +
				"description" + " TEXT," +
				"link" + " TEXT," + 
				"location" + " DOUBLE," +
				"cover_photo" + " TEXT," +
				"privacy" + " TEXT," + 
				"count" + " INTEGER," + 
				"created_time" + " TIMESTAMP," +
				"updated_time" + " TIMESTAMP," +
				"type" + " TEXT" +
				", UNIQUE (" + "id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "sync_album" + ") Has been created.");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"sync_photo" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
				"id" + " VARCHAR(50)," + 
				"target_id" + " VARCHAR(50)," + 
				"from_name" + " TEXT," +
				"from_id" + " VARCHAR(50)," +					
				"name" + " TEXT," +
				"picture" + " TEXT," +
				"source" + " TEXT," +
				"height" + " INTEGER," +
				"width" + " INTEGER," +
				"link" + " TEXT," + 
				"icon" + " TEXT," + 
				"position" + " INTEGER," + 
				"created_time" + " TIMESTAMP," +
				"updated_time" + " TIMESTAMP," +
				"image_width" + " INTEGER," +
				"image_height" + " INTEGER," +
				"url" + " TEXT," +
				"location_name" + " TEXT," + 
				"latitude" + " DOUBLE," + 
				"longitude" + " DOUBLE" +
				", UNIQUE (" + "id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "sync_photo" + ") Has been created.");
		
		
		// user_info has the same columns as user_profile_info and friends_profile_info, each
		// unique on profile_id.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"user_info" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"profile_id" + " VARCHAR(50)," + 
				"profile_name" + " TEXT," +
				"profile_image" + " TEXT," +
				"profile_website" + " TEXT," +
				"full_name" + " TEXT," +
				"profile_bio" + " TEXT" +
				", UNIQUE (" + "profile_id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "user_info" + ") Has been created.");

		// Extends the feed layout with author fields (from_id, from_name) and like and comment
		// counts.
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"status_stream" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"post_id" + " VARCHAR(50)," + 
				"message" + " TEXT," +
				"from_id" + " VARCHAR(50)," + 
				"from_name" + " TEXT," +
				"likes_count" + " INTEGER," +
				"comments_count" + " INTEGER," +				
				"timestamp_utc" + " TIMESTAMP," +
				"object_type" + " TEXT," +
				"media_url" + " TEXT," +
				"link" + " TEXT," +
				"location_name" + " TEXT," +
				"latitude" + " DOUBLE," +
				"longitude" + " DOUBLE," +
				"width" + " INTEGER," +
				"height" + " INTEGER" +
				", UNIQUE (" + "post_id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "status_stream" + ") Has been created.");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				"friends_profile_info" + " (" +
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
				"profile_id" + " VARCHAR(50)," + 
				"profile_name" + " TEXT," +
				"profile_image" + " TEXT," +
				"profile_website" + " TEXT," +
				"full_name" + " TEXT," +
				"profile_bio" + " TEXT" +
				", UNIQUE (" + "profile_id" + ")" +
				");");
		Log.secV("SnsAgent", "DB TABLE(" + "friends_profile_info" + ") Has been created.");
		
		// Without this call, endTransaction would roll back every CREATE statement above.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * DROP TABLE IF EXISTS lets this run even when some of these tables were never created on the
	 * device.
	 */
	public void upgradeTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + "user_basic_info");
		db.execSQL("DROP TABLE IF EXISTS " + "user_profile_info");
		db.execSQL("DROP TABLE IF EXISTS " + "user_feed_info");
		db.execSQL("DROP TABLE IF EXISTS " + "home_feed");
		db.execSQL("DROP TABLE IF EXISTS " + "sync_album");
		db.execSQL("DROP TABLE IF EXISTS " + "sync_photo");
		db.execSQL("DROP TABLE IF EXISTS " + "user_info");
		db.execSQL("DROP TABLE IF EXISTS " + "status_stream");
		db.execSQL("DROP TABLE IF EXISTS " + "friends_profile_info");
		
		// Recreates the full current schema after the drops.
		createTables(db);
	}
	
	/**
	 * If any DELETE throws SQLiteException, the stack trace is printed, setTransactionSuccessful
	 * is skipped, and endTransaction in finally rolls back every delete, so the tables are emptied
	 * together or not at all. Because _ID uses AUTOINCREMENT, rows added after a wipe continue
	 * numbering from the old highest ID, not from 1.
	 */
	public void wipeData(SQLiteDatabase db) {

		db.beginTransaction();
		try { 
			db.execSQL("DELETE FROM " + "user_basic_info");
			db.execSQL("DELETE FROM " + "user_profile_info");
			db.execSQL("DELETE FROM " + "user_feed_info");
			db.execSQL("DELETE FROM " + "home_feed");
			db.execSQL("DELETE FROM " + "sync_album");
			db.execSQL("DELETE FROM " + "sync_photo");
			db.execSQL("DELETE FROM " + "user_info");
			db.execSQL("DELETE FROM " + "status_stream");
			db.execSQL("DELETE FROM " + "friends_profile_info");
			db.setTransactionSuccessful(); 
		} catch (SQLiteException e) { 
			e.printStackTrace();
		} finally { 
			db.endTransaction(); 
		}
	}
	


}
