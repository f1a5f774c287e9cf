/*
 * Serializable model of one media entry: title, two DownloadRecord links, uuids, cover URL,
 * quality, status, download time, channel title, parsed VideoInfo source, thumbnail and category.
 * Subclasses such as ExtendedMediaItem override most of these accessors. copyFrom and the copy
 * constructor read this class's private fields directly, so they skip any values a subclass keeps
 * in its own fields.
 */
package com.cyledex.hdvideo.videobox;

import android.graphics.Bitmap;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.hdvideo.parser.VideoInfo;

import java.io.Serializable;

public class MediaItem implements Serializable {
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	public static final int KIND_7 = 7;
	public static final int KIND_8 = 8;
	public static final int KIND_9 = 9;
	public static final int KIND_11 = 11;
	public static final int KIND_12 = 12;
	public static final int KIND_13 = 13;

	private static final long serialVersionUID = 1L;
	
	/**
	 * Text fields start as "" rather than null, so a fresh item's getters return empty strings
	 * until a setter stores something else, null included.
	 */
	private String title = "";
	private DownloadRecord primaryLink = null;
	private DownloadRecord secondaryLink = null;
	private String videoUuid = "";
	private String imageUuid = "";
	private String coverUrl = "";
	private int quality;
	private int status;
	private long downloadTime;
	private String channelTitle = "";
	private VideoInfo source = null;

	/**
	 * The field is transient, so Java serialization does not write the bitmap and it is null in a
	 * deserialized item.
	 */
	private transient Bitmap thumbnail = null;

	/**
	 * Default category for new items; ExtendedMediaItem ignores it and always reports "".
	 */
	private String category = "GENERAL";

	public MediaItem() {}
	/**
	 * Shallow copy: the links, source and thumbnail end up shared with other, so changing one of
	 * those objects affects both items.
	 */
	public MediaItem(MediaItem other) {
		this.title = other.title;
		this.primaryLink = other.primaryLink;
		this.secondaryLink = other.secondaryLink;
		this.quality = other.quality;
		this.status = other.status;
		this.downloadTime = other.downloadTime;
		this.videoUuid = other.videoUuid;
		this.imageUuid = other.imageUuid;
		this.coverUrl = other.coverUrl;
		this.channelTitle = other.channelTitle;
		this.source = other.source;
		this.thumbnail = other.thumbnail;
		this.category = other.category;
	}

	/**
	 * Applies the same assignments as the copy constructor to an existing item, overwriting every
	 * field including the thumbnail.
	 */
	public void copyFrom(MediaItem other) {
		this.title = other.title;
		this.primaryLink = other.primaryLink;
		this.secondaryLink = other.secondaryLink;
		this.quality = other.quality;
		this.status = other.status;
		this.downloadTime = other.downloadTime;
		this.videoUuid = other.videoUuid;
		this.imageUuid = other.imageUuid;
		this.coverUrl = other.coverUrl;
		this.channelTitle = other.channelTitle;
		this.source = other.source;
		this.thumbnail = other.thumbnail;
		this.category = other.category;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Bitmap tn) {
		this.thumbnail = tn;
	}
	public String getVideoUuid() {
		return videoUuid;
	}
	public void setVideoUuid(String videoUuid) {
		this.videoUuid = videoUuid;
	}
	public String getImageUuid() {
		return imageUuid;
	}
	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public DownloadRecord getPrimaryLink() {
		return primaryLink;
	}
	public void setPrimaryLink(DownloadRecord primaryLink) {
		this.primaryLink = primaryLink;
	}
	public DownloadRecord getSecondaryLink() {
		return this.secondaryLink;
	}
	public void setSecondaryLink(DownloadRecord secondaryLink) {
		this.secondaryLink = secondaryLink;
	}
	public int getQuality() {
		return this.quality;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public int getStatus() {
		return this.status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getDownloadTime() {
		return this.downloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public VideoInfo getSource() {
		return source;
	}

	public void setSource(VideoInfo source) {
		this.source = source;
	}

	/**
	 * ExtendedMediaItem overrides this pair and turns setCategory into a no-op.
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}
}
