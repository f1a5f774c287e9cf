/*
 * Creates and migrates two SQLite tables, one holding playlists and one holding playlist entries,
 * linked only through matching listid and playlist_id text values. onCreate builds both tables.
 * onUpgrade either migrates the entry table or drops and rebuilds both.
 */
package com.cyledex.hdvideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlaylistDbHelper extends SQLiteOpenHelper {
	private static int databaseVersion = 1;
	private static String databaseName = "playlist.db";
	private String createPlaylistSql = "CREATE TABLE " + "playlist_tab"
			+ "(" + "listname" + " " + "CHAR(250)" + ","
			+ "listid"
			+ " " + "CHAR(50)"
			+ " PRIMARY KEY" 
			+ ")";
	/**
	 * The positional INSERT in onUpgrade relies on this column order, with thumbnail as the
	 * seventh and last column.
	 */
	private String createPlaylistItemSql = "CREATE TABLE " + "playlist_item_tab"
			+ "("+ "playlist_id" + " " + "CHAR(50)" + ","
			+ "video_name" + " " + "CHAR(250) ," 
			+ "video_url" + " " + "CHAR(50)" + ","
			+ "item_id" + " " + "CHAR(50)"
			+ "," 
			+ "is_delete" + " " + "CHAR(2)" + ","
			+ "play_progress" + " " + "integer" + ","
			+ "thumbnail" + " " + "text" 
			+ ")";

	public PlaylistDbHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createPlaylistSql);
		db.execSQL(createPlaylistItemSql);
	}
	
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion==2&&newVersion==3){
			// Keep the existing items and add an empty thumbnail column
			db.execSQL("alter table playlist_item_tab rename to temp");
			// Renaming first frees the name playlist_item_tab for the fresh table.
			db.execSQL(createPlaylistItemSql);
			String insert = "INSERT INTO playlist_item_tab"				 +" SELECT "+"playlist_id"+","+"video_name"+" ,"+"video_url"+","+"item_id"+","+"is_delete"+", "+"play_progress"+" ,''"+" FROM temp";
			db.execSQL(insert);
			db.execSQL("delete from temp");
		}else{
			// Every version pair other than 2 to 3 discards all playlists and entries, then
			// recreates both tables empty.
			db.execSQL("drop table if exists " + "playlist_tab");
			db.execSQL("drop table if exists " + "playlist_item_tab");
			onCreate(db);
		}
		
	}
}
