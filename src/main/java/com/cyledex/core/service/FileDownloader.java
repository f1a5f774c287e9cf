package com.cyledex.core.service;

import com.cyledex.core.model.DownloadRecord;

import java.util.List;

/**
 * The generic file downloader, registered as DOWNLOAD_SERVICE. start runs a record on the calling
 * thread and returns when it ends (state 4, 5, 6 or 7); cancel and pause are called from other
 * threads.
 */
public interface FileDownloader {

	/** Told of every change of a record's state or progress, on the downloading thread. */
	interface DownloadCallback {
		void onRecordChanged(DownloadRecord record);
	}

	void start(DownloadRecord record, DownloadCallback callback);

	/** Builds a record for url, saved as dir/name, and runs it like start. */
	DownloadRecord addDownload(String url, String name, String dir, DownloadCallback callback, Object extra, int priority);

	boolean cancel(String id);

	boolean pause(String id);

	/** True when no transfer of this record is running. */
	boolean isFinished(DownloadRecord record);

	/** Stops the record, deletes its file and its stored state. */
	boolean deleteRecord(DownloadRecord record);

	boolean deleteRecords(List<DownloadRecord> records);
}
