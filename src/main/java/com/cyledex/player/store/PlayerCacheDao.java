/*
 * Persists cached player video entries in a single SQLite table and maps each row to and from a
 * VideoMeta that carries a default VideoInfo format and one or two DownloadRecord uuids. insert
 * and update write the same column-to-field pairing that queryByUuid, queryAll and
 * queryNotCompleted read back. The CL_ITUBEUUID column, holding VideoMeta.getName(), is the key
 * for single lookups, updates and deletes. Each method that touches the database opens a fresh
 * handle from the shared helper and closes it, along with any cursor, in a finally block.
 * Exceptions are printed and swallowed, so callers see -1, null or a partial result instead of a
 * thrown error.
 */
package com.cyledex.player.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.model.VideoInfo;
import com.cyledex.model.VideoMeta;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.w;

public class PlayerCacheDao{
	
	/** 视频编号 */
    public static final String VIDEO_ID_COLUMN = "CL_VIDEOID";
    
    /*图片编号*/
    public static final String IMAGE_UUID_COLUMN = "CL_IMAGEUUID";
    
    /*视频编号*/
    public static final String VIDEO_UUID_COLUMN = "CL_VIDEOUUID";
    
    /** 视频编号 */
    public static final String ITUBE_UUID_COLUMN = "CL_ITUBEUUID";
    
    /** 封面url */
    public static final String FONT_COVER_URL_COLUMN = "CL_FONTCOVERURL";
    
    /** 原始url */
    public static final String ORIGINAL_URL_COLUMN = "CL_ORIGNALURL";
    
    /** 视频文件名 */
    public static final String VIDEO_FILENAME_COLUMN = "CL_VIDEO_FILENAME";

    /** 视频时长 */
    public static final String DURATION_COLUMN = "CL_DURATION";
    
    /** 视频分辨率 */
    public static final String QUALITY_COLUMN = "CL_QUALITY";
    
    /** 视频地址 */
    public static final String VIDEO_URL_COLUMN = "CL_VIDEOURL";

    /** 视频格式 */
    public static final String VIDEO_FORMAT_COLUMN = "CL_VIDEOFORMAT";

    /** 视频编码格式 */
    public static final String CODEC_COLUMN = "CL_CODEC";

    /** 视频类型 */
    public static final String TYPE_COLUMN = "CL_TYPE";

    /** 视频itag */
    public static final String ITAG_COLUMN = "CL_ITAG";

    /*图片下载状态*/
	public static final String IMAGE_STATUS_COLUMN = "CL_IMAGESTATUS";
	
	/*视频下载状态*/
	public static final String ITUBE_STATUS_COLUMN = "CL_ITUBSTATUS";
	
	/*下载时间*/
	public static final String DOWNLOAD_TIME_COLUMN = "CL_DOWNLOADTIME";

    /**
     * Table that every statement in this class reads or writes.
     */
    public static final String TABLE_NAME = "TB_PLAYERCACHE";

    /**
     * Name passed to getLogger for the log lines written by insert, queryAll and
     * queryNotCompleted.
     */
    public static final String LOGGER_NAME = "ItubeDownloadDao";
	
	/**
	 * Helper stored by the constructor; each call opens a readable or writable database from it
	 * and closes that database before returning, so no handle is held between calls.
	 */
	public SQLiteOpenHelper dbHelper;
	
	public PlayerCacheDao(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

    /**
     * Looks up the row whose CL_ITUBEUUID equals uuid.toString() and rebuilds a VideoMeta from it.
     * Returns null when no row matches, when uuid is null (the toString call throws inside the
     * try) or when the query fails.
     */
    public VideoMeta queryByUuid(Object uuid){
    	VideoMeta mediaMeta = null;
    	Cursor cursor = null;
    	SQLiteDatabase db = null;
    	String sql = "select * from "+TABLE_NAME+" where "+ITUBE_UUID_COLUMN+"=?";
        try {
        	db = dbHelper.getReadableDatabase();
        	cursor = db.rawQuery(sql, new String[]{uuid.toString()});
        	
        	// Only the first matching row is read, so duplicate rows under the same key are
        	// ignored.
        	if(cursor != null && cursor.moveToNext()){
        		mediaMeta = new VideoMeta();
        		// Each column feeds the same VideoMeta setter that insert reads it from, e.g.
        		// CL_FONTCOVERURL goes back into setCodec. The pairing must change in all five
        		// mapping methods together, or a stored entry comes back with fields swapped.
        		mediaMeta.setName(cursor.getString(cursor.getColumnIndex(ITUBE_UUID_COLUMN)));
        		mediaMeta.setCodec(cursor.getString(cursor.getColumnIndex(FONT_COVER_URL_COLUMN)));
        		mediaMeta.setThumbnail(cursor.getString(cursor.getColumnIndex(ORIGINAL_URL_COLUMN)));
        		mediaMeta.setArtist(cursor.getString(cursor.getColumnIndex(VIDEO_ID_COLUMN)));
        		mediaMeta.setVideoUrl(cursor.getString(cursor.getColumnIndex(VIDEO_FILENAME_COLUMN)));
        		mediaMeta.setDuration(cursor.getLong(cursor.getColumnIndex(DURATION_COLUMN)));
        		// CL_IMAGESTATUS and CL_ITUBSTATUS are read into height and width;
        		// queryNotCompleted filters on the column that width is stored in.
        		mediaMeta.setHeight(cursor.getInt(cursor.getColumnIndex(IMAGE_STATUS_COLUMN)));
        		mediaMeta.setWidth(cursor.getInt(cursor.getColumnIndex(ITUBE_STATUS_COLUMN)));
        		mediaMeta.setTimestamp(cursor.getLong(cursor.getColumnIndex(DOWNLOAD_TIME_COLUMN)));
        		
        		VideoInfo info = new VideoInfo();
        		info.setCodec(cursor.getString(cursor.getColumnIndex(CODEC_COLUMN)));
        		info.setTag(cursor.getInt(cursor.getColumnIndex(ITAG_COLUMN)));
        		info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY_COLUMN)));
        		info.setType(cursor.getString(cursor.getColumnIndex(TYPE_COLUMN)));
        		info.setUrl(cursor.getString(cursor.getColumnIndex(VIDEO_URL_COLUMN)));
        		info.setVideoFormat(cursor.getString(cursor.getColumnIndex(VIDEO_FORMAT_COLUMN)));
        		mediaMeta.setDefaultFormat(info);
        		
        		// The primary stream is always rebuilt, even when its uuid column is NULL, so
        		// callers get a DownloadRecord with a null uuid rather than no record.
        		DownloadRecord record = new DownloadRecord();
        		record.setUuid(cursor.getString(cursor.getColumnIndex(VIDEO_UUID_COLUMN)));
        		mediaMeta.setPrimaryStream(record);
        		
        		String imgUuid = cursor.getString(cursor.getColumnIndex(IMAGE_UUID_COLUMN));
        		// NULL or empty is treated as no secondary stream, mirroring insert, which leaves
        		// the column unset when getSecondaryStream() is null.
        		if (imgUuid != null && !imgUuid.equals("")) {
        			record = new DownloadRecord();
        			record.setUuid(imgUuid);
        			mediaMeta.setSecondaryStream(record);
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The cursor is closed before the database it came from.
			if(cursor != null)cursor.close();
			if(db != null)db.close();
		}
        return mediaMeta;
    }
    
    
    /**
     * Writes every mapped field as a new row and returns the row id from SQLiteDatabase.insert, or
     * -1 when the insert or any getter chain fails.
     */
    public long insert(VideoMeta mediaMeta){
    	SQLiteDatabase db = null;
		// This line runs before the try, so a null mediaMeta throws to the caller instead of
		// producing -1.
		getLogger().a(mediaMeta.getName() + "/" + mediaMeta.getVideoUrl());
		long rowId = -1;
        try {
        	db = dbHelper.getWritableDatabase();
        	ContentValues values = new ContentValues();  

        	values.put(VIDEO_ID_COLUMN, mediaMeta.getArtist());
        	// Without a secondary stream the image uuid column is not put at all, so the table's
        	// default applies.
        	if (mediaMeta.getSecondaryStream() != null) {
        		values.put(IMAGE_UUID_COLUMN, mediaMeta.getSecondaryStream().getUuid());
			}
        	// getPrimaryStream() and getDefaultFormat() must be non-null; otherwise the
        	// NullPointerException is caught and -1 is returned with nothing written.
        	values.put(VIDEO_UUID_COLUMN, mediaMeta.getPrimaryStream().getUuid());
        	values.put(ITUBE_UUID_COLUMN, mediaMeta.getName());
        	values.put(FONT_COVER_URL_COLUMN, mediaMeta.getCodec());
        	values.put(ORIGINAL_URL_COLUMN, mediaMeta.getThumbnail());
        	values.put(VIDEO_FILENAME_COLUMN, mediaMeta.getVideoUrl());
        	values.put(DURATION_COLUMN, mediaMeta.getDuration());
        	values.put(QUALITY_COLUMN, mediaMeta.getDefaultFormat().getQuality());
        	values.put(VIDEO_URL_COLUMN, mediaMeta.getDefaultFormat().getUrl());
        	values.put(VIDEO_FORMAT_COLUMN, mediaMeta.getDefaultFormat().getVideoFormat());
        	values.put(CODEC_COLUMN, mediaMeta.getDefaultFormat().getCodec());
        	values.put(TYPE_COLUMN, mediaMeta.getDefaultFormat().getType());
        	values.put(ITAG_COLUMN,mediaMeta.getDefaultFormat().getTag());
        	values.put(IMAGE_STATUS_COLUMN, mediaMeta.getHeight());
        	values.put(ITUBE_STATUS_COLUMN, mediaMeta.getWidth());
        	values.put(DOWNLOAD_TIME_COLUMN, mediaMeta.getTimestamp());
			
        	// A null nullColumnHack does no harm here because values always holds the non-optional
        	// columns.
        	rowId = db.insert(TABLE_NAME, null, values); 
        	getLogger().a("insert result:" + rowId);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db != null)db.close();
		}
        return rowId;
    }
    
	/**
	 * Rewrites the row keyed by mediaMeta.getName() and returns the number of rows changed, 0 when
	 * no row has that key, or -1 on failure.
	 */
	public long update(VideoMeta mediaMeta){
    	SQLiteDatabase db = null;
    	long rowId = -1;
        try {
        	db = dbHelper.getWritableDatabase();
        	ContentValues values = new ContentValues();  
        	values.put(VIDEO_ID_COLUMN, mediaMeta.getArtist());
        	// As in insert, a missing secondary stream leaves the stored image uuid untouched, so
        	// update cannot clear it.
        	if (mediaMeta.getSecondaryStream() != null) {
        		values.put(IMAGE_UUID_COLUMN, mediaMeta.getSecondaryStream().getUuid());
			}
        	values.put(VIDEO_UUID_COLUMN, mediaMeta.getPrimaryStream().getUuid());
        	values.put(ITUBE_UUID_COLUMN, mediaMeta.getName());
        	values.put(FONT_COVER_URL_COLUMN, mediaMeta.getCodec());
        	values.put(ORIGINAL_URL_COLUMN, mediaMeta.getThumbnail());
        	values.put(VIDEO_FILENAME_COLUMN, mediaMeta.getVideoUrl());
        	values.put(DURATION_COLUMN, mediaMeta.getDuration());
        	values.put(QUALITY_COLUMN, mediaMeta.getDefaultFormat().getQuality());
        	values.put(VIDEO_URL_COLUMN, mediaMeta.getDefaultFormat().getUrl());
        	values.put(VIDEO_FORMAT_COLUMN, mediaMeta.getDefaultFormat().getVideoFormat());
        	values.put(CODEC_COLUMN, mediaMeta.getDefaultFormat().getCodec());
        	values.put(TYPE_COLUMN, mediaMeta.getDefaultFormat().getType());
        	values.put(ITAG_COLUMN,mediaMeta.getDefaultFormat().getTag());
        	values.put(IMAGE_STATUS_COLUMN, mediaMeta.getHeight());
        	values.put(ITUBE_STATUS_COLUMN, mediaMeta.getWidth());
			
        	// CL_DOWNLOADTIME is not in values, so the stored download time stays unchanged by an
        	// update.
        	rowId = db.update(TABLE_NAME, values, ITUBE_UUID_COLUMN + " = ?", 
        			new String[]{mediaMeta.getName()});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db != null)db.close();
		}
        return rowId;
    }
	
	/**
	 * Deletes by the same key that insert stores, getName(), and returns deleteByUuid's row count
	 * or -1.
	 */
	public long delete(VideoMeta meta){
		long rst = deleteByUuid(meta.getName());
		return rst;
	}
	
	/**
	 * Deletes every row whose key matches a name in metaList with one statement. Returns 1 when
	 * the statement runs and -1 for a null or empty list or a failure; the 1 is not a row count,
	 * so a list with no matching keys still returns 1.
	 */
	public long deleteList(List<VideoMeta> metaList){
		if(metaList != null && !metaList.isEmpty()){
			StringBuffer buffer = new StringBuffer();
			
			buffer.append("delete from ").append(TABLE_NAME);
			buffer.append(" where ").append(ITUBE_UUID_COLUMN).append(" in(");
			// Names are inlined as quoted literals because execSQL gets no bind arguments here;
			// for names a and b'c the loop builds "in('a','b''c',". A null name becomes the
			// literal 'null' through String.valueOf.
			for (VideoMeta  mediaMeta: metaList) {
				// 单引号转义，防止拼接的SQL被注入
				buffer.append("'").append(String.valueOf(mediaMeta.getName()).replace("'", "''")).append("'").append(",");
			}
			// Drops the trailing comma, which always exists because the list is non-empty, giving
			// "in('a','b''c')" in the example above.
			buffer.deleteCharAt(buffer.length()-1);
			buffer.append(")");
			
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getWritableDatabase();
				db.execSQL(buffer.toString());
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(db != null)db.close();
			}
		}
		return -1;
	}

    /**
     * Returns the number of rows deleted, 0 when none match, or -1 if opening the database or the
     * delete fails.
     */
    public long deleteByUuid(String uuid){
    	SQLiteDatabase db = null;
    	long rowId = -1;
        try {
        	db = dbHelper.getWritableDatabase();
        	rowId = db.delete(TABLE_NAME, ITUBE_UUID_COLUMN + " = ?", 
        			new String[]{uuid});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db != null)db.close();
		}
        return rowId;
    }

    /**
     * Returns every row, mapped the same way as queryByUuid. The list is empty for an empty table
     * and null when the query throws before the list is created. An exception while reading rows
     * returns the rows mapped so far.
     */
    public List<VideoMeta> queryAll() {
    	List<VideoMeta> mediaMetaList = null;
    	SQLiteDatabase db = null;
    	Cursor cursor = null;
    	VideoMeta mediaMeta;
        String sql = "select * from "+TABLE_NAME ;
        try {
        	db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			getLogger().a(cursor+":"+sql);
			if(cursor != null){
				mediaMetaList = new ArrayList<VideoMeta>();
				
				while(cursor.moveToNext()){
					
					mediaMeta = new VideoMeta();

		        	mediaMeta = new VideoMeta();
		    		mediaMeta.setName(cursor.getString(cursor.getColumnIndex(ITUBE_UUID_COLUMN)));
		    		mediaMeta.setCodec(cursor.getString(cursor.getColumnIndex(FONT_COVER_URL_COLUMN)));
		    		mediaMeta.setThumbnail(cursor.getString(cursor.getColumnIndex(ORIGINAL_URL_COLUMN)));
		    		mediaMeta.setArtist(cursor.getString(cursor.getColumnIndex(VIDEO_ID_COLUMN)));
		    		mediaMeta.setVideoUrl(cursor.getString(cursor.getColumnIndex(VIDEO_FILENAME_COLUMN)));
		    		mediaMeta.setDuration(cursor.getLong(cursor.getColumnIndex(DURATION_COLUMN)));
		    		mediaMeta.setHeight(cursor.getInt(cursor.getColumnIndex(IMAGE_STATUS_COLUMN)));
		    		mediaMeta.setWidth(cursor.getInt(cursor.getColumnIndex(ITUBE_STATUS_COLUMN)));
		    		mediaMeta.setTimestamp(cursor.getLong(cursor.getColumnIndex(DOWNLOAD_TIME_COLUMN)));
		    		
		    		VideoInfo info = new VideoInfo();
		    		info.setCodec(cursor.getString(cursor.getColumnIndex(CODEC_COLUMN)));
		    		info.setTag(cursor.getInt(cursor.getColumnIndex(ITAG_COLUMN)));
		    		info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY_COLUMN)));
		    		info.setType(cursor.getString(cursor.getColumnIndex(TYPE_COLUMN)));
		    		info.setUrl(cursor.getString(cursor.getColumnIndex(VIDEO_URL_COLUMN)));
		    		info.setVideoFormat(cursor.getString(cursor.getColumnIndex(VIDEO_FORMAT_COLUMN)));
		    		mediaMeta.setDefaultFormat(info);
		    		
		    		DownloadRecord record = new DownloadRecord();
		    		record.setUuid(cursor.getString(cursor.getColumnIndex(VIDEO_UUID_COLUMN)));
		    		mediaMeta.setPrimaryStream(record);
		    		
		    		String imgUuid = cursor.getString(cursor.getColumnIndex(IMAGE_UUID_COLUMN));
		    		if (imgUuid != null && !imgUuid.equals("")) {
		    			record = new DownloadRecord();
		    			record.setUuid(imgUuid);
		    			mediaMeta.setSecondaryStream(record);
					}
					
					mediaMetaList.add(mediaMeta); 
					getLogger().a(mediaMeta.getName() + "/" + mediaMeta.getVideoUrl());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)cursor.close();
			if(db != null)db.close();
		}
        
        return mediaMetaList;
    }
    
    /**
     * Same mapping as queryAll, limited to rows whose CL_ITUBSTATUS is not 6. Rows where that
     * column is NULL are also left out, since a != comparison with NULL is never true in SQL.
     */
    public List<VideoMeta> queryNotCompleted() {
    	List<VideoMeta> mediaMetaList = null;
    	SQLiteDatabase db = null;
    	Cursor cursor = null;
    	VideoMeta mediaMeta;
        String sql = "select * from "+TABLE_NAME+" where " + ITUBE_STATUS_COLUMN + " != ?";
        try {
        	db = dbHelper.getReadableDatabase();
			// The executed statement binds the value as the string "6"; the log line after it only
			// shows the value inlined for reading.
			cursor = db.rawQuery(sql, new String[]{String.valueOf(6)});
			getLogger().a(cursor+":select * from "+TABLE_NAME+" where " + ITUBE_STATUS_COLUMN + " != 6");
			if(cursor != null){
				mediaMetaList = new ArrayList<VideoMeta>();
				
				while(cursor.moveToNext()){
					
					mediaMeta = new VideoMeta();

		        	mediaMeta = new VideoMeta();
		    		mediaMeta.setName(cursor.getString(cursor.getColumnIndex(ITUBE_UUID_COLUMN)));
		    		mediaMeta.setCodec(cursor.getString(cursor.getColumnIndex(FONT_COVER_URL_COLUMN)));
		    		mediaMeta.setThumbnail(cursor.getString(cursor.getColumnIndex(ORIGINAL_URL_COLUMN)));
		    		mediaMeta.setTimestamp(cursor.getLong(cursor.getColumnIndex(DOWNLOAD_TIME_COLUMN)));
		    		
		    		mediaMeta.setArtist(cursor.getString(cursor.getColumnIndex(VIDEO_ID_COLUMN)));
		    		mediaMeta.setVideoUrl(cursor.getString(cursor.getColumnIndex(VIDEO_FILENAME_COLUMN)));
		    		mediaMeta.setDuration(cursor.getLong(cursor.getColumnIndex(DURATION_COLUMN)));
		    		mediaMeta.setHeight(cursor.getInt(cursor.getColumnIndex(IMAGE_STATUS_COLUMN)));
		    		mediaMeta.setWidth(cursor.getInt(cursor.getColumnIndex(ITUBE_STATUS_COLUMN)));
		    		
		    		VideoInfo info = new VideoInfo();
		    		info.setCodec(cursor.getString(cursor.getColumnIndex(CODEC_COLUMN)));
		    		info.setTag(cursor.getInt(cursor.getColumnIndex(ITAG_COLUMN)));
		    		info.setQuality(cursor.getString(cursor.getColumnIndex(QUALITY_COLUMN)));
		    		info.setType(cursor.getString(cursor.getColumnIndex(TYPE_COLUMN)));
		    		info.setUrl(cursor.getString(cursor.getColumnIndex(VIDEO_URL_COLUMN)));
		    		info.setVideoFormat(cursor.getString(cursor.getColumnIndex(VIDEO_FORMAT_COLUMN)));
		    		mediaMeta.setDefaultFormat(info);
		    		
		    		DownloadRecord record = new DownloadRecord();
		    		record.setUuid(cursor.getString(cursor.getColumnIndex(VIDEO_UUID_COLUMN)));
		    		mediaMeta.setPrimaryStream(record);
		    		
		    		String imgUuid = cursor.getString(cursor.getColumnIndex(IMAGE_UUID_COLUMN));
		    		if (imgUuid != null && !imgUuid.equals("")) {
		    			record = new DownloadRecord();
		    			record.setUuid(imgUuid);
		    			mediaMeta.setSecondaryStream(record);
					}
					
					mediaMetaList.add(mediaMeta); 
					getLogger().a(mediaMeta.getName() + "/" + mediaMeta.getVideoUrl());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)cursor.close();
			if(db != null)db.close();
		}
        
        return mediaMetaList;
    }
    
    /**
     * Called for each log line with LOGGER_NAME; no logger is kept in a field.
     */
    private static w getLogger(){
		return w.g(LOGGER_NAME);
	}
}
