package com.sec.android.app.sns3.agent.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Common SQLiteOpenHelper base that holds the SQL column type strings used by the table helpers.
 */
public class SnsDBHelperBase extends SQLiteOpenHelper {

    /** Primary key type used in all tables. */
    protected final String SNS_DB_PRIMARY_KEY_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
    /** Boolean type used in columns. */
    protected final String SNS_DB_BOOLEAN_TYPE = "BOOLEAN";
    /** Integer type used in columns. */
    protected final String SNS_DB_INTEGER_TYPE = "INTEGER";
    /** SP type used in columns. */
    protected final String SNS_DB_SP_TYPE = "INTEGER";
    /** ID type used in columns. */
    protected final String SNS_DB_ID_TYPE = "VARCHAR(50)";
    /** Name type used in columns. */
    protected final String SNS_DB_NAME_TYPE = "VARCHAR(100)";
    /** Email type used in columns. */
    protected final String SNS_DB_EMAIL_TYPE = "VARCHAR(150)";
    /** Phone type type used in columns. */
    protected final String SNS_DB_PHONETYPE_TYPE = "VARCHAR(20)";
    /** Phone number type used in columns. */
    protected final String SNS_DB_PHONENUMBER_TYPE = "VARCHAR(40)";
    /** Birthday type used in columns. */
    protected final String SNS_DB_BIRTHDAY_TYPE = "VARCHAR(15)";
    /** Title type used in columns. */
    protected final String SNS_DB_TITLE_TYPE = "TEXT";
    /** Content type used in columns. */
    protected final String SNS_DB_CONTENT_TYPE = "TEXT";
    /** Text type used in columns. */
    protected final String SNS_DB_TEXT_TYPE = "TEXT";
    /** URL type used in columns. */
    protected final String SNS_DB_URL_TYPE = "VARCHAR(1024)";
    /** File path type used in columns. */
    protected final String SNS_DB_URL_FILEPATH = "VARCHAR(512)";
    /** Time stamp type used in columns. */
    protected final String SNS_DB_TIME_TYPE = "TIMESTAMP";
    /** Location type used in columns. */
    protected final String SNS_DB_LOC_TYPE = "DOUBLE";
    /** Short string type used in columns. */
    protected final String SNS_DB_SHORT_STRING_TYPE = "VARCHAR(40)";

    /**
     * Initializes a newly created {@code SnsDBHelperBase} object.
     *
     * @param context the context
     * @param name the name of the database file
     * @param factory the factory
     * @param version the version
     */
    public SnsDBHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The helper opens the database lazily, so onCreate or onUpgrade runs on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        super(context, name, factory, version);

    }

    /**
     * Does nothing; subclasses create their own tables and may still call super first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing; subclasses decide how their tables migrate between versions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
