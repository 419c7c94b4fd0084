/*
 * Caches raw JSON text in a SQLite table keyed by a version string, so a stored response can be
 * read back later for the same version. saveJson overwrites any earlier row with that key, and
 * loadJson returns null when there is none. Both open the database lazily through
 * SQLiteOpenHelper.
 */
package com.vallelia.news.splashlibrary.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the last splash-config response, one row per app version.
 */
public class JsonCacheDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "splash_cache.db";
    public static final int DATABASE_VERSION = 1;
    private static final String TABLE = "splash_json";

    public static JsonCacheDatabase getInstance(Context context, String name,
                                                SQLiteDatabase.CursorFactory factory, int version) {
        // The application context is passed so the helper does not hold on to an activity; each
        // call builds a new helper rather than sharing one.
        return new JsonCacheDatabase(context.getApplicationContext(), name, factory, version);
    }

    private JsonCacheDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (version TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A schema version change drops every cached row and recreates the empty table, so
        // loadJson returns null until saveJson runs again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Replaces the response stored for this version. */
    public void saveJson(String json, String version) {
        ContentValues values = new ContentValues();
        values.put("version", version);
        values.put("json", json);
        // CONFLICT_REPLACE on the version primary key turns a second save for the same version
        // into an overwrite instead of a constraint error.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The response stored for this version, or null. */
    public String loadJson(String version) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "version = ?",
                new String[]{version}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void closeDatabase() {
        close();
    }
}
