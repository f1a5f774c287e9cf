/*
 * Stores playlists and their items by forwarding each call to a PlaylistDao. The DAO is built
 * once, in the constructor, from the application context. None of the methods adds checks or
 * caching, so their behaviour on missing ids or empty results is the DAO's. start marks the
 * service started through setStarted and, unlike the other services in this package, calls no
 * start listener.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.content.Context;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.hdvideo.api.PlaylistManager;
import com.cyledex.hdvideo.dao.PlaylistDao;
import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.domain.Playlist;

import java.util.List;

public class PlaylistService extends BaseAppService  implements PlaylistManager{

	/**
	 * Built from the application context, which outlives individual activities, so holding it here
	 * keeps no activity alive.
	 */
	private PlaylistDao database;

	public PlaylistService(Application application, AppConfig app) {
		super(application, app);
		Context ctx = application.getApplicationContext();
		database = new PlaylistDao(ctx);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.framework.service.BaseAppService#start()
	 */
	@Override
	public void start() {
		super.start();
		// Marks the service started directly; no listener is told.
		setStarted(true);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#deletePlaylist(com.cyledex.hdvideo.domain.Playlist)
	 */
	@Override
	public void deletePlaylist(Playlist playList) {
		database.deletePlaylist(playList);
		
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#deletePlaylistById(java.lang.String)
	 */
	@Override
	public void deletePlaylistById(String uuid) {
		// Deletes by identifier alone, so no Playlist object is needed.
		database.deletePlaylistById(uuid);
		
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#getPlaylists()
	 */
	@Override
	public List<Playlist> getPlaylists() {
		List<Playlist> playlists=database.getPlaylists();
		return playlists;
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#insertPlaylist(com.cyledex.hdvideo.domain.Playlist)
	 */
	@Override
	public void insertPlaylist(Playlist playList) {
		database.insertPlaylist(playList);
		
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#updatePlaylist(com.cyledex.hdvideo.domain.Playlist)
	 */
	@Override
	public void updatePlaylist(Playlist playList) {
		database.updatePlaylist(playList);
	}

	@Override
	public void deletePlaylistItem(FileEntry item) {
		database.deletePlaylistItem(item);
		
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#deleteItemsByPlaylist(java.lang.String)
	 */
	@Override
	public void deleteItemsByPlaylist(String playlistId) {
		// Removes the items that belong to the given playlist id.
		database.deleteItemsByPlaylist(playlistId);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#getPlaylistItems(java.lang.String)
	 */
	@Override
	public List<FileEntry> getPlaylistItems(String playlistId) {
		// Items are looked up by playlist id, in whatever form the DAO returns them.
		return database.getPlaylistItems(playlistId);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#insertPlaylistItem(com.cyledex.hdvideo.domain.FileEntry)
	 */
	@Override
	public void insertPlaylistItem(FileEntry fileToAdd) {
		database.insertPlaylistItem(fileToAdd);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#updatePlaylistItem(com.cyledex.hdvideo.domain.FileEntry)
	 */
	@Override
	public void updatePlaylistItem(FileEntry fileToEdit) {
		database.updatePlaylistItem(fileToEdit);
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.PlaylistManager#getItemsByUrl(java.lang.String)
	 */
	@Override
	public List<FileEntry> getItemsByUrl(String url) {
		// Several entries can share a URL, so a list is returned.
		return database.getItemsByUrl(url);
	}

}
