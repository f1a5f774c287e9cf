package com.cyledex.hdvideo.domain;

/**
 * One row of playlist_tab: listid and listname.
 */
public class Playlist {
	private String id;
	private String name;

	public Playlist(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
