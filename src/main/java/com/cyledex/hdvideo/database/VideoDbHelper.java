/*
 * Keeps one SQLite table of video entries keyed by video_id, with every other column declared as
 * bounded text.
 */
package com.cyledex.hdvideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDbHelper extends SQLiteOpenHelper {
	private static int databaseVersion = 1;
	private static String databaseName = "videobox.db";

	public VideoDbHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table video_tab(video_id varchar(100) PRIMARY KEY , "
				+ "video_name varchar(250), "
				+ "video_duration varchar(100), "
				+ "video_size varchar(100), "
				+ "video_date varchar(100),"
				+ "video_url varchar(100),"
				+ "video_picture_url varchar(100),"
				+ "video_internet_url varchar(300))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so all stored rows are lost and onCreate rebuilds it
		// empty.
		db.execSQL("drop table if exists " + "video_tab");
		onCreate(db);
	}

}
