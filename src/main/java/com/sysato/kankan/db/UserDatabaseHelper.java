package com.sysato.kankan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the user database behind UserDataProvider. The tables follow UserDataProvider.tableNames
 * (search keywords, chat messages, system messages, chat users, orders) with the columns that
 * UserDataDao reads and writes.
 */
class UserDatabaseHelper extends SQLiteOpenHelper {

	UserDatabaseHelper(Context context) {
		super(context, "userdata.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + UserDataProvider.tableNames[0]
				+ " (_id INTEGER PRIMARY KEY,key_word TEXT,recent_date INTEGER,search_num INTEGER);");
		db.execSQL("CREATE TABLE " + UserDataProvider.tableNames[1]
				+ " (_id INTEGER PRIMARY KEY,message_id INTEGER,from_id TEXT,to_id TEXT,message TEXT,"
				+ "timestamp TEXT,is_read INTEGER);");
		db.execSQL("CREATE TABLE " + UserDataProvider.tableNames[2]
				+ " (_id INTEGER PRIMARY KEY,id INTEGER,type INTEGER,name TEXT,title TEXT,url TEXT,"
				+ "create_time TEXT,status INTEGER);");
		db.execSQL("CREATE TABLE " + UserDataProvider.tableNames[3]
				+ " (_id INTEGER PRIMARY KEY,userid TEXT,image TEXT,nickname TEXT,vip_in INTEGER);");
		db.execSQL("CREATE TABLE " + UserDataProvider.tableNames[4] + " (_id INTEGER PRIMARY KEY);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
