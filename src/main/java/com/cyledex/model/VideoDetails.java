/*
 * Holds a video's text fields, byte counts, metadata object and list of available formats.
 * copyFrom merges identity and format data from another instance and leaves this one's byte
 * counts, metadata and text fields untouched.
 */
package com.cyledex.model;

import java.math.BigInteger;
import java.util.List;

public class VideoDetails extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private BigInteger sizeBytes;
	private BigInteger maxBytes;
	private VideoMeta metadata;
	private String description;
	private String author;
	private String title;
	private String videoId;

	private String thumbnailUrl;
	
	private List<VideoInfo> formats;
	private long length;

	public VideoMeta getMetadata() {
		return metadata;
	}
	public void setMetadata(final VideoMeta videoMeta) {
		this.metadata = videoMeta;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(final String description) {
		this.description = description;
	}
	public BigInteger getSizeBytes() {
		return sizeBytes;
	}
	public void setSizeBytes(final BigInteger sizeBytes) {
		this.sizeBytes = sizeBytes;
	}
	public BigInteger getMaxBytes() {
		return maxBytes;
	}
	public void setMaxBytes(final BigInteger maxBytes) {
		this.maxBytes = maxBytes;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(final String author) {
		this.author = author;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(final String title) {
		this.title = title;
	}
	public BigInteger getCachedBytes() {
		return cachedBytes;
	}
	public void setCachedBytes(final BigInteger cachedBytes) {
		this.cachedBytes = cachedBytes;
	}
	/**
	 * Declared after its accessors, but it behaves like the other fields and starts null.
	 */
	private BigInteger cachedBytes;
	
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(final String videoId) {
		this.videoId = videoId;
	}

	public List<VideoInfo> getFormats() {
		return formats;
	}

	public void setFormats(final List<VideoInfo> formats) {
		this.formats = formats;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(final String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * Copies only the id, thumbnail URL, name, formats list and length; description, author,
	 * title, videoId, metadata and the three byte counts keep their current values. The list is
	 * assigned, not copied, so later changes made through either object show in both. A null other
	 * throws NullPointerException at the first call.
	 */
	public void copyFrom(final VideoDetails other) {
		setId(other.getId());
		setThumbnailUrl(other.getThumbnailUrl());
		setName(other.getName());
		this.formats = other.getFormats();
		this.length = other.getLength();
	}
}
