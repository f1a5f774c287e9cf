package com.cyledex.hdvideo.domain;

import android.graphics.Bitmap;

/**
 * One row of the history, favorite or top-site table. The DAO and the screens name the same
 * fields differently, so each group of names below reads and writes one field: the id, the shown
 * title, the address, the parent folder, the folder flag (1 folder, 0 link) and the visit day
 * (also the path of a day row in the history list).
 */
public class HistoryRecord {
	private String id;
	private String title;
	private String url;
	private String parentId;
	private long isFolder;
	private String date;
	private String iconPath;
	private String hostUrl;
	private Bitmap thumbnail;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getFavoriteId() { return id; }
	public void setFavoriteId(String id) { this.id = id; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getName() { return title; }
	public void setName(String name) { this.title = name; }
	public String getFavoriteTitle() { return title; }
	public void setFavoriteTitle(String title) { this.title = title; }
	public String getChannel() { return title; }
	public String getChannelName() { return title; }

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public void setAddress(String address) { this.url = address; }
	public String getFavoriteUrl() { return url; }
	public void setFavoriteUrl(String url) { this.url = url; }
	public String getDuration() { return url; }
	public String getDetail() { return url; }
	public String getLink() { return url; }
	public String getSourceUrl() { return url; }
	public String getDescription() { return url; }

	public String getParentUuid() { return parentId; }
	public void setParentUuid(String parentId) { this.parentId = parentId; }
	public void setParentId(String parentId) { this.parentId = parentId; }

	public long getIsFolder() { return isFolder; }
	public void setIsFolder(long isFolder) { this.isFolder = isFolder; }
	public long getSize() { return isFolder; }
	public void setSize(long size) { this.isFolder = size; }
	public void setType(int type) { this.isFolder = type; }
	public int getStatus() { return (int) isFolder; }

	public String getLastAccessTime() { return date; }
	public void setLastAccessTime(String date) { this.date = date; }
	public void setDate(String date) { this.date = date; }
	public String getPath() { return date; }
	public void setPath(String date) { this.date = date; }

	public String getIconPath() { return iconPath; }
	public void setIconPath(String iconPath) { this.iconPath = iconPath; }
	public String getFavoriteIconPath() { return iconPath; }
	public void setFavoriteIconPath(String iconPath) { this.iconPath = iconPath; }

	public void setHostUrl(String hostUrl) { this.hostUrl = hostUrl; }
	public void setThumbnail(Bitmap thumbnail) { this.thumbnail = thumbnail; }
}
