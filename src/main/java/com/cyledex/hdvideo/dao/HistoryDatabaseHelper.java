/*
 * Creates and versions a SQLite database file holding three tables (history, favorite and
 * top-site), each with an autoincrement _id and mostly text columns. onCreate runs the statements
 * from the TableSql arrays in order. onUpgrade drops all three tables and reruns the same
 * statements, so an upgrade discards every stored row. The nested column and table classes name
 * the same strings that TableSql spells out as literals.
 */
package com.cyledex.hdvideo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper
{
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which here
   * empties all three tables.
   */
  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "HISTORY_AND_FAVORITE_SERVICE.db";

  public HistoryDatabaseHelper(Context context)
  {
    super(context, "HISTORY_AND_FAVORITE_SERVICE.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // Each array element runs as its own statement, in array order.
    for (String sql : TableSql.CREATE_HISTORY) {
      db.execSQL(sql);
    }

    for (String sql : TableSql.CREATE_FAVORITE) {
      db.execSQL(sql);
    }

    for (String sql : TableSql.CREATE_TOPSITE)
      db.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // "if exists" keeps a drop from failing when a table is absent, so recreation still proceeds.
    db.execSQL("drop table if exists TB_HISTORY");
    db.execSQL("drop table if exists TB_FAVORITE");
    db.execSQL("drop table if exists TB_TOPSITE");

    for (String sql : TableSql.CREATE_HISTORY) {
      db.execSQL(sql);
    }

    for (String sql : TableSql.CREATE_FAVORITE) {
      db.execSQL(sql);
    }

    for (String sql : TableSql.CREATE_TOPSITE)
      db.execSQL(sql);
  }

  /**
   * The create statements in TableSql spell these column names as literals, so a change here must
   * be made there too.
   */
  static final class TopSiteColumns
  {
    public static final String ID = "_id";
    public static final String TITLE = "CL_TOPSITE_TITLE";
    public static final String URL = "CL_TOPSITE_URL";
    public static final String ICON_PATH = "CL_TOPSITE_ICON_PATH";
  }

  static final class FavoriteColumns
  {
    public static final String ID = "_id";
    public static final String PARENT_UUID = "CL_PARENT_UUID";
    public static final String TITLE = "CL_FAV_TITLE";
    public static final String URL = "CL_FAV_URL";
    /**
     * Stored in an integer column, unlike the text columns beside it.
     */
    public static final String IS_FOLDER = "CL_FAV_ISFOLDER";
    public static final String ICON_PATH = "CL_FAV_ICON_PATH";
  }

  static final class HistoryColumns
  {
    public static final String ID = "_id";
    public static final String TITLE = "CL_HIS_TITLE";
    public static final String URL = "CL_HIS_URL";
    public static final String LAST_ACCESS_TIME = "CL_LASTACCESSTIME";
    public static final String ICON_PATH = "CL_HIS_ICON_PATH";
  }

  static final class TableNames
  {
    public static final String HISTORY = "TB_HISTORY";
    public static final String FAVORITE = "TB_FAVORITE";
    public static final String TOPSITE = "TB_TOPSITE";
  }

  static final class TableSql
  {
    /**
     * Concatenates to "create table TB_HISTORY(_id INTEGER PRIMARY KEY autoincrement,CL_HIS_TITLE
     * text,CL_HIS_URL text,CL_LASTACCESSTIME text,CL_HIS_ICON_PATH text)". The access time is
     * therefore stored as text.
     */
    public static final String[] CREATE_HISTORY = { "create table TB_HISTORY(_id INTEGER PRIMARY KEY " + "autoincrement," + "CL_HIS_TITLE" + " text," + "CL_HIS_URL" + " text," + "CL_LASTACCESSTIME" + " text," + "CL_HIS_ICON_PATH" + " text)" };

    public static final String[] CREATE_FAVORITE = { "create table TB_FAVORITE(_id INTEGER PRIMARY KEY " + "autoincrement," + "CL_PARENT_UUID" + " text," + "CL_FAV_ISFOLDER" + " integer," + "CL_FAV_TITLE" + " text," + "CL_FAV_URL" + " text," + "CL_FAV_ICON_PATH" + " text)" };

    public static final String[] CREATE_TOPSITE = { "create table TB_TOPSITE(_id INTEGER PRIMARY KEY " + "autoincrement," + "CL_TOPSITE_TITLE" + " text," + "CL_TOPSITE_URL" + " text," + "CL_TOPSITE_ICON_PATH" + " text)" };
  }
}
