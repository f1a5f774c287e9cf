/*
 * Holds a video's id, name, url, channel and thumbnail for display, either set field by field or
 * copied from a history record.
 */
package com.cyledex.hdvideo.adapter;

import android.graphics.Bitmap;

import com.cyledex.hdvideo.domain.HistoryRecord;

public class VideoInfo {
	
	private String id = "";
	
	private String name = "";
	
	private String url = "";
	
	private String channel = "";
	
	private Bitmap thumbnail = null;
	
	public VideoInfo() {
	}
	
	public VideoInfo(HistoryRecord record) {
		load(record);
	}
	
	/**
	 * Copies the record's detail into url, its title into name and its link into channel; the
	 * thumbnail is left as it was.
	 */
	public void load(HistoryRecord record) {
		setId(record.getId());
		setUrl(record.getDetail());
		setName(record.getTitle());
		setChannel(record.getLink());
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public String getChannel() {
		return this.channel;
	}
	
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public Bitmap getThumbnail() {
		return this.thumbnail;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return this.url;
	}
}
