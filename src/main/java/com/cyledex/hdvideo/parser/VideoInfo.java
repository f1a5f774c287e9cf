/*
 * Describes one downloadable stream: the URL with its signature, quality, MIME type, codec string,
 * itag and the format label that the itag maps to.
 */
package com.cyledex.hdvideo.parser;

public class VideoInfo {

	private String quality;
	private String url;
	/**
	 * Null when the itag is missing or not in YoutubeEnricher's table, and the enricher drops such
	 * streams.
	 */
	private String videoFormat;
	private String codec;
	private String type;
	/**
	 * 0 until an itag is parsed from the stream.
	 */
	private int itag;

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVideoFormat() {
		return videoFormat;
	}

	public void setVideoFormat(String videoFormat) {
		this.videoFormat = videoFormat;
	}

	public String getCodec() {
		return codec;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getItag() {
		return itag;
	}

	public void setItag(int itag) {
		this.itag = itag;
	}

	@Override
	public String toString() {
		return "VideoInfo [quality=" + quality + ", url=" + url + ", videoFormat="
				+ videoFormat + ", codec="
				+ codec + ", type=" + type + ", iTag=" + itag + "]";
	}
}
