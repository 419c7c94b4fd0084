/*
 * Creates and versions the app's own SQLite file, which holds a contacts table and a msgs table.
 * On a fresh file onCreate runs both CREATE statements. An upgrade from any older version drops
 * both tables and rebuilds them empty through onCreate, so stored rows do not survive it.
 */
package com.gartaro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AstroDbHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBHelper";
	private static final String DB_NAME = "app.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which wipes contacts and msgs.
	 */
	private static final int DB_VERSION = 11;

	public AstroDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(buildContactsTableSql());
		db.execSQL(buildMsgsTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables are dropped instead of altered, so their rows are lost. IF EXISTS lets this
		// run even when a table was never created.
		db.execSQL("DROP TABLE IF EXISTS contacts");
		db.execSQL("DROP TABLE IF EXISTS msgs");
		onCreate(db);
	}
	
	private String buildContactsTableSql() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE contacts (");
		buffer.append("_id INTEGER PRIMARY KEY,");
		buffer.append("num TEXT,");
		buffer.append("name TEXT,");
		buffer.append("contact_name TEXT,");
		buffer.append("city_id INTEGER,");
		buffer.append("sex INTEGER,");
		buffer.append("icon TEXT,");
		buffer.append("birth_time TEXT,");
		buffer.append("birthday_type INTEGER,");
		buffer.append("type INTEGER,");
		// Inserting a row whose data value already exists replaces the older row instead of
		// failing.
		buffer.append("data TEXT UNIQUE ON CONFLICT REPLACE,");
		buffer.append("last_update_time TEXT)");
		return buffer.toString();
	}

	private String buildMsgsTableSql() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE msgs (");
		buffer.append("_id INTEGER PRIMARY KEY,");
		buffer.append("type INTEGER,");
		buffer.append("num TEXT,");
		buffer.append("title TEXT,");
		buffer.append("sub_title TEXT,");
		buffer.append("url TEXT,");
		buffer.append("txt TEXT,");
		buffer.append("is_read INTEGER,");
		buffer.append("time TEXT)");
		return buffer.toString();
	}
}
