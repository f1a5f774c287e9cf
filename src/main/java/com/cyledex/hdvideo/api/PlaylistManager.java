/*
 * Stores playlists and their FileEntry items with reads, inserts, updates and deletes for both;
 * items belong to a playlist through its id and can also be looked up by url.
 */
package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.domain.Playlist;

import java.util.List;

/**
 * Playlists are identified by id. Entries are fetched through that id and searched by url.
 */
public interface PlaylistManager {
    public List<Playlist> getPlaylists();

    public List<FileEntry> getPlaylistItems(String playlistId);

    public List<FileEntry> getItemsByUrl(String url);

    public void insertPlaylistItem(FileEntry entity);

    public void updatePlaylistItem(FileEntry entity);

    /**
     * Removes all items of the playlist with this id.
     */
    public void deleteItemsByPlaylist(String playlistId);

    public void deletePlaylistItem(FileEntry entity);

    public void deletePlaylistById(String playlistId);

    public void insertPlaylist(Playlist playlist);

    public void deletePlaylist(Playlist playlist);

    public void updatePlaylist(Playlist playlist);
}
