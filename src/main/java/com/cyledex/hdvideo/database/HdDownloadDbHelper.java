/*
 * Defines one SQLite table of download records and migrates it through Android's SQLiteOpenHelper.
 * The framework calls onCreate on a fresh database and onUpgrade when the stored version is below
 * databaseVersion. Both methods reuse createTableSql, so the create statement and the migration's
 * column list must stay in step.
 */
package com.cyledex.hdvideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HdDownloadDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes the framework call onUpgrade on existing installs, but only the
	 * step from 2 to 3 has migration code.
	 */
	private static int databaseVersion = 3;
	private static String databaseName = "HDDownload.db";
	/**
	 * Column order matters because the version 2 to 3 migration inserts by position: 17 copied
	 * columns followed by 8 literal defaults, 25 in all.
	 */
	private String createTableSql = "create table TB_HDDOWNLOAD(CL_ITUBEUUID text PRIMARY KEY,"
			+ "CL_VIDEOUUID text," + "CL_IMAGEUUID text," + "CL_VIDEOID text,"
			+ "CL_FONTCOVERURL text," + "CL_ORIGNALURL text,"
			+ "CL_VIDEO_FILENAME text," + "CL_DURATION integer,"
			+ "CL_QUALITY integer," + "CL_IMAGESTATUS integer,"
			+ "CL_ITUBSTATUS integer," + "CL_VIDEOURL text,"
			+ "CL_VIDEOFORMAT text," + "CL_CODEC text," + "CL_TYPE text,"
			+ "CL_DOWNLOADTIME long," + "CL_ITAG integer,"
			+ "CL_DISLIKECOUNT text," + "CL_LIKECOUNT text,"
			+ "CL_VIEWCOUNT text," + "CL_CHANNELTITLE text,"
			+ "CL_YTDURATION text," + "CL_INTENT_VIDOE_URL text,"
			+ "CL_VIDEO_NAME text," + "CL_EXTEND text)";

	public HdDownloadDbHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any other pair of versions falls through and leaves the table as it is.
		if (oldVersion == 2 && newVersion == 3) {
			// Copy the old rows into the new table, filling the added columns with defaults
			db.execSQL("alter table TB_HDDOWNLOAD rename to temp");
			// The rename has to come first because the new table reuses the name TB_HDDOWNLOAD.
			db.execSQL(createTableSql);
			StringBuffer insert = new StringBuffer();
			// The eight literals fill the dislike, like and view counts with '0' and the five text
			// columns after them with ''; a column added to createTableSql needs a matching
			// literal here.
			insert.append("INSERT INTO ").append("TB_HDDOWNLOAD")
					.append(" SELECT ").append("CL_ITUBEUUID")
					.append(",").append("CL_VIDEOUUID").append(",")
					.append("CL_IMAGEUUID").append(",")
					.append("CL_VIDEOID").append(",")
					.append("CL_FONTCOVERURL").append(",")
					.append("CL_ORIGNALURL").append(",")
					.append("CL_VIDEO_FILENAME").append(",")
					.append("CL_DURATION").append(",")
					.append("CL_QUALITY").append(",")
					.append("CL_IMAGESTATUS").append(",")
					.append("CL_ITUBSTATUS").append(",")
					.append("CL_VIDEOURL").append(",")
					.append("CL_VIDEOFORMAT").append(",")
					.append("CL_CODEC").append(",")
					.append("CL_TYPE").append(",")
					.append("CL_DOWNLOADTIME").append(",")
					.append("CL_ITAG").append(",")
					.append("'0','0','0','','','','',''").append(" FROM temp");
			db.execSQL(insert.toString());
			db.execSQL("delete from temp");
		}
	}

}
