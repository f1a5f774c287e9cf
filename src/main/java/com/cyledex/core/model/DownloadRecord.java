package com.cyledex.core.model;

import java.io.Serializable;

/**
 * One file to fetch: where from, where to, and how far it got. The generic downloader
 * (core.service.FileDownloader) runs it and keeps it in DownloadRecordStore.
 * State: 1/2 started, 3 in progress, 4 complete, 5 failed (may be retried), 6 aborted, 7 paused.
 */
public class DownloadRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String url;
	private String title;
	private String directory;
	private String fileName;
	private boolean overwrite;
	private boolean resumable;
	private Object extra;
	private int priority;
	private boolean enabled = true;
	private boolean completed;
	private int state;
	private int progress;
	private Long totalSize = -1L;
	private long downloadedSize;
	private float speed;
	private long timestamp;

	public DownloadRecord() {
	}

	public DownloadRecord(String url) {
		this.url = url;
	}

	/** Copies every field of other into this record. */
	public void copyFrom(DownloadRecord other) {
		id = other.id;
		url = other.url;
		title = other.title;
		directory = other.directory;
		fileName = other.fileName;
		overwrite = other.overwrite;
		resumable = other.resumable;
		extra = other.extra;
		priority = other.priority;
		enabled = other.enabled;
		completed = other.completed;
		state = other.state;
		progress = other.progress;
		totalSize = other.totalSize;
		downloadedSize = other.downloadedSize;
		speed = other.speed;
		timestamp = other.timestamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUuid() {
		return id;
	}

	public void setUuid(String uuid) {
		this.id = uuid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void setSavePath(String savePath) {
		this.directory = savePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** True: an existing file is replaced; false: the download goes on from its end. */
	public boolean isOverwrite() {
		return overwrite;
	}

	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public void setHidden(boolean hidden) {
		this.overwrite = hidden;
	}

	public boolean isResumable() {
		return resumable;
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	public void setVisible(boolean visible) {
		this.resumable = visible;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setTag(Object tag) {
		this.extra = tag;
	}

	public void setExtraInfo(Object extraInfo) {
		this.extra = extraInfo;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStatus() {
		return state;
	}

	public void setStatus(int status) {
		this.state = status;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/** The length the server announced, or -1 while it is unknown. */
	public Long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(Long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public long getCachedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	/** The file's size: the announced length, else the bytes written so far. */
	public long getSize() {
		return totalSize != null && totalSize >= 0 ? totalSize : downloadedSize;
	}

	/** Bytes a second. */
	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void markUpdated() {
		timestamp = System.currentTimeMillis();
	}

	public void updateTimestamp() {
		markUpdated();
	}
}
