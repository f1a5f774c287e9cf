/*
 * Serializable base record of a name, id, remote URL and int status, extended by the document's
 * media types (VideoDetails, StreamUrl, VideoQualitySelector) and stored and stepped through by
 * Playlist.
 */
package com.cyledex.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	protected String name;
	protected String id;
	protected String remoteUrl;
	/**
	 * Starts at 0 for every new instance until setStatus changes it.
	 */
	protected int status = 0;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(final int status) {
		this.status = status;
	}
	public String getRemoteUrl() {
		return remoteUrl;
	}
	public void setRemoteUrl(final String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(final String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(final String id) {
		this.id = id;
	}
}
