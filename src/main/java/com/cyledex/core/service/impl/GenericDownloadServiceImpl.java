package com.cyledex.core.service.impl;

import android.app.Application;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.model.DownloadRecord;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.FileDownloader;
import com.cyledex.core.service.store.DownloadRecordStore;
import com.cyledex.core.service.store.db.DownloadDbHelper;
import com.cyledex.core.service.store.db.DownloadRecordDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FileDownloader over HttpURLConnection (DOWNLOAD_SERVICE). Each record runs on its caller's
 * thread; a resumable record goes on from the bytes already in its file (HTTP Range). Every change
 * is stored in DownloadRecordStore and told to the callback.
 */
public class GenericDownloadServiceImpl extends BaseAppService implements FileDownloader {

	private static final int STATE_START = 1;
	private static final int STATE_PROGRESS = 3;
	private static final int STATE_COMPLETE = 4;
	private static final int STATE_FAILED = 5;
	private static final int STATE_ABORTED = 6;
	private static final int STATE_PAUSED = 7;
	private static final long REPORT_INTERVAL_MS = 500;

	/**
	 * The stop request of each running record at index 0: 0 none, else STATE_ABORTED or STATE_PAUSED.
	 * Index 1 is set once the record is deleted, after which it is no longer stored.
	 */
	private final Map<String, int[]> running = new ConcurrentHashMap<String, int[]>();
	private final DownloadRecordStore store;

	public GenericDownloadServiceImpl(Application application, AppConfig config) {
		super(application, config);
		store = new DownloadRecordDao(new DownloadDbHelper(application));
	}

	@Override
	public void start(DownloadRecord record, DownloadCallback callback) {
		int[] stop = new int[2];
		running.put(record.getId(), stop);
		File file = new File(record.getDirectory(), record.getFileName());
		HttpURLConnection connection = null;
		try {
			record.setCompleted(false);
			report(record, STATE_START, callback);
			long from = 0;
			if (file.exists()) {
				if (record.isResumable() && !record.isOverwrite()) {
					from = file.length();
				} else {
					file.delete();
				}
			}
			file.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(record.getUrl()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (from > 0) {
				connection.setRequestProperty("Range", "bytes=" + from + "-");
			}
			int code = connection.getResponseCode();
			if (code == 416 && from > 0 && record.getTotalSize() != null && record.getTotalSize() == from) {
				finish(record, from, callback);
				return;
			}
			if (code == HttpURLConnection.HTTP_OK) {
				from = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " for " + record.getUrl());
			}
			long length = connection.getContentLengthLong();
			record.setTotalSize(length >= 0 ? from + length : -1L);
			record.setDownloadedSize(from);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file, from > 0);
			try {
				byte[] buffer = new byte[16384];
				long lastTime = System.currentTimeMillis();
				long lastSize = from;
				report(record, STATE_PROGRESS, callback);
				int n;
				while (stop[0] == 0 && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					record.setDownloadedSize(record.getDownloadedSize() + n);
					long now = System.currentTimeMillis();
					if (now - lastTime >= REPORT_INTERVAL_MS) {
						record.setSpeed((record.getDownloadedSize() - lastSize) * 1000f / (now - lastTime));
						lastTime = now;
						lastSize = record.getDownloadedSize();
						report(record, STATE_PROGRESS, callback);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (stop[0] != 0) {
				if (stop[0] == STATE_ABORTED) {
					file.delete();
				}
				record.setSpeed(0);
				report(record, stop[0], callback);
			} else {
				finish(record, record.getDownloadedSize(), callback);
			}
		} catch (IOException e) {
			record.setSpeed(0);
			report(record, stop[0] != 0 ? stop[0] : STATE_FAILED, callback);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			running.remove(record.getId());
		}
	}

	private void finish(DownloadRecord record, long size, DownloadCallback callback) {
		record.setTotalSize(size);
		record.setDownloadedSize(size);
		record.setSpeed(0);
		record.setCompleted(true);
		report(record, STATE_COMPLETE, callback);
	}

	/** Sets the state and progress, stores the record and tells the callback. */
	private void report(DownloadRecord record, int state, DownloadCallback callback) {
		record.setState(state);
		Long total = record.getTotalSize();
		if (total != null && total > 0) {
			record.setProgress((int) (record.getDownloadedSize() * 100L / total));
		}
		record.markUpdated();
		int[] stop = running.get(record.getId());
		if (stop == null) {
			store.save(record);
		} else {
			synchronized (stop) {
				if (stop[1] == 0) {
					store.save(record);
				}
			}
		}
		if (callback != null) {
			callback.onRecordChanged(record);
		}
	}

	@Override
	public DownloadRecord addDownload(String url, String name, String dir, DownloadCallback callback, Object extra, int priority) {
		DownloadRecord record = new DownloadRecord(url);
		record.setId(UUID.randomUUID().toString());
		record.setTitle(name);
		record.setFileName(name);
		record.setDirectory(dir);
		record.setOverwrite(true);
		record.setExtra(extra);
		record.setPriority(priority);
		start(record, callback);
		return record;
	}

	@Override
	public boolean cancel(String id) {
		int[] stop = running.get(id);
		if (stop != null) {
			stop[0] = STATE_ABORTED;
		}
		return true;
	}

	@Override
	public boolean pause(String id) {
		int[] stop = running.get(id);
		if (stop == null) {
			return false;
		}
		stop[0] = STATE_PAUSED;
		return true;
	}

	@Override
	public boolean isFinished(DownloadRecord record) {
		return !running.containsKey(record.getId());
	}

	@Override
	public boolean deleteRecord(DownloadRecord record) {
		if (record == null) {
			return true;
		}
		cancel(record.getId());
		int[] stop = running.get(record.getId());
		if (stop != null) {
			synchronized (stop) {
				stop[1] = 1;
			}
		}
		store.delete(record.getId());
		if (record.getDirectory() != null && record.getFileName() != null) {
			File file = new File(record.getDirectory(), record.getFileName());
			return !file.exists() || file.delete();
		}
		return true;
	}

	@Override
	public boolean deleteRecords(List<DownloadRecord> records) {
		boolean ok = true;
		for (DownloadRecord record : records) {
			ok &= deleteRecord(record);
		}
		return ok;
	}
}
