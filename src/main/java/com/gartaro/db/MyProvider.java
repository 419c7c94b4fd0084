/*
 * Exposes the contacts and msgs tables of the app's SQLite database to other components through a
 * ContentProvider under one authority. A static UriMatcher turns each URI into a table code, and
 * every operation switches on that code, so a URI matching neither path gets null from query,
 * insert and getType and 0 from delete and update. Query cursors are registered for change
 * notification on the collection URI, and writes call notifyChange on it: msgs writes notify
 * whenever a row is affected, while contacts writes notify under narrower conditions. The database
 * is opened once in onCreate and used by every later call.
 */
package com.gartaro.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyProvider extends ContentProvider {

    public final static String AUTHORITY = "com.gartaro.provider1";

    public final static Uri CONTACTS_URI = Uri.parse("content://" + AUTHORITY + "/contacts");

    public final static Uri MSGS_URI = Uri.parse("content://" + AUTHORITY + "/msgs");

    /**
     * NO_MATCH makes match return -1 for unregistered URIs, which no case handles.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int CODE_CONTACTS = 1;

    private static final int CODE_MSGS = 2;

    private SQLiteDatabase database;

    static {
        // Only the bare paths are registered, so a URI with an id appended, such as the one insert
        // returns, matches nothing.
        URI_MATCHER.addURI(AUTHORITY, "contacts", CODE_CONTACTS);
        URI_MATCHER.addURI(AUTHORITY, "msgs", CODE_MSGS);
    }

    @Override
    public boolean onCreate() {
        // One writable handle serves both reads and writes for the provider's whole life.
        database = new AstroDbHelper(getContext()).getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor result = null;
        switch (URI_MATCHER.match(uri)) {
            case CODE_CONTACTS:
                result = database.query(DbContracts.TableNames.CONTACTS_TABLE, projection, selection,
                        selectionArgs, null, null, sortOrder);
                // Ties this cursor to CONTACTS_URI so it sees later notifyChange calls on that
                // URI.
                result.setNotificationUri(getContext().getContentResolver(), CONTACTS_URI);
                break;
            case CODE_MSGS:
                result = database.query(DbContracts.TableNames.MSGS_TABLE, projection, selection,
                        selectionArgs, null, null, sortOrder);
                result.setNotificationUri(getContext().getContentResolver(), MSGS_URI);
                break;
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long result = 0;
        switch (URI_MATCHER.match(uri)) {
            case CODE_CONTACTS:

                result = database.insert(DbContracts.TableNames.CONTACTS_TABLE, null, values);
                // SQLiteDatabase.insert returns -1 on failure, so only a stored row carrying a
                // city_id value triggers a notification; other contact inserts stay silent.
                if (result > 0 && values.containsKey(DbContracts.ContactColumns.CITY_ID_COLUMN)) {
                    getContext().getContentResolver().notifyChange(CONTACTS_URI, null);
                }
                // The new row id is appended to the caller's URI; after a failed insert that id is
                // -1.
                return ContentUris.withAppendedId(uri, result);

            case CODE_MSGS:
                result = database.insert(DbContracts.TableNames.MSGS_TABLE, null, values);
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(MSGS_URI, null);
                }
                return ContentUris.withAppendedId(uri, result);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        switch (URI_MATCHER.match(uri)) {
            case CODE_CONTACTS:

                result = database.delete(DbContracts.TableNames.CONTACTS_TABLE, selection, selectionArgs);
                // Any deleted contact row notifies, with none of the column conditions used by
                // insert and update.
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(CONTACTS_URI, null);
                }

                break;

            case CODE_MSGS:
                result = database.delete(DbContracts.TableNames.MSGS_TABLE, selection, selectionArgs);
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(MSGS_URI, null);
                }
                break;
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;
        switch (URI_MATCHER.match(uri)) {
            case CODE_CONTACTS:

                result = database.update(DbContracts.TableNames.CONTACTS_TABLE, values, selection, selectionArgs);
                // Only updates that carry birth_time notify contact observers; changes to other
                // columns alone do not.
                if (result > 0 && values.containsKey(DbContracts.ContactColumns.BIRTH_TIME_COLUMN)) {
                    getContext().getContentResolver().notifyChange(CONTACTS_URI, null);
                }

                break;

            case CODE_MSGS:
                result = database.update(DbContracts.TableNames.MSGS_TABLE, values, selection, selectionArgs);
                if (result > 0) {
                    getContext().getContentResolver().notifyChange(MSGS_URI, null);
                }
                break;
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CODE_CONTACTS:
                // Both types are directory types, in line with only the collection URIs being
                // registered.
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + '.' + DbContracts.TableNames.CONTACTS_TABLE;
            case CODE_MSGS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + '.' + DbContracts.TableNames.MSGS_TABLE;
        }
        return null;
    }

}
