/*
 * Serializable bundle of display and stream data for one video: title and artist, a format list
 * with a default choice, codec, URL, duration, thumbnail, frame size, timestamp and two
 * DownloadRecord references. The copy constructor and copyFrom move the same thirteen fields, so a
 * field added here must be added to both, or copies will keep its default value.
 */
package com.cyledex.model;

import com.cyledex.core.model.DownloadRecord;

import java.io.Serializable;
import java.util.List;

public class VideoMeta implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String artist;
	private List<VideoInfo> formats;
	private String codec;
	private String videoUrl;
	private long duration;
	private VideoInfo defaultFormat;

	private DownloadRecord primaryStream;
	private DownloadRecord secondaryStream;
	
	private String thumbnail;
	
	private int width;
	private int height;
	
	private long timestamp;
	
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	
	/**
	 * Leaves every field null or 0; callers fill it through setters.
	 */
	public VideoMeta() {
		super();
	}
	
	/**
	 * Shallow copy: the formats list, defaultFormat and both DownloadRecord objects are shared
	 * with the source rather than duplicated, so mutating one of them through the copy changes the
	 * original too.
	 */
	public VideoMeta(final VideoMeta other) {
		name = other.name;
		artist = other.artist;
		formats = other.formats;
		codec = other.codec;
		thumbnail = other.thumbnail;
		videoUrl = other.videoUrl;
		duration = other.duration;
		defaultFormat = other.defaultFormat;
		primaryStream = other.primaryStream;
		secondaryStream = other.secondaryStream;
		width = other.width;
		height = other.height;
		timestamp = other.timestamp;
	}
	
	/**
	 * Does the same field-by-field overwrite as the copy constructor, but on an existing instance,
	 * so holders of this reference see the new values. Every field is replaced, with null or 0
	 * where the source has it unset.
	 */
	public void copyFrom(final VideoMeta other) {
		name = other.name;
		artist = other.artist;
		formats = other.formats;
		codec = other.codec;
		thumbnail = other.thumbnail;
		videoUrl = other.videoUrl;
		duration = other.duration;
		defaultFormat = other.defaultFormat;
		primaryStream = other.primaryStream;
		secondaryStream = other.secondaryStream;
		width = other.width;
		height = other.height;
		timestamp = other.timestamp;
	}
	
	public String getName() {
		return name;
	}
	public void setName(final String name) {
		this.name = name;
	}
	public String getArtist() {
		return artist;
	}
	public void setArtist(final String artist) {
		this.artist = artist;
	}
	public List<VideoInfo> getFormats() {
		return formats;
	}
	public void setFormats(final List<VideoInfo> formats) {
		this.formats = formats;
	}
	public String getCodec() {
		return codec;
	}
	public void setCodec(final String codec) {
		this.codec = codec;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(final String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(final long duration) {
		this.duration = duration;
	}
	public VideoInfo getDefaultFormat() {
		return defaultFormat;
	}
	public void setDefaultFormat(final VideoInfo defaultFormat) {
		this.defaultFormat = defaultFormat;
	}

	public DownloadRecord getPrimaryStream() {
		return primaryStream;
	}

	public void setPrimaryStream(final DownloadRecord primaryStream) {
		this.primaryStream = primaryStream;
	}

	public DownloadRecord getSecondaryStream() {
		return secondaryStream;
	}

	public void setSecondaryStream(final DownloadRecord secondaryStream) {
		this.secondaryStream = secondaryStream;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
