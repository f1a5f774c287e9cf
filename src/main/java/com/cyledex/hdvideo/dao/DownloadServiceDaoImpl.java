/*
 * Stores and reads browsing history, favorites and top sites in three SQLite tables (TB_HISTORY,
 * TB_FAVORITE, TB_TOPSITE) through the supplied SQLiteOpenHelper, and maps each row onto a
 * HistoryRecord. Most operations pick their table from an int selector: 0 for history, 2 for
 * favorites and 4 for top sites, with 1 and 3 used for extra queries. The Object-taking interface
 * methods cast to HistoryRecord and pass the call to typed methods. Exceptions from database calls
 * are caught inside the methods and reported through the return value (0, -1 or null). Tables can
 * be dropped and, for the three known names, recreated from HistoryDatabaseHelper's create
 * statements.
 */
package com.cyledex.hdvideo.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyledex.hdvideo.domain.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadServiceDaoImpl implements DownloadTaskDao{

	public static final String TAG = "DownloadServiceDaoImpl";
	/**
	 * Shared by every method; each call asks it for a database again instead of keeping one open
	 * here.
	 */
	public SQLiteOpenHelper dbHelper;
	
	public DownloadServiceDaoImpl(SQLiteOpenHelper dbHelper){
		this.dbHelper = dbHelper;
	}
	
	/**
	 * Drops the table named by uuid and, when the name is TB_FAVORITE, TB_HISTORY or TB_TOPSITE,
	 * recreates it empty from HistoryDatabaseHelper's first create statement for that table; any
	 * other name is only dropped. Returns 1 when every statement ran and 0 when one threw.
	 */
	@Override
	public long countByUuid(String uuid) {
		long type = 0;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The name is joined into the SQL text because SQLite cannot bind a table name as a
			// parameter.
			String  sql = "DROP TABLE IF EXISTS "+uuid;
			db.execSQL(sql);
			// compareTo(...)==0 is an exact, case-sensitive match, so "tb_history" is dropped here
			// but never recreated.
			if(uuid.compareTo("TB_FAVORITE")==0){
				db.execSQL(HistoryDatabaseHelper.TableSql.CREATE_FAVORITE[0]);
			}else if(uuid.compareTo("TB_HISTORY")==0){
				db.execSQL(HistoryDatabaseHelper.TableSql.CREATE_HISTORY[0]);
			}else if (uuid.compareTo("TB_TOPSITE")==0) {
				db.execSQL(HistoryDatabaseHelper.TableSql.CREATE_TOPSITE[0]);
			}
			// Reached only when the drop and any recreate finished without throwing.
			type = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * Drops the named table without recreating it and returns 1, or 0 if execSQL throws. After
	 * this call a known table stays absent until something recreates it, for example countByUuid.
	 */
	@Override
	public long deleteByUuid(String uuid) {
		long type = 0;
		String query = "DROP TABLE IF EXISTS "+uuid;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			db.execSQL(query);
			type =1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * With value 0, deletes TB_HISTORY rows whose _id matches each record's getId. With any other
	 * value, deletes TB_FAVORITE rows matching getFavoriteId. Returns 1 on success and -1 when the
	 * list is null or empty or the statement throws. Example: ids "3" and "7" build DELETE FROM
	 * TB_HISTORY WHERE _id in('3','7').
	 */
	@Override
	public long deleteAll(List<HistoryRecord> list, int value) {
		long type = -1;
		if(value == 0){
			if(list !=null && !list.isEmpty()){
				StringBuffer buffer = new StringBuffer();
				buffer.append("DELETE FROM ").append("TB_HISTORY");
				//Id索引
				buffer.append(" WHERE ").append("_id").append(" in(");
				for(HistoryRecord his :list){
					buffer.append("'").append(his.getId()).append("'").append(",");
				}
				// Removes the comma after the last id; the non-empty check above guarantees the
				// loop appended at least one.
				buffer.deleteCharAt(buffer.length()-1);
				buffer.append(")");
				try {
					SQLiteDatabase db = this.dbHelper.getWritableDatabase();
					db.execSQL(buffer.toString());
					type = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			// Every value other than 0 lands here, not only 2.
			if(list !=null && !list.isEmpty()){
				StringBuffer buffer = new StringBuffer();
				buffer.append("DELETE FROM ").append("TB_FAVORITE");
				//Id索引
				buffer.append(" WHERE ").append("_id").append(" in(");
				for(HistoryRecord his :list){	
					buffer.append("'").append(his.getFavoriteId()).append("'").append(",");
				}
				buffer.deleteCharAt(buffer.length()-1);
				buffer.append(")");
				try {
					SQLiteDatabase db = this.dbHelper.getWritableDatabase();
					db.execSQL(buffer.toString());
					type = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		
		return type;
	}

	/**
	 * The value picks the query. Returns null rather than an empty list when nothing matches, when
	 * the value is not handled, or when a query throws. The finally block closes whichever cursor
	 * is open last.
	 */
	@Override
	public List<HistoryRecord> listByKey(Object key,int value) {
		Cursor cursor = null;
		List<HistoryRecord> all = null;
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			if(value == 1){
				//历史访问记录查询
				String sql = "SELECT DISTINCT CL_LASTACCESSTIME FROM TB_HISTORY";
				// Here key is not used, and each record carries only a last access time, one per
				// distinct time.
				cursor = db.rawQuery(sql, null);
				HistoryRecord record = null;
				if(cursor != null && cursor.moveToNext()){
					all = new ArrayList<HistoryRecord>();
					do {
						record = new HistoryRecord();
						String time = cursor.getString(cursor.getColumnIndex("CL_LASTACCESSTIME"));
						record.setLastAccessTime(time);
						all.add(record);
					} while (cursor.moveToNext());
				}
			}else if(value == 0){
				//根据日期查询历史访问记录
				String  whereClause = "CL_LASTACCESSTIME =?";
				// key.toString() throws on a null key; the catch below turns that into a null
				// result.
				cursor = db.query("TB_HISTORY", null, whereClause, new String[]{key.toString()}, null, null, null, null);
				HistoryRecord record = null;
				if(cursor != null && cursor.moveToNext()){
					all = new ArrayList<HistoryRecord>();
					do {
						record = new HistoryRecord();
						String view_icon = cursor.getString(cursor.getColumnIndex("CL_HIS_ICON_PATH"));
						record.setIconPath(view_icon);
						String view_title = cursor.getString(cursor.getColumnIndex("CL_HIS_TITLE"));
						record.setTitle(view_title);
						String view_path = cursor.getString(cursor.getColumnIndex("CL_HIS_URL"));
						record.setUrl(view_path);
						String last_time = cursor.getString(cursor.getColumnIndex("CL_LASTACCESSTIME"));
						record.setLastAccessTime(last_time);
						String id = cursor.getString(cursor.getColumnIndex("_id"));
						record.setId(id);
						all.add(record);
					} while (cursor.moveToNext());
				}
			
			}else if(value == 2){
				//查询收藏夹
				String  whereClause = "CL_PARENT_UUID =?";
				// Lists the favorites whose parent uuid equals key, both folders and plain
				// entries.
				cursor = db.query("TB_FAVORITE", null, whereClause, new String[]{key.toString()}, null, null, null, null);
				HistoryRecord record = null;
				if(cursor != null && cursor.moveToNext()){
					all = new ArrayList<HistoryRecord>();
					do {
						record = new HistoryRecord();
						String favicon = cursor.getString(cursor.getColumnIndex("CL_FAV_ICON_PATH"));
						record.setFavoriteIconPath(favicon);
						String favtitle = cursor.getString(cursor.getColumnIndex("CL_FAV_TITLE"));
						record.setFavoriteTitle(favtitle);
						String favurl = cursor.getString(cursor.getColumnIndex("CL_FAV_URL"));
						record.setFavoriteUrl(favurl);
						long isfolder = cursor.getLong(cursor.getColumnIndex("CL_FAV_ISFOLDER"));
						record.setIsFolder(isfolder);
						String id = cursor.getString(cursor.getColumnIndex("_id"));
						record.setFavoriteId(id);
						String parent = cursor.getString(cursor.getColumnIndex("CL_PARENT_UUID"));
						record.setParentUuid(parent);
						all.add(record);
					} while (cursor.moveToNext());
				}
			
			
			}else if(value == 4){
				String whereClause= "CL_TOPSITE_URL =?";
				// Exact URL match on top sites. Values go into the plain url, title and iconPath
				// fields, not the favorite fields.
				cursor = db.query("TB_TOPSITE", null, whereClause, new String[]{key.toString()}, null, null, null, null);
				HistoryRecord record = null;
				if(cursor != null && cursor.moveToNext()){
					all = new ArrayList<HistoryRecord>();
					do {
						record = new HistoryRecord();
						String topsite = cursor.getString(cursor.getColumnIndex("CL_TOPSITE_ICON_PATH"));
						record.setIconPath(topsite);
						String topTitle = cursor.getString(cursor.getColumnIndex("CL_TOPSITE_TITLE"));
						record.setTitle(topTitle);
						String topUrl = cursor.getString(cursor.getColumnIndex("CL_TOPSITE_URL"));
						record.setUrl(topUrl);
						String id = cursor.getString(cursor.getColumnIndex("_id"));
						record.setId(id);
						all.add(record);
					} while (cursor.moveToNext());
				}
			
			
			}else if(value == 3){
				cursor = db.query("TB_HISTORY", null, "CL_HIS_URL like ?", new String[]{"%"+key+"%"}, "CL_HIS_URL", null, null, "5");
				HistoryRecord record = null;
				if(cursor != null && cursor.moveToNext()){
					all = new ArrayList<HistoryRecord>();
					do {
						record = new HistoryRecord();
						String url = cursor.getString(cursor.getColumnIndex("CL_HIS_URL"));
						record.setFavoriteUrl(url);
						String title = cursor.getString(cursor.getColumnIndex("CL_HIS_TITLE"));
						record.setFavoriteTitle(title);
						String icon = cursor.getString(cursor.getColumnIndex("CL_HIS_ICON_PATH"));
						record.setFavoriteIconPath(icon);
						String id = cursor.getString(cursor.getColumnIndex("_id"));
						record.setFavoriteId(id);
						all.add(record);
					} while (cursor.moveToNext());
				}
				// Closed here because the variable is reassigned next, and the finally block
				// closes only the last cursor.
				if(cursor != null){
					cursor.close();
				}
				
				//收藏夹 匹配
				String  whereClause2 = "CL_FAV_URL like ?";
				// Up to five favorites are appended after up to five history rows, giving at most
				// ten records. A URL present in both tables appears twice.
				cursor = this.dbHelper.getReadableDatabase().query("TB_FAVORITE", null, whereClause2, new String[]{"%"+key+"%"}, "CL_FAV_URL", null, null, "5");
				HistoryRecord record2 = null;
				if(cursor != null && cursor.moveToNext()){
					// The history query may have matched nothing and left all null.
					if(all == null){
						all = new ArrayList<HistoryRecord>();
					}
					do {
						record2 = new HistoryRecord();
						String furl = cursor.getString(cursor.getColumnIndex("CL_FAV_URL"));
						record2.setFavoriteUrl(furl);
						String ftitle = cursor.getString(cursor.getColumnIndex("CL_FAV_TITLE"));
						record2.setFavoriteTitle(ftitle);
						String ficon = cursor.getString(cursor.getColumnIndex("CL_FAV_ICON_PATH"));
						record2.setFavoriteIconPath(ficon);
						String fid = cursor.getString(cursor.getColumnIndex("_id"));
						record2.setFavoriteId(fid);
						all.add(record2);
					} while (cursor.moveToNext());
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return all;
	}

	@Override
	public long insertObject(Object record, int value) {
		// A key that is not a HistoryRecord throws ClassCastException, which nothing here catches.
		return insertRecord((HistoryRecord) record, value);
	}

	/**
	 * 根据动作类型
	 * 插入记录0为历史访问记录，2为收藏记录，4为常用站点
	 */
	public long insertRecord(HistoryRecord record, int value) {
		// Stays -1 for an unhandled value or an exception; otherwise it holds db.insert's result,
		// the new row id, or -1 when the insert fails.
		long type = -1;
		if(value == 0){
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("CL_HIS_URL", record.getUrl());
				values.put("CL_HIS_TITLE",record.getTitle());
				values.put("CL_LASTACCESSTIME", record.getLastAccessTime());
				values.put("CL_HIS_ICON_PATH", record.getIconPath());
				type = db.insert("TB_HISTORY", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(value == 2){
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// _id is not supplied, so the database assigns it.
				values.put("CL_PARENT_UUID", record.getParentUuid());
				values.put("CL_FAV_ISFOLDER", record.getIsFolder());
				values.put("CL_FAV_TITLE", record.getFavoriteTitle());
				values.put("CL_FAV_URL", record.getFavoriteUrl());
				values.put("CL_FAV_ICON_PATH",record.getFavoriteIconPath());
				type = db.insert("TB_FAVORITE", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}else if (value == 4) {
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("CL_TOPSITE_URL", record.getUrl());
				values.put("CL_TOPSITE_TITLE", record.getTitle());
				values.put("CL_TOPSITE_ICON_PATH",record.getIconPath());
				type = db.insert("TB_TOPSITE", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		return type;
	}

	@Override
	public long updateObject(Object record, int value) {
		return updateRecord((HistoryRecord) record, value);
	}

	/**
	 * 修改表中的记录类型
	 * 0:HISTORY,2:FAVORITE,4:TOPSITE
	 */
	public long updateRecord(HistoryRecord record, int value) {
		// Holds the number of rows updated, or -1 for an unhandled value or an exception.
		long type = -1;
		if(value == 0){
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("CL_HIS_URL", record.getUrl());
				values.put("CL_HIS_TITLE",record.getTitle());
				values.put("CL_LASTACCESSTIME", record.getLastAccessTime());
				values.put("CL_HIS_ICON_PATH", record.getIconPath());
				// History rows are found by URL plus access time, and those two columns are
				// written back with the same values, so in effect only title and icon path change.
				String whereClause = "CL_HIS_URL = ? and CL_LASTACCESSTIME = ?";
				type =  db.update("TB_HISTORY", values, whereClause,
						new String[] { record.getUrl(),record.getLastAccessTime()});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(value == 2){
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// _id is set to the id it is matched on, so the key does not change.
				values.put("_id", record.getFavoriteId());
				values.put("CL_PARENT_UUID", record.getParentUuid());
				values.put("CL_FAV_ISFOLDER", record.getIsFolder());
				values.put("CL_FAV_TITLE", record.getFavoriteTitle());
				values.put("CL_FAV_URL", record.getFavoriteUrl());
				values.put("CL_FAV_ICON_PATH",record.getFavoriteIconPath());
				String whereClause = "_id = ? ";
				type =  db.update("TB_FAVORITE", values, whereClause,new String[] { record.getFavoriteId()});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (value == 4) {
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("CL_TOPSITE_TITLE", record.getTitle());
				values.put("CL_TOPSITE_URL", record.getUrl());
				values.put("CL_TOPSITE_ICON_PATH",record.getIconPath());
				// The row is matched on the URL it is written with, so this path cannot change a
				// top site's URL, only its title and icon.
				String whereClause = "CL_TOPSITE_URL = ? ";
				type =  db.update("TB_TOPSITE", values, whereClause,new String[] { record.getUrl()});
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		return type;
	}
	

	@Override
	public long deleteObject(Object record, int value) {
		return deleteRecord((HistoryRecord) record, value);
	}

	/**
	 * 删除表中的哪一条的记录
	 * 0:HISTORY,2:FAVORITE,4:TOPSITE
	 */
	public long deleteRecord(HistoryRecord record, int value) {
		// Returns the number of rows deleted, or -1 for an unhandled value or an exception.
		// History is matched on URL plus access time, favorites on favorite id, and top sites on
		// getId, not on URL as updateRecord does.
		long type = -1;
		if(value == 0){
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				String whereClause = "CL_HIS_URL = ? and CL_LASTACCESSTIME = ?";
				type = db.delete("TB_HISTORY", whereClause, new String[]{record.getUrl(),record.getLastAccessTime()});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(value == 2){
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				String whereClause = "_id = ?";
				type = db.delete("TB_FAVORITE", whereClause, new String[]{record.getFavoriteId()});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (value == 4) {
			try {
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				String whereClause = "_id = ?";
				type = db.delete("TB_TOPSITE", whereClause, new String[]{record.getId()});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return type;
	}

	@Override
	public Object getByKey(Object key,int value) {
		return findItem(key, value);
	}


	public HistoryRecord findItem(Object key, int value) {
		
		return null;
	}


	/**
	 * Value 3 reads every favorite row and value 4 every top site; any other value returns null.
	 * Each branch also returns null when its table has no rows.
	 */
	@Override
	public List<HistoryRecord> listByStatus(int value) {
		Cursor cursor = null;
		List<HistoryRecord> arrayList = null;
		if(value == 3){
			try {
				this.dbHelper.getReadableDatabase();
				//此处未查询历史记录，cursor 仍为 null
				HistoryRecord record = null;
				if(cursor != null && cursor.moveToNext()){
					arrayList = new ArrayList<HistoryRecord>();
					do {
						record = new HistoryRecord();
						String url = cursor.getString(cursor.getColumnIndex("CL_HIS_URL"));
						record.setLastAccessTime(url);
						arrayList.add(record);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if(cursor != null){
					cursor.close();
				}
			}
			try {
				// No selection, so favorites from every folder come back together; callers must
				// use parentUuid and isFolder to rebuild the tree.
				cursor = dbHelper.getReadableDatabase().query("TB_FAVORITE", null, null, null, null, null, null);
				HistoryRecord record2 = null;
				if(cursor != null && cursor.moveToNext()){
					// The list is created only once a row exists, so an empty table yields null.
					if(arrayList == null){
						arrayList = new ArrayList<HistoryRecord>();
					}
					do {
						record2 = new HistoryRecord();
						String ficon = cursor.getString(cursor.getColumnIndex("CL_FAV_ICON_PATH"));
						record2.setFavoriteIconPath(ficon);
						String ftitle = cursor.getString(cursor.getColumnIndex("CL_FAV_TITLE"));
						record2.setFavoriteTitle(ftitle);
						String furl = cursor.getString(cursor.getColumnIndex("CL_FAV_URL"));
						record2.setFavoriteUrl(furl);
						long ishold = cursor.getLong(cursor.getColumnIndex("CL_FAV_ISFOLDER"));
						record2.setIsFolder(ishold);
						String fid = cursor.getString(cursor.getColumnIndex("_id"));
						record2.setFavoriteId(fid);
						String fparent = cursor.getString(cursor.getColumnIndex("CL_PARENT_UUID"));
						record2.setParentUuid(fparent);
						arrayList.add(record2);
					} while (cursor.moveToNext());
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
			
			return arrayList;
		}else if(value == 4){
			try {
				// Whole TB_TOPSITE table, mapped into the plain url, title, iconPath and id
				// fields, as listByKey does for value 4.
				cursor = dbHelper.getReadableDatabase().query("TB_TOPSITE", null, null, null, null, null, null);
				HistoryRecord record3 = null;
				if(cursor != null && cursor.moveToNext()){
					if(arrayList == null){
						arrayList = new ArrayList<HistoryRecord>();
					}
					do {
						record3 = new HistoryRecord();
						String ficon = cursor.getString(cursor.getColumnIndex("CL_TOPSITE_ICON_PATH"));
						record3.setIconPath(ficon);
						String ftitle = cursor.getString(cursor.getColumnIndex("CL_TOPSITE_TITLE"));
						record3.setTitle(ftitle);
						String furl = cursor.getString(cursor.getColumnIndex("CL_TOPSITE_URL"));
						record3.setUrl(furl);
						String fid = cursor.getString(cursor.getColumnIndex("_id"));
						record3.setId(fid);
						arrayList.add(record3);
					} while (cursor.moveToNext());
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
			
			return arrayList;
		}
	
		// Any value other than 3 or 4.
		return null;
	}

}
