package com.cyledex.core.service.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * download_record.db: one row a DownloadRecord, keyed by its id.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

	static final String TABLE = "download_record";

	public DownloadDbHelper(Context context) {
		super(context, "download_record.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, title TEXT, directory TEXT,"
				+ " file_name TEXT, overwrite INTEGER, resumable INTEGER, priority INTEGER, state INTEGER,"
				+ " progress INTEGER, total_size INTEGER, downloaded_size INTEGER, timestamp INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
