/*
 * Mutable holder for one parsed video page: its id, original URL, filename, thumbnail, duration,
 * the list of downloadable streams and an int-keyed string table. YoutubeParser creates it and
 * sets the id, URL and a default thumbnail, and each InfoEnricher then fills in or overwrites the
 * rest.
 */
package com.cyledex.hdvideo.parser;

import android.util.SparseArray;

import java.util.List;

public class ParseResult {
    
    private List<VideoInfo> videoInfos;
	private String thumbnailUrl;
	private String originalUrl;
	private String filename;
	private String videoId;
	/**
	 * Seconds when YoutubeEnricher sets it from length_seconds, and 0 when that key is absent.
	 */
	private long duration;
	private SparseArray<String> fmtList;

	/**
	 * Null-safe count: it gives 0 while no list has been set, as happens after an enricher finds
	 * no stream map.
	 */
	public int getVideoInfoCount() {
		return this.videoInfos == null ? 0 : this.videoInfos.size();
	}


	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public List<VideoInfo> getVideoInfos() {
		return videoInfos;
	}

	public void setVideoInfos(List<VideoInfo> videoInfos) {
		this.videoInfos = videoInfos;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public SparseArray<String> getFmtList() {
		return fmtList;
	}

	public void setFmtList(SparseArray<String> fmtList) {
		this.fmtList = fmtList;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		// Some fields are separated by CRLF breaks, so the output spans several lines in logs.
		return "ParserInfo [videoId=" + videoId + ", \r\n videoInfos=" + videoInfos
				+ ",\r\n thumbnailUrl=" + thumbnailUrl
				+ ", orignalUrl=" + originalUrl + ", filename="
				+ filename +  ", mDuration=" + duration + ", mFmtList=" + fmtList + "]";
	}
}
