/*
 * Holds SQL column type strings for table definitions, grouped by the kind of data stored: keys,
 * account fields, contact card fields, URLs and paths, post text and attachments.
 */
package com.sec.android.app.sns3.agent.command;

public interface ISnsDBHelper {
	//Common
	String SNS_DB_PRIMARY_KEY_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
	String SNS_DB_INTEGER_TYPE = "INTEGER";
	
	//About Account
	String SNS_DB_SP_TYPE = SNS_DB_INTEGER_TYPE;
	String SNS_DB_NAME_TYPE = "VARCHAR(100)";
	String SNS_DB_ID_TYPE = "VARCHAR(50)";
	String SNS_DB_PHONENUMBER_TYPE = "VARCHAR(40)";
	String SNS_DB_EMAIL_TYPE = "VARCHAR(150)";
	String SNS_DB_BIRTHDAY_TYPE = "VARCHAR(15)";
	
	//About VCard
	String SNS_DB_BOOLEAN_TYPE = "BOOLEAN";
	String SNS_DB_PHONETYPE_TYPE = "VARCHAR(20)";
	
	//URLs and file paths
	String SNS_DB_URL_TYPE = "VARCHAR(1024)";
	/**
	 * File paths get half the length allowed for URLs.
	 */
	String SNS_DB_URL_FILEPATH = "VARCHAR(512)";
	
	//Post info
	String SNS_DB_TIME_TYPE = "TIMESTAMP";
	String SNS_DB_CONTENT_TYPE = "TEXT";
	
	//Post attachment
	String SNS_DB_TEXT_TYPE = "TEXT";
	String SNS_DB_TITLE_TYPE = "TEXT";
}
