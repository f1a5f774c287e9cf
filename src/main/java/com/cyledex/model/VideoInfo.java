/*
 * Serializable description of one playable format: a quality label, URL, container format, codec,
 * type text and an integer tag.
 */
package com.cyledex.model;

import java.io.Serializable;

public class VideoInfo  implements Serializable {
	private String quality;
	private String url;
	private String videoFormat;
	private String codec;
	private String type;
	private int tag;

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

	public void setCodec(String codecs) {
		this.codec = codecs;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(final int iTag) {
		this.tag = iTag;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of all six fields for logs. The tag appears under the label iTag,
		// and null fields print as the word null through string concatenation.
		return "VideoInfo [quality=" + quality + ", url=" + url + ", videoFormat=" + videoFormat + ", codec="
				+ codec + ", type=" + type + ", iTag=" + tag + "]";
	}
}
