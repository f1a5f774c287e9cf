/*
 * Wraps SQLite access to two tables: playlist_tab holds playlists, and playlist_item_tab holds the
 * videos in each playlist, both reached through the PlaylistDbHelper kept in dbHelper. Every
 * method opens a database handle, runs one SQL statement with bound arguments, and closes the
 * handle in a finally block, so nothing stays open between calls. Exceptions are caught and
 * printed instead of thrown. Readers therefore return whatever list they had built, and writers do
 * nothing visible on failure. Items point to their playlist through playlist_id, and each item is
 * keyed by item_id, which is always bound from FileEntry.getSummary().
 */
package com.cyledex.hdvideo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyledex.hdvideo.database.PlaylistDbHelper;
import com.cyledex.hdvideo.domain.Playlist;
import com.cyledex.hdvideo.domain.FileEntry;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDao {
    /**
     * Created once in the constructor and shared by every method; each call gets its own handle
     * from it and closes that handle before returning.
     */
    private PlaylistDbHelper dbHelper;

    public PlaylistDao(Context context) {
        dbHelper = new PlaylistDbHelper(context);
    }

    public List<Playlist> getPlaylists() {

        List<Playlist> playlists = new ArrayList<Playlist>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // The query appends rowid after the table's columns, but only positions 0 and 1 are
            // read, and the Playlist constructor receives position 1 first and position 0 second.
            c = db.rawQuery("select *,rowid from playlist_tab ", null);
            while (c.moveToNext()) {
                Playlist item = new Playlist(c.getString(1),
                        c.getString(0));
                playlists.add(item);
            }
        } catch (Exception e) {
            // An exception mid-loop ends reading, and the caller gets only the playlists added
            // before it.
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return playlists;
    }

    public void insertPlaylist(Playlist item) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Bound by position: getName fills listname and getId fills listid.
        Object args[] = {item.getName(), item.getId()};
        try {
            db.execSQL("insert into playlist_tab (listname,listid) values(?,?)", args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

    public void updatePlaylist(Playlist item) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Name then id, matching the SET placeholder and then the WHERE placeholder; an id that
        // matches no row leaves the table unchanged.
        Object args[] = {item.getName(), item.getId()
        };
        try {
            db.execSQL("update playlist_tab set listname=? where listid=?",
                    args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

    }

    public void deletePlaylist(Playlist item) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Object args[] = {item.getId()};
        try {
            // Only playlist_tab is touched, so the playlist's rows in playlist_item_tab remain
            // until deleteItemsByPlaylist is called with the same id.
            db.execSQL("DELETE FROM playlist_tab WHERE listid = ?", args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

    /**
     * Runs the same statement as deletePlaylist, for callers that hold only the id string.
     */
    public void deletePlaylistById(String playlistId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Object args[] = {playlistId};
        try {
            db.execSQL("DELETE FROM playlist_tab WHERE listid = ?", args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }


    public List<FileEntry> getPlaylistItems(String playlist_id) {
        List<FileEntry> items = new ArrayList<FileEntry>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String args[] = {playlist_id};
        Cursor c = null;
        try {
            // An id with no items yields an empty list, not null.
            c = db.rawQuery("select * from playlist_item_tab where playlist_id=? ", args);
            while (c.moveToNext()) {
                // Columns are read by position: 0, then 2 before 1, then 3 to 6, with position 5
                // read as an int, so adding or reordering table columns changes what each
                // constructor argument receives.
                FileEntry item = new FileEntry(c.getString(0),
                        c.getString(2), c.getString(1), c.getString(3), c.getString(4), c.getInt(5), c.getString(6));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }
        return items;
    }

    public void insertPlaylistItem(FileEntry item) {


        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Bound in the order of the column list: label to playlist_id, tag to video_name, hint to
        // video_url, summary to item_id, key to is_delete, level to play_progress, altValue to
        // thumbnail.
        Object args[] = {item.getLabel(), item.getTag(), item.getHint(), item.getSummary(), item.getKey(), item.getLevel(), item.getAltValue()
        };
        try {
            db.execSQL("insert into playlist_item_tab (playlist_id,video_name,video_url,item_id,is_delete,play_progress,thumbnail) values(?,?,?,?,?,?,?)",
                    args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }


    }


    public void updatePlaylistItem(FileEntry item) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The eighth value repeats getSummary for the WHERE clause, so the row is located by
        // item_id; item_id is also rewritten from that same value and so keeps its value.
        Object args[] = {item.getLabel(), item.getTag(), item.getHint(), item.getSummary(), item.getKey(), item.getLevel(), item.getAltValue(), item.getSummary()
        };

        try {
            db.execSQL("update playlist_item_tab set playlist_id=? ,video_name=?,video_url=?,item_id=?, is_delete=?,play_progress=? ,thumbnail=? where item_id=?",
                    args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

    }

    public void deletePlaylistItem(FileEntry item) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Item identity is getSummary, the same value that insertPlaylistItem stores in item_id.
        Object args[] = {item.getSummary()};
        try {
            db.execSQL("DELETE FROM playlist_item_tab WHERE item_id = ? ", args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

    public void deleteItemsByPlaylist(String playlist_id) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Object args[] = {playlist_id};
        try {
            // Clears every item of one playlist; paired with deletePlaylist to remove a playlist
            // and its contents.
            db.execSQL("DELETE FROM playlist_item_tab WHERE playlist_id= ? ", args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

    }


    public List<FileEntry> getItemsByUrl(String url) {
        List<FileEntry> items = new ArrayList<FileEntry>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String args[] = {url};
        Cursor c = null;
        try {
            // Exact match on video_url, so the same video appears once for every playlist entry
            // that stores it.
            c = db.rawQuery("select * from playlist_item_tab where video_url=? ", args);
            while (c.moveToNext()) {
                FileEntry item = new FileEntry(c.getString(0),
                        c.getString(2), c.getString(1), c.getString(3), c.getString(4), c.getInt(5), c.getString(6));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }
        return items;

    }

    public void updatePlayProgress(String item_id, int progress) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Progress comes before id to match the placeholders. For example,
        // updatePlayProgress("a1", 5000) sets play_progress to 5000 on rows whose item_id is a1.
        Object args[] = {progress, item_id};

        try {
            db.execSQL("update playlist_item_tab set play_progress=? where item_id=?",
                    args);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

}
