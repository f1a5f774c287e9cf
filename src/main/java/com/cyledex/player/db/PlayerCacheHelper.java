/*
 * Opens the player's SQLite cache database and creates its single table from the statements in
 * CacheSchema. onCreate runs them on a fresh file, and onUpgrade discards the table and rebuilds
 * it.
 */
package com.cyledex.player.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayerCacheHelper extends SQLiteOpenHelper {
	private static String DB_NAME = "PlayerCache.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	private static int DB_VERSION = 2;

	public PlayerCacheHelper(final Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		for(String statement: CacheSchema.CREATE_STATEMENTS) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Drops all cached rows on any version increase; nothing is migrated.
		db.execSQL("drop table if exists TB_PLAYERCACHE");
		for(String statement: CacheSchema.CREATE_STATEMENTS) {
			db.execSQL(statement);
		}
	}

	static final class CacheSchema {
		/**
		 * CL_ITUBEUUID is the primary key, so inserting a second row with the same value fails.
		 */
		public static final String[] CREATE_STATEMENTS = {
			"create table TB_PLAYERCACHE(" +
					"CL_ITUBEUUID text PRIMARY KEY," +
					"CL_VIDEOUUID text," +
					"CL_IMAGEUUID text," +
					"CL_VIDEOID text," +
					"CL_FONTCOVERURL text," +
					"CL_ORIGNALURL text," +

					"CL_VIDEO_FILENAME text," +

					"CL_DURATION integer," +
					"CL_QUALITY integer," +

					"CL_IMAGESTATUS integer," +
					"CL_ITUBSTATUS integer," +

					"CL_VIDEOURL text," +
					"CL_VIDEOFORMAT text," +
					"CL_CODEC text," +
					"CL_TYPE text," +
					"CL_DOWNLOADTIME long," +
					"CL_ITAG integer)"
		};
	}
}
