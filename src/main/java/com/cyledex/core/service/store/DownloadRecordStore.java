package com.cyledex.core.service.store;

import com.cyledex.core.model.DownloadRecord;

/**
 * Keeps DownloadRecords by id, so a download can go on after a restart.
 */
public interface DownloadRecordStore {

	DownloadRecord findById(String id);

	/** Inserts or replaces the record with the same id. */
	void save(DownloadRecord record);

	void update(DownloadRecord record);

	void delete(String id);
}
