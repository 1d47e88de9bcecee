/*
 * Holds the names shared by the life database code: the file name and version the helper passes
 * on, the table name, the provider authority, the MIME types and the column names. The provider
 * registers its URI paths from TIMELINE_TABLE_NAME and WIPE_LIFE_DATA under LIFE_AUTHORITY, and
 * the helper builds its CREATE TABLE statement from the column constants. Renaming a constant
 * therefore changes both the URIs callers use and the stored schema.
 */
package com.sec.android.app.sns3.agent.life.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class SnsLifeDB {
    public static final String DATABASE_NAME = "snsLifeDB.db";
    /**
     * Passed to the helper, whose onUpgrade drops and rebuilds the timeline table, so stored rows
     * are lost whenever an upgrade runs.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String TIMELINE_TABLE_NAME = "timeline";

    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";
    /**
     * LifeTimeline appends "." plus the table name to these bases to form the full MIME types,
     * e.g. CONTENT_TYPE_BASE + ".timeline".
     */
    public static final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.life";
    public static final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.life";

    /* DB Table and URI exposed to other application */
    public interface LifeTimelinefoColumns {
        /**
         * These names are used in the CREATE TABLE statement and by callers building ContentValues
         * and projections. POST_ID carries a UNIQUE constraint, so a second insert with the same
         * post_id fails and the provider returns null.
         */
        public static final String POST_ID = "post_id";
        public static final String MESSAGE = "message";
        public static final String SP_TYPE = "sp_type";
        public static final String OBJECT_TYPE = "object_type";
        public static final String MEDIA_URL = "media_url";
        public static final String LINK = "link";
        public static final String LOCATION_NAME = "location_name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String ALBUM_CONTENTS = "album_contents";
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String TIME_ZONE = "time_zone";
        public static final String UPDATE_TIME = "updated_time";
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String CATEGORY_ICON = "category_icon";
    }

    /**
     * BaseColumns adds _ID, which the helper creates as the autoincrement primary key.
     */
    public static final class LifeTimeline implements BaseColumns, LifeTimelinefoColumns {
        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "."
                + TIMELINE_TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "."
                + TIMELINE_TABLE_NAME;

        /**
         * Built from the authority and the table name, so it matches the provider's TIMELINE path.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + SnsLifeDB.LIFE_AUTHORITY + "/" + TIMELINE_TABLE_NAME);

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "post_id DESC";
    }

    /**
     * Defines only a URI; the provider accepts it solely in delete, where it empties the timeline
     * table.
     */
    public static final class WIPE_LIFETIMELINE_DATA {
        // uri tail
        public static final String WIPE_LIFE_DATA = "wipe_Life_data";

        // full uri
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + SnsLifeDB.LIFE_AUTHORITY + "/" + WIPE_LIFE_DATA);
    }
}
