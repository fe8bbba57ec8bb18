/*
 * Serves five video tables from VideoDataOpenHelper, both as a content provider and through static
 * methods for in-process callers. A type code from 0 to 4 picks the same table in tableNames and
 * CONTENT_URIS, and matches the codes registered with the matcher; every path checks that range
 * first. The provider and the static methods share one static helper, created by whichever of init
 * or onCreate runs first. rawQueryVideo runs arbitrary SQL for reads beyond single tables. Only
 * insert through the provider sends a change notification.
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

public class VideoDataProvider extends ContentProvider {

	private static final String TAG = VideoDataProvider.class.getName();

	private static UriMatcher uriMatcher;

	/**
	 * Null until init or onCreate runs. Both leave an existing helper in place, so the provider
	 * and the static methods share one.
	 */
	private static VideoDataOpenHelper dbHelper;

	private static final Uri VIDEO_INFO_URI = Uri.parse("content://com.sysato.phone.videodataprovider/video_info");
	private static final Uri VIDEO_CLOUD_URI = Uri.parse("content://com.sysato.phone.videodataprovider/video_cloud");
	private static final Uri PLAY_RECORD_URI = Uri.parse("content://com.sysato.phone.videodataprovider/play_record");
	private static final Uri VIDEO_DOWNLOAD_URI = Uri.parse("content://com.sysato.phone.videodataprovider/video_download");
	private static final Uri PLAYED_EPISODE_URI = Uri.parse("content://com.sysato.phone.videodataprovider/played_episode");

	/**
	 * Order matches tableNames and the TYPE_ codes; insert picks the entry by match code.
	 */
	private static final Uri[] CONTENT_URIS = new Uri[]{
	    VIDEO_INFO_URI,
	    VIDEO_CLOUD_URI,
	    PLAY_RECORD_URI,
	    VIDEO_DOWNLOAD_URI,
	    PLAYED_EPISODE_URI
	};

	/**
	 * Indexed by type code; the range checks against 5 rely on exactly five entries.
	 */
	static final String[] tableNames = new String[]{
	    "video_info",
        "video_cloud",
        "play_record",
        "video_download",
        "played_episode"
	};

	private static final int TYPE_VIDEO_INFO = 0;
	private static final int TYPE_VIDEO_CLOUD = 1;
	private static final int TYPE_PLAY_RECORD = 2;
	private static final int TYPE_VIDEO_DOWNLOAD = 3;
	private static final int TYPE_PLAYED_EPISODE = 4;


    static {
        // Unknown URIs match -1 and are rejected by the range checks. Paths with an appended id
        // are not registered, so each operation works on a whole table, filtered only by its
        // selection.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.sysato.phone.videodataprovider", "video_info", TYPE_VIDEO_INFO);
        uriMatcher.addURI("com.sysato.phone.videodataprovider", "video_cloud", TYPE_VIDEO_CLOUD);
        uriMatcher.addURI("com.sysato.phone.videodataprovider", "play_record", TYPE_PLAY_RECORD);
        uriMatcher.addURI("com.sysato.phone.videodataprovider", "video_download", TYPE_VIDEO_DOWNLOAD);
        uriMatcher.addURI("com.sysato.phone.videodataprovider", "played_episode", TYPE_PLAYED_EPISODE);
    }

    /**
     * Returns the number of rows changed and notifies no observers. A null whereClause changes
     * every row.
     */
    public static int updateByType(int type, ContentValues values, String whereClause, String[] whereArgs) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }
        
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int ret = db.update(tableNames[type], values, whereClause, whereArgs);
        return ret;
    }
    
    /**
     * Returns the number of rows removed; a null whereClause empties the table.
     */
    public static int deleteByType(int type, String whereClause, String[] whereArgs) {
        if (type < 0 || type >= 5) {
            throw new IllegalArgumentException("Unknown type:" + type);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int ret = db.delete(tableNames[type], whereClause, whereArgs);
        return ret;
    }
    
    /**
     * An empty ContentValues still inserts because of the "_id" null column hack. A failed insert
     * throws SQLException with the type index.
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
     * Runs the given SQL as it stands on the readable database, binding selectionArgs to its ?
     * placeholders. It does no type check and is not limited to the five tables.
     */
    public static Cursor rawQueryVideo(String sql, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, selectionArgs);
        return c;
    }

    /**
     * Keeps an existing helper, so calling it again changes nothing.
     */
    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new VideoDataOpenHelper(context);
        }
    }

	/**
	 * Delete sends no change notification.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = uriMatcher.match(uri);
        if (match < 0 || match >= 5) {
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int ret = db.delete(tableNames[match], selection, selectionArgs);

		return ret;
	}

	/**
	 * Unknown URIs throw instead of returning null.
	 */
	@Override
	public String getType(Uri uri) {
		String type;

		switch (uriMatcher.match(uri)) {
		case TYPE_VIDEO_INFO:
			type = "vnd.android.cursor.dir/vnd.sysato.kankan.video_info";
			break;
		case TYPE_VIDEO_CLOUD:
			// For the cloud and download tables, the MIME subtype differs from the table name.
			type = "vnd.android.cursor.dir/vnd.sysato.kankan.favorite";
			break;
        case TYPE_PLAY_RECORD:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.play_record";
            break;
        case TYPE_VIDEO_DOWNLOAD:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.download";
            break;
        case TYPE_PLAYED_EPISODE:
            type = "vnd.android.cursor.dir/vnd.sysato.kankan.played_episode";
            break;
		default:
			throw new IllegalArgumentException("Unknown URI:" + uri);
		}
		return type;
	}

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
        // The returned URI carries the new row id, so row 7 of video_info gives .../video_info/7,
        // and observers of that URI are notified.
        Uri newUri = ContentUris.withAppendedId(CONTENT_URIS[match], rowId);
        getContext().getContentResolver().notifyChange(newUri, null);
		return newUri;
	}

	/**
	 * Returns true without opening the database; the helper opens it on first use.
	 */
	@Override
	public boolean onCreate() {
	    if (dbHelper == null) {
	        Context context = getContext();
	        dbHelper = new VideoDataOpenHelper(context);
	    }
		return true;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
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
        int ret = db.update(tableNames[match], values, selection, selectionArgs);
        return ret;
	}
}
