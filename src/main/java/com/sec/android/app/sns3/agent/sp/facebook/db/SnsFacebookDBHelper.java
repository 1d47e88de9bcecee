/*
 * Builds and maintains a local SQLite schema of thirty tables for feed posts, photos, albums,
 * events, friends, messages, notifications and sync paging state, kept in the file
 * snsFacebookDB.db at schema version 25. Creation and upgrade both run the base class's step first
 * and then reach createTables, which issues every CREATE statement inside one transaction.
 * upgradeTables drops twenty-four of those tables and rebuilds them by calling createTables again.
 * wipeData empties twenty-eight tables inside one all-or-nothing transaction while keeping their
 * definitions. Every table has an AUTOINCREMENT _id primary key, and most add a UNIQUE constraint
 * on a second id column so the same object is stored once.
 */
package com.sec.android.app.sns3.agent.sp.facebook.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

/**
 * The three schema methods work on the SQLiteDatabase the caller passes in, and none of them
 * closes it.
 */
public class SnsFacebookDBHelper extends SnsDBHelperBase {

    /**
     * File name, null third argument and schema version 25 are all constants, so every instance is
     * built with the same arguments.
     */
    public SnsFacebookDBHelper(Context context) {
        super(context, "snsFacebookDB.db", null, 25);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class's creation step runs before any table in this class is built.
        super.onCreate(db);
        // createTables opens and commits its own transaction, so all thirty CREATE statements are
        // committed together.
        createTables(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // upgradeTables ignores oldVersion and newVersion. An upgrade from 20 to 25 and one from
        // 24 to 25 therefore drop and rebuild the same tables and discard their rows.
        super.onUpgrade(db, oldVersion, newVersion);
        upgradeTables(db);
    }

    /**
     * Every statement uses CREATE TABLE IF NOT EXISTS, so a table that already exists keeps its
     * columns and rows and only missing tables are added; upgradeTables relies on this after
     * dropping only some tables. Declared lengths such as VARCHAR(50) are not enforced by SQLite:
     * they only give the column TEXT affinity, and longer strings are stored whole.
     */
    public void createTables(SQLiteDatabase db) {
        // This transaction covers every CREATE in the method and is committed by the
        // setTransactionSuccessful and endTransaction pair at the end.
        db.beginTransaction();

        // TABLE(user)
        db.execSQL("CREATE TABLE IF NOT EXISTS user (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "user_id VARCHAR(50)," +
                "username TEXT, " +
                "UNIQUE (user_id));");

        // user keeps one row per user_id, but SQLite treats nulls as distinct in a UNIQUE
        // constraint, so any number of rows may have a null user_id. The log line is written even
        // when IF NOT EXISTS skipped the statement, so it does not show that the table is new.
        Log.secV("SnsAgent", "DB TABLE(user) Has been created.");

        // TABLE(feed_list)
        // constraint: name of feed_id for having UNIQUE constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS feed_list (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "feed_id VARCHAR(50)," + "type TEXT,"
                + "status_type TEXT," + "icon TEXT,"
                + "caption TEXT," + "message TEXT,"
                + "description TEXT," + "picture TEXT,"
                + "story TEXT," + "link TEXT," + "name TEXT,"
                + "source TEXT," + "created_time TIMESTAMP,"
                + "updated_time TIMESTAMP,"
                + "location_name TEXT," + "location_latitude DOUBLE,"
                + "location_longitude DOUBLE,"
                + "from_id VARCHAR(50),"
                + "photo_id TEXT,"
                + "from_name TEXT, " + "UNIQUE (feed_id));");
        // In feed_list, created_time and updated_time are TIMESTAMP, which SQLite maps to NUMERIC
        // affinity: a value such as 12345 is stored as an integer, while a formatted date string
        // stays text. location_latitude and location_longitude are DOUBLE and so get REAL
        // affinity.
        Log.secV("SnsAgent", "DB TABLE(feed_list) Has been created.");

        // TABLE(album_contents)
        db.execSQL("CREATE TABLE IF NOT EXISTS album_contents (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "feed_id VARCHAR(50)," + 
                "photo_id VARCHAR(50)," +
                "picture TEXT," +
                "created_time TIMESTAMP," + 
                "updated_time TIMESTAMP," +
                "width INTEGER," + 
                "height INTEGER," + 
                "UNIQUE (photo_id));");

        // album_contents is unique on photo_id rather than feed_id, so one feed_id can own many
        // rows, one per photo. Inserting a photo_id that already exists violates the constraint,
        // and the result depends on the conflict handling the inserting code picks.
        Log.secV("SnsAgent", "DB TABLE(album_contents) Has been created.");

        // TABLE(post)
        db.execSQL("CREATE TABLE IF NOT EXISTS post (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "post_id VARCHAR(50)," +
                "from_id VARCHAR(50)," +
                "from_name VARCHAR(100)," +
                "to_id VARCHAR(50)," +
                "to_name VARCHAR(100)," +
                "message TEXT," +
                "picture TEXT," +
                "link TEXT," + 
                "name TEXT," + 
                "caption TEXT," + 
                "description TEXT," +
                "source TEXT," + 
                "properties TEXT," + 
                "icon TEXT," + 
                "actions TEXT," + 
                "privacy TEXT," + 
                "type TEXT," +
                "likes_name TEXT," + 
                "likes_count INTEGER," + 
                "comments_count INTEGER," + 
                "object_id TEXT," + 
                "application_name TEXT," + 
                "application_id VARCHAR(50)," + 
                "create_time TIMESTAMP," + 
                "updated_time TIMESTAMP," + 
                "targeting TEXT," +
                "place_id VARCHAR(50)," + 
                "place_name TEXT," + 
                "street TEXT," + 
                "city TEXT," + 
                "state TEXT," + 
                "country TEXT," + 
                "like_done TEXT," + 
                "shares INTEGER," +
                "zip VARCHAR(50)," +
                "latitude VARCHAR(50)," +
                "longitude VARCHAR(50)," + 
                "_actor_photo_url VARCHAR(1024)," +
                "UNIQUE (post_id));");

        // post and status_stream further down declare identical columns and are both unique on
        // post_id, so one post_id can have a row in each table. Here latitude and longitude are
        // VARCHAR and hold text, unlike the DOUBLE columns in feed_list.
        Log.secV("SnsAgent", "DB TABLE(post) Has been created.");

        // TABLE(comments)
        db.execSQL("CREATE TABLE IF NOT EXISTS comments (" + 
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "comments_id VARCHAR(50)," + 
                "target_id VARCHAR(50)," + 
                "target_type VARCHAR(100)," + 
                "from_id TEXT," + 
                "from_name TEXT," + 
                "message TEXT," + 
                "created_time TIMESTAMP," + 
                "can_remove BOOLEAN," + 
                "likes TEXT," + 
                "user_likes TEXT," + 
                "_actor_photo_url VARCHAR(1024)," +
                "UNIQUE (comments_id));");

        // comments is unique on comments_id alone. target_id and target_type link a comment to its
        // object with no foreign key, so deleting that object leaves its comments in place.
        // can_remove is BOOLEAN and takes NUMERIC affinity, so it holds 1 and 0 when written as
        // integers.
        Log.secV("SnsAgent", "DB TABLE(comments) Has been created.");

        // TABLE(likes)
        // target_id and likes_id pair has UNIQUE constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS likes (" + 
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "likes_id VARCHAR(50)," +
                "target_id VARCHAR(50)," +
                "name TEXT," +
                "category TEXT," + 
                "create_time TIMESTAMP," +
                "profile_id TEXT," +
                "photo_url VARCHAR(1024)," +
                "UNIQUE (target_id,likes_id));");

        // Because the key is the pair, likes_id A can have one row under target 1 and another
        // under target 2, but a second A under target 1 conflicts.
        Log.secV("SnsAgent", "DB TABLE(likes) Has been created.");

        // TABLE(birthday)
        db.execSQL("CREATE TABLE IF NOT EXISTS birthday (" + 
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "uid VARCHAR(50)," +
                "first_name VARCHAR(100)," +
                "last_name VARCHAR(100)," + 
                "name VARCHAR(100)," + 
                "birthday_date TIMESTAMP," + 
                "pic_url VARCHAR(512)," +
                "UNIQUE (uid));");

        // birthday holds one row per uid. birthday_date is TIMESTAMP and therefore has NUMERIC
        // affinity, like the other time columns.
        Log.secV("SnsAgent", "DB TABLE(birthday) Has been created.");

        // event is unique on event_id alone and has no _is_valid column, so unlike sync_event it
        // keeps only one copy of each event.
        db.execSQL("CREATE TABLE IF NOT EXISTS event (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "event_id VARCHAR(50)," +
                "owner_id VARCHAR(50)," +
                "owner_name TEXT," +
                "name TEXT," +
                "description TEXT," +
                "start_time TIMESTAMP," +
                "end_time TIMESTAMP," +
                "location TEXT," +
                "venue_id VARCHAR(50)," +
                "street TEXT," +
                "city TEXT," +
                "state TEXT," +
                "zip TEXT," +
                "country TEXT," +
                "latitude TEXT," +
                "longitude TEXT," +
                "privacy TEXT," +
                "updated_time TIMESTAMP," + 
                "_actor_photo_url VARCHAR(1024)," +
                "type TEXT,"+
                "UNIQUE (event_id));");

        Log.secV("SnsAgent", "DB TABLE(event) Has been created.");
        // album and sync_album share most columns. album has like_done, while sync_album adds
        // paging_previous, paging_next and _is_valid and widens its key to (id, _is_valid).
        db.execSQL("CREATE TABLE IF NOT EXISTS album (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "id VARCHAR(50)," +
                "from_name VARCHAR(100)," + 
                "from_id VARCHAR(50)," +
                "name TEXT," +
                "description TEXT," +
                "location TEXT," +
                "link TEXT," +
                "cover_photo VARCHAR(50)," +
                "privacy TEXT," +
                "count INTEGER," +
                "created_time TIMESTAMP," + 
                "updated_time TIMESTAMP," +
                "type TEXT,"+
                "like_done TEXT," +
                "UNIQUE (id));");

        Log.secV("SnsAgent", "DB TABLE(album) Has been created.");

        // photo is unique on id and has a like_done column. sync_photo and photos_of_user below
        // repeat most of its layout but replace like_done with paging and _is_valid columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS photo (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "id VARCHAR(50)," + 
                "from_id VARCHAR(50),"+
                "from_name VARCHAR(100)," +
                "target_id VARCHAR(50),"+
                "name TEXT," +
                "picture TEXT," +
                "source TEXT," +
                "height INTEGER," + 
                "width INTEGER," +
                "link TEXT," +
                "icon TEXT," +
                "position INTEGER," +
                "created_time TIMESTAMP," +
                "updated_time TIMESTAMP," +
                "like_done TEXT," +
                "latitude TEXT," + 
                "longitude TEXT," + 
                "location_name TEXT," + 
                "UNIQUE (id));");

        Log.secV("SnsAgent", "DB TABLE(photo) Has been created.");

        // The only uniqueness in tags is on _id, so the same target_id and profile_id pair can be
        // stored any number of times. x and y are TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS tags (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "target_id VARCHAR(50)," +
                "target_type VARCHAR(100)," +
                "profile_id VARCHAR(50)," +
                "tagged_name VARCHAR(100)," +
                "x TEXT," +
                "y TEXT," +
                "created_time TIMESTAMP," +
                "UNIQUE (_id));");
        
        Log.secV("SnsAgent", "DB TABLE(tags) Has been created.");

        // photo_stream keeps one row per post_id, with likes_count and comments_count as INTEGER
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS photo_stream (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "post_id VARCHAR(50)," +
                "actor_id VARCHAR(50)," +
                "user_name TEXT," +
                "profile_url TEXT," +
                "message TEXT," +
                "updated_time TIMESTAMP," +
                "photo_url TEXT," +
                "created_time TIMESTAMP," +
                "likes_count INTEGER," +
                "comments_count INTEGER," + 
                "UNIQUE (post_id));");

        Log.secV("SnsAgent", "DB TABLE(photo_stream) Has been created.");

        // groups is unique on id. bookmark_order is TEXT, so sorting by it compares strings, and
        // "10" sorts before "9".
        db.execSQL("CREATE TABLE IF NOT EXISTS groups (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                "id VARCHAR(50)," +
                "versioin VARCHAR(50)," +
                "icon TEXT," +
                "owner_id VARCHAR(50)," +
                "owner_name TEXT," +
                "name TEXT," +
                "description TEXT," +
                "administrator TEXT," +
                "link TEXT," +
                "privacy TEXT," +
                "updated_time TIMESTAMP," + 
                "bookmark_order TEXT," +
                "UNIQUE (id));");

        Log.secV("SnsAgent", "DB TABLE(groups) Has been created.");

        // TABLE(note)
        db.execSQL("CREATE TABLE IF NOT EXISTS note (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "note_id VARCHAR(50)," +
                "from_id VARCHAR(50)," +
                "from_name VARCHAR(100)," +
                "subject TEXT," +
                "message TEXT," + 
                "create_time TIMESTAMP," + 
                "updated_time TIMESTAMP," +
                "comments_count INTEGER," +
                "icon TEXT,"+
                "_actor_photo_url VARCHAR(1024)," +
                "like_done TEXT," +
                "UNIQUE (note_id));");
        // note is unique on note_id. It appears in neither upgradeTables nor wipeData, so its rows
        // survive both an upgrade and a wipe.
        Log.secV("SnsAgent", "DB TABLE(note) Has been created.");

        // The key is (event_id, _is_valid), so one event_id can have two rows, one per flag value:
        // E with _is_valid 0 and E with 1 coexist, but a second E with 1 conflicts. Rows with a
        // null _is_valid are not limited at all, because SQLite treats nulls as distinct in
        // UNIQUE.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_event (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "event_id VARCHAR(50)," +
                "owner_id VARCHAR(50)," +
                "owner_name TEXT," +
                "name TEXT," +
                "description TEXT," +
                "start_time TIMESTAMP," +
                "end_time TIMESTAMP," +
                "location TEXT," +
                "privacy TEXT," +
                "updated_time TIMESTAMP," + 
                "rsvp_status TEXT," +
                "street TEXT," +
                "city TEXT," +
                "state TEXT," +
                "zip TEXT," +
                "country TEXT," +
                "latitude TEXT," +
                "longitude TEXT," +
                "vanue_id TEXT," +
                "event_pic VARCHAR(1024)," +
                "paging_previous VARCHAR(1024)," +
                "paging_next VARCHAR(1024)," +
                "_is_valid BOOLEAN," +
                "UNIQUE (event_id,_is_valid));");

        Log.secV("SnsAgent", "DB TABLE(sync_event) Has been created.");

        // sync_album uses the same (id, _is_valid) keying as sync_event, so each album id can have
        // at most one row per non-null flag value.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_album (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "id VARCHAR(50)," +
                "from_name VARCHAR(100)," +
                "from_id VARCHAR(50)," +
                "name TEXT," +
                "description TEXT," +
                "location TEXT," +
                "link TEXT," +
                "cover_photo VARCHAR(50)," +
                "privacy TEXT," +
                "count INTEGER," +
                "created_time TIMESTAMP," + 
                "updated_time TIMESTAMP," +
                "type TEXT,"+
                "paging_previous VARCHAR(1024)," +
                "paging_next VARCHAR(1024)," +
                "_is_valid BOOLEAN," +
                "UNIQUE (id,_is_valid));");

        Log.secV("SnsAgent", "DB TABLE(sync_album) Has been created.");

        // sync_photo has the same layout as photos_of_user plus likes_count and comments_count,
        // and uses the same (id, _is_valid) key.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_photo (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "id VARCHAR(50)," + 
                "target_id VARCHAR(50),"+
                "from_id VARCHAR(50)," +
                "from_name VARCHAR(100)," +
                "name TEXT," +
                "picture TEXT," +
                "source TEXT," +
                "height INTEGER," + 
                "width INTEGER," +
                "link TEXT," +
                "icon TEXT," +
                "position INTEGER," +
                "created_time TIMESTAMP," +
                "updated_time TIMESTAMP," +
                "paging_previous VARCHAR(1024),"+
                "latitude TEXT," + 
                "longitude TEXT," + 
                "location_name TEXT," + 
                "likes_count INTEGER," + 
                "comments_count INTEGER," + 
                "paging_next VARCHAR(1024)," +
                "_is_valid BOOLEAN," +
                "UNIQUE (id,_is_valid));");

        Log.secV("SnsAgent", "DB TABLE(sync_photo) Has been created.");

        // sync_tags repeats the tags layout. Its only uniqueness is on _id, and unlike the other
        // sync_ tables it has no _is_valid column.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_tags (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "target_id VARCHAR(50)," +
                "target_type VARCHAR(100)," +
                "profile_id VARCHAR(50)," +
                "tagged_name VARCHAR(100)," +
                "x TEXT," +
                "y TEXT," +
                "created_time TIMESTAMP," +
                "UNIQUE (_id));");

        Log.secV("SnsAgent", "DB TABLE(sync_tags) Has been created.");

        // photos_of_user is keyed on (id, _is_valid). It is neither dropped by upgradeTables nor
        // emptied by wipeData, so its rows persist through both.
        db.execSQL("CREATE TABLE IF NOT EXISTS photos_of_user (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "id VARCHAR(50)," + 
                "target_id VARCHAR(50),"+
                "from_id VARCHAR(50)," +
                "from_name VARCHAR(100)," +
                "name TEXT," +
                "picture TEXT," +
                "source TEXT," +
                "height INTEGER," + 
                "width INTEGER," +
                "link TEXT," +
                "icon TEXT," +
                "position INTEGER," +
                "created_time TIMESTAMP," +
                "updated_time TIMESTAMP," +
                "paging_previous VARCHAR(1024),"+
                "latitude TEXT," + 
                "longitude TEXT," + 
                "location_name TEXT," + 
                "paging_next VARCHAR(1024)," +
                "_is_valid BOOLEAN," +
                "UNIQUE (id,_is_valid));");

        Log.secV("SnsAgent", "DB TABLE(photos_of_user) Has been created.");

        // sync_photo_images stores sizes and URLs per target_id. Uniqueness is only on _id, so
        // several rows for the same target_id, such as one per width, can coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_photo_images (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "target_id VARCHAR(50),"+
                "width INTEGER," +
                "height INTEGER,"+
                "url VARCHAR(1024)," +
                "_is_valid BOOLEAN," +
                "UNIQUE (_id));");

        Log.secV("SnsAgent", "DB TABLE(sync_photo_images) Has been created.");

        // previous_sync_state holds at most one row per sync_type. A second row for the same
        // sync_type hits the UNIQUE constraint; with a replace-style insert, the old row is
        // deleted and the new paging_previous and paging_next take its place under a new _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS previous_sync_state (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "sync_type TEXT," +
                "previous_state TEXT," +
                "paging_previous VARCHAR(1024)," +
                "paging_next VARCHAR(1024)," +
                "UNIQUE (sync_type));");

        Log.secV("SnsAgent", "DB TABLE(previous_sync_state) Has been created.");

        // thread and message_query are both unique on message_id, so a message can appear once in
        // each. Only thread stores author_name and author_pic.
        db.execSQL("CREATE TABLE IF NOT EXISTS thread (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "message_id VARCHAR(50)," +
                "thread_id VARCHAR(50)," +
                "author_id VARCHAR(50)," +
                "author_name TEXT," +
                "author_pic TEXT," +
                "body TEXT," +
                "created_time TIMESTAMP," +
                "viewer_id VARCHAR(50)," +
                "UNIQUE (message_id));");

        Log.secV("SnsAgent", "DB TABLE(thread) Has been created.");

        // notification_query keeps one row per notification_id. is_unread and is_hidden are
        // BOOLEAN and take NUMERIC affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS notification_query (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "notification_id VARCHAR(50)," +
                "sender_id VARCHAR(50)," +
                "recipient_id VARCHAR(50)," +
                "object_id VARCHAR(50)," +
                "object_type TEXT," +
                "created_time TIMESTAMP," +
                "updated_time TIMESTAMP," +
                "title_html VARCHAR(1024)," +
                "title_text VARCHAR(100)," +
                "body_html TEXT," +
                "body_text TEXT," +
                "href VARCHAR(1024)," +
                "app_id VARCHAR(50)," +
                "is_unread BOOLEAN," +
                "is_hidden BOOLEAN," +
                "icon_url VARCHAR(1024)," +
                "UNIQUE (notification_id));");

        Log.secV("SnsAgent", "DB TABLE(notification_query) Has been created.");

        db.execSQL("CREATE TABLE IF NOT EXISTS message_query (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "message_id VARCHAR(50)," +
                "thread_id VARCHAR(50)," +
                "author_id VARCHAR(50)," +
                "body TEXT," +
                "created_time TIMESTAMP," +
                "viewer_id VARCHAR(50)," +
                "UNIQUE (message_id));");

        Log.secV("SnsAgent", "DB TABLE(message_query) Has been created.");

        // friend_request_query declares no UNIQUE constraint, so inserting the same request twice
        // creates two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS friend_request_query (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "user_id_from VARCHAR(50)," +
                "user_id_to VARCHAR(50)," +
                "message VARCHAR(100)," +
                "time TIMESTAMP," +
                "unread TEXT);");

        Log.secV("SnsAgent", "DB TABLE(friend_request_query) Has been created.");

        // friends is unique on friend_id. upgradeTables does not drop it, so its rows and existing
        // columns remain after an upgrade; wipeData does empty it.
        db.execSQL("CREATE TABLE IF NOT EXISTS friends (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "friend_id VARCHAR(50)," +
                "friend_name TEXT," +
                "friend_email TEXT," +
                "friend_pic TEXT," +
                "friend_birthdate TIMESTAMP," + 
                "friend_availability TEXT," +
                "friend_relation_status TEXT," +
                "friend_current_status TEXT," +
                "friend_current_status_time TIMESTAMP," +
                "friend_current_status_comment_count INTEGER," +
                "gender TEXT," +
                "current_location TEXT," +
                "interests TEXT," +
                "update_time TIMESTAMP," +
                "hometown_location TEXT," +
                "locale TEXT," +
                "friend_relationship TEXT," +
                "UNIQUE (friend_id));");

        Log.secV("SnsAgent", "DB TABLE(friends) Has been created.");

        // employer_id is declared TIMESTAMP, which gives NUMERIC affinity: an all-digit id such as
        // "12345" is stored as the integer 12345, while an id containing letters stays text. work
        // is unique only on _id and is not dropped on upgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS work (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "profile_id VARCHAR(50)," + 
                "name TEXT," +
                "employer_id TIMESTAMP," + 
                "employer_name TEXT," +  
                "position_id TEXT," +
                "position_name TEXT," + 
                "from_id TEXT," +
                "from_name TEXT," +  
                "location_id TEXT," +
                "location_name TEXT," +
                "start_date TEXT," + 
                "end_date TEXT," +
                "UNIQUE (_id));");

        Log.secV("SnsAgent", "DB TABLE(work) Has been created.");

        // year_id is also TIMESTAMP and is converted the same way as employer_id in work. Rows
        // link to a profile only through profile_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS education (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "profile_id VARCHAR(50)," + 
                "name TEXT," +
                "school_id TEXT," + 
                "school_name TEXT," + 
                "year_id TIMESTAMP," + 
                "year_name TEXT," +
                "degree_id TEXT," + 
                "degree_name TEXT," +
                "type TEXT," +
                "UNIQUE (_id));");

        Log.secV("SnsAgent", "DB TABLE(education) Has been created.");

        // Each row pairs one group with one member. With no uniqueness beyond _id, adding the same
        // mem_id to the same group_id twice stores two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS friendlist_group_members (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "group_id VARCHAR(50)," + 
                "group_name TEXT," +
                "group_type TEXT," + 
                "mem_id VARCHAR(50)," + 
                "mem_name TEXT," + 
                "UNIQUE (_id));");

        Log.secV("SnsAgent", "DB TABLE(friendlist_group_members) Has been created.");

        // status_stream repeats the post columns as a separate table. Both tables are dropped on
        // upgrade and emptied by wipeData.
        db.execSQL("CREATE TABLE IF NOT EXISTS status_stream (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + 
                "post_id VARCHAR(50)," +
                "from_id VARCHAR(50)," +
                "from_name VARCHAR(100)," +
                "to_id VARCHAR(50)," +
                "to_name VARCHAR(100)," +
                "message TEXT," +
                "picture TEXT," +
                "link TEXT," + 
                "name TEXT," + 
                "caption TEXT," + 
                "description TEXT," +
                "source TEXT," + 
                "properties TEXT," + 
                "icon TEXT," + 
                "actions TEXT," + 
                "privacy TEXT," + 
                "type TEXT," +
                "likes_name TEXT," + 
                "likes_count INTEGER," + 
                "comments_count INTEGER," + 
                "object_id TEXT," + 
                "application_name TEXT," + 
                "application_id VARCHAR(50)," + 
                "create_time TIMESTAMP," + 
                "updated_time TIMESTAMP," + 
                "targeting TEXT," +
                "place_id VARCHAR(50)," + 
                "place_name TEXT," + 
                "street TEXT," + 
                "city TEXT," + 
                "state TEXT," + 
                "country TEXT," + 
                "like_done TEXT," + 
                "shares INTEGER," +
                "zip VARCHAR(50)," +
                "latitude VARCHAR(50)," +
                "longitude VARCHAR(50)," + 
                "_actor_photo_url VARCHAR(1024)," +
                "UNIQUE (post_id));");

        Log.secV("SnsAgent", "DB TABLE(status_stream) Has been created.");

        // Marking success first makes endTransaction commit every CREATE above in one step; ending
        // without this call would roll all of them back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The method drops twenty-four tables and then calls createTables to rebuild them from the
     * current definitions. friends, work, education, friendlist_group_members, note and
     * photos_of_user are not dropped, and because createTables uses IF NOT EXISTS they keep both
     * their rows and their existing columns.
     */
    public void upgradeTables(SQLiteDatabase db) {
        // DROP TABLE IF EXISTS does nothing when the table is absent, so this also runs on a
        // database that never had some of these tables.
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS feed_list");
        db.execSQL("DROP TABLE IF EXISTS album_contents");
        db.execSQL("DROP TABLE IF EXISTS birthday");
        db.execSQL("DROP TABLE IF EXISTS post");
        db.execSQL("DROP TABLE IF EXISTS comments");
        db.execSQL("DROP TABLE IF EXISTS likes");
        db.execSQL("DROP TABLE IF EXISTS event");
        db.execSQL("DROP TABLE IF EXISTS album");
        db.execSQL("DROP TABLE IF EXISTS photo");
        db.execSQL("DROP TABLE IF EXISTS tags");
        db.execSQL("DROP TABLE IF EXISTS photo_stream");
        db.execSQL("DROP TABLE IF EXISTS groups");
        db.execSQL("DROP TABLE IF EXISTS sync_event");
        db.execSQL("DROP TABLE IF EXISTS sync_album");
        db.execSQL("DROP TABLE IF EXISTS sync_photo");
        db.execSQL("DROP TABLE IF EXISTS sync_tags");
        db.execSQL("DROP TABLE IF EXISTS sync_photo_images");
        db.execSQL("DROP TABLE IF EXISTS previous_sync_state");
        db.execSQL("DROP TABLE IF EXISTS thread");
        db.execSQL("DROP TABLE IF EXISTS notification_query");
        db.execSQL("DROP TABLE IF EXISTS message_query");
        db.execSQL("DROP TABLE IF EXISTS friend_request_query");
        db.execSQL("DROP TABLE IF EXISTS status_stream");
        // Rebuilding has to follow the drops. If it ran first, IF NOT EXISTS would keep the old
        // tables with their old columns.
        createTables(db);
    }

    /**
     * Removes every row from twenty-eight tables but keeps their definitions; note and
     * photos_of_user are not touched. DELETE without WHERE does not reset the AUTOINCREMENT
     * counter, so if a table's highest _id was 40 before the wipe, the next insert gets 41. Every
     * listed table must exist, because a missing one makes execSQL throw.
     */
    public void wipeData(final SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM " + "user");
            db.execSQL("DELETE FROM " + "feed_list");
            db.execSQL("DELETE FROM " + "album_contents");
            db.execSQL("DELETE FROM " + "birthday");
            db.execSQL("DELETE FROM " + "post");
            db.execSQL("DELETE FROM " + "comments");
            db.execSQL("DELETE FROM " + "likes");
            db.execSQL("DELETE FROM " + "event");
            db.execSQL("DELETE FROM " + "album");
            db.execSQL("DELETE FROM " + "photo");
            db.execSQL("DELETE FROM " + "tags");
            db.execSQL("DELETE FROM " + "photo_stream");
            db.execSQL("DELETE FROM " + "groups");
            db.execSQL("DELETE FROM " + "sync_event");
            db.execSQL("DELETE FROM " + "sync_album");
            db.execSQL("DELETE FROM " + "sync_photo");
            db.execSQL("DELETE FROM " + "sync_tags");
            db.execSQL("DELETE FROM " + "sync_photo_images");
            db.execSQL("DELETE FROM " + "previous_sync_state");
            db.execSQL("DELETE FROM " + "thread");
            db.execSQL("DELETE FROM " + "notification_query");
            db.execSQL("DELETE FROM " + "message_query");
            db.execSQL("DELETE FROM " + "friend_request_query");
            db.execSQL("DELETE FROM " + "friends");
            db.execSQL("DELETE FROM " + "education");
            db.execSQL("DELETE FROM " + "work");
            db.execSQL("DELETE FROM " + "friendlist_group_members");
            db.execSQL("DELETE FROM " + "status_stream");
            // This line is reached only after every DELETE succeeds. An exception from any of them
            // skips it, and the endTransaction in finally then rolls back all deletions, leaving
            // the data as it was.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
