package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.domain.FileEntry;
import com.cyledex.hdvideo.domain.Playlist;

import java.util.List;

/**
 * Playlists are identified by name. Entries are fetched and searched through that name.
 */
public interface PlaylistManager {
    public List<Playlist> getPlaylists();

    public List<FileEntry> getEntries(String playlistName);

    public List<FileEntry> findEntries(String playlistName);

    public void addEntry(FileEntry entity);

    public void updateEntry(FileEntry entity);

    public void createPlaylist(String name);

    public void removeEntry(FileEntry entity);

    public void deletePlaylist(String name);

    public void addPlaylist(Playlist playlist);

    public void removePlaylist(Playlist playlist);

    public void updatePlaylist(Playlist playlist);
}
