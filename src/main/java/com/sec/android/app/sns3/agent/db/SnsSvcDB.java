/*
 * Defines the contract for the SSO account store: the provider authority, the table name, the
 * database file name and version, the column names, and the content URI and MIME types clients use
 * to reach the table.
 */
package com.sec.android.app.sns3.agent.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class SnsSvcDB {
    public static final String AUTHORITY = "com.sec.android.app.sns3";
    public static final String SSO_ACCOUNT_TABLE_NAME = "sso_account";
    /**
     * SnsSvcDBHelper drops and recreates the table whenever the on-disk version is lower than this
     * value, so raising it discards existing rows; the provider then refills them when it starts.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "snsDB.db";

    public interface SSOAccountColumns {
        public static final String ACCOUNT_TYPE    = "account_type";
        public static final String SSO_ACCOUNT_TYPE  = "sso_account_type";
        public static final String SSO_ACCOUNT_LABEL = "sso_account_label";
        public static final String SSO_RETRY_ACTION = "sso_retry_action";
        public static final String SERVICE_APP_NAME = "service_app_name";
    }

    public static final class SSOAccount implements BaseColumns, SSOAccountColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SSO_ACCOUNT_TABLE_NAME);

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.ssoaccount";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.ssoaccount";

        /**
         * Callers must pass this to query explicitly, because the provider applies no ordering of
         * its own.
         */
        public static final String DEFAULT_SORT_ORDER  = "account_type" + " DESC";
    }
}
