package com.sec.android.app.sns3.agent.db;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.secutil.Log;

/**
 * Static database calls that log the failing input under the "SnsAgent" tag and then rethrow, so
 * callers still see every SQLException.
 */
public class SnsDBWrapper {

    /**
     * Updates rows on the given database.
     *
     * @param db The currently open database object.
     * @param tableName The name of the table for which the update will be done.
     * @param values The new values list.
     * @param whereClause the where string expression
     * @param whereArgs Contents for the {@code whereClause}.
     * @return the number of modified rows
     */
    public static int onUpdate(SQLiteDatabase db, String tableName, ContentValues values,
            String whereClause, String[] whereArgs) throws SQLException {
        try {
            // CONFLICT_NONE means a constraint violation throws instead of replacing or ignoring
            // the row.
            return db.updateWithOnConflict(tableName, values, whereClause,
                           whereArgs, SQLiteDatabase.CONFLICT_NONE);
        } catch (SQLException ex) {
            Log.secE("SnsAgent",
                "Error updating " + values, ex);
            throw ex;
        }
    }

    /**
     * Deletes rows from the given database.
     *
     * @param db The currently open database object.
     * @param tableName The name of the table or view for which the delete will be done.
     * @param whereClause the where string expression.
     * @param whereArgs Contents for the {@code whereClause}.
     * @return the number of deleted rows.
     */
    public static int onDelete(SQLiteDatabase db, String tableName,
            String whereClause, String[] whereArgs) throws SQLException {
        try {
            // A null whereClause deletes every row in the table.
            return db.delete(tableName, whereClause, whereArgs);
        } catch (SQLException ex) {
            Log.secE("SnsAgent",
                "Error deleting values of table " + tableName, ex);
            throw ex;
        }
    }

    /**
     * Executes an SQL statement on the given database.
     *
     * @param db the currently open database object.
     * @param sqlQuery the statement to be executed.
     */
    public static void onExecSQL(SQLiteDatabase db, String sqlQuery)
            throws SQLException {
        try {
            db.execSQL(sqlQuery);
        } catch (SQLException ex) {
            Log.secE("SnsAgent",
                "Error executing SQL " + sqlQuery, ex);
            throw ex;
        }
    }
}
