package com.cyledex.core.service.store.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.store.DownloadRecordStore;

/**
 * DownloadRecordStore on SQLite (DownloadDbHelper).
 */
public class DownloadRecordDao implements DownloadRecordStore {

	private final DownloadDbHelper helper;

	public DownloadRecordDao(DownloadDbHelper helper) {
		this.helper = helper;
	}

	@Override
	public DownloadRecord findById(String id) {
		if (id == null)
			return null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(DownloadDbHelper.TABLE, null, "id=?", new String[] { id }, null, null, null);
		try {
			if (!c.moveToFirst())
				return null;
			DownloadRecord r = new DownloadRecord(c.getString(c.getColumnIndexOrThrow("url")));
			r.setId(id);
			r.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
			r.setDirectory(c.getString(c.getColumnIndexOrThrow("directory")));
			r.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
			r.setOverwrite(c.getInt(c.getColumnIndexOrThrow("overwrite")) != 0);
			r.setResumable(c.getInt(c.getColumnIndexOrThrow("resumable")) != 0);
			r.setPriority(c.getInt(c.getColumnIndexOrThrow("priority")));
			r.setState(c.getInt(c.getColumnIndexOrThrow("state")));
			r.setCompleted(r.getState() == 4);
			r.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
			r.setTotalSize(c.getLong(c.getColumnIndexOrThrow("total_size")));
			r.setDownloadedSize(c.getLong(c.getColumnIndexOrThrow("downloaded_size")));
			r.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
			return r;
		} finally {
			c.close();
		}
	}

	@Override
	public void save(DownloadRecord r) {
		ContentValues v = new ContentValues();
		v.put("id", r.getId());
		v.put("url", r.getUrl());
		v.put("title", r.getTitle());
		v.put("directory", r.getDirectory());
		v.put("file_name", r.getFileName());
		v.put("overwrite", r.isOverwrite() ? 1 : 0);
		v.put("resumable", r.isResumable() ? 1 : 0);
		v.put("priority", r.getPriority());
		v.put("state", r.getState());
		v.put("progress", r.getProgress());
		v.put("total_size", r.getTotalSize() == null ? -1L : r.getTotalSize());
		v.put("downloaded_size", r.getDownloadedSize());
		v.put("timestamp", r.getTimestamp());
		helper.getWritableDatabase().insertWithOnConflict(DownloadDbHelper.TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public void update(DownloadRecord record) {
		save(record);
	}

	@Override
	public void delete(String id) {
		helper.getWritableDatabase().delete(DownloadDbHelper.TABLE, "id=?", new String[] { id });
	}
}
