package com.cyledex.model;

/**
 * Pairs one playable URL with its display name and a quality label.
 */
public class StreamUrl extends BaseInfo {

	private static final long serialVersionUID = 1L;
	private String url;
	private String quality;	
	private String value;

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

	/**
	 * A playlist entry's level, kept as text like the other quality labels.
	 */
	public void setQuality(int level) {
		setQuality(String.valueOf(level));
	}

	/**
	 * A playlist entry's tag is its display name, so it becomes the name shown by the player.
	 */
	public void setTag(String tag) {
		setName(tag);
	}

	/**
	 * A playlist entry's altValue is its thumbnail, which the player reads as the remote URL.
	 */
	public void setAltValue(String altValue) {
		setRemoteUrl(altValue);
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public StreamUrl() {
	}
	
	/**
	 * Quality stays null until set separately.
	 */
	public StreamUrl(final String url, final String name) {
		setUrl(url);
		setName(name);
	}
}
