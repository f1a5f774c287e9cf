/*
 * Extends MediaItem with statistics, playlist and uploader details and a parsed VideoInfo source,
 * and redirects the base accessors for source, links, quality, status, channel title, download
 * time and category to its own fields or fixed values. Because those overrides read and write this
 * subclass's fields, values set through them never reach MediaItem's private fields. MediaItem's
 * copy constructor and copyFrom read those base fields directly, so they do not see these values.
 * The copy constructor and copyAllFrom both assign the same nineteen fields, sharing the
 * referenced objects rather than duplicating them.
 */
package com.cyledex.hdvideo.videobox;

import com.cyledex.core.model.DownloadRecord;
import com.cyledex.hdvideo.parser.VideoInfo;

import java.math.BigInteger;
import java.util.List;

public class ExtendedMediaItem extends MediaItem {
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	public static final int MODE_6 = 6;
	public static final int MODE_7 = 7;
	public static final int MODE_8 = 8;
	public static final int MODE_9 = 9;
	public static final int MODE_11 = 11;
	public static final int MODE_12 = 12;
	public static final int MODE_13 = 13;

	private static final long serialVersionUID2 = 1L;
	
	private int status2;
	private int quality2;
	private long downloadTime2;
	/**
	 * previewLink and shareLink back the overridden primary and secondary link accessors, and both
	 * are null until set.
	 */
	private DownloadRecord previewLink = null;
	private DownloadRecord shareLink = null;
	private String videoName;
	private long fileSize;

	/**
	 * Counts are held as BigInteger, so they have no upper bound, and they are null until set.
	 */
	private BigInteger viewCount;
	private BigInteger likeCount;
	private BigInteger dislikeCount;
	private String duration;
	private String intentUrl;
	private String listName;
	private String subtitle;
	private String channelName;
	private String uploader;
	private String publishedAt;
	/**
	 * The list itself is shared when another item copies from this one, so adding to it affects
	 * both items.
	 */
	private List<VideoInfo> entries;
	/**
	 * Backs the overridden getSource/setSource in place of MediaItem's own source field.
	 */
	private VideoInfo source2;

	/**
	 * Only this class's fields are copied. The implicit MediaItem() call leaves title, uuids,
	 * cover URL and thumbnail at the base defaults ("" or null) and category at "GENERAL".
	 */
	public ExtendedMediaItem(ExtendedMediaItem other) {
		this.listName = other.listName;
		this.subtitle = other.subtitle;
		this.entries = other.entries;
		this.uploader = other.uploader;
		this.channelName = other.channelName;
		this.publishedAt = other.publishedAt;
		this.fileSize = other.fileSize;
		this.source2 = other.source2;
		this.previewLink = other.previewLink;
		this.shareLink = other.shareLink;
		this.quality2 = other.quality2;
		this.status2 = other.status2;
		this.downloadTime2 = other.downloadTime2;
		this.viewCount = other.viewCount;
		this.likeCount = other.likeCount;
		this.duration = other.duration;
		this.intentUrl = other.intentUrl;
		this.dislikeCount = other.dislikeCount;
		this.videoName = other.videoName;
	}

	/**
	 * Applies the same assignments as the copy constructor to an existing instance and leaves the
	 * base MediaItem fields unchanged.
	 */
	public void copyAllFrom(ExtendedMediaItem other) {
		this.listName = other.listName;
		this.subtitle = other.subtitle;
		this.entries = other.entries;
		this.uploader = other.uploader;
		this.channelName = other.channelName;
		this.publishedAt = other.publishedAt;
		this.fileSize = other.fileSize;
		this.source2 = other.source2;
		this.previewLink = other.previewLink;
		this.shareLink = other.shareLink;
		this.quality2 = other.quality2;
		this.status2 = other.status2;
		this.downloadTime2 = other.downloadTime2;
		this.viewCount = other.viewCount;
		this.likeCount = other.likeCount;
		this.duration = other.duration;
		this.intentUrl = other.intentUrl;
		this.dislikeCount = other.dislikeCount;
		this.videoName = other.videoName;
	}

	/**
	 * Leaves every field of this class at its Java default: null, 0 or false.
	 */
	public ExtendedMediaItem() {}
	public String getListName() {
		return listName;
	}
	public void setListName(String listName) {
		this.listName = listName;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public List<VideoInfo> getEntries() {
		return entries;
	}
	public void setEntries(List<VideoInfo> entries) {
		this.entries = entries;
	}
	public String getUploader() {
		return uploader;
	}
	public void setUploader(String uploader) {
		this.uploader = uploader;
	}
	public String getPublishedAt() {
		return publishedAt;
	}
	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * Returns source2, so MediaItem's own source, filled only by its copy constructor or copyFrom,
	 * is ignored here.
	 */
	@Override
	public VideoInfo getSource() {
		return source2;
	}
	@Override
	public void setSource(VideoInfo source) {
		this.source2 = source;
	}
	// This item type has no category
	@Override
	public void setCategory(String category) {
	}
	/**
	 * Always the empty string, whatever was passed to setCategory or copied from another item.
	 */
	@Override
	public String getCategory() {
		return "";
	}

	@Override
	public DownloadRecord getPrimaryLink() {
		return previewLink;
	}

	@Override
	public void setPrimaryLink(DownloadRecord link) {
		this.previewLink = link;
	}

	@Override
	public DownloadRecord getSecondaryLink() {
		return shareLink;
	}

	@Override
	public void setSecondaryLink(DownloadRecord link) {
		this.shareLink = link;
	}

	/**
	 * Quality, status, channel title and download time below follow the same pattern, each backed
	 * by a field of this class instead of the base one.
	 */
	@Override
	public int getQuality() {
		return this.quality2;
	}

	@Override
	public void setQuality(int quality) {
		this.quality2 = quality;
	}

	@Override
	public int getStatus() {
		return status2;
	}

	@Override
	public void setStatus(int status) {
		this.status2 = status;
	}

	@Override
	public String getChannelTitle() {
		return channelName;
	}

	@Override
	public void setChannelTitle(String channelTitle) {
		this.channelName = channelTitle;
	}

	@Override
	public long getDownloadTime() {
		return downloadTime2;
	}

	@Override
	public void setDownloadTime(long downloadTime) {
		downloadTime2 = downloadTime;
	}

	public BigInteger getViewCount() {
		return viewCount;
	}

	public void setViewCount(BigInteger viewCount) {
		this.viewCount = viewCount;
	}

	public BigInteger getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(BigInteger likeCount) {
		this.likeCount = likeCount;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getIntentUrl() {
		return intentUrl;
	}

	public void setIntentUrl(String intentUrl) {
		this.intentUrl = intentUrl;
	}

	public BigInteger getDislikeCount() {
		return dislikeCount;
	}

	public void setDislikeCount(BigInteger dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
}
