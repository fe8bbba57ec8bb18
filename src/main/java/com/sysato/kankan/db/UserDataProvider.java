/*
 * Exposes five SQLite tables from UserDatabaseHelper as a content provider, and also through
 * static methods for in-process code. One index ties it together: the matcher codes, the TYPE_
 * constants, tableNames and CONTENT_URIS all use 0 to 4 for the same table, and every method
 * rejects indexes outside that range. The static dbHelper is shared by the provider and the static
 * methods, so init or onCreate must have run first. Only insert through the provider notifies
 * observers; the static methods never do.
 */
package com.sysato.kankan.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UserDataProvider extends ContentProvider {

    private static final String TAG = UserDataProvider.class.getName();

    private static UriMatcher uriMatcher;

    /**
     * Null until init or onCreate runs. Every method dereferences it without a check.
     */
    private static UserDatabaseHelper dbHelper;

    /**
     * Indexed by match code; insert appends the new row id to the entry for the matched table.
     */
    public static final Uri[] CONTENT_URIS = new Uri[]{
        Uri.parse("content://com.sysato.phone.userdataprovider/search_record"),
        Uri.parse("content://com.sysato.phone.userdataprovider/chats"),
        Uri.parse("content://com.sysato.phone.userdataprovider/message"),
        Uri.parse("content://com.sysato.phone.userdataprovider/user"),
        Uri.parse("content://com.sysato.phone.userdataprovider/orders")
    };

    /**
     * Index equals type code, so reordering this array or CONTENT_URIS without the constants sends
     * operations to the wrong table.
     */
    static final String[] tableNames = new String[]{
        "search_record",
        "chats",
        "message",
        "user",
        "orders"
    };

    private static final int TYPE_SEARCH_RECORD = 0;
    private static final int TYPE_CHATS = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_USER = 3;
    private static final int TYPE_ORDERS = 4;

    static {
        // NO_MATCH makes match return -1 for an unknown URI, which each range check rejects. Only
        // exact paths are registered, so a URI with an id appended, such as .../chats/5, matches
        // nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.sysato.phone.userdataprovider", "search_record", TYPE_SEARCH_RECORD);
        uriMatcher.addURI("com.sysato.phone.userdataprovider", "message", TYPE_MESSAGE);
        uriMatcher.addURI("com.sysato.phone.userdataprovider", "chats", TYPE_CHATS);
        uriMatcher.addURI("com.sysato.phone.userdataprovider", "user", TYPE_USER);
        uriMatcher.addURI("com.sysato.phone.userdataprovider", "orders", TYPE_ORDERS);
    }

    /**
     * Returns the number of rows changed; a null whereClause updates every row of the table.
     */
    public static int updateByType(int type, ContentValues values, String whereClause, String[] whereArgs) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }
        
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int cnt = db.update(tableNames[type], values, whereClause, whereArgs);
        return cnt;
    }
    
    /**
     * A null whereClause deletes every row. The count of deleted rows is returned.
     */
    public static int deleteByType(int type, String whereClause, String[] whereArgs) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int cnt = db.delete(tableNames[type], whereClause, whereArgs);
        return cnt;
    }
    
    /**
     * Passing "_id" as the null column hack lets an empty ContentValues still insert a row. The -1
     * that insert returns on error becomes an SQLException naming the type index.
     */
    public static long insertByType(int type, ContentValues values) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(tableNames[type], "_id", values);
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into "
                    + type);
        }
        return rowId;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public static Cursor queryByType(int type, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(tableNames[type], projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }
    
    /**
     * limit is passed through as SQL text: "20" returns 20 rows, and "10,20" returns 20 rows after
     * skipping 10.
     */
    public static Cursor queryByTypeWithLimit(int type, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(tableNames[type], projection, selection, selectionArgs, null, null, sortOrder, limit);
        return c;
    }

    /**
     * Same as queryByType, with a DISTINCT option and no limit.
     */
    public static Cursor queryByTypeDistinct(boolean distinct, int type, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(distinct, tableNames[type], projection, selection, selectionArgs, null, null, sortOrder, null);
        return c;
    }

    /**
     * Creates the helper only once; later calls keep the existing one.
     */
    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new UserDatabaseHelper(context);
        }
    }

    /**
     * Unlike insert, delete and update send no change notification.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        if (match < 0 || match >= 5) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int cnt = db.delete(tableNames[match], selection, selectionArgs);

        return cnt;
    }

    /**
     * Every table reports a directory MIME type, since no single-row paths exist.
     */
    @Override
    public String getType(Uri uri) {
        String type;

        switch (uriMatcher.match(uri)) {
        case TYPE_SEARCH_RECORD:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.search_record";
            break;
        case TYPE_MESSAGE:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.message";
            break;
        case TYPE_CHATS:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.chats";
            break;
        case TYPE_USER:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.user";
            break;
        case TYPE_ORDERS:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.orders";
            break;
        default:
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }
        return type;
    }

    /**
     * Returns the table URI with the new id, so row 12 of chats gives .../chats/12. That URI is
     * not itself matched by this provider.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);
        if (match < 0 || match >= 5) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(tableNames[match], "_id", values);
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        Uri newUri = ContentUris.withAppendedId(CONTENT_URIS[match], rowId);
        getContext().getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    /**
     * Always assigns a new helper, replacing any that init created. The static methods use the new
     * one from then on.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        dbHelper = new UserDatabaseHelper(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = uriMatcher.match(uri);
        if (match < 0 || match >= 5) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(tableNames[match], projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        if (match < 0 || match >= 5) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int cnt = db.update(tableNames[match], values, selection, selectionArgs);
        return cnt;
    }

}
