package com.cyledex.model;

/**
 * Pairs one playable URL with its display name and a quality label.
 */
public class StreamUrl extends BaseInfo {

	private static final long serialVersionUID = 1L;
	private String url;
	private String quality;	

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
