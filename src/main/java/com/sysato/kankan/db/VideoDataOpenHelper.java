/*
 * Creates and migrates the SQLite file videodata.db, whose five table names come from
 * VideoDataProvider.tableNames. SQLiteOpenHelper calls onCreate when the file does not exist,
 * building every table in its version 13 schema, and calls onUpgrade with the stored version when
 * it is older. onUpgrade enters at the case for that old version and runs every later step in
 * order, adding the tables and columns introduced at each version.
 */
package com.sysato.kankan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class VideoDataOpenHelper extends SQLiteOpenHelper {

	VideoDataOpenHelper(Context context) {
		// 13 is the schema version: a stored version below it triggers onUpgrade, and the null
		// CursorFactory selects the default cursors.
		super(context, "videodata.db", null, 13);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Table 0 carries is_favorite, which the version 5 upgrade step reads to seed table 1.
		db.execSQL("CREATE TABLE " + VideoDataProvider.tableNames[0]
				+ " (_id INTEGER PRIMARY KEY,category INTEGER,video_id INTEGER,video_type TEXT,is_favorite INTEGER,"
				+ "title TEXT,image_url TEXT,comment_url TEXT,description TEXT,public_date TEXT,play_count INTEGER,"
				+ "average_score FLOAT,score_count INTEGER,duration INTEGER,language TEXT,region TEXT,tags TEXT,"
				+ "directors TEXT,writers TEXT,actors TEXT,episode_num INTEGER,episodes TEXT,"
				+ "lost_episodes TEXT,played_episodes TEXT);");

		db.execSQL("CREATE TABLE " + VideoDataProvider.tableNames[1]
				+ " (_id INTEGER PRIMARY KEY,video_type TEXT,video_id INTEGER,image_url TEXT,"
				+ "title TEXT,episode_num INTEGER,extra_info INTEGER,episode_title TEXT,"
				+ "play_count INTEGER,delete_mark INTEGER,time_stamp INTEGER,update_mark INTEGER);");

		db.execSQL("CREATE TABLE " + VideoDataProvider.tableNames[2]
				+ " (_id INTEGER PRIMARY KEY,video_type TEXT,video_id INTEGER,image_url TEXT,title TEXT,"
				+ "episode_index INTEGER,episode_title TEXT,source_type TEXT,source_image TEXT,"
				+ "last_position INTEGER,last_path_index INTEGER,last_sub_position INTEGER,last_play_date INTEGER);");

		db.execSQL("CREATE TABLE " + VideoDataProvider.tableNames[3]
				+ " (_id INTEGER PRIMARY KEY,video_type TEXT,video_id INTEGER,image_url TEXT,"
				+ "title TEXT,episode INTEGER,episode_title TEXT,source TEXT,source_image TEXT,"
				+ "local_path TEXT,suffix TEXT,status INTEGER,block_num INTEGER,finish_block INTEGER,finish_size INTEGER,"
				+ "current_size INTEGER,current_block_size INTEGER,video_total_size INTEGER,video_total_downloaded_size INTEGER,"
				+ "is_support_gapless INTEGER,durations TEXT,checksum TEXT,valid INTEGER,timestamp LONG);");

		db.execSQL("CREATE TABLE " + VideoDataProvider.tableNames[4]
				+ " (_id INTEGER PRIMARY KEY,video_id INTEGER,episode INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each case falls through so that all later upgrade steps are applied too
		switch (oldVersion) {
		// Starting from version 1, table 0 gains lost_episodes and control continues into every
		// case below.
		case 1:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[0]
					+ " ADD COLUMN lost_episodes TEXT;");
		case 2:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN episode INTEGER;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN source TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN local_path TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN block_num INTEGER;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN current_size INTEGER;");
		case 3:
		// Versions 3 and 4 share this step: table 3 gains current_block_size before continuing.
		case 4:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN current_block_size INTEGER;");

		case 5:
			// IF NOT EXISTS lets this step run even when table 1 is already present.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + VideoDataProvider.tableNames[1]
					+ " (_id INTEGER PRIMARY KEY,video_id INTEGER,"
					+ "delete_mark INTEGER,time_stamp INTEGER,update_mark INTEGER);");
			// Seeds table 1 with one row per table 0 entry whose is_favorite is above 0, copying
			// video_id and setting delete_mark 0, time_stamp -1 and update_mark 0.
			String sql = "INSERT INTO " + VideoDataProvider.tableNames[1]
					+ "(video_id,delete_mark,time_stamp,update_mark) SELECT video_id,0,-1,0 FROM "
					+ VideoDataProvider.tableNames[0] + " where is_favorite >0";
			db.execSQL(sql);
		case 6:
		case 7:
			// Table 2 starts with its playback columns only; display columns such as title and
			// image_url are added later at the version 9 step.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + VideoDataProvider.tableNames[2]
					+ " (_id INTEGER PRIMARY KEY,video_id INTEGER,source_type TEXT," + "episode_index INTEGER,"
					+ "last_position INTEGER," + "last_path_index INTEGER," + "last_sub_position INTEGER,"
					+ "last_play_date INTEGER);");

			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN valid INTEGER;");

			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN timestamp LONG;");
		case 8:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[0]
					+ " ADD COLUMN played_episodes TEXT;");
		case 9:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[1]
					+ " ADD COLUMN video_type TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[1]
					+ " ADD COLUMN image_url TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[1]
					+ " ADD COLUMN title TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[1]
					+ " ADD COLUMN episode_num INTEGER;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[1]
					+ " ADD COLUMN extra_info INTEGER;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[1]
					+ " ADD COLUMN episode_title TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[1]
					+ " ADD COLUMN play_count INTEGER;");

			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[2]
					+ " ADD COLUMN video_type TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[2]
					+ " ADD COLUMN image_url TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[2]
					+ " ADD COLUMN title TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[2]
					+ " ADD COLUMN episode_title TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[2]
					+ " ADD COLUMN source_image TEXT;");

			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN video_type TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN image_url TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN title TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN episode_title TEXT;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN source_image TEXT;");

			// Plain CREATE TABLE makes SQLite fail here if table 4 already exists.
			db.execSQL("CREATE TABLE " + VideoDataProvider.tableNames[4]
					+ " (_id INTEGER PRIMARY KEY,video_id INTEGER,episode INTEGER);");
		case 10:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN suffix TEXT;");
		case 11:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN durations TEXT;");
		// A version 12 database runs only this last step, adding the size and gapless columns to
		// table 3; a database already at 13 matches no case.
		case 12:
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN video_total_size INTEGER;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN video_total_downloaded_size INTEGER;");
			db.execSQL("ALTER TABLE " + VideoDataProvider.tableNames[3]
					+ " ADD COLUMN is_support_gapless INTEGER;");
		}

	}
}
