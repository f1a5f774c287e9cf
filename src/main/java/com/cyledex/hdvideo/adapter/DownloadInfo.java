/*
 * Holds the fields of one video record for display. They are filled through setters, through the
 * field-by-field constructor, or from a history record by load. load picks which record fields to
 * copy by an integer type code, so what duration, url and channel hold depends on that code.
 */
package com.cyledex.hdvideo.adapter;

import android.graphics.Bitmap;
import android.util.Log;

import com.cyledex.hdvideo.domain.HistoryRecord;

public class DownloadInfo {
	
	/*video id*/
	private String id = "";
	/*video title*/
	private String name = "";
	/*video size*/
	private long size;
	/*channel title*/
	private String channel = "";
	/*video duration*/
	private String duration = "";
	
	/*download status*/
	private int status;
	/*the location file stored*/
	private String path = "";
	private String url = "";
	private String extra = "";
	/*thumbnail of video*/
	private Bitmap thumbnail = null;
	
	public DownloadInfo() {
	}
	
	/**
	 * The int size is widened into the long field; status and thumbnail keep their defaults.
	 */
	public DownloadInfo(String id, String name, int size, String channel, String duration, String path, String url, String extra) {
		this.id = id;
		this.name = name;
		this.size = size;
		this.channel = channel;
		this.duration = duration;
		this.path = path;
		this.url = url;
	}
	
	/**
	 * Same as the no-argument constructor followed by load with the same arguments.
	 */
	public DownloadInfo(HistoryRecord record, int type) {
		load(record, type);
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDuration() {
		return this.duration;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public String getChannel() {
		return this.channel;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return this.url;
	}
	
	public long getSize() {
		return this.size;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	Bitmap getThumbnail() {
		return this.thumbnail;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getPath() {
		return this.path;
	}
	
	public void load(HistoryRecord record, int type) {
		// Type 1 copies id, detail as duration, and path. Type 0 also copies title as channel and
		// link as url. Type 3 copies id, channel name, and the source url into both duration and
		// url. Any other type changes nothing.
		if(type == 1) {
			setId(record.getId());
			setDuration(record.getDetail());
			setPath(record.getPath());
		}else if(type == 0){
			setId(record.getId());
			setDuration(record.getDetail());
			Log.d("TAG", record.getDetail());
			setChannel(record.getTitle());
			setUrl(record.getLink());
			setPath(record.getPath());
		}else if(type == 3) {
			setId(record.getId());
			setDuration(record.getSourceUrl());
			setChannel(record.getChannelName());
			setUrl(record.getSourceUrl());
		}
	}
}
